/*
 * Checks two things about MainThreadExecutor. Its mainExecutor posts each task to the main looper
 * instead of running it at once, whichever thread submits it. Its workExecutor hands each task
 * straight to the executor it was built with.
 */
package app.executor;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {

    @Test
    public void mainTasksRunLaterOnTheMainThreadAndWorkGoesToTheWrappedExecutor() throws Exception {
        // The list stands in for the wrapped executor and records each task handed to it.
        List<Runnable> work = new ArrayList<>();
        MainThreadExecutor executor = new MainThreadExecutor(work::add);
        List<Thread> ranOn = new ArrayList<>();

        executor.mainExecutor.execute(() -> ranOn.add(Thread.currentThread()));
        // The background thread is joined before the check below, so its post has been made by
        // then.
        Thread background = new Thread(() -> executor.mainExecutor.execute(() -> ranOn.add(Thread.currentThread())));
        background.start();
        background.join();
        // Even the task submitted from this thread has not run yet, so mainExecutor posts rather
        // than running inline.
        assertTrue(ranOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ranOn.size());
        assertSame(Looper.getMainLooper().getThread(), ranOn.get(0));
        assertSame(Looper.getMainLooper().getThread(), ranOn.get(1));

        Runnable task = () -> { };
        executor.workExecutor.execute(task);
        assertEquals(1, work.size());
        // The same Runnable instance arrives, not a wrapper around it.
        assertSame(task, work.get(0));
    }
}
