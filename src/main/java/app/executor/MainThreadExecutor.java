/*
 * Holds a Handler bound to the main Looper, an Executor that posts each task through that Handler
 * onto the main thread's queue, and the caller's Executor wrapped in DirectExecutor for background
 * work.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.concurrent.DirectExecutor;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements TaskRunner{
    //用于保证任务在主线程执行
    public final Handler mainHandler;
    //用于切换到主线程的线程池
    public final Executor mainExecutor;
    //用于执行后台任务的线程池
    public final Executor workExecutor;

    public MainThreadExecutor(Executor executor) {
        mainHandler = new Handler(Looper.getMainLooper());
        //将新任务置入主线程的队列中去
        mainExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // post returns at once, and the runnable runs later on the main thread, even when
                // execute is itself called from the main thread.
                mainHandler.post(runnable);
            }
        };
        //包装传入的线程池，用于执行后台任务
        workExecutor = new DirectExecutor(executor);
    }
}
