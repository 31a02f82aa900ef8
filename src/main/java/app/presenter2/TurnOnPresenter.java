/*
 * Loads the macro stored at a device position and, before showing it, runs each macro key on the
 * device one at a time to fetch the key data it refers to. loadMacro requests the macro over TCP
 * and then walks its keys through executeMacroKeys. That method re-enters itself from each TCP
 * callback, advancing the shared macroKeyIndex, until every key is done; it then dismisses the
 * loading dialog and hands the macro to the view. If no macro comes back, or the macro has no
 * keys, the view gets onDragStateChanged instead. saveMacro sends a macro with keyID reset to 0
 * and asks the view to confirm once the device replies.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.MacroPacketBuilder2;
import app.protocol.command.PairPacketBuilder2;
import app.tcp.SocketManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.ui.activity.device.edit.power2.TurnOnActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class TurnOnPresenter extends BasePresenter<TurnOnActivity> {
    /**
     * The dialog is created on first use and reused; loadMacro shows it and each end of the walk
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * This cursor into the macro's key list is reset to 0 by loadMacro. A second loadMacro during
     * a walk resets the same cursor.
     */
    private int macroKeyIndex = 0;

    private void executeMacroKeys(final int deviceId, final int position, final MacroBean macro) {
        final ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = macro.mMacroKeyBeans;
        // Once the cursor passes the last key, the walk ends and the macro, with any key data
        // filled in, goes to the view.
        if (macroKeyIndex >= mMacroKeyBeans.size()) {
            //宏指令执行完毕，加载宏按键数据
            if (loadingDialog != null)
                loadingDialog.dismiss();
            TurnOnActivity activity = getV();
            if (activity != null)
                activity.loadMacro(deviceId, position, macro);
            return;
        }
        TurnOnActivity activity = getV();
        // With no view attached, the walk stops here without dismissing the dialog or loading the
        // macro.
        if (activity == null)
            return;
        final MacroBean.MacroKeyBean macroKey = mMacroKeyBeans.get(macroKeyIndex);
        // The index is advanced before the frames are sent, so the recursive calls from the
        // callbacks pick up the next key. Example: for keys (3,5), (255,1), (4,2), frames are sent
        // for the first and third keys only.
        macroKeyIndex++;
        // A key with 255 in either ID is skipped at once, without any TCP traffic.
        if (macroKey.deviceID == 255 || macroKey.keyID == 255) {
            executeMacroKeys(deviceId, position, macro);
            return;
        } else {
            SocketManager.getInstance().setListener(new PacketCollectingListener() {
                @Override
                public void onReceives(List<Packet> packets) {
                    super.onReceives(packets);
                    List<KeyBean> keys = new KeyPacketParser().parseKeys(packets);
                    // Only the first parsed key is attached; if none is parsed, mKeyBean keeps its
                    // previous value.
                    if (getV() != null && keys != null && keys.size() > 0)
                        macroKey.mKeyBean = keys.get(0);
                    executeMacroKeys(deviceId, position, macro);
                }

                @Override
                public void onFail(int reason) {
                    super.onFail(reason);
                    // A failure does not stop the walk; it moves on to the next key.
                    executeMacroKeys(deviceId, position, macro);
                }
            }).sendFrames(new DeviceOperateCommand().buildOperateFrames(macroKey.deviceID, macroKey.keyID));  //点击此键即可
            return;
        }


    }

    public void loadMacro(final int deviceId, final int position) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getV());
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                TurnOnActivity activity = getV();
                if (activity != null)
                    activity.onDragStateChanged(deviceId, position);
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                MacroPacketParser parser = new MacroPacketParser();
                List<MacroBean> macros = parser.parseMacros(packets);
                TurnOnActivity activity = getV();
                if (activity == null)
                    return;
                // A missing or empty macro list ends the load the same way as a TCP failure.
                if (macros == null || macros.size() <= 0) {
                    activity.onDragStateChanged(deviceId, position);
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    return;
                }
                final MacroBean macro = macros.get(0);
                ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = macro.mMacroKeyBeans;
                if (mMacroKeyBeans == null || mMacroKeyBeans.size() <= 0) {
                    activity.onDragStateChanged(deviceId, position);
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    return;
                }
                // The cursor is reset only once a non-empty key list has been confirmed, just
                // before the first step.
                macroKeyIndex = 0;
                executeMacroKeys(deviceId, position, macro);
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceId, position));

    }


    /**
     * 保存自定义按键
     */
    public void saveMacro(final MacroBean macroBean) {
        // keyID is set to 0 on the caller's bean before its frames are built.
        macroBean.keyID = 0;
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // Only fail state 2 shows a message, and only while the view is attached; other
                // states fail silently.
                TurnOnActivity activity = getV();
                if (state == 2 && activity != null)
                    activity.showShort(R.string.x_fail);
            }

            @Override
            public void onReceive(Packet p) {
                super.onReceive(p);
                TurnOnActivity activity = getV();
                if (activity != null) activity.showRunningConfirmDialog();
            }
        }).sendFrames(new MacroPacketBuilder2().buildMacroFramesForDevice(macroBean));
    }


}
