package c.c.b.a.e.d;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the consent SDK's form manager: b holds the form made ready by an update, and a
 * builds a form controller (s) for a form.
 */
public class y {

    public final Provider<ControllerBuilder> a;
    public final AtomicReference<b0> b = new AtomicReference<>();

    y(Context context) {
        a = () -> new ControllerBuilder(context);
    }

    /** Gives one object. */
    public interface Provider<T> {
        T zza();
    }

    /** Builds the controller of form (a), ready in c_4 once built (zza). */
    public static final class ControllerBuilder {

        public final Context b;
        public b0 form;
        public Provider<s> c_4;

        ControllerBuilder(Context b) {
            this.b = b;
        }

        public ControllerBuilder a(b0 form) {
            this.form = form;
            return this;
        }

        public ControllerBuilder zza() {
            b0 built = form;
            c_4 = () -> new s(b, built);
            return this;
        }
    }
}
