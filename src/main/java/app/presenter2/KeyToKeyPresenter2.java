/*
 * Presenter for mapping one device's keys to other keys. loadKeyToKeyList fetches the device's
 * existing mappings, then loadKeys fetches its key list and joins the two before both reach the
 * activity. The second request is started from the first one's reply, so the activity gets the
 * mappings only after the key query replies or fails, or an empty list if the mapping query fails.
 * saveKey and clearKey each send one change and, on success, ask the activity to sync its remote
 * and post an UpdateControlBean on the default EventBus.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.parse.KeyToKeyParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.PairPacketBuilder;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.ui.activity.device.edit.KeyToKeyActivity;
import www.thl.mvp.mvp.BasePresenter;

public class KeyToKeyPresenter2 extends BasePresenter<KeyToKeyActivity> {

    public void loadKeyToKeyList(final DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new PacketDialogListener(getV(), false) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                KeyToKeyParser keyToKeyParser = new KeyToKeyParser();
                final List<KeyToKeyBean> keyToKeyList = keyToKeyParser
                        .parseKeyToKeyMappings(packets);
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    // The key request starts only while a view is attached and carries the parsed
                    // mappings so they can be joined with the keys.
                    loadKeys(deviceBean, keyToKeyList);
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                // A failed mapping query gives the activity an empty list, and the key query is
                // not started.
                List<KeyToKeyBean> keyToKeyList = new ArrayList<>();
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    activity.onKeysLoaded(keyToKeyList);
                }
            }
        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(deviceBean));
    }

    private void loadKeys(final DeviceBean deviceBean, final List<KeyToKeyBean> keyToKeyList) {
        SocketManager.getInstance().setListener(new PacketDialogListener(getV(), false) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                KeyPacketParser parser = new KeyPacketParser();
                final List<KeyBean> keyBeanList = parser.parseKeys(packets);
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    // 匹配命令
                    if (keyBeanList != null && keyToKeyList != null) {
                        for (KeyToKeyBean keyToKeyBean : keyToKeyList) {
                            keyToKeyBean.sDeviceBean = deviceBean;
                            keyToKeyBean.sDeviceID = deviceBean.deviceID;
                            for (KeyBean keyBean : keyBeanList) {
                                if (keyToKeyBean.sKeyID == keyBean.keyID) {
                                    keyToKeyBean.sKeyBean = keyBean;
                                    keyToKeyBean.sKeyID = keyBean.keyID;
                                    keyToKeyBean.sFid = keyBean.fid;
                                }
                            }
                        }
                    }
                    // Mappings are delivered before the key list, and both are delivered even when
                    // the join was skipped because a list was null.
                    activity.onKeysLoaded(keyToKeyList);
                    activity.setKeys(keyBeanList);
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    // If the key query fails, the mappings are still delivered, unjoined and
                    // without a key list.
                    activity.onKeysLoaded(keyToKeyList);
                }
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFramesForDevice(deviceBean));
    }

    public void saveKey(KeyToKeyBean keyToKeyBean) {
        LinkFrameBuilder linkFrameBuilder = new LinkFrameBuilder();
        // The single key-to-key frame goes in a list because sendFrames takes a list of frames.
        List<byte[]> frames = new ArrayList<>();
        byte[] packet = linkFrameBuilder.buildKeyToKeyFrame(keyToKeyBean);
        frames.add(packet);
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV(), false) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    activity.syncRemote();
                    activity.showShort(R.string.x_success);
                }
                // Posted whether or not a view is attached, so other subscribers refresh even when
                // the activity is gone.
                EventBus.getDefault().post(new UpdateControlBean());
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }
        }).sendFrames(frames);
    }

    public void clearKey(KeyToKeyBean keyToKeyBean) {
        // Clearing reuses the pairing frame built from the mapping's deviceID and keyID, not the
        // source fields set by loadKeys.
        List<byte[]> frames = new PairPacketBuilder().buildPairFrame(keyToKeyBean.deviceID,
                keyToKeyBean.keyID);
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV(),
                false) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                // The success message is shown only while a view is attached.
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_success);
                    activity.syncRemote();
                }
                EventBus.getDefault().post(new UpdateControlBean());
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeyToKeyActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }
        }).sendFrames(frames);
    }
}
