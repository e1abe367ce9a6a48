package app.task.impl;

/**
 * An unchecked wrapper that a continuation throws to carry its cause.
 */
public final class b_2 extends RuntimeException {

    public b_2(Throwable cause) {
        super(cause);
    }
}
