package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothGattService;

/**
 * Callbacks that report the OTA procedure to the caller, from mode choice through progress to the
 * end result.
 */
public interface ProcedureListener {
    /**
     * On OTA Mode is choosing
     */
    void onOTAModeChoosing ();

    /**
     * On update progress init Init
     *
     * @param max max 要更新 max
     */
    void onProgressInit(int max);

    /**
     * On update progress update
     *
     * @param now 現在進度
     * @param max 要更新 max
     */
    void onProgressUpdate(double now, double max);

    /**
     * Once the procedure listener is called,it ends immediately (if the procedure doesn't end by itself)
     */
    void onProcedureEnd();

    /**
     * On Procedure is finished
     *
     * @param result {@code true} done ,{@code false} error
     */
    void onProcedureFinished(boolean result);

    /**
     * @param currentVersion    Current Customer Version
     * @param newVersion        New Customer Version
     * @param service           BluetoothGattService Current OTA Mode
     */
    void onRemoteDeviceInformationChecked(int currentVersion, int newVersion, BluetoothGattService service);

    /**
     * @param flag supported flag or not
     */
    void FeatureSupported(int flag);
}
