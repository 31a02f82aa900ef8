/*
 * EventBus payload pairing raw bytes with their kind: a received notification, or the frame whose
 * write succeeded or failed.
 */
package www.romateck.com.u.ble;

public class BleDataEvent {

    public enum DataEventType {
        onCharacteristicChanged,
        onWriteSuccess,
        onWriteFailure,
    }

    public DataEventType type;
    public byte[] data;

    public BleDataEvent(DataEventType type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
