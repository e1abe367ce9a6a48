package androidx.work.impl.workers;

import com.google.common.util.concurrent.SettableFuture;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker with the members ConstraintWorkerRunnable
 * uses: the lock i_2, the flag j, b() that marks the work for retry, and the result future k.
 */
public class ConstraintTrackingWorker {

    /** The result that b() settles k with. */
    public static final Object RETRY = "retry";

    public final Object i_2 = new Object();

    public boolean j;

    public final SettableFuture<Object> k = SettableFuture.create();

    public void b() {
        k.set(RETRY);
    }
}
