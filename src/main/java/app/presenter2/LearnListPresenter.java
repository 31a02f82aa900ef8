/*
 * Sends a learn request for one IR key, with frames built from the whole KeyBean and throttled so
 * that at most one request goes out every two seconds.
 */
package app.presenter2;

import app.im.IrTestSession;
import app.protocol.Packet;
import app.protocol.command.IrCodePacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.add.learn.LearnListActivity;
import www.thl.mvp.mvp.BasePresenter;

public class LearnListPresenter extends BasePresenter<LearnListActivity> {

    private long lastRequestTime = 0;


    public boolean startLearn(final KeyBean keyBean) {
        // Example: a call at time 0 sends and records 0, and a call at 1500 ms returns false
        // without touching the timestamp, so a call at 2000 ms is accepted. The return value tells
        // the caller whether anything was sent.
        if (System.currentTimeMillis() - lastRequestTime < 2000) {
            return false;
        } else {
            lastRequestTime = System.currentTimeMillis();
        }
        // The key press vibrates before the frames go out.
        IrTestSession.vibrate2();
        // Both overrides only defer to the base listener, so the result of the request is not
        // passed to the view.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
            }
        }).sendFrames(new IrCodePacketBuilder().buildIrCodePackets(keyBean));
        return true;
    }
}
