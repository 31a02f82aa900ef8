/*
 * Loads what an AC control screen shows through a chain of socket requests: the key-to-key
 * mappings of a device, then the source key of each low-ID mapping along with its device name, and
 * finally the device's macro keys. Each step installs its own listener on the shared SocketManager
 * and sends its frames. The reply handler of each step starts the next, so the steps run one after
 * another. The keyIndex counter and the loading dialog are shared across the chain. A separate
 * request marks a device all-normal and broadcasts the change over EventBus.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.DeviceListParser;
import app.parse.KeyPacketParser;
import app.parse.KeyToKeyParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeviceInfoEncoder;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.PairPacketBuilder2;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ac.AcControlActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class AcControlPresenter extends BasePresenter<AcControlActivity> {
    /**
     * Created lazily on the first lookup step and reused after that; it is shown at each step of
     * the key lookup chain and dismissed once every mapping has been handled.
     */
    private LoadingDialog loadingDialog;

    /**
     * Entry point of the chain. A failed request hands the view an empty list and stops there, so
     * neither the key lookups nor the macro keys are loaded.
     */
    public void loadKeyMappings(Activity activity, DeviceBean device) {

        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<KeyToKeyBean> mappings = new KeyToKeyParser().parseKeyToKeyMappings(packets);
                AcControlActivity mActivity = getV();
                // The chain only continues while a view is attached; with none, the mappings are
                // dropped and no further request is sent.
                if (mActivity != null) {
                    mActivity.applyKeyColors(mappings);

                    // mappings with a key ID below 170 get their source key looked up
                    ArrayList<KeyToKeyBean> subMappings = new ArrayList<>();
                    // Reset here because fetchKeyBeans walks the filtered list from keyIndex; a
                    // value left over from an earlier load would make it skip mappings.
                    keyIndex = 0;
                    for (KeyToKeyBean keyToKeyBean : mappings) {
                        if (keyToKeyBean.keyID < 170) subMappings.add(keyToKeyBean);
                    }
                    // With no such mapping the source-key lookups are skipped and the chain goes
                    // straight to the macro keys.
                    if (subMappings.size() > 0) {
                        loadDevices(subMappings, device);
                    } else {
                        loadMacroKeys(device);
                    }
                }
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                ArrayList<KeyToKeyBean> mappings = new ArrayList<>();
                AcControlActivity mActivity = getV();
                if (mActivity != null) {
                    mActivity.applyKeyColors(mappings);
                }
            }
        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(device));
    }

    /**
     * Sets isAllNormal to 1 on the caller's bean before encoding it, so the flag stays set on that
     * bean even if the request fails. On a reply it posts an activity-update notice and then the
     * same device bean on EventBus.
     */
    public void enableAllNormal(Activity activity, final DeviceBean device) {
        device.isAllNormal = 1;
        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                EventBus.getDefault().post(device);
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
            }

        }).sendFrames(new DeviceInfoEncoder().encode(device));

    }

    /**
     * Fetches the device list once so that each looked-up key can be labelled with its device
     * name. A failed query still continues the chain with an empty device list, and the keys then
     * show their bare names.
     */
    private void loadDevices(ArrayList<KeyToKeyBean> keyToKeyBeans, DeviceBean device) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<DeviceBean> deviceBeans = new DeviceListParser().parse(packets);
                AcControlActivity mActivity = getV();
                if (mActivity != null) fetchKeyBeans(deviceBeans, keyToKeyBeans, device);
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                fetchKeyBeans(new ArrayList<DeviceBean>(), keyToKeyBeans, device);
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(device));
    }

    /**
     * Position of the next mapping to look up in fetchKeyBeans. It is advanced before each request
     * is sent and reset by loadKeyMappings.
     */
    private int keyIndex = 0;

    // Queries the source key of each mapping one after another; once all are done the display list is built.
    private void fetchKeyBeans(List<DeviceBean> deviceBeans, ArrayList<KeyToKeyBean> keyToKeyBeans, DeviceBean device) {
        // End of the chain, reached once keyIndex passes the last mapping. For a list of three,
        // this happens after three replies or failures.
        if (keyIndex >= keyToKeyBeans.size()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            List<KeyBean> keyBeans = new ArrayList<>();
            for (KeyToKeyBean mapping : keyToKeyBeans) {
                // A mapping whose query failed or returned nothing may hold no tmpKeyBean and is
                // skipped.
                KeyBean tmpKey = mapping.tmpKeyBean;
                if (tmpKey == null) continue;
                KeyBean keyBean = new KeyBean();
                keyBean.deviceID = tmpKey.deviceID;
                keyBean.keyID = tmpKey.keyID;
                DeviceBean foundDevice = null;
                // The scan does not stop at a match, so if two devices share an ID, the last one
                // in the list names the key.
                for (DeviceBean db : deviceBeans) {
                    if (db.deviceID == tmpKey.deviceID) foundDevice = db;
                }
                if (foundDevice != null) {
                    // For a device named TV and a key named Power, this gives the label TV(Power).
                    keyBean.keyname = foundDevice.name + "(" + tmpKey.keyname + ")";
                } else {
                    keyBean.keyname = tmpKey.keyname;
                }

                keyBeans.add(keyBean);
            }

            AcControlActivity mActivity = getV();
            if (mActivity != null) {
                mActivity.setMappedKeys(keyBeans);
            }
            loadMacroKeys(device);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        loadingDialog.show();
        final KeyToKeyBean keyToKeyBean = keyToKeyBeans.get(keyIndex);
        // Advanced before the request is sent, so the callback, which calls back into this method,
        // moves on to the next mapping whether the query succeeds or fails.
        keyIndex++;
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<KeyBean> keyBeans = new KeyPacketParser().parseKeys(packets);
                AcControlActivity mActivity = getV();
                if (mActivity != null) {
                    // Only the first parsed key is kept. An empty reply leaves tmpKeyBean as it
                    // was, so the end step may skip this mapping.
                    if (keyBeans.size() > 0) {
                        KeyBean keyBean = keyBeans.get(0);
                        keyToKeyBean.tmpKeyBean = keyBean;
                    }
                    fetchKeyBeans(deviceBeans, keyToKeyBeans, device);
                }
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                // A failed lookup does not stop the chain; it moves on to the next mapping.
                fetchKeyBeans(deviceBeans, keyToKeyBeans, device);
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFrames(keyToKeyBean.sDeviceID, keyToKeyBean.sKeyID));
    }

    /**
     * Last step of the chain: requests the device's macros with a pair packet built from the
     * device ID and 255. Results reach the view only when the parse returns at least one macro; an
     * empty or failed reply leaves the red keys untouched.
     */
    private void loadMacroKeys(DeviceBean device) {
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<MacroBean> macroBeans = new MacroPacketParser().parseMacros(packets);
                AcControlActivity mActivity = getV();
                if (mActivity != null && macroBeans != null && macroBeans.size() > 0) {
                    List<KeyBean> redKeys = new ArrayList<>();
                    for (MacroBean mb : macroBeans) {
                        // key IDs 198 and 199 are left out
                        if (mb.keyID == 198 || mb.keyID == 199) continue;
                        KeyBean keyBean = new KeyBean();
                        keyBean.deviceID = mb.deviceID;
                        keyBean.keyID = mb.keyID;
                        keyBean.keyname = mb.keyName;
                        redKeys.add(keyBean);
                    }
                    mActivity.setRedKeys(redKeys);
                }
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(device.deviceID, 255));
    }
}
