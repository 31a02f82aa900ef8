/*
 * Static helper that logs the exception and then ends the scan by passing it to onFinished; the
 * listener's onError is not called.
 */
package discovery;

import app.logging.Logger;

/**
 * Ends a scan that failed: logs the error and reports the scan finished with it.
 */
public class ScanCallbacks {

    public static void reportError(ScanListener listener, Exception exception) {
        Logger.log("scan error: " + exception);
        listener.onFinished(exception);
    }
}
