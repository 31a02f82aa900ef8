/*
 * Saves edited device details. The bean is encoded into device packets and sent over the shared
 * socket under a loading listener. A reply posts an UpdateInfo device_update event and then the
 * bean itself on the default EventBus, and after that tells the activity. A failure shows a short
 * fail message instead.
 */
package app.presenter2;

import android.app.Activity;

import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DevicePacketBuilder2;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.device.edit.UpdateDeviceMsgActivity;
import www.thl.mvp.mvp.BasePresenter;

public class UpdateDeviceMsgPresenter extends BasePresenter<UpdateDeviceMsgActivity> {
    /**
     * bean is both encoded into the packets and posted after the reply, so changes must be made on
     * it before this call.
     */
    public void updateDevice(Activity activity,DeviceBean bean) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);

                UpdateDeviceMsgActivity activity = getV();

                if (activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);

                // The events are posted before the view check, so they go out even when this
                // screen is no longer attached.
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(bean);

                UpdateDeviceMsgActivity instance = getV();

                if (instance != null) {
                    instance.onUpdateSuccess(bean);
                }
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(bean));
    }
}
