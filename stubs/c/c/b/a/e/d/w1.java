package c.c.b.a.e.d;

import android.content.Context;
import android.content.SharedPreferences;

import app.consent.TaskException;

/**
 * Stand-in for the consent SDK's consent information, kept in SharedPreferences: the status
 * (0 unknown, 1 not required, 2 required, 3 obtained) and "consent_type" (1 non-personalized,
 * 2 personalized). Updates run through b.
 */
public class w1 implements TaskException {

    public static final String STATUS = "consent_status";

    public final Store a;
    public final a2 b = new a2();

    w1(Context context) {
        a = new Store(context.getSharedPreferences("consent", Context.MODE_PRIVATE));
    }

    /** The consent status. */
    public int a() {
        return a.a.getInt(STATUS, 0);
    }

    public static final class Store {

        public final SharedPreferences a;

        Store(SharedPreferences a) {
            this.a = a;
        }
    }
}
