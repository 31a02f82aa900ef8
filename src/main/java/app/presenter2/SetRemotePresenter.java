/*
 * Reads and writes a device's key-to-key mappings over the shared TCP socket for the remote-setup
 * screen. Each public method sets its own listener on the SocketManager singleton and then sends
 * its frames from that same chained call. loadKeys collects the reply packets and parses them into
 * KeyToKeyBean mappings, and it gives the view a list whether the read succeeds or fails. saveKey
 * writes one mapping, then reports the result, asks the view to resync and broadcasts a control
 * update.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyToKeyParser;
import app.protocol.Packet;
import app.protocol.command.LinkFrameBuilder;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.device.edit.SetRemoteActivity;
import www.thl.mvp.mvp.BasePresenter;

public class SetRemotePresenter extends BasePresenter<SetRemoteActivity> {

    public void loadKeys(Activity activity, DeviceBean mDeviceBean) {
        SocketManager.getInstance()
                .setListener(new PacketDialogListener(activity) {
                    @Override
                    public void onReceives(List<Packet> msgPacketList) {
                        // The dialog listener's own handling runs first. The reply then arrives as
                        // a list of packets, which the parser turns into the mappings shown by the
                        // view.
                        super.onReceives(msgPacketList);
                        KeyToKeyParser parseKeyToKey = new KeyToKeyParser();
                        List<KeyToKeyBean> keyOfKeys = parseKeyToKey.parseKeyToKeyMappings(msgPacketList);

                        SetRemoteActivity mActivity = getV();
                        if (mActivity != null) {
                            mActivity.setKeyList(keyOfKeys);
                        }
                    }

                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // A failed read still hands the view a list, empty here, so the screen
                        // rebuilds its key list in either case.
                        ArrayList<KeyToKeyBean> keyOfKeys = new ArrayList<>();
                        SetRemoteActivity mActivity = getV();
                        if (mActivity != null) {
                            mActivity.setKeyList(keyOfKeys);
                        }
                    }
                }).sendFrames(new LinkFrameBuilder().buildDeviceFrame(mDeviceBean));
    }

    public void saveKey(KeyToKeyBean mKeyOfKey) {
        // sendFrames takes a list of frames, so the single key-to-key frame is wrapped in a
        // one-element list.
        List<byte[]> mFrames = new ArrayList<>();
        mFrames.add(new LinkFrameBuilder().buildKeyToKeyFrame(mKeyOfKey));
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int msgResponsecode) {
                        super.onFail(msgResponsecode);
                        // A failure only shows a short message; the view is not asked to resync
                        // and no event is posted.
                        if (getV() != null) getV().showShort(R.string.x_fail);
                    }

                    @Override
                    public void onReceive(Packet mPacket) {
                        super.onReceive(mPacket);
                        // The success message, the resync and the UpdateControlBean post all
                        // follow one reply packet. The event is posted even when the view has
                        // detached.
                        if (getV() != null) getV().showShort(R.string.x_success);
                        SetRemoteActivity mActivity = getV();
                        if (mActivity != null) {
                            mActivity.syncRemote();
                        }
                        EventBus.getDefault()
                                .post(new UpdateControlBean());
                    }
                }).sendFrames(mFrames);
    }
}
