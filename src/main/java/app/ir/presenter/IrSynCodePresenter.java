/*
 * Drives the steps that write an infrared remote into the host over the TCP link, each step
 * reporting back to the sync activity. Every send first installs its own listener on the shared
 * SocketManager instance and then sends its frames; the listener's onReceive or onFail decides
 * what the activity is told next. saveDevice sends the device configuration and reads the assigned
 * ID from the reply, setKeyToKeyMappings sends one link frame per mapping and then calls the
 * activity's sendCodes, sendCodes picks a frame encoder by code type and reports progress, and
 * sendPowerMacros sends a mode command followed by up to two power macros in order. The
 * loadingDialog field is shared between sendPowerMacros and the two macro helpers, which dismiss
 * it at the end of that chain.
 */
package app.ir.presenter;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.DeviceConfigPacketBuilder;
import app.protocol.command.KeyDataFrameBuilder;
import app.protocol.command.KeyDataPacketBuilder;
import app.protocol.command.KeyDataPacketBuilder2;
import app.protocol.command.KeyListEncoder;
import app.protocol.command.KeyPacketBuilder;
import app.protocol.command.KeyPacketBuilder2;
import app.protocol.command.KeyPacketBuilder3;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.PulseFrameBuilder;
import app.protocol.command.PulsePacketBuilder;

import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 同步码库页面
 */
public class IrSynCodePresenter extends BasePresenter<IrSynCodeMsgActivity> {


    /**
     * Created only in sendPowerMacros; the null checks cover helper calls made before any dialog
     * exists. Each sendPowerMacros call replaces the previous dialog reference.
     */
    private LoadingDialog loadingDialog;

    /**
     * Sends macro1 and, only after the host acknowledges it, macro2; if macro1 is null it goes
     * straight to macro2. A failure on macro1 ends the chain without sending macro2, but still
     * dismisses the dialog and calls syncCodes, so the activity continues either way.
     */
    private void sendMacroSequence(final MacroBean macro1, final MacroBean macro2) {
        if (macro1 == null) {
            sendMacro(macro2);
        } else {
            SocketManager.getInstance()
                    .setListener(new DefaultTcpListener() {
                        @Override
                        public void onFail(int errorCode) {
                            super.onFail(errorCode);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            IrSynCodeMsgActivity a = getV();
                            if (a != null) {
                                a.syncCodes();
                            }
                        }

                        @Override
                        public void onReceive(Packet packet) {
                            super.onReceive(packet);
                            // Chaining from onReceive keeps the two macros strictly in order,
                            // since macro2's frames go out only after macro1's reply.
                            sendMacro(macro2);
                        }
                    })
                    .sendFrames(new MacroPacketBuilder().buildMacroPackets(macro1));
        }
    }

    /**
     * Last step of the power macro chain: every exit, whether null macro, failure or
     * acknowledgement, dismisses the dialog and calls syncCodes once. For example, with both
     * macros null this is reached with null and finishes at once without sending anything.
     */
    private void sendMacro(MacroBean macro) {
        if (macro == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            IrSynCodeMsgActivity a = getV();
            if (a != null) {
                a.syncCodes();
            }
        } else {
            SocketManager.getInstance()
                    .setListener(new DefaultTcpListener() {
                        @Override
                        public void onFail(int errorCode) {
                            super.onFail(errorCode);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            IrSynCodeMsgActivity a = getV();
                            if (a != null) {
                                a.syncCodes();
                            }
                        }

                        @Override
                        public void onReceive(Packet packet) {
                            super.onReceive(packet);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            IrSynCodeMsgActivity a = getV();
                            if (a != null) {
                                a.syncCodes();
                            }
                        }
                    })
                    .sendFrames(new MacroPacketBuilder().buildMacroPackets(macro));
        }
    }

