/*
 * Immutable value that holds the four settings of one search. The fields are public and final, so
 * it is built once and then read directly.
 */
package discovery;

/**
 * What one SSDP search asks for: the search target, where the M-SEARCH goes and how long replies
 * are awaited.
 */
public class ScanRequest {
    public final String searchTarget;
    public final String host;
    public final int port;
    public final int timeoutMs;

    public ScanRequest(String searchTarget, String host, int port, int timeoutMs) {
        this.searchTarget = searchTarget;
        this.host = host;
        this.port = port;
        this.timeoutMs = timeoutMs;
    }
}
