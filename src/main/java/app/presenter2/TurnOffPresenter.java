/*
 * Drives the power-off screen over the shared TCP socket. It reads the macro behind a pairing and
 * resolves the key behind each macro step. It also writes a device's power settings followed by
 * two macros, and runs a macro on the device. macroIndex and the lazily built loadingDialog are
 * shared between queryMacro and the recursive sendNextMacroKey walk, and queryMacro resets the
 * index before each walk. The write path goes setPowerType, sendDevicePowerThenMacro,
 * sendMacroThenNotify, sendMacro, and ends with finishWithSuccess on the view.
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
import www.romateck.com.x.ui.activity.device.edit.power2.TurnOffActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

/**
 * Presenter for the power-off screen. All requests share SocketManager, with one listener
 * per request, so the steps run in sequence from inside callbacks.
 */
public class TurnOffPresenter extends BasePresenter<TurnOffActivity> {
    /**
     * Position of the next macro step to visit. It is set to 0 by queryMacro and advanced once per
     * step, whether that step is looked up or skipped.
     */
    private int macroIndex = 0;
    /**
     * Built from the view on the first queryMacro and reused afterwards. It stays up through the
     * macro read and the key walk, and is dismissed when the walk ends or when the read yields
     * nothing to walk.
     */
    private LoadingDialog loadingDialog;

    // Loads the key of each macro step one after another, then hands the macro to the view
    private void sendNextMacroKey(final int pairType, final int pairCode, final MacroBean mMacroBean) {
        // The walk expects a non-null step list; queryMacro only starts it for a macro whose list
        // is non-empty.
        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = mMacroBean.mMacroKeyBeans;
        // Once every step has been visited, for example index 3 of three steps, the dialog is
        // dismissed. The macro then goes to the view with whatever keys were found.
        if (macroIndex >= mMacroKeyBeans.size()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            TurnOffActivity mActivity = getV();
            if (mActivity == null) {
                return;
            }
            mActivity.populateMacros(pairType, pairCode, mMacroBean);
            return;
        }
        TurnOffActivity mActivity = getV();
        // With the view gone the walk stops here, and no further key requests are sent.
        if (mActivity == null) {
            return;
        }
        MacroBean.MacroKeyBean macroKey = mMacroKeyBeans.get(macroIndex);
        // The index moves on before the request goes out, so the callback's recursive call looks
        // at the following step.
        macroIndex++;
        // A step with deviceID or keyID 255 is skipped without a request, through a direct
        // recursive call. For steps (3,7), (255,1), (2,4), requests go out only for 3/7 and 2/4.
        // The call made after the 2/4 reply sees index 3 and finishes the walk.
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
                        TurnOffActivity mActivity = getV();
                        // The first parsed key, if there is one, is attached to the step. An empty
                        // or missing result leaves mKeyBean untouched, and the walk moves on
                        // either way.
                        if (mActivity != null && keyBeanList != null && keyBeanList.size() > 0) {
                            macroKey.mKeyBean = keyBeanList.get(0);
                        }
                        sendNextMacroKey(pairType, pairCode, mMacroBean);
                    }

                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // A failed lookup does not end the walk; this step keeps no key and the
                        // next one is tried.
                        sendNextMacroKey(pairType, pairCode, mMacroBean);
                    }
                })
                .sendFrames(new DeviceOperateCommand().buildOperateFrames(macroKey.deviceID, macroKey.keyID));
    }

    public void queryMacro(final int pairType, final int pairCode) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getV());
        }
        // The dialog is shown before the pairing query is sent.
        loadingDialog.show();

        SocketManager.getInstance()
                .setListener(new PacketCollectingListener() {
                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        MacroPacketParser parser = new MacroPacketParser();
                        // Only the first parsed macro is used; any others in the reply are
                        // ignored.
                        List<MacroBean> macroBeans = parser.parseMacros(packets);
                        TurnOffActivity mActivity = getV();
                        if (mActivity == null) {
                            return;
                        }
                        if (macroBeans != null && macroBeans.size() > 0) {
                            MacroBean mMacroBean = macroBeans.get(0);
                            ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = mMacroBean.mMacroKeyBeans;
                            if (mMacroKeyBeans != null && mMacroKeyBeans.size() > 0) {
                                // A macro with steps starts a fresh walk from step 0. In that case
                                // the dialog is closed by the walk rather than here.
                                macroIndex = 0;
                                sendNextMacroKey(pairType, pairCode, mMacroBean);
                                return;
                            }
                        }
                        // When no macro came back, or the macro has no steps, the drag ends at
                        // once and the dialog closes.
                        mActivity.onDragEnd(pairType, pairCode);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        TurnOffActivity mActivity = getV();
                        if (mActivity != null) {
                            // A failed query ends the drag the same way an empty result does, with
                            // no macro.
                            mActivity.onDragEnd(pairType, pairCode);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                })
                .sendFrames(new PairPacketBuilder2().buildPairPacket(pairType, pairCode));
    }

    public void setPowerType(final DeviceBean device, int type, final int value, final MacroBean fromMacro, final MacroBean toMacro) {
        // The power mode and type are written into the caller's DeviceBean before the packets are
        // built. The frames therefore carry the new values, and the same object is the one posted
        // on the EventBus.
        device.powerModel = 1;
        device.power_type = type;
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        UpdateInfo updateInfo = new UpdateInfo(UpdateInfo.UpdateType.device_update);
                        // The update notice and the changed device are posted before the power
                        // command is sent.
                        EventBus.getDefault().post(updateInfo);
                        EventBus.getDefault().post(device);
                        // Only a reply moves the chain on. onFail is not overridden, so a failure
                        // here is left to DefaultTcpListener and the later steps are not sent.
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
                        // The chain continues to the macros whether the power command fails or
                        // succeeds; only success posts UpdateControlBean.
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
                        // The outcome for fromMacro does not matter: toMacro is sent after either
                        // a reply or a failure.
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
                        // A failed final write only gets the base listener's handling, and the
                        // screen stays open.
                        super.onFail(msgResponsecode);
                    }

                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        TurnOffActivity mActivity = getV();
                        if (mActivity == null) {
                            return;
                        }
                        // The screen finishes only after toMacro, the last write in the chain, has
                        // been acknowledged.
                        mActivity.finishWithSuccess();
                    }
                })
                .sendFrames(new MacroPacketBuilder().buildMacroPackets(macroBean));
    }

    public void sendMacroCommand(MacroBean macro) {
        // keyID is set to 0 on the caller's bean before the frames are built. The frames carry it,
        // and the object keeps the change afterwards.
        macro.keyID = 0;
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        TurnOffActivity mActivity = getV();
                        if (mActivity == null) {
                            return;
                        }
                        // An acknowledged macro run leads straight to the delete confirmation
                        // dialog.
                        mActivity.showDeleteConfirmDialog();
                    }

                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // Only code 2 is reported, and only while the view is attached.
                        TurnOffActivity mActivity = getV();
                        if (msgResponsecode == 2 && mActivity != null) {
                            mActivity.showShort(R.string.x_fail);
                        }
                    }
                }).sendFrames(new MacroPacketBuilder2().buildMacroFramesForDevice(macro));
    }
}
