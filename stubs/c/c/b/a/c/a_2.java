package c.c.b.a.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's object wrapper, an interface passed across binders.
 */
public interface a_2 extends IInterface {

    abstract class a_3 extends Binder implements a_2 {

        public static final String DESCRIPTOR = "c.c.b.a.c.a_2";

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The wrapper behind binder: its own object in this process, else a proxy; null for none. */
        public static a_2 O1(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return () -> binder;
        }
    }
}
