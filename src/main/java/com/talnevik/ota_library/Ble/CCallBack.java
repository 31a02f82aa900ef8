/*
 * BleManager stores one of these for reads and one for writes and calls it from its GATT callback.
 */
package com.talnevik.ota_library.Ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Result of a characteristic read or write.
 */
public interface CCallBack {
    void callBack(BluetoothGattCharacteristic characteristic, int status);
}
