/*
 * Presenter for the device list fragment. loadDevices sends a reset packet and turns the collected
 * reply packets into the device list, and saveDevices sends sign packets for the edited list and
 * then starts a remote sync. Each call installs its own listener on the SocketManager singleton
 * before sending, and every callback checks that the fragment is still attached before touching
 * it.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import app.parse.DeviceListParser2;
import app.protocol.Packet;
import app.protocol.command.DeviceSignPacketBuilder;
import app.protocol.command.ResetPacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.fragment.DeviceFragment;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 类描述：DevicePresenter
 */
public class DeviceFragmentPresenter extends BasePresenter<DeviceFragment> {
    /**
     * The reply comes as several packets gathered by the dialog listener and parsed in one pass;
     * on failure the raw state code goes to the fragment.
     */
    public void loadDevices(Activity act) {
        SocketManager.getInstance().setListener(
                new PacketDialogListener(act) {
                    @Override
                    public void onReceives(List<Packet> packets) {
                        super.onReceives(packets);
                        DeviceListParser2 parser = new DeviceListParser2();
                        final List<DeviceBean> devices = parser.parseDevicesAuto(packets);
                        DeviceFragment activity = getV();
                        if (activity != null) {
                            activity.setDeviceList(devices);
                        }
                    }

                    @Override
                    public void onFail(int state) {
                        super.onFail(state);
                        DeviceFragment fragment = getV();
                        if (fragment != null) {
                            fragment.showState(state);
                        }
                    }
                }).sendFrames(new ResetPacketBuilder().buildResetPacket(""));
    }

    /**
     * The sync starts only after the device acknowledges the sign packets, so a failed save
     * triggers no sync.
     */
    public void saveDevices(Activity activity, List<DeviceBean> deviceBeen) {
        List<byte[]> deviceSignPackets = new DeviceSignPacketBuilder().buildDeviceSignPackets(deviceBeen);
        SocketManager.getInstance().setListener(
                new LoadingTcpListener(activity) {
                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                        syncRemotes();
                    }

                    @Override
                    public void onFail(int state) {
                        super.onFail(state);
                        // The fragment may already be detached at failure time.
                        DeviceFragment fragment = getV();
                        if (fragment != null) {
                            fragment.showToast(R.string.x_fail);
                        }
                    }
                }).sendFrames(deviceSignPackets);
    }

    /**
     * Both callbacks are empty, so the sync result is neither shown on the fragment nor retried.
     */
    public void syncRemotes() {
        SocketUtils.snyRemotes(new SocketUtils.StateListener() {
            @Override
            public void fail() {
            }

            @Override
            public void success() {
            }
        });
    }
}
