/*
 * BleManager keeps a single one of these for both descriptor reads and descriptor writes.
 */
package com.talnevik.ota_library.Ble;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * Result of a descriptor operation (read, or the notify/indicate switch).
 */
public interface CallBack {
    void callBack(BluetoothGattDescriptor descriptor, int status);
}
