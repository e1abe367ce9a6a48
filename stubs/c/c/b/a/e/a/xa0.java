package c.c.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in: the ads SDK's handler on the main thread.
 */
public class xa0 {

    public static final Handler a = new Handler(Looper.getMainLooper());
}
