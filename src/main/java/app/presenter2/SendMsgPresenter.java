/*
 * Runs multi-step setup exchanges with devices for the message screen. Each step sends frames
 * through SocketManager and starts the next step from its listener. One Handler and Runnable act
 * as a shared watchdog: each step removes the pending timeout and posts a new one (10, 30, 120 or
 * 180 seconds), and each callback removes it, so showCreateFailDialog runs only when nothing
 * arrives in time. loadKeysForDevice copies key mappings from a pair device onto the power device,
 * then loadDeviceKeys and sendKeysAndSucceed push keys 12, 14 and 15; each branch ends in
 * success() when a view is attached. sendMacroPair sends two macros in order, and setPowerStateAll
 * walks a device list.
 */
package app.presenter2;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.parse.KeyToKeyParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DevicePacketBuilder;
import app.protocol.command.LinkFrameBuilder;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.PairCommandBuilder;
import app.tcp.SocketManager;
import hub.KeyCodes;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.ui.activity.ac.AcMsgActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class SendMsgPresenter extends BasePresenter<AcMsgActivity> {
    private LoadingDialog loadingDialog;

    /**
     * Cursor for setPowerStatesInTurn; it is reset by setPowerStateAll and advanced before each
     * request.
     */
    public int powerIndex = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so the
     * timeout runs on that thread.
     */
    private Handler timeoutHandler = new Handler();
    // timeout fallback: report failure and close the dialog
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            AcMsgActivity ac = getV();
            if (ac != null) {
                ac.showCreateFailDialog();
            }

            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    };

    /**
     * Sends the device's setup packets. On a reply it posts an activity_update event, takes byte 4
     * as the new deviceID and passes the device to sendPowerMacros. The dialog is not dismissed on
     * success; it stays up until the timeout or detachV closes it.
     */
    public void fetchDeviceStatus(Activity context, final DeviceBean device) {

        // The 10-second deadline is posted before the request, so a reply or failure must cancel
        // it or showCreateFailDialog also runs.
        timeoutHandler.postDelayed(timeoutRunnable, 10000);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int status) {
                super.onFail(status);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                AcMsgActivity ac = getV();
                if (ac != null) {
                    ac.showCreateFailDialog();
                }

                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onReceive(Packet first) {
                super.onReceive(first);

                timeoutHandler.removeCallbacks(timeoutRunnable);

                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));

                // Byte 4 is a signed Java byte, so ids above 127 come out negative.
                device.deviceID = first.data[4];

                AcMsgActivity ac = getV();
                if (ac != null) {
                    ac.sendPowerMacros(device);
                }
            }
        }).sendFrames(new DevicePacketBuilder().buildPackets(device));
    }

    /**
     * The dialog must exist before the walk, because setPowerStatesInTurn dismisses it without a
     * null check.
     */
    public void setPowerStateAll(Activity context, ArrayList<DeviceBean> devices) {
        powerIndex =0;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        setPowerStatesInTurn(devices);
    }

    /**
     * Sends one pair frame per device with its deviceID and powerState. A reply and a failure both
     * move on, so a failed device is skipped. With three devices, three requests go out; when
     * powerIndex reaches 3, the dialog closes and setPowerStateOK is called. An empty list
     * finishes at once.
     */
    private void setPowerStatesInTurn(final ArrayList<DeviceBean> devices) {
        if (powerIndex < devices.size()) {
            final DeviceBean db = devices.get(powerIndex);
            powerIndex++;
            SocketManager.getInstance().setListener(new DefaultTcpListener() {
                @Override
                public void onFail(int status) {
                    super.onFail(status);
                    setPowerStatesInTurn(devices);
                }

                @Override
                public void onReceive(Packet first) {
                    super.onReceive(first);
                    setPowerStatesInTurn(devices);
                }
            }).sendFrames(new PairCommandBuilder().buildPairFrame(db.deviceID, db.powerState));
        } else {
            loadingDialog.dismiss();
            AcMsgActivity msgActivity = getV();
            if (msgActivity != null)
                msgActivity.setPowerStateOK();
        }

    }

    /**
     * A null deviceBean ends the flow with success() and no request. Otherwise the device's key
     * mappings are read under a 120-second watchdog, and a failure also ends in success().
     */
    private void loadDeviceKeys(final int deviceId, final DeviceBean deviceBean) {
        if (deviceBean == null) {
            AcMsgActivity ac = getV();
            if (ac != null) {
                ac.success();
            }
            return;
        }

        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 120000);

        SocketManager.getInstance().setListener(new PacketCollectingListener() {

            @Override
            public void onFail(int code) {
                super.onFail(code);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                AcMsgActivity ac = getV();
                if (ac != null) {
                    ac.success();
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                List<KeyToKeyBean> keys = new KeyToKeyParser().parseKeyToKeyMappings(packets);
                List<KeyToKeyBean> keyToKeyBeans = new ArrayList<>();
                for (KeyToKeyBean kb : keys) {
                    // Keeps only mappings whose keyID equals the encoded id of 12, 14 or 15, and
                    // points each one at deviceId before it is pushed.
                    if (kb.keyID == KeyCodes.encodeKeyId(12) || kb.keyID == KeyCodes.encodeKeyId(14) || kb.keyID == KeyCodes.encodeKeyId(15)) {
                        kb.deviceID = deviceId;
                        keyToKeyBeans.add(kb);
                    }

                }
                sendKeysAndSucceed(keyToKeyBeans);
            }
        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(deviceBean));
    }

    /**
     * Middle step of the pair flow. An empty list goes straight on to loadDeviceKeys; otherwise
     * one frame per mapping is sent as a single batch under a 180-second watchdog. A reply and a
     * failure both continue to loadDeviceKeys.
     */
    private void sendKeysToDevice(final int deviceId, final DeviceBean deviceBean, List<KeyToKeyBean> keys) {
        if (keys.size() < 1) {
            loadDeviceKeys(deviceId, deviceBean);
            return;
        }
        LinkFrameBuilder lfb = new LinkFrameBuilder();
        List<byte[]> frames = new ArrayList<>();
        for (KeyToKeyBean b : keys) {
            frames.add(lfb.buildKeyToKeyFrame(b));
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 180000);

        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int status) {
                super.onFail(status);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                loadDeviceKeys(deviceId, deviceBean);

            }

            @Override
            public void onReceive(Packet first) {
                super.onReceive(first);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                loadDeviceKeys(deviceId, deviceBean);
            }
        }).sendFrames(frames);
    }

    /**
     * Final step. The view gets success() whether the list is empty, the device replies or the
     * send fails; only the watchdog leads to the fail dialog instead.
     */
    private void sendKeysAndSucceed(List<KeyToKeyBean> keys) {
        if (keys.size() < 1) {
            AcMsgActivity ac = getV();
            if (ac != null) {
                ac.success();
            }
            return;
        }

        LinkFrameBuilder lfb = new LinkFrameBuilder();
        List<byte[]> frames = new ArrayList<>();
        for (KeyToKeyBean b : keys) {
            frames.add(lfb.buildKeyToKeyFrame(b));
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 180000);

        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int status) {
                super.onFail(status);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                AcMsgActivity ac = getV();
                if (ac != null) {
                    ac.success();
                }
            }

            @Override
            public void onReceive(Packet first) {
                super.onReceive(first);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                AcMsgActivity ac = getV();
                if (ac != null) {
                    ac.success();
                }
            }
        }).sendFrames(frames);
    }

    /**
     * Second half of sendMacroPair. Any reply or failure cancels the 30-second watchdog and calls
     * submitIfReady.
     */
    private void sendMacro(MacroBean pairMacroBean) {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 30000);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int status) {
                super.onFail(status);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                AcMsgActivity ac = getV();
                if (ac != null) {
                    ac.submitIfReady();
                }
            }

            @Override
            public void onReceive(Packet first) {
                super.onReceive(first);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                AcMsgActivity ac = getV();
                if (ac != null) {
                    ac.submitIfReady();
                }
            }
        }).sendFrames(new MacroPacketBuilder().buildMacroPackets(pairMacroBean));
    }

    /**
     * The first macro goes out under a 30-second watchdog. A reply and a failure both go on to
     * send the off macro, so a failed first send does not stop the second.
     */
    public void sendMacroPair(MacroBean pairMacroBean, final MacroBean pairOffMacroBean) {

        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 30000);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int status) {
                super.onFail(status);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                sendMacro(pairOffMacroBean);
            }

            @Override
            public void onReceive(Packet first) {
                super.onReceive(first);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                sendMacro(pairOffMacroBean);
            }
        }).sendFrames(new MacroPacketBuilder().buildMacroPackets(pairMacroBean));
    }

    /**
     * With no pair device, the mapping copy is skipped and the flow goes straight to
     * loadDeviceKeys for the power device. A failed read takes the same path.
     */
    public void loadKeysForDevice(final DeviceBean powerDevice, final DeviceBean pairDevice, final DeviceBean deviceBean) {
        if (pairDevice == null) {
            loadDeviceKeys(powerDevice.deviceID, deviceBean);
            return;
        }

        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 120000);

        SocketManager.getInstance().setListener(new PacketCollectingListener() {

            @Override
            public void onFail(int code) {
                super.onFail(code);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                loadDeviceKeys(powerDevice.deviceID, deviceBean);
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                List<KeyToKeyBean> keys = new KeyToKeyParser().parseKeyToKeyMappings(packets);
                List<KeyToKeyBean> keyToKeyBeans = new ArrayList<>();
                int devcieId = powerDevice.deviceID;
                for (KeyToKeyBean kb : keys) {
                    // Both bounds are exclusive, so mappings equal to the encoded id of 1 or 24
                    // are dropped.
                    if (kb.keyID > KeyCodes.encodeKeyId(1) && kb.keyID < KeyCodes.encodeKeyId(24)) {
                        kb.deviceID = devcieId;
                        keyToKeyBeans.add(kb);
                    }
                }

                // The power device's id is passed on, so the copied mappings and the later key
                // read target the power device, not the pair device.
                sendKeysToDevice(devcieId, deviceBean, keyToKeyBeans);
            }
        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(pairDevice));
    }

    /**
     * Removes any pending timeout so it cannot show a dialog after the screen is gone, and closes
     * a dialog that a successful fetchDeviceStatus left open.
     */
    @Override
    public void detachV() {
        super.detachV();
        timeoutHandler.removeCallbacks(timeoutRunnable);
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
