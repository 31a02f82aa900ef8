package www.clj.fastble.callback;

import www.clj.fastble.exception.BleException;

/**
 * Stands in for FastBle's BleWriteCallback (com.clj.fastble, not served here); current and total
 * count the packets of one write.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
