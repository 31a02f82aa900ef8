/*
 * Handles the socket traffic of a device control screen: power state, key list, key-to-key
 * mappings and saving device changes. loadKeyToKeyList chains into queryStatus on both success and
 * failure, so on that path the mapping request comes before the power-state query. The chain only
 * continues while the view is attached. Failures fall back to empty lists or power state 0 rather
 * than to error messages. sendDeviceUpdate marks the caller's DeviceBean and announces the change
 * with two EventBus posts.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.parse.KeyToKeyParser;
import app.parse.ValueParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DevicePacketBuilder2;
import app.protocol.command.LinkFrameBuilder;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.thl.mvp.mvp.BasePresenter;

public class DeviceControlPresenter extends BasePresenter<DeviceControlActivity> {
    /**
     * Sends the status command for the device ID and expects one reply packet, from which
     * ValueParser reads the power state.
     */
    public void queryStatus(DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new DefaultTcpListener(){
            @Override
            public void onFail(int state) {
                super.onFail(state);
                DeviceControlActivity activity = getV();

                if(activity != null) {
                    // A failed query is shown as power state 0, so the view gets the same value
                    // for a failure as for a reported 0.
                    activity.onPowerStateChanged(0);
                }
            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);
                ValueParser valueReceiver = new ValueParser();
                Integer value = valueReceiver.parseValue(data);

                DeviceControlActivity activity = getV();
                if(activity != null) {
                    activity.onPowerStateChanged(value);
                }
            }
        }).sendFrames(new DeviceCommandBuilder().buildDeviceCommand64(deviceBean.deviceID));
    }

    /**
     * Both outcomes end in onKeyListLoaded, so the view receives a list on success and on failure
     * alike.
     */
    public void loadKeyList(Activity activity, DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                DeviceControlActivity instance = getV();

                if(instance != null) {
                    // A new empty list stands for no keys when the request fails.
                    ArrayList<KeyBean> keyBeans = new ArrayList<>();

                    instance.onKeyListLoaded(keyBeans);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                KeyPacketParser parser = new KeyPacketParser();
                List<KeyBean> list = parser.parseKeys(packets);

                DeviceControlActivity instance = getV();

                if(instance != null) {
                    instance.onKeyListLoaded(list);
                }
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFramesForDevice(deviceBean));
    }

    public void loadKeyToKeyList(Activity activity, DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // updateKeyColors receives an empty list when the mappings cannot be read.
                ArrayList<KeyToKeyBean> list = new ArrayList<>();
                DeviceControlActivity instance = getV();

                if (instance != null) {
                    instance.updateKeyColors(list);
                    // queryStatus installs a new listener from inside this callback, once the
                    // mapping request has been answered or has failed. It runs only when the view
                    // is attached.
                    queryStatus(deviceBean);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                KeyToKeyParser keyToKeyPacketParser = new KeyToKeyParser();
                // KeyToKeyParser reads every reply packet to build the mapping list before the
                // view is touched.
                List<KeyToKeyBean> list = keyToKeyPacketParser.parseKeyToKeyMappings(packets);
                DeviceControlActivity instance = getV();

                if (instance != null) {
                    instance.updateKeyColors(list);
                    queryStatus(deviceBean);
                }
            }
        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(deviceBean));
    }

    public void sendDeviceUpdate(Activity activity, DeviceBean deviceBean) {
        // The flag is set on the caller's bean before the packets are built from it. The same bean
        // is posted later, so the change stays on the object the caller holds.
        deviceBean.isAllNormal = 1;

        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {

            @Override
            public void onFail(int state) {
                // Failure is left to LoadingTcpListener; nothing is posted and the view is not
                // called.
                super.onFail(state);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                // UpdateInfo is posted first and the updated bean follows as its own event, both
                // only after a reply arrives.
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(deviceBean);
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(deviceBean));
    }
}
