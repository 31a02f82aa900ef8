/*
 * Bound service used within the app: LocalBinder hands back the instance, whose package-visible
 * scanCallback is what BleDevicesScanner passes to startScan. Each result is reduced to device,
 * RSSI, raw advertisement bytes and first service UUID before the listener gets it.
 */
package com.talnevik.ota_library.Ble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelUuid;

import java.util.List;

/**
 * Bound service that receives the results of BleDevicesScanner and hands each one to its listener.
 */
public class BleScanCallback extends Service {

    public class LocalBinder extends Binder {
        public BleScanCallback getService() {
            return BleScanCallback.this;
        }
    }

    /**
     * Called for each scan result; the last argument is the first service UUID the device
     * advertises, or "" when it advertises none.
     */
    public interface BleServiceListener {
        void onLeScanListener(BluetoothDevice device, int rssi, byte[] scanRecord, String UUIDDst);
    }

    private final IBinder binder = new LocalBinder();
    private BleServiceListener serviceListener;

    final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive while no listener is set are dropped.
            if (serviceListener == null) {
                return;
            }
            // Null when the result carries no scan record, so the listener must allow a null
            // array.
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            String uuid = "";
            if (result.getScanRecord() != null) {
                List<ParcelUuid> uuids = result.getScanRecord().getServiceUuids();
                if (uuids != null && !uuids.isEmpty()) {
                    // Only the first UUID is reported, in UUID's lowercase string form.
                    uuid = uuids.get(0).toString();
                }
            }
            serviceListener.onLeScanListener(result.getDevice(), result.getRssi(), record, uuid);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setServiceListener(BleServiceListener listener) {
        this.serviceListener = listener;
    }
}
