/*
 * Implements every TransferListener method with an empty body, so a subclass overrides only the
 * events it needs.
 */
package app.transfer;

import www.romateck.com.u.ble.BleDataEvent;

//蓝牙指令回调，普通的回调，不带有loading加载框
public class BleCallback implements TransferListener {


    public void onSuccess(BleDataEvent event) {

    }



    public void onFail(int failType) {
        //do nothing
    }

    public void onProgress(int current, int total) {
    }

    public void onStart() {
        //do nothing
    }
}
