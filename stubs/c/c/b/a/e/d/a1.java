package c.c.b.a.e.d;

import android.content.Context;

/**
 * Stand-in for the consent SDK's entry point: one per application, holding the consent
 * information (b) and the form manager (c).
 */
public class a1 {

    private static a1 instance;

    public final Context a;
    public final w1 b;
    public final y c;

    a1(Context context) {
        a = context;
        b = new w1(context);
        c = new y(context);
    }

    public static synchronized a1 a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.a != app) {
            instance = new a1(app);
        }
        return instance;
    }

    public w1 b() {
        return b;
    }

    public y c() {
        return c;
    }
}
