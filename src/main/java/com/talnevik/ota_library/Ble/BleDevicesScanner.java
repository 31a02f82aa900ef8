/*
 * start begins an LE scan and posts restart on the main looper. restart stops and restarts the
 * scan every scanPeriod ms until stop clears scanning and removes the pending post. Results flow
 * through BleScanCallback's scanCallback field.
 */
package com.talnevik.ota_library.Ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Handler;
import android.os.Looper;

/**
 * LE scan that runs in windows of the scan period, restarting after each one until stop(), and
 * reports every result to the BleScanCallback.
 */
public class BleDevicesScanner {

    private final BluetoothAdapter bluetoothAdapter;
    private final BleScanCallback scanCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero until set; set it before start, or restart is posted with no delay and reposts itself
     * at once on every run.
     */
    private long scanPeriod;
    private boolean scanning;

    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
            // The scanning check drops a restart already queued when stop ran; a null scanner
            // means Bluetooth is off, and the cycle then ends.
            if (!scanning || leScanner == null) {
                return;
            }
            leScanner.stopScan(scanCallback.scanCallback);
            leScanner.startScan(scanCallback.scanCallback);
            handler.postDelayed(this, scanPeriod);
        }
    };

    public BleDevicesScanner(BluetoothAdapter bluetoothAdapter, BleScanCallback scanCallback) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.scanCallback = scanCallback;
    }

    public void setScanPeriod(long scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public void start() {
        BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
        // Guards against a second start, which would post a second restart loop.
        if (scanning || leScanner == null) {
            return;
        }
        scanning = true;
        leScanner.startScan(scanCallback.scanCallback);
        handler.postDelayed(restart, scanPeriod);
    }

    public void stop() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(restart);
        BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (leScanner != null) {
            leScanner.stopScan(scanCallback.scanCallback);
        }
    }

    public boolean getScanningState() {
        return scanning;
    }
}
