package app.task.impl;

import c.c.b.a.e.a.ce2;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Hands a finished task to the listener on the given executor, unless the task is canceled or
 * task.isSuccessful() is true.
 */
public final class ExecutorCompletionListener<TResult> implements CompletionListener<TResult> {

    public final Object lock = new Object();

    public final Executor executor;

    @GuardedBy("lock")
    public ce2 listener;

    public ExecutorCompletionListener(Executor executor, ce2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.isSuccessful() && !task.canceled) {
            // When the listener has already been cleared, no runnable is queued on the executor.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new CompletionNotifier(this, task));
        }
    }
}
