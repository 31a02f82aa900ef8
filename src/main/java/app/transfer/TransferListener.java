/*
 * Callbacks for a BLE transfer: start, progress, a received data event, and a failure code.
 */
package app.transfer;

import www.romateck.com.u.ble.BleDataEvent;

public interface TransferListener {

    void onSuccess(BleDataEvent data);

    void onFail(int type);

    void onProgress(int total, int current);

    void onStart();
}
