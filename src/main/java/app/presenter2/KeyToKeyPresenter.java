/*
 * Loads a device's key mappings through a chain of requests on the shared socket. loadDeviceList
 * fetches the device list and gives it to the view. loadKeyToKeyList then fetches the mappings and
 * links each one's short-press and long-press device IDs to matching devices. processKeyList walks
 * the mappings one by one through the index field. For each mapping, loadShortPressKey and then
 * loadLongPressKey send a request and fill in a macro or key from the reply before the next step
 * starts. Each step installs a new listener on the SocketManager singleton before sending, so the
 * steps run strictly one after another.
 */
package app.presenter2;

import java.util.List;

import app.parse.DeviceListParser;
import app.parse.KeyPacketParser;
import app.parse.KeyToKeyParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.PairPacketBuilder2;
import app.tcp.SocketManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.ui.activity.ac.edit.AcKeyToKeyActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

//按键映射：加载设备的按键映射，并补全短按和长按对应的按键或集合
public class KeyToKeyPresenter extends BasePresenter<AcKeyToKeyActivity> {
    /**
     * Created once, on first use, with the current view, and shared by every step of the chain. It
     * is dismissed only when the walk ends or when a list request fails.
     */
    private LoadingDialog loadingDialog;

    /**
     * Position of the next mapping to complete. It is reset to 0 before each walk and advanced
     * before the asynchronous request goes out. With three mappings, calls at index 0, 1 and 2
     * start loads, and the call at index 3 hands the list to the view.
     */
    private int index = 0;

