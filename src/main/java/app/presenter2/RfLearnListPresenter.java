/*
 * Sends the same throttled learn request as the IR list, except that the frames are built as raw
 * code from the key's code_type and b433 data.
 */
package app.presenter2;

import app.im.IrTestSession;
import app.protocol.Packet;
import app.protocol.command.IrCodePacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.add.rf.RfLearnListActivity;
import www.thl.mvp.mvp.BasePresenter;

public class RfLearnListPresenter extends BasePresenter<RfLearnListActivity> {


    private long lastRequestTime = 0;



    public boolean startLearn(final KeyBean keyBean) {
        // Calls less than 2000 ms after the last accepted one return false and send nothing;
        // rejected calls leave the timestamp unchanged.
        if (System.currentTimeMillis() - lastRequestTime < 2000) {
            return false;
        } else {
            lastRequestTime = System.currentTimeMillis();
        }
        IrTestSession.vibrate2();
        // The listener adds nothing to its base class, so neither success nor failure reaches the
        // view.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
            }
        }).sendFrames(new IrCodePacketBuilder().buildRawCodePackets(keyBean.code_type, keyBean.b433));
        return true;
    }
}
