/*
 * Writes each message to the Android log under the tag Ads.
 */
package c.c.b.a.b.k;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger.
 */
public class d {

    public static void o2(String message) {
        Log.i("Ads", message);
    }

    public static void G2(String message, Throwable e) {
        Log.e("Ads", message, e);
    }

    public static void M2(String message, Throwable e) {
        Log.w("Ads", message, e);
    }

    public static void v2(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}
