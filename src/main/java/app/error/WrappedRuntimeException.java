package app.error;

/**
 * Unchecked wrapper that keeps the original cause.
 */
public final class WrappedRuntimeException extends RuntimeException {
    /**
     * The cause becomes both the cause and the source of the message.
     */
    public WrappedRuntimeException(Throwable cause) {
        super(cause);
    }
}
