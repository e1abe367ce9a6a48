package c.c.b.a.e.a;

import c.c.b.a.a.u.b_2;

/**
 * Stand-in: the status set when the SDK's start is unavailable for the session.
 */
public class yp extends b_2 {

    public final aq a;

    public yp(aq a) {
        this.a = a;
    }
}
