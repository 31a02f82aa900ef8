/*
 * Drives the macro on/off edit screen over SocketManager. loadDevices asks for the device list,
 * gives it to the view, then loadMacroBean fetches the macro for the given device and key. Each of
 * the macro's keys is then filled in one at a time: getKeyBeanMsg picks a request by key id, and
 * that request's listener (reply or failure) calls getKeyBeanMsg again until the list is done and
 * showData runs. macroKeyIndex and loadingDialog are shared by these callbacks, so only one walk
 * should run at a time. saveMacro and saveMacroBean send an edited macro and report the result to
 * the view.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.parse.MacroPacketParser;
import app.parse.DeviceListParser;
import app.parse.ValueParser;
import app.protocol.Packet;
import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.DeviceQueryPacketBuilder;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.MacroPacketBuilder2;
import app.protocol.command.PairPacketBuilder2;
import app.parse.KeyFrameParser;
import app.tcp.SocketManager;
import app.logging.Logger;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.MacroBean.MacroKeyBean;
import www.romateck.com.x.ui.activity.ac.edit.AcOnOffActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class MacroOnOffPresenter extends BasePresenter<AcOnOffActivity> {
    /**
     * Created only in loadDevices; later steps show or dismiss it only when it is non-null, so
     * they do nothing to the dialog if loadDevices was never called.
     */
    private LoadingDialog loadingDialog;

    /**
     * The dialog opened here stays up through the whole chain (device list, macro, key walk) and
     * is dismissed only by a failure callback or when the key walk ends.
     */
    public void loadDevices(Activity context, final int deviceId, final int keyId) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                // Parses the collected packets into DeviceBean objects.
                List<DeviceBean> keyBeans = new DeviceListParser().parse(packets);
                AcOnOffActivity onoffAcitivty = getV();
                if (onoffAcitivty != null) {
                    onoffAcitivty.setDeviceBeans(keyBeans);
                    // The macro is requested only after the device list reaches an attached view;
                    // with no view the chain stops here.
                    loadMacroBean(deviceId, keyId);
                }
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFrames(deviceId));
    }

    private void loadMacroBean(final int deviceId, final int keyId) {
        if (loadingDialog != null)
            loadingDialog.show();
        // Replies are parsed as macros, and only the first parsed macro is used.
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);

                List<MacroBean> keyBeans = new MacroPacketParser().parseMacros(packets);

                Logger.log("MacroBean:" + (keyBeans == null ? 0 : keyBeans.size()));
                // When no macro is parsed, no key walk starts and the view gets no macro.
                if (keyBeans.size() > 0) {
                    MacroBean macroBean = keyBeans.get(0);
                    Logger.log("MacroBean:" + macroBean.toString());
                    AcOnOffActivity onoffAcitivty = getV();
                    if (onoffAcitivty != null) {
                        onoffAcitivty.setMacroBean(macroBean);
                        ArrayList<MacroKeyBean> macroKeyBeans = macroBean.mMacroKeyBeans;
                        // A missing or empty key list still goes through getKeyBeanMsgs with an
                        // empty list, so the walk ends at once, the dialog is dismissed and
                        // showData gets an empty list.
                        if (macroKeyBeans != null && macroKeyBeans.size() > 0) {
                            getKeyBeanMsgs(macroKeyBeans);
                        } else {
                            getKeyBeanMsgs(new ArrayList<MacroKeyBean>());
                        }
                    }
                }

            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceId, keyId));
    }

    /**
     * Sends the macro with MacroPacketBuilder frames. On a reply, byte 4 becomes the macro's keyID
     * before the macro goes back through returnResult. On failure the dialog is closed and fail()
     * is called.
     */
    public void saveMacro(final MacroBean macroBean) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                AcOnOffActivity acOnOffActivity = getV();
                if (acOnOffActivity != null)
                    acOnOffActivity.fail();

            }

            @Override
            public void onReceive(Packet one) {
                super.onReceive(one);
                AcOnOffActivity acOnOffActivity = getV();
                if (acOnOffActivity != null) {
                    // Java bytes are signed, so a value above 127 in byte 4 reads as a negative id
                    // (for example 0xC8 gives -56).
                    int kid = one.data[4];
                    macroBean.keyID = kid;
                    acOnOffActivity.returnResult(macroBean);
                }
            }
        }).sendFrames(new MacroPacketBuilder().buildMacroPackets(macroBean));
    }

    /**
     * Cursor into the key list for the current walk. It is reset to 0 by getKeyBeanMsgs and
     * advanced before each request is sent.
     */
    private int macroKeyIndex = 0;

    /**
     * Sends the macro in MacroPacketBuilder2 frames. The first reply calls success() and a failure
     * calls fail(); no loading dialog is used.
     */
    public void saveMacroBean(final MacroBean macroBean) {

        SocketManager.getInstance().setListener(new DefaultTcpListener() {

            @Override
            public void onFail(int status) {
                super.onFail(status);
                AcOnOffActivity acOnOffActivity = getV();
                if (acOnOffActivity != null)
                    acOnOffActivity.fail();
            }

            @Override
            public void onReceive(Packet first) {
                super.onReceive(first);
                AcOnOffActivity acOnOffActivity = getV();
                if (acOnOffActivity != null)
                    acOnOffActivity.success();
            }
        }).sendFrames(new MacroPacketBuilder2().buildMacroFramesForDevice(macroBean));
    }

    /**
     * Resets the cursor and shows the dialog before the first step, so a new walk starts from key
     * 0.
     */
    private void getKeyBeanMsgs(final ArrayList<MacroKeyBean> mLevels) {

        Logger.log("MacroKeyBean:" + (mLevels == null ? 0 : mLevels.size()));
        if (loadingDialog != null)
            loadingDialog.show();
        macroKeyIndex = 0;
        getKeyBeanMsg(mLevels);
    }

    // Walks the macro keys one by one; each request continues with the next key when it finishes.
    private void getKeyBeanMsg(final ArrayList<MacroKeyBean> mLevels) {
        // End of walk: every entry has been visited, so the dialog closes and the list, with its
        // filled-in fields, goes to showData.
        if (macroKeyIndex >= mLevels.size()) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            AcOnOffActivity onoffAcitivty = getV();
            if (onoffAcitivty != null)
                onoffAcitivty.showData(mLevels);

            return;
        }
        MacroKeyBean keyBean = mLevels.get(macroKeyIndex);
        Logger.log(keyBean.toString());
        // Advanced before dispatch, so the callback that re-enters this method picks the next
        // entry. An entry whose request fails is simply left as it was.
        macroKeyIndex++;
        // An id of 255 in either field marks an entry with nothing to fetch; it is skipped by
        // direct recursion and its fields stay untouched.
        if (keyBean.deviceID == 255 || keyBean.keyID == 255) {
            getKeyBeanMsg(mLevels);
            return;
        }
        // Key id 197 is resolved as an input selection, 198 and 199 by reading a duration value,
        // and any other id by fetching the key itself.
        switch (keyBean.keyID) {
            case 197: {
                // For 197, duration holds a 1-based input position; zero or less means no input,
                // so mKeyBean is cleared with no request.
                if (keyBean.duration > 0) {
                    getInputMsg(mLevels, keyBean);
                } else {
                    keyBean.mKeyBean = null;
                    getKeyBeanMsg(mLevels);
                }
            }
            break;
            case 198:
            case 199: {
                loadKeyDuration(mLevels, keyBean);
            }
            break;
            default: {
                loadKeyBean(mLevels, keyBean);
            }
            break;
        }

    }

    /**
     * Queries the device and splits its key frames into inputs and two other lists that are not
     * used here; the parser's return value is the input type. With duration 3 and five inputs,
     * inputKeys.get(2) becomes mKeyBean and gets inputSign 3. A position past the list, or an
     * input type of 0 or less, clears mKeyBean. On failure the entry is left unchanged. Every
     * outcome continues the walk.
     */
    public void getInputMsg(final ArrayList<MacroKeyBean> mLevels, final MacroKeyBean keyBean) {
        SocketManager.getInstance().setListener(new PacketCollectingListener() {

            @Override
            public void onFail(int code) {
                super.onFail(code);
                getKeyBeanMsg(mLevels);
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                ArrayList<KeyBean> inputKeys;
                ArrayList<KeyBean> mSesel;
                ArrayList<KeyBean> mRefs;

                inputKeys = new ArrayList<>();
                mSesel = new ArrayList<>();
                mRefs = new ArrayList<>();

                int inputType = new KeyFrameParser().parseKeyFramesAuto(packets, inputKeys, mSesel, mRefs);
                int p = keyBean.duration;
                if (p <= inputKeys.size() && inputType > 0) {
                    keyBean.mKeyBean = inputKeys.get(p - 1);

                    keyBean.mKeyBean.inputSign = p;
                    keyBean.inputType = inputType;
                    getKeyBeanMsg(mLevels);
                } else {
                    keyBean.mKeyBean = null;
                    keyBean.inputType = inputType;
                    getKeyBeanMsg(mLevels);
                }

            }
        }).sendFrames(new DeviceQueryPacketBuilder().buildDeviceQueryById(keyBean.deviceID));
    }

    /**
     * Fetches the key for this device and key id and stores the first parsed key. An empty or null
     * result leaves mKeyBean as it was, and the walk continues in every case.
     */
    private void loadKeyBean(final ArrayList<MacroKeyBean> mLevels, final MacroKeyBean key) {
        SocketManager.getInstance().setListener(new PacketCollectingListener() {

            @Override
            public void onFail(int code) {
                super.onFail(code);

                getKeyBeanMsg(mLevels);

            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);

                List<KeyBean> keyBeans = new KeyPacketParser().parseKeys(packets);
                if (keyBeans != null && keyBeans.size() > 0) {
                    key.mKeyBean = keyBeans.get(0);
                }
                getKeyBeanMsg(mLevels);

            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFrames(key.deviceID, key.keyID));
    }

    /**
     * Reads one value from the device's reply and stores it as the entry's duration. A failure
     * leaves the duration unchanged and moves on.
     */
    private void loadKeyDuration(final ArrayList<MacroKeyBean> mLevels, final MacroKeyBean key) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int status) {
                super.onFail(status);

                getKeyBeanMsg(mLevels);
            }

            @Override
            public void onReceive(Packet first) {
                super.onReceive(first);
                Integer pos = new ValueParser().parseValue(first);
                key.duration = pos;
                getKeyBeanMsg(mLevels);

            }
        }).sendFrames(new DeviceCommandBuilder().buildDeviceCommand64(key.deviceID));
    }
}
