/*
 * Backs an edit screen with two socket requests: one saves a device's edits, and the other loads
 * the device list so the view can show device names. Each request installs its own listener on the
 * shared SocketManager before sending.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import app.parse.DeviceListParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeviceQueryBuilder;
import app.protocol.command.DeviceQueryCommand;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.ac.edit.ActEditActivity;
import www.thl.mvp.mvp.BasePresenter;

public class ActEditPresenter extends BasePresenter<ActEditActivity> {
    public void saveEdit(Activity activity, DeviceBean device) {
        // The activity-update notice is posted before the frame is sent, so it goes out whether
        // the save succeeds or fails.
        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ActEditActivity mActivity = getV();
                if (mActivity != null) {
                    // A successful save makes the view resync its remotes, while a failure only
                    // shows a toast.
                    mActivity.syncRemotes();
                }
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                ActEditActivity mActivity = getV();
                if (mActivity != null) {
                    mActivity.showShort(R.string.x_fail);
                }
            }
        }).sendFrames(new DeviceQueryBuilder().buildFrame(device));
    }

    public void loadDeviceList(Activity activity, DeviceBean device){
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<DeviceBean> deviceBeans = new DeviceListParser().parse(packets);
                ActEditActivity mActivity = getV();
                if (mActivity != null) {
                    mActivity.setDeviceNames(deviceBeans);
                }
            }

            @Override
            public void onFail(int faultCode) {
                // A failed list query leaves the names unchanged and adds nothing beyond the base
                // listener's handling.
                super.onFail(faultCode);
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(device));
    }
}
