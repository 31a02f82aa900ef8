/*
 * Sends a get-version command, encoded with no argument, to the remote through BleManager2.
 */
package app.presenter;

import java.util.List;

import app.protocol.frame.GetVersionCommand;

import app.transfer.BleCallback;

import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ui.activity.add.bt.BRemoteOtherTipActivity;
import www.thl.mvp.mvp.BasePresenter;

public class OtherTipPresenter extends BasePresenter<BRemoteOtherTipActivity> {
    public void sendOtherTip() {
        List<byte[]> bytes = new GetVersionCommand().encode(null);
        // The base BleCallback is passed with no handler overridden, so this class does nothing
        // with the reply.
        BleManager2.getInstance().sendPackets(bytes, new BleCallback());
    }
}
