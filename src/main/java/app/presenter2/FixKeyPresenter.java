/*
 * Presenter for the key editing screen of one device: it loads the device's keys, saves their
 * order, removes, pairs and triggers keys. Each action builds frames and sends them through the
 * SocketManager singleton with a listener installed for that request. A successful save or pairing
 * posts an UpdateControlBean on the default EventBus so subscribers can refresh. A successful save
 * also syncs that device's remote, and a successful pairing calls the activity's saveOrder.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import app.parse.KeyPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.KeySortPacketBuilder;
import app.protocol.command.PairPacketBuilder;
import app.protocol.command.TriggerKeyCommandBuilder;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.ui.activity.device.edit.FixKeyActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.mvp.BasePresenter;

public class FixKeyPresenter extends BasePresenter<FixKeyActivity> {

    /**
     * 加载设备下的按键列表
     */
    public void loadKeys(Activity act, DeviceBean deviceBean) {
        // The key list comes as several packets collected before onReceives; on failure the raw
        // state code goes to the activity's state view.
        SocketManager.getInstance().setListener(
                new PacketDialogListener(act) {
                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        KeyPacketParser parser = new KeyPacketParser();
                        final List<KeyBean> deviceKeys = parser.parseKeys(packets);
                        FixKeyActivity activity = getV();
                        if (activity != null) {
                            activity.onKeysLoaded(deviceKeys);
                        }
                    }

                    @Override
                    public void onFail(int state) {
                        super.onFail(state);
                        FixKeyActivity activity = getV();
                        if (activity != null) {
                            activity.updateStateView(state);
                        }
                    }
                }).sendFrames(new DeviceOperateCommand().buildOperateFramesForDevice(deviceBean));
    }

    /**
     * The frames encode the device with the keys in the list's order; on success other subscribers
     * are notified, the message is shown and the remote is synced, in that order.
     */
    public void saveKeys(Activity activity, final DeviceBean deviceBean,
                         List<KeyBean> deviceKeys) {
        KeySortPacketBuilder keySortPacketBuilder = new KeySortPacketBuilder();
        List<byte[]> frames = keySortPacketBuilder
                .buildKeySortPackets(deviceBean, deviceKeys);
        SocketManager.getInstance().setListener(
                new LoadingTcpListener(activity) {
                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        EventBus.getDefault().post(new UpdateControlBean());
                        if (getV() != null) getV().showShort(R.string.x_success);
                        syncRemote(deviceBean.deviceID);
                    }

                    @Override
                    public void onFail(int state) {
                        super.onFail(state);
                        // A failed save shows a message but posts no event and starts no sync.
                        if (getV() != null) getV().showShort(R.string.x_fail);
                    }
                }).sendFrames(frames);

    }

    /**
     * Both callbacks are empty, so a sync result is not reported to the activity.
     */
    private void syncRemote(int deviceID) {
        SocketUtils.snyRemote(deviceID, new SocketUtils.StateListener() {
            @Override
            public void fail() {
            }

            @Override
            public void success() {
            }
        });
    }

    /**
     * The callbacks only run the base behaviour, so removal success or failure is not reported to
     * the activity.
     */
    public void removeKeys(int keysId) {
        List<byte[]> packets = new KeySortPacketBuilder().buildSingleFrame(keysId);
        SocketManager.getInstance().setListener(
                new PacketCollectingListener() {
                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                    }

                    @Override
                    public void onFail(int state) {
                        super.onFail(state);
                    }
                }).sendFrames(packets);
    }

    public void setKey(int deviceID, int keyID) {
        List<byte[]> packets = new PairPacketBuilder().buildPairFrame(deviceID,
                keyID);
        // saveOrder runs only after the device acknowledges the pairing frame, and only while a
        // view is attached.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateControlBean());
                if (getV() != null) {
                    getV().saveOrder();
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
            }
        }).sendFrames(packets);
    }

    public void triggerKey(int deviceID, int keyID) {
        TriggerKeyBean triggerKeyBean = new TriggerKeyBean(deviceID, keyID);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                // Only failure state 0x02 shows a message; a successful trigger is silent.
                if (state == 0x02) {
                    if (getV() != null) getV().showShort(R.string.x_fail);
                }
            }
        }).sendFrames(new TriggerKeyCommandBuilder().buildFrame(triggerKeyBean));
    }
}
