// Stands in for the Espressif provisioning library's ESPConstants (not served by any registry):
// only the event codes, transport/security choices and failure reasons the app names.
package com.espressif.provisioning;

public class ESPConstants {

    public static final short EVENT_DEVICE_CONNECTED = 1;
    public static final short EVENT_DEVICE_CONNECTION_FAILED = 2;
    public static final short EVENT_DEVICE_DISCONNECTED = 3;

    public enum TransportType {
        /**
         * Only BLE exists in this stub, whereas the library's TransportType also has
         * TRANSPORT_SOFTAP.
         */
        TRANSPORT_BLE
    }

    public enum SecurityType {
        SECURITY_1
    }

    public enum ProvisionFailureReason {
        AUTH_FAILED,
        NETWORK_NOT_FOUND,
        DEVICE_DISCONNECTED,
        UNKNOWN
    }
}
