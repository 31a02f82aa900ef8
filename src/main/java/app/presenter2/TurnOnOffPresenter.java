/*
 * Backs the power on/off screen over the shared TCP socket. It reads the macro bound to a pairing
 * and looks up the key for each of its steps. It saves a device's power settings followed by two
 * macros, and runs a macro on the device. The fields macroIndex and loadingDialog are shared by
 * queryMacro and the recursive sendNextMacroKey, and queryMacro resets the index before every
 * walk. Saving runs setPowerType, sendDevicePowerThenMacro, sendMacroThenNotify and sendMacro in
 * that order, ending in onSaveSuccess on the view.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DevicePacketBuilder2;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.MacroPacketBuilder2;
import app.protocol.command.PairPacketBuilder2;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.ui.activity.device.edit.power2.TurnOnOffActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

/**
 * Presenter for the power on/off screen. Every exchange goes through the single
 * SocketManager, and each request installs its own listener, so steps are chained from
 * inside callbacks rather than run side by side.
 */
public class TurnOnOffPresenter extends BasePresenter<TurnOnOffActivity> {
    /**
     * Index of the next step to visit in the current macro. It starts at 0 for each walk and grows
     * by one per step, including skipped ones.
     */
    private int macroIndex = 0;
    /**
     * Created from the view on the first queryMacro and kept for later calls. It covers both the
     * macro read and the key walk.
     */
    private LoadingDialog loadingDialog;

