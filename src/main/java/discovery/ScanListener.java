/*
 * Listener for one scan, with per-device and whole-result reports, errors, and a completion call
 * that may carry the exception that ended the scan.
 */
package discovery;

/**
 * Callbacks of one scan, called on the scanner's thread.
 */
public interface ScanListener {

    void onError(Exception exception);

    void onResult(ScanResult2 result2);

    void onDevice(DiscoveredDevice device);

    void onFinished(Exception exception);
}
