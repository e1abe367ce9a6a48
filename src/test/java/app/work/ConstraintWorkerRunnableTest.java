/*
 * Checks how ConstraintWorkerRunnable settles the worker's k future. With j set, it completes k
 * with RETRY at once. Otherwise k stays pending until the delegate future completes, and then
 * carries the delegate's value.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConstraintWorkerRunnableTest {

    @Test
    public void stoppedWorkIsMarkedForRetry() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        worker.j = true;

        new ConstraintWorkerRunnable(worker, SettableFuture.create()).run();

        assertEquals(ConstraintTrackingWorker.RETRY, worker.k.get());
    }

    @Test
    public void runningWorkFollowsTheDelegateFuture() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        SettableFuture<Object> delegate = SettableFuture.create();

        new ConstraintWorkerRunnable(worker, delegate).run();
        assertFalse(worker.k.isDone());
        // Setting the delegate on this thread completes k before the next line, with no looper to
        // drain.
        delegate.set("success");

        assertTrue(worker.k.isDone());
        assertEquals("success", worker.k.get());
    }
}
