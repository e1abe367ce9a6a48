package c.c.b.a.e.d;

import app.consent.ConsentStatusListener;
import app.consent.FormLoadListener;

/**
 * Stand-in: the listeners of one form load, told of success (a) or failure (b).
 */
public class w {

    public final ConsentStatusListener a;
    public final FormLoadListener b;
    public final Object c;

    public w(ConsentStatusListener a, FormLoadListener b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
