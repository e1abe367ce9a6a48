package c.c.b.a.e.d;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in: the consent SDK's handler on the main thread.
 */
public class c1 {

    public static final Handler a = new Handler(Looper.getMainLooper());
}
