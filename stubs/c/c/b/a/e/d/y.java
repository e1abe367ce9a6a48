package c.c.b.a.e.d;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the consent SDK's form manager: b holds the form made ready by an update, and a
 * builds a form controller (s) for a form.
 */
public class y {

    public final a_2<b_2> a;
    public final AtomicReference<b0> b = new AtomicReference<>();

    y(Context context) {
        a = () -> new b_2(context);
    }

    /** Gives one object. */
    public interface a_2<T> {
        T zza();
    }

    /** Builds the controller of form (a), ready in c_4 once built (zza). */
    public static final class b_2 {

        public final Context b;
        public b0 form;
        public a_2<s> c_4;

        b_2(Context b) {
            this.b = b;
        }

        public b_2 a(b0 form) {
            this.form = form;
            return this;
        }

        public b_2 zza() {
            b0 built = form;
            c_4 = () -> new s(b, built);
            return this;
        }
    }
}
