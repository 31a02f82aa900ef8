package com.talnevik.ota_library.Ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Callbacks a BLE service forwards to its client; BleService calls each method on the main thread.
 */
public interface BleServiceListener {
    /**
     * 作業事項，傳遞藍芽提供的資訊.
     *
     * @param characteristic 特徵值資料.
     */
    void onDataAvailable(BluetoothGattCharacteristic characteristic);
    /**
     * 作業事項，傳遞藍芽連線狀態資訊.
     *
     */
    void onConnected();
    /**
     * 作業事項，傳遞藍芽斷線資訊.
     *
     * @param status 藍芽斷線狀態
     */
    void onDisconnected(int status);
    /**
     * 作業事項，傳遞伺服器連線狀態資訊
     *
     * @param gatt 伺服器
     * @param status 伺服器狀態
     */
    void onServiceDiscovered(BluetoothGatt gatt, int status);
}
