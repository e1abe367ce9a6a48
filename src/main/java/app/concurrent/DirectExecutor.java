package app.concurrent;

import java.util.concurrent.Executor;

/**
 * Hands each task to the executor it wraps.
 */
public class DirectExecutor implements Executor {

    public final Executor executor;

    public DirectExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
