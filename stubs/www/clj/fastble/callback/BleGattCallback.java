package www.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;

import www.clj.fastble.data.BleDevice;
import www.clj.fastble.exception.BleException;

/**
 * Stands in for FastBle's BleGattCallback (com.clj.fastble, not served here). Success comes once
 * the device's services are discovered; a drop before that is a failure, after it a disconnect
 * (active when this side asked for it).
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
