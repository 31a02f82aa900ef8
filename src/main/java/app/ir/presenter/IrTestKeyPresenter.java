/*
 * Sends the infrared code of one key to the host so the user can check whether the chosen code
 * works on the device.
 */
package app.ir.presenter;

import app.protocol.Packet;
import app.protocol.command.IrCodePacketBuilder;

import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.add.ir.IrTestKeyActivity;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 测试红外遥控器码库界面
 */
public class IrTestKeyPresenter extends BasePresenter<IrTestKeyActivity> {
    /**
     * The frames come from the single KeyBean passed in, and this listener is installed on the
     * shared SocketManager instance just before they are sent.
     */
    public void testKey(KeyBean keyBean) {
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {

                    @Override
                    public void onFail(int errorCode) {
                        super.onFail(errorCode);
                        // Error code 1 is ignored silently; only code 2 shows a message, and only
                        // while a view is still attached.
                        switch (errorCode) {
                            case 1:
                                break;
                            case 2:
                                if (getV() != null) {
                                    getV().showShort(R.string.x_fail);
                                }
                                break;
                        }
                    }

                    // A reply needs nothing beyond the default handling, so a working key gives no
                    // feedback from this presenter.
                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                    }
                })
                .sendFrames(new IrCodePacketBuilder().buildIrCodePackets(keyBean));//发送指令按键的红外掷
    }
}
