/*
 * Feature and adapter checks on the Bluetooth system service.
 */
package com.talnevik.ota_library.Ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks the phone's Bluetooth support and gives its adapter.
 */
public class BleUtils {

    /**
     * @return 0 when BLE is available, 1 when the phone has no Bluetooth, 2 when it has no BLE
     */
    public static int getBleStatus(Context context) {
        // The feature check comes first, so a phone without BLE returns 2 even when it has classic
        // Bluetooth.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return 2;
        }
        if (getBluetoothAdapter(context) == null) {
            return 1;
        }
        return 0;
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the service is unavailable as well as when the manager has no adapter.
        return manager == null ? null : manager.getAdapter();
    }
}
