/*
 * Reads a macro from the device and fills in the input details of its keyID 197 entries, and
 * rewrites which devices a macro covers. getMacroList fetches the macro, then getKeyBeanMsgs walks
 * its entries one at a time through the shared position counter, sending a device query for each
 * 197 entry with a positive duration and showing the list once the counter passes the end.
 * changeDevices fetches the macro for pair 198, edits its entries against the chosen devices and
 * saves it through addMacroBean. The save reply then repeats the same fetch, edit and save for
 * pair 199 before success is reported to the view.
 */
package www.romateck.com.x.backup.ui.config.presenter;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyFrameParser;
import app.parse.MacroPacketParser;

import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.DeviceQueryPacketBuilder;
import app.protocol.command.PairPacketBuilder2;

import app.tcp.SocketManager;

import app.protocol.Packet;

import www.romateck.com.x.backup.ui.config.InputConfigActivity;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

/**
 * Presenter for the input config screen. It reads a macro's key list from the device and rewrites
 * which devices the macro controls. All requests share one SocketManager listener, so each
 * call replaces the previous listener. That is why the steps here are chained from callbacks and
 * never issued in parallel.
 */
public class InputConfigPresenter extends BasePresenter<InputConfigActivity> {
    /**
     * Created on each getMacroList call; a failed macro fetch dismisses it at once, otherwise the
     * key walk shows it again and dismisses it when the last entry has been handled.
     */
    private LoadingDialog mLoadingDialog;

