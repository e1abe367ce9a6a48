package app.task.impl;

/**
 * Runs once the source task has finished and settles the continuation task in holder.c with the
 * outcome of holder.b applied to that source task.
 */
public final class TaskRunnable implements Runnable {
    public final c_2 holder;

    public final i task;

    public TaskRunnable(c_2 holder, i task) {

        this.holder = holder;

        this.task = task;

    }

    @Override
    public final void run() {
        // Checks cancellation first so that holder.b is never called for a canceled source task.
        if (task.d) {
            // The source task was canceled, so the continuation task is canceled as well.
            i continuationTask = holder.c;
            // The completed flag is tested and set under the continuation's lock, so a
            // continuation that is already complete is left untouched and its listeners are
            // notified only once.
            synchronized (continuationTask.a) {
                if (continuationTask.c) {
                    return;
                }
                continuationTask.c = true;
                continuationTask.d = true;
            }
            // Listeners are notified after the lock is released.
            continuationTask.b_4.b(continuationTask);
            return;
        }
        Object result;
        try {
            result = holder.b.a(task);
        } catch (b_2 e2) {
            // A wrapped Exception cause is unwrapped so that the continuation fails with the
            // underlying error. Any other cause keeps the wrapper.
            if (e2.getCause() instanceof Exception) {
                holder.c.c((Exception) e2.getCause());
            } else {
                holder.c.c(e2);
            }
            return;
        } catch (Exception e) {
            holder.c.c(e);
            return;
        }
        // Reached only when holder.b returned without throwing. A null result is passed on as it
        // is.
        holder.c.d(result);
    }
}