    //逐条补全映射，全部处理完后交给界面
    private void processKeyList(List<KeyToKeyBean> keyToKeyList) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        // Shown on every step, including the final one just before dismiss, so the dialog stays up
        // for the whole walk.
        loadingDialog.show();
        // A null list goes straight to the else branch, so the view receives null.
        if (keyToKeyList != null && index < keyToKeyList.size()) {
            KeyToKeyBean bean = keyToKeyList.get(index);
            // Incremented before the request so that the callback's next processKeyList call picks
            // up the following mapping, not the same one.
            index++;
            loadShortPressKey(keyToKeyList, bean);
        } else {
            loadingDialog.dismiss();
            AcKeyToKeyActivity v = getV();
            if (v != null) {
                v.mergeKeyToKeyList(keyToKeyList);
            }
        }
    }

    /**
     * Second half of the per-mapping step. A zero long-press device or key ID skips the request.
     * If the long-press device is the mapping's own device, a macro is requested; otherwise a key
     * is requested. Every outcome, including failure, returns to processKeyList, which moves the
     * walk on.
     */
    private void loadLongPressKey(final List<KeyToKeyBean> keyToKeyList, final KeyToKeyBean keyToKeyBean) {
        final int lDeviceID = keyToKeyBean.lDeviceID;
        final int lKeyID = keyToKeyBean.lKeyID;
        if (lDeviceID == 0 || lKeyID == 0) {
            processKeyList(keyToKeyList);
            return;
        }
        // This chooses the kind of request. With deviceID 5, an lDeviceID of 5 asks for a macro
        // through PairPacketBuilder2, while an lDeviceID of 7 asks for a key through
        // DeviceOperateCommand.
        if (lDeviceID == keyToKeyBean.deviceID) {
            List<byte[]> bytes = new PairPacketBuilder2().buildPairPacket(lDeviceID, lKeyID);
            SocketManager.getInstance().setListener(
                    new PacketCollectingListener() {
                        @Override
                        public void onReceives(List<Packet> packets) {
                            super.onReceives(packets);
                            List<MacroBean> macroBeans = new MacroPacketParser().parseMacros(packets);
                            // If no macro comes back, lMacroBean stays unset and the walk
                            // continues with the next mapping.
                            if (macroBeans != null && macroBeans.size() > 0) {
                                // Only the first macro in the reply is kept.
                                MacroBean macroBean = macroBeans.get(0);
                                keyToKeyBean.lMacroBean = macroBean;
                            }
                            processKeyList(keyToKeyList);
                        }

                        @Override
                        public void onFail(int state) {
                            super.onFail(state);
                            // A failure does not stop the walk. The mapping simply keeps no
                            // long-press macro.
                            processKeyList(keyToKeyList);
                        }
                    }
            ).sendFrames(bytes);
        } else {
            List<byte[]> bytes = new DeviceOperateCommand().buildOperateFrames(lDeviceID, lKeyID);
            SocketManager.getInstance().setListener(
                    new PacketCollectingListener() {
                        @Override
                        public void onReceives(List<Packet> packets) {
                            super.onReceives(packets);
                            List<KeyBean> keyBeans = new KeyPacketParser().parseKeys(packets);
                            AcKeyToKeyActivity v = getV();
                            // Without a view the chain ends here and no further mappings are
                            // processed. A reply with no key leaves lKeyBean unset.
                            if (v != null) {
                                if (keyBeans != null && keyBeans.size() > 0) {
                                    KeyBean key = keyBeans.get(0);
                                    keyToKeyBean.lKeyBean = key;
                                }
                                processKeyList(keyToKeyList);
                            }
                        }

                        @Override
                        public void onFail(int state) {
                            super.onFail(state);
                            // On failure the walk continues even when no view is attached, unlike
                            // the success path.
                            processKeyList(keyToKeyList);
                        }
                    }
            ).sendFrames(bytes);
        }
    }

    /**
     * Requests the mapping list with a frame built from the device. On failure it dismisses the
     * dialog and reports to the view. On success it links device beans to each mapping and starts
     * the walk at index 0.
     */
    private void loadKeyToKeyList(final DeviceBean device, final List<DeviceBean> devices) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        loadingDialog.show();
        SocketManager.getInstance().setListener(
                new PacketCollectingListener() {
                    @Override
                    public void onFail(int state) {
                        super.onFail(state);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        AcKeyToKeyActivity v = getV();
                        if (v != null) {
                            v.fail();
                        }
                    }

                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        List<KeyToKeyBean> keyToKeyList = new KeyToKeyParser().parseKeyToKeyMappings(packets);
                        //为每条映射关联短按和长按对应的设备
                        for (KeyToKeyBean keyToKeyBean : keyToKeyList) {
                            // The loop has no break, so if two devices share an ID, the last one
                            // wins. A mapping whose ID matches no device keeps that device bean
                            // unset.
                            for (DeviceBean deviceBean : devices) {
                                int sDeviceID = keyToKeyBean.sDeviceID;
                                int deviceID = deviceBean.deviceID;
                                if (sDeviceID == deviceID) {
                                    keyToKeyBean.sDeviceBean = deviceBean;
                                }
                                if (keyToKeyBean.lDeviceID == deviceID) {
                                    keyToKeyBean.lDeviceBean = deviceBean;
                                }
                            }
                        }
                        // Without a view the walk is not started.
                        if (getV() != null) {
                            // Resetting here makes a repeated load begin again from the first
                            // mapping.
                            index = 0;
                            processKeyList(keyToKeyList);
                        }
                    }
                }
        ).sendFrames(new LinkFrameBuilder().buildDeviceFrame(device));
    }

    /**
     * First half of the per-mapping step. It mirrors loadLongPressKey but fills the short-press
     * fields, and every path goes on to loadLongPressKey for the same mapping rather than to
     * processKeyList. This way both presses are resolved before the index moves on.
     */
    private void loadShortPressKey(final List<KeyToKeyBean> keyToKeyList, final KeyToKeyBean keyToKeyBean) {
        final int sDeviceID = keyToKeyBean.sDeviceID;
        final int sKeyID = keyToKeyBean.sKeyID;
        // A zero short-press device or key ID goes straight to the long-press step.
        if (sDeviceID == 0 || sKeyID == 0) {
            loadLongPressKey(keyToKeyList, keyToKeyBean);
            return;
        }
        if (sDeviceID == keyToKeyBean.deviceID) {
            List<byte[]> bytes = new PairPacketBuilder2().buildPairPacket(sDeviceID, sKeyID);
            SocketManager.getInstance().setListener(
                    new PacketCollectingListener() {
                        @Override
                        public void onReceives(List<Packet> packets) {
                            super.onReceives(packets);
                            List<MacroBean> macroBeans = new MacroPacketParser().parseMacros(packets);
                            // With an empty macro reply sMacroBean stays unset and the walk
                            // proceeds to the long-press step.
                            if (macroBeans != null && macroBeans.size() > 0) {
                                MacroBean macroBean = macroBeans.get(0);
                                keyToKeyBean.sMacroBean = macroBean;
                            }
                            loadLongPressKey(keyToKeyList, keyToKeyBean);
                        }

                        @Override
                        public void onFail(int state) {
                            super.onFail(state);
                            loadLongPressKey(keyToKeyList, keyToKeyBean);
                        }
                    }
            ).sendFrames(bytes);
        } else {
            List<byte[]> bytes = new DeviceOperateCommand().buildOperateFrames(sDeviceID, sKeyID);
            SocketManager.getInstance().setListener(
                    new PacketCollectingListener() {
                        @Override
                        public void onReceives(List<Packet> packets) {
                            super.onReceives(packets);
                            List<KeyBean> keyBeans = new KeyPacketParser().parseKeys(packets);
                            AcKeyToKeyActivity v = getV();
                            // If the view is gone when a key reply arrives, neither the long-press
                            // step nor later mappings run.
                            if (v != null) {
                                if (keyBeans != null && keyBeans.size() > 0) {
                                    KeyBean key = keyBeans.get(0);
                                    keyToKeyBean.sKeyBean = key;
                                }
                                loadLongPressKey(keyToKeyList, keyToKeyBean);
                            }
                        }

                        @Override
                        public void onFail(int state) {
                            super.onFail(state);
                            loadLongPressKey(keyToKeyList, keyToKeyBean);
                        }
                    }
            ).sendFrames(bytes);
        }
    }

    /**
     * Entry point. A null device is ignored. On success the parsed devices go to the view and then
     * feed loadKeyToKeyList. On failure the dialog is dismissed, the view's fail hook runs and a
     * failure message is shown.
     */
    public void loadDeviceList(final DeviceBean device) {
        if (device == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        loadingDialog.show();
        SocketManager.getInstance().setListener(
                new PacketCollectingListener() {
                    @Override
                    public void onFail(int state) {
                        super.onFail(state);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        AcKeyToKeyActivity v = getV();
                        if (v != null) {
                            v.fail();
                            v.showShort(R.string.x_fail);
                        }
                    }

                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        List<DeviceBean> deviceBeans = new DeviceListParser().parse(packets);
                        AcKeyToKeyActivity v = getV();
                        if (v != null) {
                            v.setDevices(deviceBeans);
                            // The parsed list is passed on so mappings can be linked to the device
                            // beans.
                            loadKeyToKeyList(device, deviceBeans);
                        }
                    }
                }
        ).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(device));
    }

}
