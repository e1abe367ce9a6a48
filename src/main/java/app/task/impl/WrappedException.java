package app.task.impl;

/**
 * An unchecked wrapper that a continuation throws to carry its cause.
 */
public final class WrappedException extends RuntimeException {

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
