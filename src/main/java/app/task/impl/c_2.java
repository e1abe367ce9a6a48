package app.task.impl;

/**
 * A continuation: b turns the settled source task into a result, which settles the task c.
 */
public final class c_2<TResult, TContinuationResult> {

    public final a_3<TResult, TContinuationResult> b;

    public final i<TContinuationResult> c = new i<>();

    public c_2(a_3<TResult, TContinuationResult> b) {
        this.b = b;
    }

    public interface a_3<TResult, TContinuationResult> {
        TContinuationResult a(i<TResult> task) throws Exception;
    }
}