    // 获取宏按键列表
    public void getMacroList(int deviceId, int pairID) {
        mLoadingDialog = new LoadingDialog(getV());
        mLoadingDialog.show();
        // PacketCollectingListener delivers all reply packets together in onReceives; they are
        // parsed as macros and only the first macro is used.
        SocketManager.getInstance().setListener(new PacketCollectingListener() {

            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onReceives(List<Packet> packetList) {
                super.onReceives(packetList);
                MacroPacketParser macroPacketParser = new MacroPacketParser();
                List<MacroBean> macroBeans = macroPacketParser.parseMacros(packetList);
                if (macroBeans.size() > 0) {
                    MacroBean macroBean = macroBeans.get(0);
                    ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = macroBean.mMacroKeyBeans;
                    if (mMacroKeyBeans != null && mMacroKeyBeans.size() > 0) {
                        getKeyBeanMsgs(mMacroKeyBeans);
                        return;
                    }
                }
                // With no macro, or a macro without entries, the walk still runs on an empty list,
                // which ends at once, dismisses the dialog and shows an empty list.
                getKeyBeanMsgs(new ArrayList<MacroBean.MacroKeyBean>());
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceId, pairID));
    }

    /**
     * Index of the next macro entry in the key walk; getKeyBeanMsgs resets it and getKeyBeanMsg
     * advances it before handling an entry, so every path that recurses, directly or from a reply
     * callback, continues with the following entry.
     */
    private int position = 0;

    /**
     * Resets the cursor and shows the dialog again before the walk, since the walk reuses the
     * dialog created by getMacroList.
     */
    private void getKeyBeanMsgs(ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans){
        if (mLoadingDialog != null){
            mLoadingDialog.show();
        }
        position = 0;
        getKeyBeanMsg(mMacroKeyBeans);
    }

    /** 获取所有按键的配置信息
     * @param mMacroKeyBeans 当前宏按键列表
     * */
    private void getKeyBeanMsg(ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans) {
        // Once every entry is handled, the same list, now carrying any mKeyBean values set by the
        // queries, goes to the view; the view may already be gone, hence the null check.
        if (position >= mMacroKeyBeans.size()) {
            if (mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }
            InputConfigActivity v = getV();
            if (v != null) {
                v.showData(mMacroKeyBeans);
            }
            return;
        }

        MacroBean.MacroKeyBean macroKeyBean = mMacroKeyBeans.get(position);
        // Advancing before branching lets direct recursion and asynchronous replies both resume at
        // the next entry. Example with three entries where entry 1 is a 197 entry of duration 2:
        // entry 0 recurses, entry 1 sends a query and returns, its reply recurses at index 2, and
        // index 3 ends the walk.
        position++;
        // Only 197 entries with a positive duration need a device query; a duration of 0 or less
        // clears mKeyBean, and entries with other keys are left as parsed.
        if (macroKeyBean.keyID == 197) {
            if (macroKeyBean.duration > 0){
                // 当前需要查询信源
                getInputMsg(mMacroKeyBeans, macroKeyBean);
            }else {
                macroKeyBean.mKeyBean = null;
                getKeyBeanMsg(mMacroKeyBeans);
            }

        } else {
            getKeyBeanMsg(mMacroKeyBeans);
        }
    }

    /**
     * 查询信源信息
     *
     * @param mMacroKeyBeans 当前宏按键列表
     * @param macroKeyBean   当前信源按键
     * */
    private void getInputMsg(ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans, MacroBean.MacroKeyBean macroKeyBean) {
        // Queries the entry's device and treats the entry's duration as a 1-based position in the
        // first list that parseKeyFramesAuto fills.
        SocketManager.getInstance().setListener(new PacketCollectingListener() {

            @Override
            public void onReceives(List<Packet> packetList) {
                super.onReceives(packetList);
                ArrayList<KeyBean> mKeyBeans = new ArrayList<>();
                ArrayList<KeyBean> mKeyBeans1 = new ArrayList<>();
                ArrayList<KeyBean> mKeyBeans2 = new ArrayList<>();
                KeyFrameParser mKeyFrameParser = new KeyFrameParser();
                int typeInOut = mKeyFrameParser.parseKeyFramesAuto(packetList, mKeyBeans, mKeyBeans1, mKeyBeans2);
                int currentInput = macroKeyBean.duration; // 获取当前信源位置
                // The position is used only when it fits that list and the parser returns a
                // positive value. Example: duration 3 with four parsed keys picks index 2, while
                // duration 5 with four keys clears mKeyBean. The walk calls this only for duration
                // above 0, so the index is never negative.
                if (currentInput <= mKeyBeans.size() && typeInOut > 0) {
                    // 当前信源可用
                    KeyBean mKeyBean = mKeyBeans.get(currentInput - 1);
                    macroKeyBean.mKeyBean = mKeyBean;
                    // The position is also stored on the KeyBean itself as inputSign;
                    // changeDevices reads the same field from each device's inputKeyBean to set an
                    // entry's duration.
                    macroKeyBean.mKeyBean.inputSign = currentInput; // 记录当前信源位置
                    getKeyBeanMsg(mMacroKeyBeans); // 获取下一组按键数据
                } else {
                    // 由于当前信源不可用，所以默认设置默认信号
                    macroKeyBean.mKeyBean = null; // 获取默认信源
                    getKeyBeanMsg(mMacroKeyBeans); // 获取下一组按键数据
                }
            }

            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                // A failed query leaves mKeyBean as parsed and continues the walk, so one
                // unreachable device does not stop the list from being shown.
                getKeyBeanMsg(mMacroKeyBeans); // 获取下一组按键数据
            }
        }).sendFrames(new DeviceQueryPacketBuilder().buildDeviceQueryById(macroKeyBean.deviceID));
    }

    /**
     * 切换当前宏所控制设备
     *
     * @param deviceId     当前配对按键id
     * @param mDeviceBeans 当前宏所控制的设备 列表
     */
    public void changeDevices(int deviceId, ArrayList<DeviceBean> mDeviceBeans) {
        // The public entry always starts with pair 198; the 199 pass is chained from the 198 save
        // reply in addMacroBean.
        changeDevices(deviceId, 198, mDeviceBeans);
    }

