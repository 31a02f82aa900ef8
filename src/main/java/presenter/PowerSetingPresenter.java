/*
 * Drives the power settings screen over two channels. Device commands go through the shared
 * SocketManager, and each call installs its own listener on it just before sending. The key list
 * comes from the server over HTTP. Reads and writes keep deviceBean.powerMode in step with the
 * last state sent or received. The two save calls send the whole device record built by
 * DevicePacketBuilder2 and then post a device_update UpdateInfo on EventBus, which tells other
 * subscribers the device changed.
 */
package presenter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.parse.ValueParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.DevicePacketBuilder2;
import app.tcp.SocketManager;
import http.HttpClient;
import http.HttpResponse;
import json.JsonUtils;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.edit.power.PowerSetingActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

/**
 * Presenter for the power setting screen: reads and writes the device's power state (0x40/0x41),
 * stores the power command type and the finished mark in the device record, and loads the code's
 * keys from the server for the key pickers.
 */
public class PowerSetingPresenter extends BasePresenter<PowerSetingActivity> {

    /** 读取设备电源状态(0x40，回复0x42) */
    public void loadPowerInfo(final DeviceBean deviceBean) {
        // The loading listener is given the view so progress shows while waiting. The parsed state
        // is stored on the bean before the screen is told, so the bean holds it even when the view
        // is already gone.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                Integer state = new ValueParser().parseValue(packet);
                deviceBean.powerMode = state;
                PowerSetingActivity v = getV();
                if (v != null) {
                    v.setPowerState(state);
                }
            }
        }).sendFrames(new DeviceCommandBuilder().buildDeviceCommand64(deviceBean.deviceID));
    }

    /** 修改设备电源状态(0x41) */
    public void updatePowerState(final DeviceBean deviceBean, int state) {
        // The bean is changed before the command goes out, and no reply handling is added here.
        // powerMode therefore holds the new state even if the device never answers.
        deviceBean.powerMode = state;
        SocketManager.getInstance().setListener(new DefaultTcpListener())
                .sendFrames(new DeviceCommandBuilder().buildDeviceCommand65(deviceBean.deviceID, state));
    }

    /** 保存电源指令类型(设备信息) */
    public void updatePowerType(final DeviceBean deviceBean) {
        // No loading view and no screen call: the only effect of the reply is the device_update
        // event, so this save runs without blocking the screen.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(deviceBean));
    }

    /** 保存电源设置已完成(设备信息)，成功后关闭界面 */
    public void savePowerModel(final DeviceBean deviceBean) {
        // Sends the same record as updatePowerType, but waits behind a loading view tied to the
        // screen. The event is posted before onSaveSuccess, so subscribers hear of the change even
        // when the view has been detached.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                PowerSetingActivity v = getV();
                if (v != null) {
                    v.onSaveSuccess();
                }
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(deviceBean));
    }

    /** 从服务器读取码库的按键，供电源键选择 */
    public void loadPowerKeys(Activity activity, String codeId, String powerType, final int deviceID) {
        // The request is tagged with this presenter. The server is asked by code id and power
        // type, and the keys are tied to the device only on the client side, by stamping deviceID
        // on each parsed key.
        HttpClient.post(Urls.GETKEYS).tag(this)
                .params("ecode_id", codeId)
                .params("power_type", powerType)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {
                        List<KeyBean> keys = JsonUtils.parseList(response.body(), KeyBean.class);
                        PowerSetingActivity v = getV();
                        // If the parse yields null or the screen has been detached, the call ends
                        // silently. The error callback is empty too, so in all these cases the
                        // pickers receive no new keys.
                        if (v == null || keys == null) {
                            return;
                        }
                        for (KeyBean key : keys) {
                            key.deviceID = deviceID;
                        }
                        // The screen receives a new ArrayList holding the stamped keys, not the
                        // list returned by the parser.
                        v.setKeys(new ArrayList<>(keys));
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                    }
                });
    }
}
