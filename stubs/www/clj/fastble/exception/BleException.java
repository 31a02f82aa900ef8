package www.clj.fastble.exception;

/**
 * Stands in for FastBle's BleException (com.clj.fastble, not served here): why a BLE operation
 * failed.
 */
public class BleException {

    /**
     * Keeps no error code, unlike FastBle's BleException.
     */
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{" + description + "}";
    }
}
