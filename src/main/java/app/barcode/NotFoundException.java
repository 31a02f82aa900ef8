/*
 * Supplies a single shared NotFoundException whose stack trace is replaced once in the static
 * block.
 */
package app.barcode;

public final class NotFoundException extends BarcodeException {

  private static final NotFoundException INSTANCE = new NotFoundException();
  static {
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

  private NotFoundException() {
    // do nothing
  }

  /**
   * Always returns the same instance; no new exception is ever created.
   */
  public static NotFoundException getInstance() {
    return INSTANCE;
  }

}
