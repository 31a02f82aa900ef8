/*
 * Sends device commands over the socket from SocketManager.getInstance() and reports the outcome
 * to the attached edit screen. Each method installs a listener with setListener, then sends
 * encoded frames through the object that call returns. On a successful update, the presenter posts
 * two EventBus events and then tells the view. A device query instead parses the reply packets it
 * receives into a device list for the view.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import app.protocol.command.DeviceInfoEncoder;
import app.protocol.command.DeviceQueryCommand;
import org.greenrobot.eventbus.EventBus;
import app.parse.DeviceListParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.tcp.SocketManager;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.ac.edit.UpdateActivityMsgActivity;
import www.thl.mvp.mvp.BasePresenter;

public class UpdateDevicePresenter extends BasePresenter<UpdateActivityMsgActivity> {
    public UpdateDevicePresenter() {
    }

    public void updateDevice(Activity context, DeviceBean dev) {
        // setListener is chained into sendFrames, so the listener is attached before any frame is
        // sent.
        SocketManager.getInstance().setListener(new LoadingTcpListener(context) {


            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                // The view may have detached while the request was pending, so each callback
                // checks getV before using it.
                if (getV() != null) {
                    getV().showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                // Two events go out: first an activity-update signal, then the device object
                // itself for any DeviceBean subscribers.
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                EventBus.getDefault().post(dev);
                if (getV() != null) {
                    getV().onUpdateSuccess(dev);
                }
            }

        }).sendFrames(new DeviceInfoEncoder().encode(dev));
    }


    public void queryDevices(Activity context, DeviceBean switchBelongTo) {
        SocketManager.getInstance().setListener(new PacketDialogListener(context) {
            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                // The parser turns the whole batch of packets delivered to onReceives into one
                // device list.
                List<DeviceBean> devices = new DeviceListParser().parse(packets);
                if (getV() != null) {
                    getV().setDevices(devices);
                }
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(switchBelongTo));
    }

}
