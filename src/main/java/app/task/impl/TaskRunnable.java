package app.task.impl;

/**
 * Runs once the source task has finished and settles holder.continuationTask with the outcome of
 * holder.function applied to that source task.
 */
public final class TaskRunnable implements Runnable {
    public final Continuation holder;

    public final Task task;

    public TaskRunnable(Continuation holder, Task task) {

        this.holder = holder;

        this.task = task;

    }

    @Override
    public final void run() {
        // Checks cancellation first so that holder.function is never called for a canceled source task.
        if (task.canceled) {
            // The source task was canceled, so the continuation task is canceled as well.
            Task continuationTask = holder.continuationTask;
            // The completed flag is tested and set under the continuation's lock, so a
            // continuation that is already complete is left untouched and its listeners are
            // notified only once.
            synchronized (continuationTask.lock) {
                if (continuationTask.complete) {
                    return;
                }
                continuationTask.complete = true;
                continuationTask.canceled = true;
            }
            // Listeners are notified after the lock is released.
            continuationTask.listeners.flush(continuationTask);
            return;
        }
        Object result;
        try {
            result = holder.function.apply(task);
        } catch (WrappedException e2) {
            // A wrapped Exception cause is unwrapped so that the continuation fails with the
            // underlying error. Any other cause keeps the wrapper.
            if (e2.getCause() instanceof Exception) {
                holder.continuationTask.setException((Exception) e2.getCause());
            } else {
                holder.continuationTask.setException(e2);
            }
            return;
        } catch (Exception e) {
            holder.continuationTask.setException(e);
            return;
        }
        // Reached only when holder.function returned without throwing. A null result is passed on as it
        // is.
        holder.continuationTask.setResult(result);
    }
}