    /**
     * 切换当前宏所控制设备
     *
     * @param deviceId     当前配对按键id
     * @param pairID       指定按键值 keyID
     * @param mDeviceBeans 当前宏所控制的设备 列表
     */
    private void changeDevices(int deviceId, int pairID, ArrayList<DeviceBean> mDeviceBeans) {
        // The macro for this device and pair is fetched first, so the edit starts from what the
        // device currently holds.
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {

            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                InputConfigActivity mInputConfigActivity = (InputConfigActivity) InputConfigPresenter.this.getV();
                if (mInputConfigActivity != null) {
                    mInputConfigActivity.fail();
                }
            }

            @Override
            public void onReceives(List<Packet> packetList) {
                super.onReceives(packetList);
                MacroPacketParser macroPacketParser = new MacroPacketParser();
                List<MacroBean> macroBeans = macroPacketParser.parseMacros(packetList);
                if (macroBeans.size() > 0) {
                    MacroBean macroBean = macroBeans.get(0);
                    if (macroBean != null) {
                        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = macroBean.mMacroKeyBeans;
                        // An empty or missing entry list skips every edit, but the fetched macro
                        // is still saved unchanged below.
                        if (mMacroKeyBeans != null && mMacroKeyBeans.size() > 0) {
                            ArrayList<MacroBean.MacroKeyBean> mBeans = new ArrayList<>();

                            // 查找当前宏替换或去除的设备
                            for (MacroBean.MacroKeyBean mMacroKeyBean : mMacroKeyBeans) {
                                boolean isChanged = false;
                                for (DeviceBean mDeviceBean : mDeviceBeans) {
                                    if (mMacroKeyBean.deviceID == mDeviceBean.deviceID) {
                                        if (mMacroKeyBean.keyID == 197){
                                            KeyBean mKeyBean = mDeviceBean.inputKeyBean;
                                            if (mKeyBean != null){
                                                MacroBean.MacroKeyBean mKeyBean1 = new MacroBean.MacroKeyBean();
                                                // The KeyBean taken from the DeviceBean is changed
                                                // in place to fid 0 and keyID 197 and then attached
                                                // to the entry, so the entry and the device refer to
                                                // the same object.
                                                mKeyBean.fid = 0;
                                                mKeyBean.keyID = 197; // 更新项为信源操作
                                                int currentInput = mKeyBean.inputSign; // 获取用户设置位置

                                                mMacroKeyBean.mKeyBean = mKeyBean;
                                                mMacroKeyBean.duration = currentInput;
                                            }
                                        }
                                        // Marks the entry as belonging to a chosen device whether
                                        // or not its key was updated.
                                        isChanged = true;
                                    }
                                }

                                if (!isChanged) mBeans.add(mMacroKeyBean);
                            }

                            // 移除宏中设备则及按键
                            mMacroKeyBeans.removeAll(mBeans);

                            // 新增
                            ArrayList<DeviceBean> mDeviceBeans1 = new ArrayList<>();
                            // Second pass: chosen devices with no entry left in the macro go to
                            // mDeviceBeans1; in the example above, device 3 is the only new
                            // device.
                            for (DeviceBean mDeviceBean : mDeviceBeans) {
                                boolean isRepeated = false;
                                for (MacroBean.MacroKeyBean mMacroKeyBean : mMacroKeyBeans) {
                                    if (mMacroKeyBean.deviceID == mDeviceBean.deviceID) {
                                        isRepeated = true;
                                    }
                                }

                                if (!isRepeated){
                                    mDeviceBeans1.add(mDeviceBean);
                                }
                            }

                            // On the 198 pass each new device gets a 198 entry with type 1 and
                            // zero duration and delay; after all of these, a 197 entry with its
                            // inputKeyBean and inputSign as duration is added for each new device
                            // that has an inputKeyBean. The 199 pass adds only a 199 entry per new
                            // device.
                            if (pairID == 198){
                                for (DeviceBean mDeviceBean : mDeviceBeans1) {
                                    MacroBean.MacroKeyBean mKeyBean = new MacroBean.MacroKeyBean();
                                    KeyBean mKeyBean1 = new KeyBean();
                                    mKeyBean1.fid = (0);
                                    mKeyBean1.keyID = (198);

                                    mKeyBean.type = 1;
                                    mKeyBean.deviceID = mDeviceBean.deviceID;
                                    mKeyBean.keyID = 198;
                                    mKeyBean.mKeyBean = mKeyBean1;
                                    mKeyBean.duration = 0;
                                    mKeyBean.delay = 0;
                                    mMacroKeyBeans.add(mKeyBean);
                                }

                                // 为新增设备添加信源按键
                                for (DeviceBean mDeviceBean : mDeviceBeans1) {
                                    if (mDeviceBean != null){
                                        KeyBean mKeyBean = mDeviceBean.inputKeyBean;
                                        if (mKeyBean != null){
                                            MacroBean.MacroKeyBean mMacroKeyBean1 = new MacroBean.MacroKeyBean();

                                            mKeyBean.fid = 0;
                                            mKeyBean.keyID = 197; // 更新项为信源操作
                                            int mPair = mKeyBean.inputSign;

                                            mMacroKeyBean1.type = 1;
                                            mMacroKeyBean1.deviceID = mDeviceBean.deviceID;
                                            mMacroKeyBean1.keyID = 197;
                                            mMacroKeyBean1.mKeyBean = mKeyBean;
                                            mMacroKeyBean1.duration = mPair;
                                            mMacroKeyBean1.delay = 0;
                                            mMacroKeyBeans.add(mMacroKeyBean1);
                                        }
                                    }

                                }
                            }else if (pairID == 199){
                                for (DeviceBean mDeviceBean : mDeviceBeans1) {
                                    MacroBean.MacroKeyBean mKeyBean = new MacroBean.MacroKeyBean();
                                    KeyBean mKeyBean1 = new KeyBean();
                                    mKeyBean1.fid = (0);
                                    mKeyBean1.keyID = (199);

                                    mKeyBean.type = 1;
                                    mKeyBean.deviceID = mDeviceBean.deviceID;
                                    mKeyBean.keyID = 199;
                                    mKeyBean.mKeyBean = mKeyBean1;
                                    mKeyBean.duration = 0;
                                    mKeyBean.delay = 0;
                                    mMacroKeyBeans.add(mKeyBean);
                                }
                            }
                        }
                        // Saving from inside this reply handler ensures the write always follows
                        // the fetch that produced this macro.
                        addMacroBean(macroBean, deviceId, pairID, mDeviceBeans);
                    }
                }
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceId, pairID));
    }

    /**
     * 新增或编辑宏
     *
     * @param macroBean    当前宏
     * @param pairID       当前配对按键id
     * @param mDeviceBeans 当前宏所控制的设备 列表
     */
    private void addMacroBean(MacroBean macroBean, int deviceId, int pairID, ArrayList<DeviceBean> mDeviceBeans) {
        // A single reply packet to the save request is taken as the save having succeeded.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {

            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                InputConfigActivity mInputConfigActivity = (InputConfigActivity) InputConfigPresenter.this.getV();
                if (mInputConfigActivity != null) {
                    mInputConfigActivity.fail();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                // After the 198 macro is saved, the whole fetch, edit and save runs again for 199
                // with the same device list, so success reaches the view only after the 199 save;
                // a failure in either fetch or save calls fail on the view.
                if (pairID == 198){
                    changeDevices(deviceId, 199, mDeviceBeans);
                }else {
                    InputConfigActivity mInputConfigActivity = (InputConfigActivity) InputConfigPresenter.this.getV();
                    if (mInputConfigActivity != null) {
                        mInputConfigActivity.success();
                    }
                }

            }
        }).sendFrames(new MacroPacketBuilder().buildMacroPackets(macroBean));

    }
}
