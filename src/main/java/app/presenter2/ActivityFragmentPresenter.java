/*
 * Drives the remote list of a fragment over the shared socket connection. loadRemotes sends
 * acknowledgement frames, parses the multi-packet reply into DeviceBean entries and hands them to
 * the view. addRemotes sends a device sort built from the caller's list and starts syncRemotes
 * once a reply arrives. Each request first installs its own listener on the SocketManager
 * singleton and then sends its frames through the object that setListener returns. Every view call
 * goes through getV(), which can return null once the view is gone.
 */
package app.presenter2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.parse.DevicePacketParser;
import app.protocol.Packet;
import app.protocol.command.AckFrameCommand;
import app.protocol.command.DeviceListPacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.fragment.ActivityFragment;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.mvp.BasePresenter;

public class ActivityFragmentPresenter extends BasePresenter<ActivityFragment> {
    /**
     * A failure passes the numeric state straight to the view. A success parses every received
     * packet in one pass with DevicePacketParser.
     */
    public void loadRemotes(Activity activity) {
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                ActivityFragment activity = getV();

                if (activity != null) {
                    activity.showState(state);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                // The parent listener's handling runs first, and only then are the packets turned
                // into DeviceBean entries.
                super.onReceives(packets);

                DevicePacketParser parser = new DevicePacketParser();
                List<DeviceBean> list = parser.parseDevices(packets);

                ActivityFragment activity = getV();
                if (activity != null) {
                    activity.setDeviceList(list);
                }
            }
        }).sendFrames(new AckFrameCommand().buildAckFrames(""));
    }

    /**
     * Runs after addRemotes gets a reply, so a reordered remote list is followed by a sync.
     */
    public void syncRemotes() {
        SocketUtils.snyRemotes(new SocketUtils.StateListener() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * The order of list becomes the device sort packets, and the request runs under a
     * LoadingTcpListener tied to activity.
     */
    public void addRemotes(FragmentActivity activity, List<DeviceBean> list) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                // The view is only used while it is still attached.
                ActivityFragment fragment = getV();
                if (fragment != null) {
                    fragment.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);

                // The reply content is not inspected; receiving any packet is enough to start the
                // sync.
                syncRemotes();
            }
        }).sendFrames(new DeviceListPacketBuilder().buildDeviceSortPackets(list));
    }
}
