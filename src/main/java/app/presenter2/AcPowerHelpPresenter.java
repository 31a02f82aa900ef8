/*
 * Presenter for the AC power help screen. loadDevices queries a device's list over the socket,
 * then walks the parsed devices one at a time, asking each for its power mode before the filled
 * list goes to the view. The walk is driven by the public index field and by listener callbacks:
 * each reply or failure calls fetchPowerModes again, so only one power request is in flight at a
 * time. setPowerState and triggerKey send single commands, and triggerKey also opens the power-fix
 * dialog right away.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.DeviceListParser;
import app.parse.ValueParser;
import app.protocol.Packet;
import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.PairCommandBuilder;
import app.protocol.command.TriggerKeyCommandBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.x.ui.activity.ac.help.AcPowerHelpActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class AcPowerHelpPresenter extends BasePresenter<AcPowerHelpActivity> {
    /**
     * Created by each loadDevices call and dismissed either when the list query fails or when
     * fetchPowerModes runs past the last device.
     */
    private LoadingDialog loadingDialog;

    public void loadDevices(Activity act, int deviceID) {
        // Reset before any reply arrives so fetchPowerModes starts from the first device of the
        // new list.
        this.index = 0;
        loadingDialog = new LoadingDialog(act);
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                DeviceListParser trafficParser = new DeviceListParser();
                List<DeviceBean> bs = trafficParser.parse(packets);
                AcPowerHelpActivity activity = getV();
                if (activity != null) {
                    // The per-device walk starts only while a view is attached; the cast succeeds
                    // only if the parser's result is an ArrayList.
                    fetchPowerModes((ArrayList<DeviceBean>) bs);
                }
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                // On failure the walk never starts, so the dialog is closed here instead of in
                // fetchPowerModes.
                loadingDialog.dismiss();
                AcPowerHelpActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }
        }).sendFrames(new DeviceQueryCommand().buildQueryFrames(deviceID));
    }

    /**
     * Position of the next device to query, shared by every step of the walk and reset by
     * loadDevices.
     */
    public int index = 0;

    /**
     * 获取每个远共的电源状态
     */
    private void fetchPowerModes(final ArrayList<DeviceBean> devices) {
        // Reached once every device has had a reply or a failure; an empty list ends here on the
        // first call, with index 0 and size 0.
        if (index >= devices.size()) {
            loadingDialog.dismiss();
            AcPowerHelpActivity activity = getV();
            if (activity != null) {
                activity.setDevices(devices);
            }
            return;
        }
        final DeviceBean device = devices.get(index);
        // Advanced before sending so the callback's call moves on; with three devices the calls
        // query indices 0, 1 and 2, and the fourth call dismisses the dialog and hands the list to
        // the view.
        index++;
        List<byte[]> packets = new DeviceCommandBuilder().buildDeviceCommand64(device
            .deviceID);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ValueParser valueParser = new ValueParser();
                Integer powerMode = valueParser.parseValue(packet);
                // Records the parsed value before moving on; the next request installs a new
                // listener for the next device.
                device.powerMode = powerMode;
                fetchPowerModes(devices);
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                // A failed query stores -1 and still moves on, so one unreachable device does not
                // stop the rest of the list.
                device.powerMode = -1;
                fetchPowerModes(devices);
            }
        }).sendFrames(packets);
    }

    public void setPowerState(DeviceBean deviceBean, int powerState) {
        // 发送电源设置，结果不做处理
        List<byte[]> frames = new PairCommandBuilder().buildPairFrame(deviceBean.deviceID,
            powerState);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
            }
        }).sendFrames(frames);

    }

    public void triggerKey(DeviceBean deviceBean, int keyID) {
        TriggerKeyBean triggerKeyBean = new TriggerKeyBean(deviceBean.deviceID, keyID);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);

            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                AcPowerHelpActivity activity = getV();
                // Only failure state 0x02 shows a message; other failure states stay silent.
                if (state == 0x02 && activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }
        }).sendFrames(new TriggerKeyCommandBuilder().buildFrame(triggerKeyBean));

        // Runs right after sending, without waiting for the reply, so the dialog opens whether or
        // not the trigger later succeeds.
        AcPowerHelpActivity activity = getV();
        if (activity != null) {
            activity.showPowerFixDialog(deviceBean);
        }

    }
}
