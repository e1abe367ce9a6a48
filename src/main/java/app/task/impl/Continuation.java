package app.task.impl;

/**
 * A continuation: function turns the settled source task into a result, which settles
 * continuationTask.
 */
public final class Continuation<TResult, TContinuationResult> {

    public final Function<TResult, TContinuationResult> function;

    public final Task<TContinuationResult> continuationTask = new Task<>();

    public Continuation(Function<TResult, TContinuationResult> function) {
        this.function = function;
    }

    public interface Function<TResult, TContinuationResult> {
        TContinuationResult apply(Task<TResult> task) throws Exception;
    }
}
