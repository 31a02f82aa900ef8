package www.clj.fastble.callback;

import www.clj.fastble.exception.BleException;

/**
 * Stands in for FastBle's BleNotifyCallback (com.clj.fastble, not served here): the notify switch
 * result, then each value the device notifies.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
