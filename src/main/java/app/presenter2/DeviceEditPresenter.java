/*
 * Deletes a device over the TCP socket while a loading message names the device; after 15 seconds
 * the message switches to a second text. Device and activity update events are posted to EventBus
 * before the delete packet is sent, so subscribers hear of it whatever the outcome. On reply the
 * view syncs with its remotes; on failure it shows a short failure toast.
 */
package app.presenter2;

import android.app.Activity;
import android.os.Handler;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.thl.mvp.mvp.BasePresenter;

import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeleteDevicePacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;

import org.greenrobot.eventbus.EventBus;

public class DeviceEditPresenter extends BasePresenter<DeviceEditActivity> {


    public void deleteDevice(final Activity activity, DeviceBean deviceBean) {

        // Both events are posted before the request is sent, not after a successful reply.
        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
        // The listener is final so that the delayed runnable below can change its loading text.
        final LoadingTcpListener listener = new LoadingTcpListener(activity, 2880000) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                DeviceEditActivity activity = getV();
                if (activity != null)
                    activity.showShort(R.string.x_fail);
                Handler handler = null;
                Runnable runnable = null;
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onReceive(Packet p) {
                super.onReceive(p);
                DeviceEditActivity activity = getV();
                if (activity != null)
                    activity.syncWithRemotes();
                Handler handler = null;
                Runnable runnable = null;
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
        };
        // The first loading text is formatted with the device's name.
        listener.setLoadMsg(String.format(activity.getString(R.string.zhengzaishanchu), deviceBean.name));
        // After 15 * 1000 = 15 000 ms the loading text is replaced with the second string, which
        // is formatted with no arguments.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.setLoadMsg(String.format(activity.getString(R.string.zhengzaishanchu2)));
                }
            }
        }, 15 * 1000);
        // The listener is attached first, and then the delete packet built from the bean is sent.
        SocketManager.getInstance().setListener(listener).sendFrames(new DeleteDevicePacketBuilder().buildDeleteDevicePacket(deviceBean));
    }

}
