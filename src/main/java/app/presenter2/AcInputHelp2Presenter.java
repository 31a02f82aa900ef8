/*
 * Serves an input-help screen. It loads a device's keys sorted into function groups, and it sends
 * either a key command or an IR key for a given device and key ID. Each call installs its own
 * listener on the shared SocketManager before sending.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyFrameParser;
import app.protocol.Packet;
import app.protocol.command.DeviceQueryPacketBuilder;
import app.protocol.command.KeyPacketBuilder2;
import app.protocol.command.KeyPacketBuilder4;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.ac.help.AcInputHelp2Activity;
import www.thl.mvp.mvp.BasePresenter;

public class AcInputHelp2Presenter extends BasePresenter<AcInputHelp2Activity> {
    public void loadKeyGroups(Activity activity, DeviceBean device) {
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                ArrayList<KeyBean> func1KeyBeans = new ArrayList<>();
                ArrayList<KeyBean> func2KeyBeans = new ArrayList<>();
                ArrayList<KeyBean> func3KeyBeans=new ArrayList<>();
                // The parser fills the group lists passed in and returns the value that is handed
                // to the view as first, together with the first two groups.
                int first = new KeyFrameParser().parseKeyFramesAuto(packets,func1KeyBeans, func2KeyBeans,func3KeyBeans);
                AcInputHelp2Activity mActivity = getV();
                if (mActivity != null)
                    mActivity.showKeys(first, func1KeyBeans, func2KeyBeans);
            }

            @Override
            public void onFail(int faultCode) {
                // A failed query shows the empty state rather than an error message.
                super.onFail(faultCode);
                AcInputHelp2Activity mActivity = getV();
                if (mActivity != null)
                    mActivity.showEmptyState();
            }
        }).sendFrames(new DeviceQueryPacketBuilder().buildDeviceQueryByBean(device));
    }

    /**
     * Sends the key command and gives no feedback on either outcome beyond what the base listener
     * does.
     */
    public void sendKeyCode(int deviceID, int keyID) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);

            }
        }).sendFrames(new KeyPacketBuilder2().buildCommandPacket(deviceID, keyID));
    }

    /**
     * Wraps the IDs in a KeyBean because the IR frame builder takes a bean. A reply shows a
     * success toast, while a failure gets only the base listener's handling.
     */
    public void sendIrKey(int deviceID, int keyID) {
        KeyBean bean = new KeyBean();
        bean.deviceID = deviceID;
        bean.keyID = keyID;
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                AcInputHelp2Activity mActivity = getV();
                if (mActivity != null)
                    mActivity.showShort(R.string.x_send_ir_successfully);
            }
        }).sendFrames(new KeyPacketBuilder4().buildKeyFrame(bean));
    }
}
