/*
 * Presenter for the shared-device list: it sends the same reset packet as the device list
 * fragment, parses the collected reply packets into devices, and shows them while the activity is
 * attached.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import app.parse.DeviceListParser2;
import app.protocol.Packet;
import app.protocol.command.ResetPacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.ShareListActivity;
import www.thl.mvp.mvp.BasePresenter;

public class ShareListPresenter extends BasePresenter<ShareListActivity> {
    public void loadShareList(Activity act) {
        SocketManager.getInstance().setListener(
                new PacketDialogListener(act) {
                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        DeviceListParser2 parser = new DeviceListParser2();
                        final List<DeviceBean> devices = parser.parseDevicesAuto(packets);
                        ShareListActivity activity = getV();
                        if (activity != null) {
                            activity.showSharedDevices(devices);
                        }
                    }

                    @Override
                    public void onFail(int state) {
                        // On failure the activity is asked to show its empty refresh state, and
                        // the failure state code is not passed on.
                        super.onFail(state);
                        ShareListActivity activity = getV();
                        if (activity != null) {
                            activity.onEmptyRefresh();
                        }
                    }
                }).sendFrames(new ResetPacketBuilder().buildResetPacket(""));
    }
}
