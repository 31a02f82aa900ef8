/*
 * Sends Bluetooth commands for the key test screen through the shared BleManager2 instance. These
 * are a GetStatusCommand, a QueryModeCommand and, per key press, a SendPulseCodeCommand built from
 * the KeyBean. The first two report nothing back, only sendKey shows anything to the user, and no
 * server calls are made.
 */
package ir.renrofen;

import app.protocol.frame.GetStatusCommand;
import app.protocol.frame.QueryModeCommand;
import app.protocol.frame.SendPulseCodeCommand;

import app.transfer.BleCallback;

import app.im.IrTestSession;
import app.im.ToastUtils;

import www.romateck.com.u.R;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.add.ir.IrTestKeyActivity;
import www.thl.mvp.mvp.BasePresenter;

public class IrTestKeyPresenter extends BasePresenter<IrTestKeyActivity> {

    public void sendStartCommand() {
        // Encoded with a null argument and sent with sendPackets. Both callbacks only call the
        // BleCallback defaults.
        GetStatusCommand command = new GetStatusCommand();
        BleManager2.getInstance().sendPackets(command.encode(null), new BleCallback() {

            @Override
            public void onFail(int code) {
                super.onFail(code);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
            }
        });
    }

    public void sendStopCommand() {
        // Same as sendStartCommand but with QueryModeCommand.
        QueryModeCommand command = new QueryModeCommand();
        BleManager2.getInstance().sendPackets(command.encode(null), new BleCallback() {

            @Override
            public void onFail(int code) {
                super.onFail(code);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
            }

        });
    }


    public void sendKey(KeyBean key) {
        // The key press vibrates before the pulse is sent. Only failure is shown to the user.
        IrTestSession.vibrate2();
        SendPulseCodeCommand command = new SendPulseCodeCommand();
        // Uses a plain BleCallback rather than one built from the view, and sendAfterFetch rather
        // than sendPackets.
        BleManager2.getInstance().sendAfterFetch(command.encode(key),new BleCallback() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                ToastUtils.show(R.string.fail);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
            }
        });
    }
}
