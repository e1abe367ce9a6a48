package c.c.c.a.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for the listenable future of the concurrency library: a Future that runs a listener on
 * an executor once it is done.
 */
public interface a_2<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
