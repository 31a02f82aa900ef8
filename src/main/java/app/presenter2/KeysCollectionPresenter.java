/*
 * Loads and edits a device's key collection over the shared TCP socket, each request sending its
 * frames under its own freshly installed listener. loadDevices shows a loading dialog, fetches the
 * device list and then the macros. loadKeyList fetches key-to-key mappings and resolves the kept
 * ones one request at a time: processNext calls syncKeyBean or syncMacroBean, whose callbacks call
 * processNext again until the list is exhausted and handed to the view. When that fetch fails or
 * no mapping is kept, loadKeyList falls back to loadCollectionKeys, which reads the saved key
 * order. changeKeyCode, saveCollectionKeys and updateKeyId each send one edit and report the
 * outcome to the view. loadingDialog and currentIndex are shared across these steps.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.CollectionKeyParser;
import app.parse.DeviceListParser;
import app.parse.KeyPacketParser;
import app.parse.KeyToKeyParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.KeySortPacketBuilder;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.PairPacketBuilder;
import app.protocol.command.PairPacketBuilder2;
import app.tcp.SocketManager;
import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.CollectionKey;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.ui.activity.ac.edit.collection.KeysCollectionActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class KeysCollectionPresenter extends BasePresenter<KeysCollectionActivity> {

    /**
     * Created by loadDevices and reused by loadKeyList when already present. loadDevices shows it
     * without dismissing it; it is dismissed when the mapping chain ends, or when loadKeyList
     * fails or keeps no mapping.
     */
    private LoadingDialog loadingDialog;
    /**
     * Index of the next mapping processNext will send; it is advanced before the request goes out,
     * so the callbacks for mapping i run with it already at i+1.
     */
    private int currentIndex = 0;

    /**
     * 分步处理多个 KeyToKeyBean
     *
     * @param deviceBean 目标设备
     */
    private void beginProcessing(List<KeyToKeyBean> list, DeviceBean deviceBean) {
        // The dialog is shown again in case it was dismissed, and the index reset makes a new list
        // start from its first entry even after an earlier run.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        currentIndex = 0;
        processNext(list, deviceBean);
    }

    private void loadMacros(Activity activity, DeviceBean deviceBean) {
        // Macros are requested with key ID 255 in the pair packet; a failure still calls
        // addMacroKeys with an empty list, so the view gets an answer either way.
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    activity.addMacroKeys(new ArrayList<>());
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<MacroBean> macroBeans = new MacroPacketParser().parseMacros(packets);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    ArrayList<MacroBean> filteredBeans = new ArrayList<>();
                    for (MacroBean bean : macroBeans) {
                        // Macros with key ID 198 or 199 are left out of the list given to the
                        // view.
                        if (bean.keyID != 198 && bean.keyID != 199) {
                            filteredBeans.add(bean);
                        }
                    }
                    activity.addMacroKeys(filteredBeans);
                }
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceBean.deviceID, 255));
    }


    private void syncKeyBean(KeyToKeyBean keyToKeyBean, List<KeyToKeyBean> list, DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<KeyBean> keyBeans = new KeyPacketParser().parseKeys(packets);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    // The first parsed key is stored on the mapping; with no keys, tmpKeyBean is
                    // left unchanged but the chain still advances.
                    if (null != keyBeans && keyBeans.size() > 0) {
                        keyToKeyBean.tmpKeyBean = keyBeans.get(0);
                    }
                    // The chain continues only while the view is attached; if it is gone, the
                    // remaining mappings are not requested.
                    processNext(list, deviceBean); // 处理列表中的下一个
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                // A failed request skips this mapping and moves on, so one failure does not stop
                // the rest.
                processNext(list, deviceBean); // 处理列表中的下一个
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFrames(keyToKeyBean.sDeviceID, keyToKeyBean.sKeyID));
    }

    private void syncMacroBean(KeyToKeyBean keyToKeyBean, List<KeyToKeyBean> list, DeviceBean deviceBean) {
        // Same flow as syncKeyBean, but it asks with a pair packet for the mapping's key ID and
        // keeps the first parsed macro in tmpMacroBean.
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<MacroBean> macroBeans = new MacroPacketParser().parseMacros(packets);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    if (null != macroBeans && macroBeans.size() > 0) {
                        keyToKeyBean.tmpMacroBean = macroBeans.get(0);
                    }
                    processNext(list, deviceBean); // 处理列表中的下一个
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                processNext(list, deviceBean); // 处理列表中的下一个
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(keyToKeyBean.sDeviceID, keyToKeyBean.sKeyID));
    }

    private void processNext(final List<KeyToKeyBean> list, DeviceBean deviceBean) {
        // With an empty list this branch runs at once. Example: for three mappings the first three
        // calls send mappings 0, 1 and 2, and the fourth call lands here and passes the list, with
        // whatever tmp beans were filled, to addKeyToKeys.
        if (currentIndex >= list.size()) {
            // 所有已处理完成
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            KeysCollectionActivity activity1 = getV();
            if (null != activity1) {
                activity1.addKeyToKeys(list);
            }
            return;
        }

        KeyToKeyBean currentBean = list.get(currentIndex);
        currentIndex++;

        // 判断使用哪个监听器
        if (deviceBean.deviceID == currentBean.sDeviceID) {
            syncMacroBean(currentBean, list, deviceBean);
        } else {
            syncKeyBean(currentBean, list, deviceBean);
        }
    }

    private void syncRemote(int deviceID) {
        // Both callbacks are empty, so the outcome of the sync is not reported anywhere.
        SocketUtils.snyRemote(deviceID, new SocketUtils.StateListener() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });
    }

    public void changeKeyCode(final int codeType, final int keyCode) {
        // On a reply the key is removed from the view by its code type and key code; the refresh
        // event is posted even when the view is gone.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                if (getV() != null) {
                    getV().showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    activity.showShort(R.string.x_success);
                    activity.removeKey(codeType, keyCode);
                }
                EventBus.getDefault().post(new UpdateControlBean());
            }
        }).sendFrames(new PairPacketBuilder().buildPairFrame(codeType, keyCode));
    }

    public void loadDevices(Activity activity, DeviceBean deviceBean) {
        // A new dialog is created on each call. Either outcome of the device query moves on to
        // loadMacros, but only while the view is attached.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeysCollectionActivity activity1 = getV();
                if (null != activity1) {
                    loadMacros(activity, deviceBean);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<DeviceBean> deviceBeans = new DeviceListParser().parse(packets);
                KeysCollectionActivity activity1 = getV();
                if (null != activity1) {
                    activity1.setDeviceBeans(deviceBeans);
                    loadMacros(activity, deviceBean);
                }
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(deviceBean));
    }

    public void loadKeyList(Activity activity, DeviceBean deviceBean) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // On failure the saved key order is still requested before the view is told of the
                // failure.
                loadCollectionKeys(deviceBean);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    activity.fail();
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<KeyToKeyBean> keyToKeyBeans = new KeyToKeyParser().parseKeyToKeyMappings(packets);
                List<KeyToKeyBean> keyToKeyBeans1 = new ArrayList<>();
                for (KeyToKeyBean bean : keyToKeyBeans) {
                    // Only mappings with key ID below 0xAA (170) are resolved and the rest are
                    // dropped; for example, IDs 5, 0xAA and 0xC6 leave only 5.
                    if (bean.keyID < 0xaa) {
                        keyToKeyBeans1.add(bean);
                    }
                }
                if (keyToKeyBeans1.size() > 0) {
                    beginProcessing(keyToKeyBeans1, deviceBean);
                } else {
                    // With nothing left, this follows the same steps as the failure path: the
                    // dialog is dismissed, the key order is requested and the view is told of the
                    // failure.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadCollectionKeys(deviceBean);
                    KeysCollectionActivity activity1 = getV();
                    if (null != activity1) {
                        activity1.fail();
                    }
                }
            }
        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(deviceBean));
    }


    /**
     * Note that a failure here reports through onCollectionKeysFailed with the failure state, not
     * through fail().
     */
    public void loadCollectionKeys(DeviceBean deviceBean) {
        // Asks for the key order of the device by its ID in a single frame and passes the parsed
        // list to updateKeySort.
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    activity.onCollectionKeysFailed(state);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<CollectionKey> collectionKeys = new CollectionKeyParser().parseCollectionKeys(packets);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    activity.updateKeySort(collectionKeys);
                }
            }
        }).sendFrames(new KeySortPacketBuilder().buildSingleFrame(deviceBean.deviceID));
    }


    public void saveCollectionKeys(final DeviceBean deviceBean, List<CollectionKey> collectionKeys) {
        // Any reply is followed by a remote sync for the same device; the view gets no message of
        // its own on success.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {

            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeysCollectionActivity activity = getV();
                if (null != activity) {
                    activity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                syncRemote(deviceBean.deviceID);
            }
        }).sendFrames(new KeySortPacketBuilder().buildCollectionSortPackets(deviceBean, collectionKeys));
    }

    public void updateKeyId(final KeyToKeyBean keyToKeyBean) {
        // A single frame is wrapped in a list because sendFrames takes a list.
        List<byte[]> frames = new ArrayList<>(); // 创建一个帧的列表
        byte[] frame = new LinkFrameBuilder().buildKeyToKeyFrame(keyToKeyBean);
        frames.add(frame); // 添加到帧列表中
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                KeysCollectionActivity activity1 = getV();
                if (null != activity1) {
                    activity1.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                KeysCollectionActivity activity1 = getV();
                if (null != activity1) {
                    // The new key ID is byte 4 of the reply read as a signed byte, so a byte above
                    // 0x7F gives a negative ID; the mapping is then added to the view with it.
                    keyToKeyBean.keyID = packet.data[4];
                    activity1.addCollectionKey(keyToKeyBean);
                }
                EventBus.getDefault().post(new UpdateControlBean());
            }
        }).sendFrames(frames);
    }
}
