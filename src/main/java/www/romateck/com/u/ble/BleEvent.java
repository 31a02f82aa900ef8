/*
 * EventBus payload for connection-state changes. The one-argument constructor leaves device null,
 * which BleService uses for its start-connect and connect-fail events.
 */
package www.romateck.com.u.ble;

import www.clj.fastble.data.BleDevice;

public class BleEvent {

    public enum EventType {
        onStartConnect,
        onConnectFail,
        onConnectSuccess,
        onDisConnected,
    }

    public EventType type;
    public BleDevice device;

    public BleEvent(EventType type) {
        this.type = type;
    }

    public BleEvent(EventType type, BleDevice device) {
        this.type = type;
        this.device = device;
    }
}
