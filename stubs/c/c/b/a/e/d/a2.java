package c.c.b.a.e.d;

import java.util.concurrent.Executor;

/**
 * Stand-in for the consent SDK's request handler; with no network here, c_4 runs an update at once.
 */
public class a2 {

    public final Executor c_4 = Runnable::run;
}
