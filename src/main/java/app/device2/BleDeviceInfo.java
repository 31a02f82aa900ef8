/*
 * Mutable holder for one scanned advertiser; every field starts null and is set only through its
 * setter.
 */
package app.device2;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the BLE hub list: the advertiser, plus the two strings the scan stores for it.
 */
public class BleDeviceInfo {
    private String name;
    private String address;
    /**
     * The handle used to reach the advertiser; nothing here keeps the name and address strings in
     * step with it.
     */
    private BluetoothDevice device;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
