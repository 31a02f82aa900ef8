/*
 * Serves the macro-collection screen of a device: loading its macros, deleting one, and reloading
 * the device list before the macros. Each method installs a listener on the shared SocketManager
 * and sends its frames. Replies and failures are forwarded to the fragment only while it is
 * attached. reloadDevices calls loadMacros on both success and failure, so the macro list is
 * refreshed either way.
 */
package app.presenter2;

import android.app.Activity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.parse.DeviceListParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.PairPacketBuilder;
import app.protocol.command.PairPacketBuilder2;
import app.tcp.SocketManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.ui.activity.ac.edit.collection.AcFragment;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 集合功能
 */
public class MacroCollectionPresenter extends BasePresenter<AcFragment> {

    /**
     * 获取设备中所有的集合
     */
    public void loadMacros(final Activity activity, final DeviceBean device) {
        // The device must be non-null, because its deviceID is read here.
        List<byte[]> bytes = new PairPacketBuilder2().buildPairPacket(device.deviceID, 255);
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<MacroBean> macroBeans = new MacroPacketParser().parseMacros(packets);
                AcFragment fragment = getV();
                if (fragment != null) {
                    // The parsed list is passed as is, even when it is empty.
                    fragment.setMacros(macroBeans);
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                AcFragment fragment = getV();
                if (fragment != null) {
                    // A failed load shows the empty state rather than an error message.
                    fragment.showEmptyState();
                }
            }
        }).sendFrames(bytes);
    }

    public void deleteMacro(int deviceID, final MacroBean macro) {
        final int deviceId = deviceID;
        // Deletion uses PairPacketBuilder with the macro's keyID, so the macro must be non-null.
        List<byte[]> bytes = new PairPacketBuilder().buildPairFrame(deviceId, macro.keyID);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                // A reply triggers a remote sync for the device before the fragment is updated.
                SocketUtils.snyRemote(deviceId, null);
                AcFragment fragment = getV();
                if (fragment != null) {
                    fragment.updateMacro(macro);
                    fragment.showShort(R.string.x_success);
                }
                // Posted even when no fragment is attached, so other subscribers still learn of
                // the change.
                EventBus.getDefault().post(new UpdateControlBean());
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                AcFragment fragment = getV();
                if (fragment != null) {
                    fragment.showShort(R.string.x_fail);
                }

            }
        }).sendFrames(bytes);
    }

    /**
     * Fetches the device list for the device, gives it to the fragment, then loads the macros.
     */
    public void reloadDevices(final Activity activity, final DeviceBean device) {
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<DeviceBean> deviceBeans = new DeviceListParser().parse(packets);
                AcFragment fragment = getV();
                if (fragment != null) {
                    fragment.setDevices(deviceBeans);
                    loadMacros(activity, device);
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                AcFragment fragment = getV();
                if (fragment != null) {
                    // Macros are still loaded after a failed device query, and then the failure
                    // message is shown.
                    loadMacros(activity, device);
                    fragment.showShort(R.string.x_fail);
                }
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(device));
    }

}
