/*
 * Sends a GetVersionCommand over Bluetooth through the shared BleManager2, using a plain
 * BleCallback, so this presenter never reads the reply.
 */
package app.presenter;

import java.util.List;

import app.protocol.frame.GetVersionCommand;
import app.transfer.BleCallback;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ui.activity.add.bt.BRemoteFireTVTipActivity;
import www.thl.mvp.mvp.BasePresenter;

public class FireTvTipPresenter extends BasePresenter<BRemoteFireTVTipActivity> {

    public void sendFireTvCommand() {
        List<byte[]> packets = new GetVersionCommand().encode(null);
        BleManager2.getInstance().sendPackets(packets, new BleCallback());
    }
}
