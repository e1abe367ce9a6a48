/*
 * Exercises TaskRunnable, which runs a Continuation's function against a settled source task and
 * settles the continuation's own task from the outcome. It also exercises
 * ExecutorCompletionListener, which puts work on its executor when a task fails. A shared list
 * records each notification of a continuation task, so tests can count how many times it settled.
 * Source tasks are built already settled, through setResult or by setting the complete and
 * canceled fields directly.
 */
package app.task.impl;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import c.c.b.a.e.a.ce2;
import c.c.b.a.e.a.ge2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TaskRunnableTest {

    /**
     * JUnit makes a fresh instance for each test, so this list starts empty in each one.
     */
    private final List<Task<String>> notified = new ArrayList<>();

    private Continuation<String, String> continuation(Continuation.Function<String, String> body) {
        Continuation<String, String> holder = new Continuation<>(body);
        // The queue polls each listener off when the task settles, so one entry here means one
        // settlement.
        holder.continuationTask.listeners.add(notified::add);
        return holder;
    }

    private static Task<String> done(String result) {
        Task<String> task = new Task<>();
        task.setResult(result);
        return task;
    }

    @Test
    public void aContinuationThatReturnsSettlesItsTaskWithTheResult() {
        Continuation<String, String> holder = continuation(task -> task.result + " then more");

        new TaskRunnable(holder, done("first")).run();

        assertTrue(holder.continuationTask.isSuccessful());
        assertEquals("first then more", holder.continuationTask.result);
        assertEquals(1, notified.size());
        // Settling again is refused, because settle returns false once complete is set.
        assertFalse(holder.continuationTask.setResult("again"));
    }

    @Test
    public void aContinuationThatThrowsFailsItsTaskWithTheUnwrappedCause() {
        IOException cause = new IOException("disk");
        Continuation<String, String> wrapped = continuation(task -> {
            throw new WrappedException(cause);
        });
        new TaskRunnable(wrapped, done("x")).run();
        // The WrappedException is unwrapped, and its Exception cause is stored instead of the
        // wrapper.
        assertSame(cause, wrapped.continuationTask.exception);
        assertFalse(wrapped.continuationTask.isSuccessful());

        WrappedException error = new WrappedException(new AssertionError("not an exception"));
        Continuation<String, String> kept = continuation(task -> {
            throw error;
        });
        new TaskRunnable(kept, done("x")).run();
        // An Error cause cannot go into the Exception-typed field, so the wrapper itself is
        // stored.
        assertSame(error, kept.continuationTask.exception);

        IllegalStateException plain = new IllegalStateException();
        Continuation<String, String> thrown = continuation(task -> {
            throw plain;
        });
        new TaskRunnable(thrown, done("x")).run();
        // Other runtime exceptions are stored exactly as thrown.
        assertSame(plain, thrown.continuationTask.exception);
        assertEquals(3, notified.size());
    }

    @Test
    public void aCanceledSourceCancelsTheContinuationOnceWithoutRunningIt() {
        Continuation<String, String> holder = continuation(task -> {
            throw new AssertionError("must not run");
        });
        Task<String> source = new Task<>();
        // Set directly to build a source that is already canceled, without going through settle.
        source.complete = true;
        source.canceled = true;

        new TaskRunnable(holder, source).run();
        // Running twice checks that the continuation is canceled only once and that its function,
        // which would throw, never runs.
        new TaskRunnable(holder, source).run();

        assertTrue(holder.continuationTask.complete && holder.continuationTask.canceled);
        assertFalse(holder.continuationTask.isSuccessful());
        assertEquals(1, notified.size());
    }

    @Test
    public void aFailureReachesTheListenerThroughItsExecutorUnlessCleared() {
        List<Runnable> queued = new ArrayList<>();
        ge2 handler = new ge2();
        ExecutorCompletionListener<String> listener = new ExecutorCompletionListener<>(queued::add, new ce2(handler));

        Task<String> succeeded = new Task<>();
        succeeded.listeners.add(listener);
        succeeded.setResult("fine");
        // A successful task queues nothing on the listener's executor.
        assertTrue(queued.isEmpty());

        Task<String> failed = new Task<>();
        failed.listeners.add(listener);
        InterruptedException interrupted = new InterruptedException();
        failed.setException(interrupted);
        assertEquals(1, queued.size());
        // The queued work is deferred, so nothing is recorded until it runs.
        assertTrue(handler.c_4.a.isEmpty());
        queued.get(0).run();
        assertArrayEquals(new Object[] {2025, -1L, interrupted}, handler.c_4.a.get(0));
        // Thread.interrupted both checks the flag and clears it, so the interrupt raised again for
        // the InterruptedException does not leak into later tests.
        assertTrue(Thread.interrupted());

        Task<String> late = new Task<>();
        late.listeners.add(listener);
        late.setException(new IOException());
        // The field is cleared after the failure was queued, so the queued work records nothing
        // when it runs.
        listener.listener = null;
        queued.get(1).run();
        assertEquals(1, handler.c_4.a.size());

        late = new Task<>();
        late.listeners.add(listener);
        late.setException(new IOException());
        // A failure still queues work while the field is null, and the field stays null.
        assertEquals(2, queued.size());
        assertNull(listener.listener);
    }
}
