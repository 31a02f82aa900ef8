package www.clj.fastble.callback;

import java.util.List;

import www.clj.fastble.data.BleDevice;

/**
 * Stands in for FastBle's BleScanCallback (com.clj.fastble, not served here). onLeScan gets every
 * advertisement, onScanning each device once per scan, onScanFinished all of them when the scan
 * is cancelled.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
