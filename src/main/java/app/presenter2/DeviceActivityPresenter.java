/*
 * Drives the device-editing screen over the shared socket. It loads the device list, saves one
 * device, and rewrites two stored macros so they only hold keys for devices in a given list. Each
 * request sets a listener on the SocketManager singleton and sends frames from a protocol builder;
 * replies are parsed and passed to the view when getV() returns one. The macro update is a chain
 * in which each request is sent only from the previous reply: loadMacro at 198, addMacroBean,
 * loadMacro at 199, addMacroBean, then onSaveSuccess.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.parse.DeviceListParser2;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.UpdateInfo;
import app.protocol.command.DeviceInfoEncoder;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.PairPacketBuilder2;
import app.protocol.command.ResetPacketBuilder;
import app.tcp.SocketManager;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcDeviceActivity;
import www.thl.mvp.mvp.BasePresenter;

public class DeviceActivityPresenter extends BasePresenter<EAcDeviceActivity> {
    public void loadDevices(){
        // This listener gets the whole reply as a list of packets in onReceives, and that reply is
        // read as the device list. A failure passes its code to showState.
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                EAcDeviceActivity ac=getV();
                if(ac!=null){
                    ac.showState(code);
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                DeviceListParser2 parser=new DeviceListParser2();
                List<DeviceBean> lists=parser.parseDevicesAuto(packets);
                EAcDeviceActivity ac=getV();
                if(ac!=null){
                    ac.onDevicesLoaded(lists);
                }
            }
        }).sendFrames(new ResetPacketBuilder().buildResetPacket(""));
    }
    public void saveDevice(final DeviceBean device){
        // Any reply packet counts as success, and its content isn't read. The view isn't called:
        // the result goes out as two EventBus events, UpdateInfo first and then the saved
        // DeviceBean.
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                EventBus.getDefault().post(device);
            }
        }).sendFrames(new DeviceInfoEncoder().encode(device));
    }
    /**
     * Fetches the macro for deviceId and position, drops its keys for devices not in devices, and
     * writes it back at the same position through addMacroBean. Only the first parsed macro is
     * used; if none is parsed, the chain stops with no write.
     */
    public void loadMacro(final int deviceId, final int position, final ArrayList<DeviceBean> devices){
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                EAcDeviceActivity ac=getV();
                if(ac!=null){
                    ac.fail();
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                MacroPacketParser parser=new MacroPacketParser();
                List<MacroBean> mMacros=parser.parseMacros(packets);
                if(mMacros.size()>0){
                    MacroBean macro=mMacros.get(0);
                    if(macro!=null){
                        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans=macro.mMacroKeyBeans;
                        if(mMacroKeyBeans!=null){
                            if(mMacroKeyBeans.size()>0){
                                //drop macro keys whose device is no longer in the list
                                ArrayList<MacroBean.MacroKeyBean> updateBeans=new ArrayList<>();
                                // Keys are collected during the loop and removed afterwards,
                                // because removing from the list inside its own for-each throws
                                // ConcurrentModificationException. Example: keys for devices 1, 2
                                // and 5, with devices holding 1 and 2, keep only the keys for 1
                                // and 2.
                                for(MacroBean.MacroKeyBean macroKeyBean:mMacroKeyBeans){
                                    boolean in=false;
                                    for(DeviceBean deviceBean:devices){
                                        if(macroKeyBean.deviceID==deviceBean.deviceID){
                                            in=true;
                                        }
                                    }
                                    if(!in){
                                        updateBeans.add(macroKeyBean);
                                    }
                                }
                                mMacroKeyBeans.removeAll(updateBeans);
                            }
                        }
                        // Reached whenever the macro is non-null, so a macro with a null or empty
                        // key list is still written back.
                        addMacroBean(macro,deviceId,position,devices);
                    }
                }
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceId,position));
    }
    public void changeDevices(final int deviceId,final ArrayList<DeviceBean> devices){
        loadMacro(deviceId,198,devices);
    }
    /**
     * Position decides what follows the write: 198 reloads at 199, and any other value ends the
     * chain. Example: changeDevices(7, list) runs loadMacro(7,198), addMacroBean(..,198),
     * loadMacro(7,199), addMacroBean(..,199), then onSaveSuccess(list).
     */
    public void addMacroBean(MacroBean macro, final int deviceId, final int position , final ArrayList<DeviceBean> devices){
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                EAcDeviceActivity ac=getV();
                if(ac!=null){
                    // A failure in the 198 pass ends the chain here, so the 199 pass is never
                    // sent.
                    ac.fail();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                if(position==198){
                    loadMacro(deviceId,199,devices);
                }else {
                    EAcDeviceActivity ac=getV();
                    if(ac!=null){
                        ac.onSaveSuccess(devices);
                    }
                }
            }
        }).sendFrames(new MacroPacketBuilder().buildMacroPackets(macro));
    }
}
