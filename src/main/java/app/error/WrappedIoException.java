/*
 * Rethrows a checked IOException as an unchecked exception that keeps it as its cause.
 */
package app.error;

import java.io.IOException;

public class WrappedIoException extends RuntimeException {
    public WrappedIoException(IOException e) {
        super(e);

    }
}
