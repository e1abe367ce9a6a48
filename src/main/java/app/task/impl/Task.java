package app.task.impl;

import java.util.ArrayDeque;

/**
 * A task that settles once, with a result, a failure or a cancel, and then notifies its queued
 * listeners.
 */
public final class Task<TResult> {

    public final Object lock = new Object();

    public final ListenerQueue<TResult> listeners = new ListenerQueue<>();

    // Read and written under lock.
    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;

    /**
     * True when the task completed with a result, neither failed nor canceled.
     */
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /**
     * Fails the task; false when it had already settled.
     */
    public final boolean setException(Exception exception) {
        return settle(null, exception);
    }

    /**
     * Completes the task with result; false when it had already settled.
     */
    public final boolean setResult(TResult result) {
        return settle(result, null);
    }

    private boolean settle(TResult result, Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        listeners.flush(this);
        return true;
    }

    /**
     * Listeners waiting for a task; each is handed the task once.
     */
    public static final class ListenerQueue<TResult> {

        public final ArrayDeque<CompletionListener<TResult>> queue = new ArrayDeque<>();

        public final void add(CompletionListener<TResult> listener) {
            synchronized (queue) {
                queue.add(listener);
            }
        }

        public final void flush(Task<TResult> task) {
            while (true) {
                CompletionListener<TResult> listener;
                synchronized (queue) {
                    listener = queue.poll();
                }
                if (listener == null) {
                    return;
                }
                listener.onComplete(task);
            }
        }
    }
}