    /**
     * Sends the configuration frames built from deviceBean; on a reply it records the
     * host-assigned ID on the same deviceBean and passes it to onDeviceCreated. On failure the
     * activity gets both a short message and the fail dialog with the error code.
     */
    public void saveDevice(final DeviceBean deviceBean) {
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(final int errorCode) {
                        super.onFail(errorCode);
                        // The view may be gone by now, so it is checked before use.
                        IrSynCodeMsgActivity a = getV();
                        if (a != null) {
                            a.showShort(R.string.x_fail);
                            a.showCreateFailDialog(errorCode);
                        }
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        // The update event is posted before the view check, so subscribers hear
                        // about the new device even if this screen has gone.
                        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                        // The reply must carry at least five data bytes; only the byte at index 4
                        // is used as the ID.
                        byte deviceID = packet.data[4];//读取设备ID
                        IrSynCodeMsgActivity a = getV();
                        if (a != null) {
                            // deviceBean is changed only when a view is attached, so with no view
                            // the ID is read but not stored.
                            deviceBean.deviceID = deviceID;
                            a.onDeviceCreated(deviceBean);
                        }
                    }
                })
                .sendFrames(new DeviceConfigPacketBuilder().buildConfigPackets(deviceBean));//向主机发送添加设备的数据包（添加）
    }

    /**
     * Builds one link frame per mapping, in list order, and sends them all in one sendFrames call.
     * A reply moves the activity on to its sendCodes, and a failure shows the fail dialog with the
     * error code.
     */
    public void setKeyToKeyMappings(final Activity a, final List<KeyToKeyBean> k2kList) {
        final List frames = new ArrayList<>();
        LinkFrameBuilder linkFrameBuilder = new LinkFrameBuilder();
        for (KeyToKeyBean k2k : k2kList) {
            frames.add(linkFrameBuilder.buildKeyToKeyFrame(k2k));
        }
        SocketManager.getInstance()
                .setListener(new LoadingTcpListener(a, 10000, true) {
                    @Override
                    public void onFail(int errorCode) {
                        super.onFail(errorCode);
                        IrSynCodeMsgActivity irSynCodeMsgActivity = getV();
                        if (irSynCodeMsgActivity != null) {
                            irSynCodeMsgActivity.showCreateFailDialog(errorCode);
                        }
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        IrSynCodeMsgActivity irSynCodeMsgActivity = getV();
                        if (irSynCodeMsgActivity != null) {
                            irSynCodeMsgActivity.sendCodes();
                        }
                    }
                })
                .sendFrames(frames);//(加对应关系)
    }

    /**
     * 发送全键码库
     */
    public void sendCodes(boolean isRemoteTec, final int codeType/*码库类型*/, final ArrayList<KeyBean> keys) {
        // Picks one encoder per code type, checked in this order: typeRemote uses
        // KeyPacketBuilder3 when isRemoteTec is true and PulseFrameBuilder otherwise; typeInput,
        // typeAudio, typeHub, typeNetwork and typeSystem each have their own builder; typeSetup
        // and typeHome share KeyDataPacketBuilder2. isRemoteTec is read only for typeRemote.
        List frames;
        if (codeType == hub.RemoteConfig.typeRemote) {
            if (isRemoteTec) {
                frames = new KeyPacketBuilder3().buildKeyPackets(keys);
            } else {
                frames = new PulseFrameBuilder().buildPulseFrames(keys);
            }
        } else if (codeType == hub.RemoteConfig.typeInput) {
            frames = new KeyDataFrameBuilder().buildKeyDataFrames(keys);
        } else if (codeType == hub.RemoteConfig.typeAudio) {
            frames = new KeyPacketBuilder().buildPackets(keys);
        } else if (codeType == hub.RemoteConfig.typeHub) {
            frames = new PulsePacketBuilder().buildPulsePackets(keys);
        } else if (codeType == hub.RemoteConfig.typeNetwork) {
            frames = new KeyDataPacketBuilder().buildKeyDataPacketsAuto(keys);
        } else if (codeType == hub.RemoteConfig.typeSystem) {
            frames = new KeyListEncoder().encode(keys);
        } else if (codeType == hub.RemoteConfig.typeSetup ||
                codeType == hub.RemoteConfig.typeHome) {
            frames = new KeyDataPacketBuilder2().buildKeyDataFrames(keys);
        } else {
            // Any code type not listed above falls back to PulseFrameBuilder, the same encoder as
            // a remote without isRemoteTec.
            frames = new PulseFrameBuilder().buildPulseFrames(keys);
        }
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {

                    // new Handler() binds to the Looper of the thread that calls sendCodes, so
                    // sendCodes must run on a thread that has one, such as the main thread.
                    private Handler timeoutHandler = new Handler();
                    // The timeout is armed only by onProgress, so no timer runs before the first
                    // progress report; when it fires it shows the fail dialog with code 1.
                    private Runnable timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            IrSynCodeMsgActivity ia = getV();
                            if (ia != null)
                                ia.showCreateFailDialog(1);
                        }
                    };

                    @Override
                    public void onFail(int errorCode) {
                        super.onFail(errorCode);
                        // Clearing both references after a final result makes any later onProgress
                        // skip re-arming, so the timeout cannot fire once the transfer has ended.
                        if (timeoutHandler != null && timeoutRunnable != null) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                            timeoutHandler = null;
                            timeoutRunnable = null;
                        }
                        IrSynCodeMsgActivity ia = getV();
                        if (ia != null)
                            ia.showCreateFailDialog(errorCode);
                    }

                    public void onProgress(int progress, int max) {
                        IrSynCodeMsgActivity ia = getV();
                        if (ia != null)
                            ia.updateProgress(progress, max);
                        // Each progress report restarts the 30-second window, so the timeout
                        // counts from the last report: reports at 0 s and 20 s with nothing after
                        // make it fire at 50 s.
                        if (timeoutHandler != null && timeoutRunnable != null) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                            timeoutHandler.postDelayed(timeoutRunnable, 30 * 1000);
                        }
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        if (timeoutHandler != null && timeoutRunnable != null) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                            timeoutHandler = null;
                            timeoutRunnable = null;
                        }
                        IrSynCodeMsgActivity ia = getV();
                        // A successful transfer hands control to the activity's startConfiguring,
                        // after the pending timeout has been cancelled above.
                        if (ia != null)
                            ia.startConfiguring();
                    }
                })
                .sendFrames(frames);
    }

    /**
     * Sends an empty config packet for the given mode; failure and reply both end in
     * onSyncSuccess, so the activity moves on whatever the host answers.
     */
    public void sendCodeSwitch(Activity a, int mode) {
        SocketManager.getInstance()
                .setListener(new LoadingTcpListener(a) {
                    @Override
                    public void onFail(int errorCode) {
                        super.onFail(errorCode);
                        IrSynCodeMsgActivity ia = getV();
                        if (ia != null)
                            ia.onSyncSuccess();
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        IrSynCodeMsgActivity ia = getV();
                        if (ia != null)
                            ia.onSyncSuccess();
                    }

                })
                .sendFrames(new KeyPacketBuilder2().buildEmptyConfigPacket(mode));
    }

    /**
     * Shows a loading dialog, then sends the buildDeviceCommand65 frames for deviceID and mode.
     * After the host answers, mode 4 finishes at once while any other mode goes on to the power
     * macros through sendMacroSequence. On every path the dialog is dismissed and syncCodes called
     * once at the end.
     */
    public void sendPowerMacros(final Activity a, int deviceID, final MacroBean mb_powerOnMacro, final MacroBean mb_powerOfMacro, final int mode) {
        // Kept in the field so sendMacroSequence and sendMacro, which run later from socket
        // callbacks, can dismiss it.
        loadingDialog = new LoadingDialog(a);
        loadingDialog.show();

        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int errorCode) {
                        super.onFail(errorCode);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        IrSynCodeMsgActivity a = getV();
                        if (a != null) {
                            a.syncCodes();
                        }
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        // mode 4 has no power macros to send
                        if (mode == 4) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            IrSynCodeMsgActivity a = getV();
                            if (a != null) {
                                a.syncCodes();
                            }
                        } else {
                            // The macros are passed in on-then-off order, so power-on is always
                            // sent before power-off.
                            sendMacroSequence(mb_powerOnMacro, mb_powerOfMacro);
                        }
                    }
                })
                .sendFrames(new DeviceCommandBuilder().buildDeviceCommand65(deviceID, mode));
    }
}
