package c.c.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import c.c.b.a.a.u.b_2;
import c.c.b.a.a.u.c_2;

/**
 * Stand-in for the ads SDK's settings manager. The SDK starts once: e while it starts, f once it
 * has, and the listeners queued in b_4 are told then, each once. No network is used.
 */
public class aq {

    private static aq instance;

    public final Object c_4 = new Object();
    public final List<c_2> b_4 = new ArrayList<>();
    public boolean e;
    public boolean f;
    public Service d_3;
    /** The request configuration; the app only checks that there is one. */
    public final Object g = new Object();
    public b_2 h;

    public static synchronized aq a() {
        if (instance == null) {
            instance = new aq();
        }
        return instance;
    }

    /** The SDK's version. */
    public String b() {
        return "20.0.0";
    }

    /** The status the SDK started with. */
    public b_2 c() {
        return h;
    }

    /** Makes the SDK's service ready for context. */
    public void d(Context context) {
        if (d_3 == null) {
            d_3 = new Service(context);
        }
    }

    /**
     * The SDK's service: starting it (b) tells the listener given to c1.
     */
    public static final class Service {

        public final Context a;
        public c_2 b;
        public l10 c;
        public c.c.b.a.c.a_2 d;

        Service(Context context) {
            a = context.getApplicationContext();
        }

        public void c1(c_2 listener) throws RemoteException {
            b = listener;
        }

        public void n0(l10 adapterCreator) throws RemoteException {
            c = adapterCreator;
        }

        public void b() throws RemoteException {
            if (b != null) {
                b.a(new b_2());
            }
        }

        public void i0(String appId, c.c.b.a.c.a_2 wrapper) throws RemoteException {
            d = wrapper;
        }
    }
}
