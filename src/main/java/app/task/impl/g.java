package app.task.impl;

/**
 * Told when a task has settled.
 */
public interface g<TResult> {
    void a(i<TResult> task);
}
