/*
 * Builds the single search request with a fixed target, port and wait; the host comes from a
 * system property, read on every call.
 */
package discovery;

/**
 * The app's one search: every SSDP device on the LAN. The setting u1.ssdp points the search at
 * another address than the SSDP group (a stand-in on this machine).
 */
public class ScanRequestFactory {

    public static ScanRequest create() {
        return new ScanRequest("ssdp:all", System.getProperty("u1.ssdp", "239.255.255.250"), 1900, 3000);
    }
}
