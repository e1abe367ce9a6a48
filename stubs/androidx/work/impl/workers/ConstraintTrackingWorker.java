package androidx.work.impl.workers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import c.c.c.a.a.a_2;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker with the members ConstraintWorkerRunnable
 * uses: the lock i_2, the flag j, b() that marks the work for retry, and the result future k.
 */
public class ConstraintTrackingWorker {

    /** The result that b() settles k with. */
    public static final Object RETRY = "retry";

    public final Object i_2 = new Object();

    public boolean j;

    public final a_3 k = new a_3();

    public void b() {
        k.set(RETRY);
    }

    /**
     * A future settled by hand, or by following another future (m).
     */
    public static final class a_3 implements a_2<Object> {

        private final List<Runnable> listeners = new ArrayList<>();
        private boolean done;
        private Object value;
        private Throwable failure;

        public boolean set(Object result) {
            return settle(result, null);
        }

        /** Makes this future settle as future does. */
        public void m(a_2<?> future) {
            future.addListener(() -> {
                try {
                    set(future.get());
                } catch (ExecutionException e) {
                    settle(null, e.getCause());
                } catch (Exception e) {
                    settle(null, e);
                }
            }, Runnable::run);
        }

        private boolean settle(Object result, Throwable error) {
            List<Runnable> toRun;
            synchronized (this) {
                if (done) {
                    return false;
                }
                done = true;
                value = result;
                failure = error;
                notifyAll();
                toRun = new ArrayList<>(listeners);
                listeners.clear();
            }
            toRun.forEach(Runnable::run);
            return true;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            synchronized (this) {
                if (!done) {
                    listeners.add(() -> executor.execute(listener));
                    return;
                }
            }
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized Object get() throws InterruptedException, ExecutionException {
            while (!done) {
                wait();
            }
            if (failure != null) {
                throw new ExecutionException(failure);
            }
            return value;
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
            return get();
        }
    }
}
