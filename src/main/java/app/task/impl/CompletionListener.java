package app.task.impl;

/**
 * Told when a task has settled.
 */
public interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
