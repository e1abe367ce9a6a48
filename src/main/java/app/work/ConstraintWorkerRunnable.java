/*
 * While holding the worker's i_2 monitor, either calls the worker's b when its j flag is set or
 * passes the stored future to setFuture on its k field.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

 public class ConstraintWorkerRunnable implements Runnable{

    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<?> future;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, ListenableFuture<?> future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Holding i_2 makes reading j and the call that follows one step with respect to any other
        // code synchronized on that same object.
        synchronized (worker.i_2) {
            if (worker.j) {
                worker.b();
            } else {
                worker.k.setFuture(future);
            }
        }
    }
}
