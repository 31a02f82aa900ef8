/*
 * Per-device scan callback carrying signal strength, the raw advertisement and one string
 * argument.
 */
package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothDevice;

/**
 * Each device found by OTA_Main.startScan.
 */
public interface OTAMainScanListener {
    void onLeScanListener(BluetoothDevice device, int rssi, byte[] scanRecord, String way);
}
