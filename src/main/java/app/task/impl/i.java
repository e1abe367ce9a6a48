package app.task.impl;

import java.util.ArrayDeque;

/**
 * A task that settles once, with a result, a failure or a cancel, and then notifies the listeners
 * queued in b_4.
 */
public final class i<TResult> {

    public final Object a = new Object();

    public final a_2<TResult> b_4 = new a_2<>();

    // Complete and canceled flags, the result and the failure; read and written under a.
    public boolean c;
    public boolean d;
    public TResult e;
    public Exception f;

    /**
     * True when the task completed with a result, neither failed nor canceled.
     */
    public final boolean b() {
        synchronized (a) {
            return c && !d && f == null;
        }
    }

    /**
     * Fails the task; false when it had already settled.
     */
    public final boolean c(Exception exception) {
        return settle(null, exception);
    }

    /**
     * Completes the task with result; false when it had already settled.
     */
    public final boolean d(TResult result) {
        return settle(result, null);
    }

    private boolean settle(TResult result, Exception exception) {
        synchronized (a) {
            if (c) {
                return false;
            }
            c = true;
            e = result;
            f = exception;
        }
        b_4.b(this);
        return true;
    }

    /**
     * Listeners waiting for a task; each is handed the task once.
     */
    public static final class a_2<TResult> {

        public final ArrayDeque<g<TResult>> a = new ArrayDeque<>();

        public final void a(g<TResult> listener) {
            synchronized (a) {
                a.add(listener);
            }
        }

        public final void b(i<TResult> task) {
            while (true) {
                g<TResult> listener;
                synchronized (a) {
                    listener = a.poll();
                }
                if (listener == null) {
                    return;
                }
                listener.a(task);
            }
        }
    }
}
