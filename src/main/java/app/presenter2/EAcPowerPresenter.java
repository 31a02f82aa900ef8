/*
 * Presenter for editing AC power settings, with two step-by-step walks over a device list:
 * loadPowerModes reads each device's power mode and applyPowerStates writes each device's
 * powerState. Both walks use the public index field and the loading dialog. Each step sends one
 * request and calls the walk again from its reply or failure callback, so requests go out one at a
 * time. Starting either walk resets index to 0 and shows a new dialog before the first step.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.ValueParser;
import app.protocol.Packet;
import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.PairCommandBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcPowerActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class EAcPowerPresenter extends BasePresenter<EAcPowerActivity> {

    private LoadingDialog loadingDialog;

    /**
     * Writes one device per call; a failure is passed over and the walk continues, so
     * setPowerStateOK is reached after the last device whether or not each write succeeded.
     */
    private void setPowerStates(final ArrayList<DeviceBean> devices) {
        if (index >= devices.size()) {
            loadingDialog.dismiss();
            EAcPowerActivity activity = getV();
            if (activity != null) {
                activity.setPowerStateOK();
            }
            return;
        }
        final DeviceBean deviceBean = devices.get(index);
        // Advanced before sending so the callback's call picks the next device.
        index++;
        List<byte[]> frames = new PairCommandBuilder().buildPairFrame(deviceBean.deviceID,
                deviceBean.powerState);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                setPowerStates(devices);
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                setPowerStates(devices);
            }
        }).sendFrames(frames);
    }

    /**
     * Cursor for whichever walk is running; loadPowerModes and applyPowerStates both reset it to
     * 0.
     */
    public int index = 0;

    /**
     * 获取每个远共的电源状态
     */
    private void fetchPowerModes(final ArrayList<DeviceBean> devices) {
        // For an empty list the dialog is dismissed and showDevices is called on the first step.
        if (index >= devices.size()) {
            loadingDialog.dismiss();
            EAcPowerActivity activity = getV();
            if (activity != null) {
                activity.showDevices(devices);
            }
            return;
        }
        final DeviceBean device = devices.get(index);
        index++;
        List<byte[]> packets = new DeviceCommandBuilder().buildDeviceCommand64(device
                .deviceID);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ValueParser valueParser = new ValueParser();
                Integer powerMode = valueParser.parseValue(packet);
                device.powerMode = powerMode;
                fetchPowerModes(devices);
            }

            @Override
            public void onFail(int state) {
                super.onFail(state);
                // A failed read stores -1 and the walk continues with the next device.
                device.powerMode = -1;
                fetchPowerModes(devices);
            }
        }).sendFrames(packets);
    }

    /**
     * The dialog must exist before fetchPowerModes runs, because the walk's last step dismisses
     * it.
     */
    public void loadPowerModes(Activity act, ArrayList<DeviceBean> devices) {
        this.index = 0;
        loadingDialog = new LoadingDialog(act);
        loadingDialog.show();
        fetchPowerModes(devices);
    }

    public void applyPowerStates(Activity activity, ArrayList<DeviceBean> devices) {
        this.index = 0;
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        setPowerStates(devices);
    }
}
