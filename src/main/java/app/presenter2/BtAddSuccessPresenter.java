/*
 * Drives the mode handshake after a Bluetooth device is added. sendBtAddRequest sends the mode-on
 * frames for a function type and does nothing with the replies. checkBtAddResult later sends the
 * mode-off frames and decides the outcome from the hub's answer. Each call installs its own
 * listener on the shared socket before sending.
 */
package app.presenter2;

import java.util.List;

import app.protocol.command.ModeCommandBuilder;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.device.add.bt.BtAddSuccessActivity;
import www.thl.mvp.mvp.BasePresenter;

public class BtAddSuccessPresenter extends BasePresenter<BtAddSuccessActivity> {



    /**
     * 发送开启模式指令，不处理应答
     *
     * @param functionType 功能类型
     */
    public void sendBtAddRequest(int functionType) {
        List<byte[]> frames = new ModeCommandBuilder().buildModeOnPacket(functionType);
        // A plain DefaultTcpListener is installed, so replies to these frames produce nothing for
        // the view.
        SocketManager.getInstance().setListener(new DefaultTcpListener()).sendFrames(frames);
    }

    /**
     * 判断新增设备的模式有没连接成功
     *
     * @param functionType 功能类型
     */
    public void checkBtAddResult(int functionType) {
        List<byte[]> frames = new ModeCommandBuilder().buildModeOffPacket(functionType);

        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                BtAddSuccessActivity activity = getV();
                if (activity != null) {
                    activity.onConnectFailed();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                BtAddSuccessActivity activity = getV();
                if (activity != null) {
                    byte[] data = packet.data;
                    // Byte 3 is read as the command and byte 4 as the reported function type.
                    // Example: with functionType 2, a reply of 0x4A/2 gives onConnectSuccess,
                    // 0x4A/1 gives onConnectFailed, and any other command byte is ignored.
                    int cmd = data[3] & 0xFF;
                    int value = data[4] & 0xFF;
                    if (cmd == 0x4A && value == functionType) {
                        activity.onConnectSuccess();
                    }else if(cmd==0x4A){
                        activity.onConnectFailed();
                    }
                }
            }
        }).sendFrames(frames);
    }
}
