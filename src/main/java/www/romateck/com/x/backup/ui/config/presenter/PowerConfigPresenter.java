/*
 * Reads and writes power settings for the devices on the power config screen. getDevices asks for
 * the device list, then getPowerMode reads each device's power mode one request at a time with
 * position as the cursor and hands the list to the view once every device is done. setPowerStates
 * walks a list the same way, sending each device's powerState. Both walks share position, so only
 * one can run at a time, and both move on after a failure too. The macro methods fetch, save and
 * run a macro for a given key without touching position.
 */
package www.romateck.com.x.backup.ui.config.presenter;

import java.util.List;

import app.parse.DeviceListParser;
import app.parse.MacroPacketParser;
import app.parse.ValueParser;

import app.protocol.command.DeviceCommandBuilder;
import app.protocol.command.PairCommandBuilder;
import app.protocol.command.DeviceQueryCommand;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.MacroPacketBuilder2;
import app.protocol.command.PairPacketBuilder2;

import app.tcp.SocketManager;

import app.protocol.Packet;

import www.romateck.com.x.ui.activity.device.edit.power.PowerConfigActivity;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.thl.mvp.mvp.BasePresenter;

public class PowerConfigPresenter extends BasePresenter<PowerConfigActivity> {

    /**
     * 获取当前配置项设备电源状态
     * @param deviceBean 当前点击项
     */
    public void getDevices(DeviceBean deviceBean) {
        // 获取当前指令
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {

            @Override
            public void onFail(int reason) {
                super.onFail(reason);
            }

            @Override
            public void onReceives(List<Packet> packetList) {
                super.onReceives(packetList);
                DeviceListParser deviceListParser = new DeviceListParser();
                List<DeviceBean> deviceBeans = deviceListParser.parse(packetList);
                // The cursor is reset here rather than in getPowerMode, because getPowerMode calls
                // itself for every later device.
                position = 0;
                getPowerMode(deviceBeans);
            }

        }).sendFrames(new DeviceQueryCommand().buildQueryFramesForDevice(deviceBean));
    }

    /**
     * Cursor for whichever walk is running; each walk sets it to 0 before its first step.
     */
    public int position = 0;


    /** 修改所有设备的电源策略
     * @param mDeviceBeans 当前宏设备
     * */
    public void setPowerStates(List<DeviceBean> mDeviceBeans) {
        position = 0;
        setPowerState(mDeviceBeans); // 修改当前宏的第一项
    }

    /** 修改当前宏设备的电源策略
     * @param mDeviceBeans 当前宏设备
     * */
    private void setPowerState(List<DeviceBean> mDeviceBeans) {
        // Ends the walk: with an empty list the view is told at once, otherwise after the last
        // device's reply or failure.
        if (position >= mDeviceBeans.size()) {
            PowerConfigActivity v = getV();
            if (v != null){
                v.setPowerStateOK();
            }
            return;
        }
        DeviceBean deviceBean = mDeviceBeans.get(position);
        // 发送电源配置请求
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                // Failures still advance, so setPowerStateOK is reached even when some devices did
                // not take the setting.
                position++;
                setPowerState(mDeviceBeans);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                position++;
                setPowerState(mDeviceBeans);
            }

        }).sendFrames(new PairCommandBuilder().buildPairFrame(deviceBean.deviceID, deviceBean.powerState));
    }


    /** 获取当前宏设备的电源策略
     * @param mDeviceBeans 当前宏设备
     * */
    private void getPowerMode(List<DeviceBean> mDeviceBeans) {
        if (position >= mDeviceBeans.size()) {
            PowerConfigActivity v = getV();
            if (v != null){
                v.showDeviceBeans(mDeviceBeans);
            }
            return;
        }
        DeviceBean deviceBean = mDeviceBeans.get(position);

        // 获取当前指令
        SocketManager.getInstance().setListener(new DefaultTcpListener() {

            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                // -1 marks a device whose mode could not be read; the device stays in the list
                // shown to the view.
                deviceBean.powerMode = -1;
                position++;
                getPowerMode(mDeviceBeans); // 请求下一项
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ValueParser valueParser = new ValueParser();
                // The value parsed from the single reply packet becomes this device's powerMode.
                Integer integer = valueParser.parseValue(packet);
                deviceBean.powerMode = integer;
                position++;

                for (DeviceBean mDeviceBean: mDeviceBeans) {
                    new StringBuilder().append("powerMode00:").append(mDeviceBean.powerMode);
                }
                getPowerMode(mDeviceBeans); // 请求下一项
            }

        }).sendFrames(new DeviceCommandBuilder().buildDeviceCommand64(deviceBean.deviceID));
    }

    /** 读取设备电源键(198/199)的宏，交给界面显示 */
    public void queryMacro(int deviceID, int keyID) {
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<MacroBean> macroBeans = new MacroPacketParser().parseMacros(packets);
                PowerConfigActivity v = getV();
                // Only the first parsed macro is passed on, with 0 for the first two arguments; if
                // none is parsed, the view is not called.
                if (v != null && macroBeans != null && macroBeans.size() > 0) {
                    v.onMacroReceived(0, 0, macroBeans.get(0));
                }
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceID, keyID));
    }

    /** 保存电源键的宏 */
    public void saveMacro(MacroBean macroBean) {
        // No callbacks are overridden, so the outcome is left to LoadingTcpListener's own
        // handling.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()))
                .sendFrames(new MacroPacketBuilder().buildMacroPackets(macroBean));
    }

    /** 让集线器执行一次宏，再问用户设备是否已运行 */
    public void testMacro(MacroBean macroBean) {
        // Any reply to the run request makes the view show its dialog; the request is built with
        // MacroPacketBuilder2, not the MacroPacketBuilder packets used for saving.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                PowerConfigActivity v = getV();
                if (v != null) {
                    v.showPowerFailDialog();
                }
            }
        }).sendFrames(new MacroPacketBuilder2().buildMacroFramesForDevice(macroBean));
    }
}
