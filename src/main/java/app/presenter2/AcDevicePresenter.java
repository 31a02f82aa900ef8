/*
 * Asks the hub for its device list over the shared socket and gives the parsed devices to the
 * view. loadDevices builds reset frames and installs a PacketDialogListener bound to the current
 * view, then sends. Reply packets go through DeviceListParser2.parseDevicesAuto, and failures
 * reach showStateView with the error code.
 */
package app.presenter2;

import java.util.List;

import app.protocol.command.ResetPacketBuilder;
import app.parse.DeviceListParser2;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.ac.AcDeviceActivity;
import www.thl.mvp.mvp.BasePresenter;

public class AcDevicePresenter extends BasePresenter<AcDeviceActivity> {


    public void loadDevices() {
        List<byte[]> byteFrame = new ResetPacketBuilder().buildResetPacket("");
        // The listener is installed before sendFrames, so the reply to these frames arrives in
        // this callback.
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                // getV() is read again inside the callback because the view may be gone when the
                // reply arrives. If it is null, the result is dropped.
                AcDeviceActivity activity = getV();
                if (activity != null) {
                    activity.showStateView(errorCode);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<DeviceBean> devices = new DeviceListParser2().parseDevicesAuto(packets);
                AcDeviceActivity activity = getV();
                if (activity != null) {
                    activity.showDevices(devices);
                }
            }
        }).sendFrames(byteFrame);
    }
}
