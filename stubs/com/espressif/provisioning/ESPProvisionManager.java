// Stands in for the Espressif provisioning library's ESPProvisionManager (not served by any
// registry): one shared manager that scans for BLE advertisers whose name starts with a prefix
// and holds the one ESPDevice the provisioning screens use.
package com.espressif.provisioning;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.espressif.provisioning.listeners.BleScanListener;

@SuppressLint("MissingPermission")
public class ESPProvisionManager {

    private static final long SCAN_TIME_MS = 5000;

    private static ESPProvisionManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ESPDevice espDevice;
    private ScanCallback scanCallback;
    private Runnable stopRunnable;

    private ESPProvisionManager(Context context) {
        this.context = context;
    }

    public static synchronized ESPProvisionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ESPProvisionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Both arguments are ignored in this stub: every device gets the same plain GATT exchange. The
     * library, by contrast, picks the transport and security from them.
     */
    public ESPDevice createESPDevice(ESPConstants.TransportType transportType, ESPConstants.SecurityType securityType) {
        espDevice = new ESPDevice(context);
        return espDevice;
    }

    public ESPDevice getEspDevice() {
        return espDevice;
    }

    public void searchBleEspDevices(final String prefix, final BleScanListener listener) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        final BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            listener.scanStartFailed();
            return;
        }
        stopBleScan();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
                if (name != null && name.startsWith(prefix)) {
                    listener.onPeripheralFound(result.getDevice(), result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                stopBleScan();
                listener.onFailure(new RuntimeException("BLE scan failed: " + errorCode));
            }
        };
        scanner.startScan(scanCallback);
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                stopBleScan();
                listener.scanCompleted();
            }
        };
        handler.postDelayed(stopRunnable, SCAN_TIME_MS);
    }

    public void stopBleScan() {
        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
            stopRunnable = null;
        }
        if (scanCallback == null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }
}