    // Loads the key of each macro step one after another, then hands the macro to the view
    private void sendNextMacroKey(final int pairType, final int pairCode, final MacroBean mMacroBean) {
        // queryMacro starts the walk only for a macro with a non-empty step list, so the list is
        // not null here.
        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = mMacroBean.mMacroKeyBeans;
        // Every step has been visited, for example index 2 with two steps. The dialog closes and
        // the view receives the macro with the keys resolved so far.
        if (macroIndex >= mMacroKeyBeans.size()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            TurnOnOffActivity mActivity = getV();
            if (mActivity == null) {
                return;
            }
            mActivity.loadMacro(pairType, pairCode, mMacroBean);
            return;
        }
        TurnOnOffActivity mActivity = getV();
        // A detached view ends the walk without sending further lookups.
        if (mActivity == null) {
            return;
        }
        MacroBean.MacroKeyBean macroKey = mMacroKeyBeans.get(macroIndex);
        // The index is advanced before sending, so the callback continues with the following step
        // rather than repeating this one.
        macroIndex++;
        // Steps whose deviceID or keyID is 255 get no request and are passed over by an immediate
        // recursive call. With steps (1,5), (255,9), only the 1/5 lookup is sent. After its reply
        // the walk reaches (255,9), skips it, sees index 2 and finishes.
        if (macroKey.deviceID == 255 || macroKey.keyID == 255) {
            sendNextMacroKey(pairType, pairCode, mMacroBean);
            return;
        }
        SocketManager.getInstance()
                .setListener(new PacketCollectingListener() {
                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        KeyPacketParser parse = new KeyPacketParser();
                        List<KeyBean> keyBeanList = parse.parseKeys(packets);
                        TurnOnOffActivity mActivity = getV();
                        // Only the first parsed key is kept, and only while the view is attached.
                        // Otherwise mKeyBean is left as it was, but the walk still continues.
                        if (mActivity != null && keyBeanList != null && keyBeanList.size() > 0) {
                            macroKey.mKeyBean = keyBeanList.get(0);
                        }
                        sendNextMacroKey(pairType, pairCode, mMacroBean);
                    }

                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // A failed lookup leaves this step without a key and goes on to the next
                        // step.
                        sendNextMacroKey(pairType, pairCode, mMacroBean);
                    }
                })
                .sendFrames(new DeviceOperateCommand().buildOperateFrames(macroKey.deviceID, macroKey.keyID));
    }

    public void queryMacro(final int pairType, final int pairCode) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        // The dialog is shown before sending and stays up until the query or the walk ends.
        loadingDialog.show();

        SocketManager.getInstance()
                .setListener(new PacketCollectingListener() {
                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        MacroPacketParser parser = new MacroPacketParser();
                        // Of the parsed macros only the first one is used.
                        List<MacroBean> macroBeans = parser.parseMacros(packets);
                        TurnOnOffActivity mActivity = getV();
                        if (mActivity == null) {
                            return;
                        }
                        if (macroBeans != null && macroBeans.size() > 0) {
                            MacroBean mMacroBean = macroBeans.get(0);
                            ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = mMacroBean.mMacroKeyBeans;
                            if (mMacroKeyBeans != null && mMacroKeyBeans.size() > 0) {
                                // When the first macro has steps, a new walk starts at step 0 and
                                // takes over closing the dialog.
                                macroIndex = 0;
                                sendNextMacroKey(pairType, pairCode, mMacroBean);
                                return;
                            }
                        }
                        // With no macro or no steps, the drag state is updated at once and the
                        // dialog is closed here.
                        mActivity.onDragStateChanged(pairType, pairCode);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        TurnOnOffActivity mActivity = getV();
                        if (mActivity != null) {
                            // A failed query updates the drag state as an empty result would, with
                            // no macro.
                            mActivity.onDragStateChanged(pairType, pairCode);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                })
                .sendFrames(new PairPacketBuilder2().buildPairPacket(pairType, pairCode));
    }

    public void setPowerType(final DeviceBean device, int type, final int value, final MacroBean fromMacro, final MacroBean toMacro) {
        // The caller's DeviceBean is changed in place before building the packets. The frames
        // carry the new power mode and type, and the same object is posted on the EventBus
        // afterwards.
        device.powerModel = 1;
        device.power_type = type;
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        UpdateInfo updateInfo = new UpdateInfo(UpdateInfo.UpdateType.device_update);
                        // The device update notice and the device itself are broadcast before the
                        // power command goes out.
                        EventBus.getDefault().post(updateInfo);
                        EventBus.getDefault().post(device);
                        // Only a reply advances the chain. Without an onFail override, a failure
                        // is left to DefaultTcpListener and nothing further is sent.
                        sendDevicePowerThenMacro(device, value, fromMacro, toMacro);
                    }
                }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(device));
    }

    private void sendDevicePowerThenMacro(final DeviceBean device, int value, final MacroBean fromMacro, final MacroBean toMacro) {
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // Whether the power command fails or succeeds, the macros are still
                        // written; an UpdateControlBean is posted only on success.
                        sendMacroThenNotify(fromMacro, toMacro);
                    }

                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        EventBus.getDefault().post(new UpdateControlBean());
                        sendMacroThenNotify(fromMacro, toMacro);
                    }
                })
                .sendFrames(new DeviceCommandBuilder().buildDeviceCommand65(device.deviceID, value));
    }

    private void sendMacroThenNotify(final MacroBean fromMacro, MacroBean toMacro) {
        SocketManager.getInstance()
                .setListener(new LoadingTcpListener(getV()) {
                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // toMacro follows fromMacro on both failure and success, so a failed first
                        // macro still lets the second one be written.
                        sendMacro(toMacro);
                    }

                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        sendMacro(toMacro);
                    }
                })
                .sendFrames(new MacroPacketBuilder().buildMacroPackets(fromMacro));
    }

    private void sendMacro(MacroBean macroBean) {
        SocketManager.getInstance()
                .setListener(new LoadingTcpListener(getV()) {
                    @Override
                    public void onFail(int msgResponsecode) {
                        // On failure only the base listener's handling runs, and the screen is not
                        // told the save succeeded.
                        super.onFail(msgResponsecode);
                    }

                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        TurnOnOffActivity mActivity = getV();
                        if (mActivity == null) {
                            return;
                        }
                        // Success is reported only once toMacro, the final write, has been
                        // acknowledged.
                        mActivity.onSaveSuccess();
                    }
                })
                .sendFrames(new MacroPacketBuilder().buildMacroPackets(macroBean));
    }

    public void sendMacroCommand(MacroBean macro) {
        // Setting keyID to 0 changes the caller's bean before the frames are built, so both the
        // frames and the object carry the 0.
        macro.keyID = 0;
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        TurnOnOffActivity mActivity = getV();
                        if (mActivity == null) {
                            return;
                        }
                        // Once the device acknowledges the macro, the view asks the user to
                        // confirm the run.
                        mActivity.showRunningConfirmDialog();
                    }

                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // Only response code 2 shows a message, and only while the screen is
                        // attached.
                        TurnOnOffActivity mActivity = getV();
                        if (msgResponsecode == 2 && mActivity != null) {
                            mActivity.showShort(R.string.x_fail);
                        }
                    }
                }).sendFrames(new MacroPacketBuilder2().buildMacroFramesForDevice(macro));
    }
}
