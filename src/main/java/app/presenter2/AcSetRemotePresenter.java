/*
 * Loads two things for the remote-settings screen in a fixed order: first the devices tied to a
 * given device, then its key-to-key mappings. loadRemoteInfo shows a loading dialog and queries
 * devices. Its success or failure callback then calls loadKeyMap, which installs a second listener
 * on the shared socket and sends the link frame. The loadingDialog field is shared by both steps,
 * so the dialog shown by the first step is the one dismissed when the key map arrives or fails.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.LinkFrameBuilder;
import app.parse.DeviceListParser;
import app.parse.KeyToKeyParser;
import app.protocol.Packet;
import app.tcp.SocketManager;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.ui.activity.ac.edit.AcSetRemoteActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class AcSetRemotePresenter extends BasePresenter<AcSetRemoteActivity> {
    /**
     * Created by whichever method runs first and reused after that. Only loadKeyMap's callbacks
     * dismiss it.
     */
    private LoadingDialog loadingDialog;

    public void loadRemoteInfo(Activity activity, DeviceBean acBelongTo) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                AcSetRemoteActivity acSetRemoteActivity = getV();
                if (acSetRemoteActivity != null) {
                    // The key map is still requested when the device query fails, so the screen
                    // can get its keys without the device list. This happens only while the view
                    // is attached.
                    loadKeyMap(activity, acBelongTo);
                    acSetRemoteActivity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<DeviceBean> devices = new DeviceListParser().parse(packets);
                AcSetRemoteActivity acSetRemoteActivity = getV();
                if (acSetRemoteActivity != null) {
                    acSetRemoteActivity.setDevices(devices);
                    // loadKeyMap installs its own listener on the socket, so it is called only
                    // after the devices have been handed to the view.
                    loadKeyMap(activity, acBelongTo);
                }
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(acBelongTo));

    }

    public void loadKeyMap(Activity activity, DeviceBean dev) {
        // Created lazily here so loadKeyMap also works when it is called directly, without
        // loadRemoteInfo first.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {


            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                AcSetRemoteActivity acSetRemoteActivity = getV();
                if (acSetRemoteActivity != null) {
                    acSetRemoteActivity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                // Dismissed before the view check, so the dialog closes even when the screen is
                // gone.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                List<KeyToKeyBean> key2KeyBeans = new KeyToKeyParser().parseKeyToKeyMappings(packets);
                AcSetRemoteActivity acSetRemoteActivity = getV();
                if (acSetRemoteActivity != null) {
                    acSetRemoteActivity.setKeys(key2KeyBeans);
                }
            }

        }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(dev));
    }

}
