/*
 * Provides DecodeException through static factories that either build a fresh exception or hand
 * back one shared, stackless instance, depending on the inherited isStackTrace flag.
 */
package app.barcode;

public final class DecodeException extends BarcodeException {

  /**
   * Shared instance, created once; the static block below sets its stack trace to NO_STACK_TRACE.
   */
  private static final DecodeException INSTANCE = new DecodeException();
  static {
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

  private DecodeException() {
    // do nothing
  }

  private DecodeException(Throwable cause) {
    super(cause);
  }

  public static DecodeException getInstance() {
    return isStackTrace ? new DecodeException() : INSTANCE;
  }

  public static DecodeException getInstanceWithCause(Throwable cause) {
    // When isStackTrace is false, the shared INSTANCE is returned and the cause argument is not
    // attached.
    return isStackTrace ? new DecodeException(cause) : INSTANCE;
  }

}
