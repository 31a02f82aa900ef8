/*
 * Abstract checked-exception root of the decoder; it holds the flag and the empty trace array that
 * subclasses consult.
 */
package app.barcode;

/**
 * Base of the decoder's checked exceptions. A subclass throws one shared instance with an empty
 * stack trace unless isStackTrace asks for a new instance per throw.
 */
public abstract class BarcodeException extends Exception {

  /**
   * Constant false, so subclasses take the shared-instance path.
   */
  protected static final boolean isStackTrace = false;
  protected static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  BarcodeException() {
  }

  BarcodeException(Throwable cause) {
    super(cause);
  }

}
