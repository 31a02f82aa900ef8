/*
 * Edits macros over the socket in three ways. It creates a macro and takes the key ID from the
 * reply, it saves a macro, and it fills in the key details of each macro step by querying them one
 * at a time. The detail lookup chains through getKeyBeanMsg using the shared index counter and one
 * loading dialog. Every query, whether it succeeds or fails, recurses into the next step until the
 * list is done. A sending flag keeps saveMacro from overlapping with itself.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.MacroPacketBuilder2;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.ui.activity.ac.edit.AcMacroActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class AcMacroPresenter extends BasePresenter<AcMacroActivity> {
    /**
     * Created by loadMacroDetails and dismissed when its lookup chain ends; queryMacroKey's
     * failure handler also dismisses it if it exists.
     */
    private LoadingDialog loadingDialog;

    public void queryMacroKey(final MacroBean macroBean) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                AcMacroActivity mActivity = getV();
                if (mActivity != null) {
                    // The key ID comes from the fifth byte of the reply data and is written into
                    // the caller's bean before that bean is synced.
                    byte keyID = packet.data[4];
                    macroBean.keyID = keyID;
                    mActivity.syncMacroToRemote(macroBean);
                }
                EventBus.getDefault().post(new UpdateControlBean());
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                if (loadingDialog != null) loadingDialog.dismiss();
                AcMacroActivity mActivity = getV();
                if (mActivity != null) mActivity.fail();
            }
        }).sendFrames(new MacroPacketBuilder().buildMacroPackets(macroBean));
    }

    private boolean sending = false;

    public void saveMacro(MacroBean macroBean) {
        // A second call while a save is pending returns without sending; the flag is cleared only
        // in the reply and failure handlers.
        if (sending) return;
        sending = true;
        macroBean.keyID = 0;
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                AcMacroActivity mActivity = getV();
                if (mActivity != null) {
                    mActivity.success();
                }
                sending = false;
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                AcMacroActivity mActivity = getV();
                if (mActivity != null) mActivity.fail();
                sending = false;
            }
        }).sendFrames(new MacroPacketBuilder2().buildMacroFramesForDevice(macroBean));
    }

    public void loadMacroDetails(Activity activity, ArrayList<MacroBean.MacroKeyBean> macroKeys) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Resetting index lets the same presenter run the lookup again over a new list.
        index = 0;
        getKeyBeanMsg(macroKeys);
    }

    private int index = 0;

    public void getKeyBeanMsg(final ArrayList<MacroBean.MacroKeyBean> macroKeys) {
        // Once every step has been visited, the dialog is dismissed and the list, with any
        // looked-up keys attached, goes to the view.
        if (index >= macroKeys.size()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            AcMacroActivity mActivity = getV();
            if (mActivity != null) mActivity.showData(macroKeys);
            return;
        }
        final MacroBean.MacroKeyBean macroKey = macroKeys.get(index);
        index++;
        // entries with device or key ID 255 are not queried
        if (macroKey.deviceID == 255 || macroKey.keyID == 255) {
            // Skipped entries recurse straight into the next step without a request, so a run of n
            // such entries adds n nested calls before the next query or the end.
            getKeyBeanMsg(macroKeys);
            return;
        }
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<KeyBean> keyBeans = new KeyPacketParser().parseKeys(packets);
                // Only the first parsed key is attached; an empty reply leaves mKeyBean unchanged.
                if (keyBeans != null && keyBeans.size() > 0)
                    macroKey.mKeyBean = keyBeans.get(0);
                getKeyBeanMsg(macroKeys);
            }

            @Override
            public void onFail(int faultCode) {
                super.onFail(faultCode);
                getKeyBeanMsg(macroKeys);
            }
        }).sendFrames(new DeviceOperateCommand().buildOperateFrames(macroKey.deviceID, macroKey.keyID));
    }
}
