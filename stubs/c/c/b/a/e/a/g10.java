package c.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's adapter registry; it keeps the app's context.
 */
public class g10 {

    public static g10 a;

    public Context b;

    public void a(Context context, String appId) {
        b = context.getApplicationContext();
    }
}
