// Stands in for the Espressif provisioning library's DeviceConnectionEvent (not served by any
// registry): the EventBus event that carries one ESPConstants.EVENT_DEVICE_* code.
package com.espressif.provisioning;

public class DeviceConnectionEvent {

    private final short eventType;

    public DeviceConnectionEvent(short eventType) {
        this.eventType = eventType;
    }

    public short getEventType() {
        return eventType;
    }
}
