package c.c.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

import c.c.b.a.a.u.b_2;
import c.c.b.a.a.u.c_2;

/**
 * Stand-in: marks the settings manager started and tells each queued listener once.
 */
public class zp implements c_2 {

    public final aq a;

    public zp(aq a) {
        this.a = a;
    }

    @Override
    public void a(b_2 status) {
        List<c_2> listeners;
        synchronized (a.c_4) {
            a.e = false;
            a.f = true;
            a.h = status;
            listeners = new ArrayList<>(a.b_4);
            a.b_4.clear();
        }
        for (c_2 listener : listeners) {
            listener.a(status);
        }
    }
}
