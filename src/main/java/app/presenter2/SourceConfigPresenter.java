/*
 * Loads and changes the configuration of an input source device. loadSourceConfig shows a dialog
 * and sends the device's operate frames. The parsed key list goes to the view and then to
 * loadKeyBeans, which queries the device, parses its key frames into three lists, fills in device
 * fields, hands them to setKeyConfig and dismisses the dialog. sendSourceOperation sends a config
 * packet for one operate code and shows the result as a short message; shareInputConfig posts a
 * configuration over HTTP. The second socket request is sent only from the first one's reply, and
 * the loadingDialog field links the two.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyFrameParser;
import app.parse.KeyPacketParser;
import app.protocol.Packet;
import app.protocol.command.DeviceOperateCommand;
import app.protocol.command.DeviceQueryPacketBuilder;
import app.protocol.command.KeyPacketBuilder2;
import app.tcp.SocketManager;

import http.HttpClient;

import http.HttpResponse;

import json.JsonUtils;

import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.edit.input.SourceConfigurationActivity;
import www.romateck.com.x.utils.share.AcBean;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class SourceConfigPresenter extends BasePresenter<SourceConfigurationActivity> {
    /**
     * Stays open across both requests of loadSourceConfig. It is dismissed on either request's
     * failure or after the second reply.
     */
    private LoadingDialog loadingDialog;

    /**
     * mKeyBeans is the first request's key list, used only to fill in fields on the newly parsed
     * keys.
     */
    private void loadKeyBeans(final DeviceBean device, final List<KeyBean> mKeyBeans){
        SocketManager.getInstance().setListener(new PacketCollectingListener(){
            @Override
            public void onFail(int code) {
                super.onFail(code);
                SourceConfigurationActivity ac=getV();
                if(ac!=null){
                    // On failure the view is reset before the dialog is dismissed.
                    ac.reset();
                }
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                ArrayList<KeyBean> mKeyBeans2 = new ArrayList<>();
                ArrayList<KeyBean> mTimeBeans=new ArrayList<>();
                ArrayList<KeyBean> mNetBeans=new ArrayList<>();
                KeyFrameParser parser=new KeyFrameParser();
                int type=parser.parseKeyFramesAuto(packets, mKeyBeans2, mTimeBeans, mNetBeans);
                //循环mKeyBeans，把同一按键的设备信息复制到解析出的按键里
                for(KeyBean keyBean:mKeyBeans){
                    // Matching is by keyID alone, so every parsed key with that ID gets the
                    // fields. Example: a first-request key with keyID 5 and deviceID 9 sets
                    // deviceID 9 on each key with keyID 5 in all three lists. mTimeBeans and
                    // mNetBeans also take keyname; mKeyBeans2 keeps its parsed one.
                    for(KeyBean keyBean2:mKeyBeans2){
                        if(keyBean2.keyID==keyBean.keyID){
                            keyBean2.deviceID=keyBean.deviceID;
                            keyBean2.code_type=keyBean.code_type;
                            keyBean2.fre=keyBean.fre;
                        }
                    }
                    for(KeyBean keyBean2:mTimeBeans){
                        if(keyBean2.keyID==keyBean.keyID){
                            keyBean2.deviceID=keyBean.deviceID;
                            keyBean2.code_type=keyBean.code_type;
                            keyBean2.keyname=keyBean.keyname;
                            keyBean2.fre=keyBean.fre;
                        }
                    }
                    for(KeyBean keyBean2:mNetBeans){
                        if(keyBean2.keyID==keyBean.keyID){
                            keyBean2.deviceID=keyBean.deviceID;
                            keyBean2.code_type=keyBean.code_type;
                            keyBean2.keyname=keyBean.keyname;
                            keyBean2.fre=keyBean.fre;
                        }
                    }
                }
                SourceConfigurationActivity ac=getV();
                if(ac!=null){
                    // The parser's type is passed on without a check.
                    ac.setKeyConfig(type,mKeyBeans2, mTimeBeans, mNetBeans);
                }
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }


        }).sendFrames(new DeviceQueryPacketBuilder().buildDeviceQueryByBean(device));
    }
    public void loadSourceConfig(final Activity  activity, final DeviceBean  device){
        // Each call replaces the field with a new dialog.
        loadingDialog=new LoadingDialog(activity);
        loadingDialog.show();
        SocketManager.getInstance().setListener(new PacketCollectingListener(){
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
                KeyPacketParser parser=new KeyPacketParser();
                List<KeyBean> mKeyBeans=
                        parser.parseKeys(packets);
                SourceConfigurationActivity ac=getV();
                if(ac!=null){
                    // The view gets the first list before the second request is sent; the dialog
                    // stays open until loadKeyBeans finishes.
                    ac.setKeyList(mKeyBeans);
                }
                loadKeyBeans(device,mKeyBeans);
            }


        }).sendFrames(new DeviceOperateCommand().buildOperateFramesForDevice(device));
    }
    public void sendSourceOperation(Activity  activity, int operate){
        // The listener is built from the activity argument, while the result goes to getV(). Any
        // reply packet counts as success, and the message and sendDeviceUpdate run only when a
        // view is attached.
        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                SourceConfigurationActivity ac=getV();
                if(ac!=null){
                    ac.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                SourceConfigurationActivity ac=getV();
                if(ac!=null){
                    ac.showShort(R.string.x_success);
                    ac.sendDeviceUpdate();
                }
            }

        }).sendFrames(new KeyPacketBuilder2().buildEmptyConfigPacket(operate));
    }


    /**
     * Posts the values as request parameters, with newAcBeans serialized to JSON as msg; the
     * request is tagged with this presenter.
     */
    public void shareInputConfig(String containDevAndMac, int type, int restartPosition, int power,int source, List<AcBean> newAcBeans){
        //把数据保存到网络
        HttpClient.post(Urls.SHAREINPUTCONFIG).tag(this)
                .params("ecode_id",containDevAndMac)
                .params("type",type)
                .params("position",restartPosition)
                .params("restartPosition",power)
                .params("numDelay",source)
                .params("msg", JsonUtils.toJson(newAcBeans))
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {

                    }

                    @Override
                    public void error(HttpResponse<String> response) {

                    }
                });
    }

}
