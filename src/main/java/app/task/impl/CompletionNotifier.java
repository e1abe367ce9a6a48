/*
 * Runnable that ExecutorCompletionListener hands to its executor for a task that failed and was
 * not canceled. While holding owner.lock, it reads the task's exception under task.lock and sets
 * the thread's interrupt flag again for an InterruptedException. It then passes the exception to
 * handler.c_4.c together with 2025 and -1L.
 */
package app.task.impl;

import c.c.b.a.e.a.ce2;
import c.c.b.a.e.a.ge2;

import java.util.Objects;

public final class CompletionNotifier implements Runnable {

    public final ExecutorCompletionListener owner;
    public final Task task;

    public CompletionNotifier(ExecutorCompletionListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {

        synchronized (owner.lock) {
            ce2 listener = owner.listener;
            if (listener == null) {
                return;
            }
            Exception exception;
            synchronized (task.lock) {
                exception = task.exception;
            }
            ge2 handler = listener.a;

            Objects.requireNonNull(handler);
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }

            handler.c_4.c(2025, -1L, exception);

        }
    }
}
