package c.c.b.a.e.a;

import c.c.b.a.a.u.c_2;

/**
 * Stand-in: tells one listener the settings manager's status.
 */
public class xp implements Runnable {

    public final aq a;
    public final c_2 b;

    public xp(aq a, c_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        b.a(a.h);
    }
}
