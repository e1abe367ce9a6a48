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

    private final List<i<String>> notified = new ArrayList<>();

    private c_2<String, String> continuation(c_2.a_3<String, String> body) {
        c_2<String, String> holder = new c_2<>(body);
        holder.c.b_4.a(notified::add);
        return holder;
    }

    private static i<String> done(String result) {
        i<String> task = new i<>();
        task.d(result);
        return task;
    }

    @Test
    public void aContinuationThatReturnsSettlesItsTaskWithTheResult() {
        c_2<String, String> holder = continuation(task -> task.e + " then more");

        new TaskRunnable(holder, done("first")).run();

        assertTrue(holder.c.b());
        assertEquals("first then more", holder.c.e);
        assertEquals(1, notified.size());
        assertFalse(holder.c.d("again"));
    }

    @Test
    public void aContinuationThatThrowsFailsItsTaskWithTheUnwrappedCause() {
        IOException cause = new IOException("disk");
        c_2<String, String> wrapped = continuation(task -> {
            throw new b_2(cause);
        });
        new TaskRunnable(wrapped, done("x")).run();
        assertSame(cause, wrapped.c.f);
        assertFalse(wrapped.c.b());

        b_2 error = new b_2(new AssertionError("not an exception"));
        c_2<String, String> kept = continuation(task -> {
            throw error;
        });
        new TaskRunnable(kept, done("x")).run();
        assertSame(error, kept.c.f);

        IllegalStateException plain = new IllegalStateException();
        c_2<String, String> thrown = continuation(task -> {
            throw plain;
        });
        new TaskRunnable(thrown, done("x")).run();
        assertSame(plain, thrown.c.f);
        assertEquals(3, notified.size());
    }

    @Test
    public void aCanceledSourceCancelsTheContinuationOnceWithoutRunningIt() {
        c_2<String, String> holder = continuation(task -> {
            throw new AssertionError("must not run");
        });
        i<String> source = new i<>();
        source.c = true;
        source.d = true;

        new TaskRunnable(holder, source).run();
        new TaskRunnable(holder, source).run();

        assertTrue(holder.c.c && holder.c.d);
        assertFalse(holder.c.b());
        assertEquals(1, notified.size());
    }

    @Test
    public void aFailureReachesTheListenerThroughItsExecutorUnlessCleared() {
        List<Runnable> queued = new ArrayList<>();
        ge2 handler = new ge2();
        ExecutorCompletionListener<String> listener = new ExecutorCompletionListener<>(queued::add, new ce2(handler));

        i<String> succeeded = new i<>();
        succeeded.b_4.a(listener);
        succeeded.d("fine");
        assertTrue(queued.isEmpty());

        i<String> failed = new i<>();
        failed.b_4.a(listener);
        InterruptedException interrupted = new InterruptedException();
        failed.c(interrupted);
        assertEquals(1, queued.size());
        assertTrue(handler.c_4.a.isEmpty());
        queued.get(0).run();
        assertArrayEquals(new Object[] {2025, -1L, interrupted}, handler.c_4.a.get(0));
        assertTrue(Thread.interrupted());

        i<String> late = new i<>();
        late.b_4.a(listener);
        late.c(new IOException());
        listener.listener = null;
        queued.get(1).run();
        assertEquals(1, handler.c_4.a.size());

        late = new i<>();
        late.b_4.a(listener);
        late.c(new IOException());
        assertEquals(2, queued.size());
        assertNull(listener.listener);
    }
}
