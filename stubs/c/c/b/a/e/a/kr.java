package c.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flags. c3: whether the SDK's start is available.
 */
public class kr {

    public static final cr<Boolean> c3 = new cr<>(Boolean.TRUE);

    /** Loads the flags for context; the stand-in has no stored flags, so defaults hold. */
    public static void a(Context context) {
    }

    /** The value of flag. */
    public <T> T a(cr<T> flag) {
        return flag.a;
    }
}
