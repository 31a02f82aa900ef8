package www.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * Stands in for FastBle's BleDevice (com.clj.fastble, not served here): a device found by a scan,
 * with the raw advertisement it sent.
 */
public class BleDevice {

    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * A null device throws here, unlike FastBle, whose getName and getMac return null.
     */
    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
