/*
 * Edits a device's macro on the input screen. getMacroList fetches a macro with a pair packet and
 * walks its keys one by one. A key with keyID 197 and a positive duration is resolved by querying
 * its device; the walk passes over other keys, and at its end the dialog is dismissed and showData
 * gets the list. changeDevices runs a pass at 198 and then at 199: each fetches a macro, aligns
 * its keys with the given devices, and writes it back through addMacroBean, with success() after
 * the 199 write. Every next request is sent from the previous reply, and the walk's progress lives
 * in the position field.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyFrameParser;
import app.parse.MacroPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceQueryPacketBuilder;
import app.protocol.command.MacroPacketBuilder;
import app.protocol.command.PairPacketBuilder2;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcInputActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.mvp.BasePresenter;

public class InputActivityPresenter extends BasePresenter<EAcInputActivity> {
    /**
     * Created by getMacroList and dismissed by the key walk. It is null until getMacroList has
     * run, hence the guards.
     */
    private LoadingDialog loadingDialog;

    /**
     * Index of the next key in the walk. The position parameters of addMacroBean, getMacroList and
     * changeDevices hide this field inside those methods.
     */
    private int position=0;
    /**
     * Handles one key per call, then moves the walk on. It does that either by calling itself
     * again or through getInputMsg, whose reply or failure calls back in. Example: with three
     * keys, the calls at positions 0, 1 and 2 handle one key each, and the fourth call, at 3, ends
     * the walk.
     */
    private void getKeyBeanMsg(final ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans){
        // Uses >= so an empty list ends at once, still dismissing the dialog and showing the empty
        // data.
        if(position>=mMacroKeyBeans.size()){
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            EAcInputActivity ac = getV();
            if(ac!=null){
                ac.showData(mMacroKeyBeans);
            }
            return;
        }
        MacroBean.MacroKeyBean macroKeyBean=mMacroKeyBeans.get(position);
        // Advanced before the lookup, so the call made from getInputMsg's callback takes the
        // following key.
        position++;
        // For these keys, a duration above zero is the index getInputMsg looks up. Otherwise the
        // key's KeyBean is cleared and the walk goes on.
        if(macroKeyBean.keyID==197){
            if(macroKeyBean.duration>0){
                getInputMsg(mMacroKeyBeans, macroKeyBean);
            }else {
                macroKeyBean.mKeyBean=null;
                getKeyBeanMsg(mMacroKeyBeans);
            }
        }else {
            getKeyBeanMsg(mMacroKeyBeans);
        }
    }
    /**
     * Position must be reset here because it keeps its value from any earlier walk.
     */
    private void getKeyBeanMsgs(final ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans){
        if(loadingDialog!=null){
            loadingDialog.show();
        }

        position=0;
        getKeyBeanMsg(mMacroKeyBeans);
    }
    /**
     * After the 198 write the 199 pass starts; after a write at any other position, success() is
     * shown. A failure ends the chain with fail().
     */
    public void addMacroBean(MacroBean macro, final int deviceId, final int position , final ArrayList<DeviceBean> devices){
        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                EAcInputActivity ac=getV();
                if(ac!=null){
                    ac.fail();
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                if(position==198){
                    changeDevices(deviceId,199,devices);
                }else {
                    EAcInputActivity ac=getV();
                    if(ac!=null){
                        ac.success();
                    }
                }
            }
        }).sendFrames(new MacroPacketBuilder().buildMacroPackets(macro));
    }
    public void changeDevices(final int deviceId, final ArrayList<DeviceBean> devices){
        // Always starts at 198; addMacroBean starts the 199 pass after that write.
        changeDevices(deviceId,198,devices);
    }

    /**
     * Queries the key's device by ID and takes from the parsed key frames the KeyBean at the key's
     * 1-based index. Example: duration 3 with five parsed keys takes index 2 and sets its
     * inputSign to 3. Duration 6, or a parser type of zero or less, clears the key instead.
     */
    public void getInputMsg(final ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans,final MacroBean.MacroKeyBean macroKeyBean){
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                ArrayList<KeyBean> mKeyBeans = new ArrayList<>();
                ArrayList<KeyBean> mTimeBeans=new ArrayList<>();
                ArrayList<KeyBean> mNetBeans=new ArrayList<>();
                KeyFrameParser parser=new KeyFrameParser();
                int type=parser.parseKeyFramesAuto(packets, mKeyBeans, mTimeBeans, mNetBeans);
                // The 1-based source index, not the walk index held in the position field.
                int sourceIndex=macroKeyBean.duration;
                if(sourceIndex>mKeyBeans.size()||type<=0){
                    macroKeyBean.mKeyBean=null;
                    getKeyBeanMsg(mMacroKeyBeans);
                    return;
                }
                macroKeyBean.mKeyBean=mKeyBeans.get(sourceIndex-1);
                // changeDevices later reads a KeyBean's inputSign back into a key's duration.
                macroKeyBean.mKeyBean.inputSign=sourceIndex;
                getKeyBeanMsg(mMacroKeyBeans);
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                // On failure the key is left unchanged and the walk still goes on, so it reaches
                // its end and the dialog is dismissed.
                getKeyBeanMsg(mMacroKeyBeans);
            }
        }).sendFrames(new DeviceQueryPacketBuilder().buildDeviceQueryById(macroKeyBean.deviceID));

    }

    /**
     * Loads the macro and starts resolving its keys. When there is no macro or no keys, an empty
     * list is walked, so the dialog shown here is still dismissed and empty data is shown.
     */
    public void getMacroList(int deviceID,int position){
        // Each call replaces the field with a new dialog, which the walk started from the reply
        // dismisses.
        loadingDialog=new LoadingDialog(getV());
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<MacroBean> mMacros=new MacroPacketParser().parseMacros(packets);

                if(mMacros.size()>0){
                    MacroBean macro=mMacros.get(0);
                    ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans=macro.mMacroKeyBeans;
                    if(mMacroKeyBeans != null){
                        if(mMacroKeyBeans.size()>0){
                            getKeyBeanMsgs(mMacroKeyBeans);
                            return;
                        }
                    }
                }
                getKeyBeanMsgs(new ArrayList<MacroBean.MacroKeyBean>());
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceID,position));
    }
    /**
     * Position chooses which macro is fetched and what is appended to it. Every pass prunes keys
     * and refreshes their 197 sources. New devices get keys only in the 198 and 199 passes, and
     * only when the macro already had a key, since all of this sits inside the non-empty check.
     */
    public void changeDevices(final int deviceId,final int position,final ArrayList<DeviceBean> devices){
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                EAcInputActivity ac=getV();
                if(ac!=null){
                    ac.fail();
                }
            }

            @Override
            public void onReceives(final List<Packet> packets) {
                super.onReceives(packets);
                List<MacroBean> mMacros=new MacroPacketParser().parseMacros(packets);
                // When nothing is parsed, or the first macro is null, the chain stops without a
                // write or a view call.
                if(mMacros.size()>0){
                    MacroBean macro=mMacros.get(0);
                    if(macro!=null){
                        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans=macro.mMacroKeyBeans;
                        if(mMacroKeyBeans!=null){
                            if(mMacroKeyBeans.size()>0){
                                //先把已删除但未重置的按键删掉
                                ArrayList<MacroBean.MacroKeyBean> updateBeans=new ArrayList<>();
                                // A key stays when a device with its ID is listed. For a 197 key,
                                // that device's inputKeyBean replaces its KeyBean, with fid 0,
                                // keyID 197 and duration taken from inputSign. Example: device 4
                                // whose inputKeyBean has inputSign 2 gives its 197 key duration 2.
                                for(MacroBean.MacroKeyBean macroKeyBean:mMacroKeyBeans){
                                    boolean in=false;
                                    for(DeviceBean deviceBean:devices){
                                        if(macroKeyBean.deviceID==deviceBean.deviceID){
                                            in=true;
                                            if(macroKeyBean.keyID==197){
                                                KeyBean mKey=deviceBean.inputKeyBean;
                                                if(mKey!=null){
                                                    MacroBean.MacroKeyBean keyBean=new MacroBean.MacroKeyBean();
                                                    mKey.fid=0;
                                                    mKey.keyID=197;
                                                    int newPos=mKey.inputSign;
                                                    macroKeyBean.mKeyBean=mKey;
                                                    macroKeyBean.duration=newPos;
                                                }
                                            }
                                        }
                                    }
                                    if(!in){
                                        updateBeans.add(macroKeyBean);
                                    }
                                }
                                // Removal waits until after the loop, as removing during a
                                // for-each over the list throws ConcurrentModificationException.
                                mMacroKeyBeans.removeAll(updateBeans);
                                //再添加本身没有但新增的信源
                                ArrayList<DeviceBean> newBeans=new ArrayList<>();
                                // Collects the devices that have no key left in the macro.
                                // Example: keys for devices 1 and 2, with devices 1, 2 and 3, give
                                // newBeans holding device 3.
                                for(DeviceBean deviceBean:devices){
                                    boolean in=false;
                                    for(MacroBean.MacroKeyBean macroKeyBean:mMacroKeyBeans){
                                        if(macroKeyBean.deviceID==deviceBean.deviceID){
                                            in=true;
                                        }
                                    }
                                    if(!in){
                                        newBeans.add(deviceBean);
                                    }
                                }
                                // In the 198 pass, all 198 keys are appended before any 197 key.
                                // Example: new devices 3 and 6, where only 6 has an inputKeyBean,
                                // append 198 for 3, 198 for 6, then 197 for 6.
                                if(position==198){
                                    //先添加打开的电源键
                                    for(DeviceBean deviceBean:newBeans){
                                        //添加打开电源按键
                                        MacroBean.MacroKeyBean keyBean=new MacroBean.MacroKeyBean();
                                        KeyBean mKey=new KeyBean();
                                        mKey.fid=0;
                                        mKey.keyID=198;
                                        keyBean.type=1;
                                        keyBean.deviceID=deviceBean.deviceID;
                                        keyBean.keyID=198;
                                        keyBean.mKeyBean=mKey;
                                        keyBean.duration=0;
                                        keyBean.delay=0;
                                        mMacroKeyBeans.add(keyBean);
                                    }
                                    //再添加信源
                                    for(DeviceBean deviceBean:newBeans){
                                        // A device without an inputKeyBean gets a 198 key but no
                                        // 197 key.
                                        if(deviceBean!=null){
                                            KeyBean mKey=deviceBean.inputKeyBean;
                                            if(mKey!=null){
                                                MacroBean.MacroKeyBean keyBean=new MacroBean.MacroKeyBean();
                                                mKey.fid=0;
                                                mKey.keyID=197;
                                                int newPos=mKey.inputSign;

                                                keyBean.type=1;
                                                keyBean.deviceID=deviceBean.deviceID;
                                                keyBean.keyID=197;
                                                keyBean.mKeyBean=mKey;
                                                // The 197 key's duration carries the inputSign, the
                                                // index that getKeyBeanMsg resolves later.
                                                keyBean.duration=newPos;
                                                keyBean.delay=0;
                                                mMacroKeyBeans.add(keyBean);
                                            }
                                        }
                                    }
                                }else if(position==199){
                                    //最后添加关闭的电源键
                                    for(DeviceBean deviceBean:newBeans){
                                        //添加关闭电源按键
                                        MacroBean.MacroKeyBean keyBean=new MacroBean.MacroKeyBean();
                                        // The 199 pass appends only 199 keys, for the devices
                                        // missing from the macro fetched at 199.
                                        KeyBean mKey=new KeyBean();
                                        mKey.fid=0;
                                        mKey.keyID=199;
                                        keyBean.type=1;
                                        keyBean.deviceID=deviceBean.deviceID;
                                        keyBean.keyID=199;
                                        keyBean.mKeyBean=mKey;
                                        keyBean.duration=0;
                                        keyBean.delay=0;
                                        mMacroKeyBeans.add(keyBean);
                                    }

                                }
                            }
                        }
                        // Written back whenever the macro is non-null, even if its key list is
                        // null or empty and nothing changed.
                        addMacroBean(macro,deviceId,position,devices);
                    }
                }
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(deviceId,position));

    }

}
