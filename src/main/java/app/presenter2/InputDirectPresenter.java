/*
 * Sends IR key commands to the device over the shared TCP socket and posts an input configuration
 * to the server. sendIrKey sends one key, identified by device and key id, and shows a short
 * success or failure message. sendKeySequence first uploads a whole key list. On its reply it
 * either asks the activity to fetch shared inputs, when position is -1, or fires one key from that
 * list through sendIrKey, so two socket exchanges run back to back.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.ui.activity.device.edit.input.InputDirectActivity;
import www.romateck.com.x.utils.share.AcBean;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

import http.HttpResponse;
import app.protocol.Packet;
import app.protocol.command.KeyPacketBuilder4;
import app.protocol.command.KeyListFrameBuilder;
import app.tcp.SocketManager;
import json.JsonUtils;

public class InputDirectPresenter extends BasePresenter<InputDirectActivity> {


    /**
     * 发送 IR信号
     *
     * @param deviceID
     * @param keyID
     */
    public void sendIrKey(int deviceID, int keyID) {
        // Only deviceID and keyID are set; every other field of the bean stays at its default when
        // the frame is built.
        KeyBean keyBean = new KeyBean();
        keyBean.deviceID = deviceID;
        keyBean.keyID = keyID;

        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int cause) {
                super.onFail(cause);
                InputDirectActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);
                InputDirectActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_send_ir_successfully);
                }

            }
        }).sendFrames(new KeyPacketBuilder4().buildKeyFrame(keyBean));
    }

    /**
     * 根据 Input 的顺序发送 IR信号
     *
     * @param keyBeans
     * @param position
     */
    public void sendKeySequence(Activity activity, ArrayList<KeyBean> keyBeans, int position) {
        // The loading listener uses the activity parameter, while messages go to the presenter's
        // own view through getV(); the inner activity variables shadow that parameter.
        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {

            @Override
            public void onFail(int cause) {
                super.onFail(cause);
                InputDirectActivity activity = getV();
                if (activity == null) {
                    return;
                }
                if (position == -1) {
                    activity.showShort(R.string.x_fail);
                } else {
                    activity.showShort(R.string.x_fail);
                }

            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);

                // With position -1 no key is fired after the upload; the activity is only asked to
                // fetch shared inputs.
                if (position == -1) {
                    InputDirectActivity activity = getV();
                    if (activity != null) {
                        activity.fetchShareInputs();

                    }

                } else {
                    // The device comes from the bean at position, but the key id sent is position
                    // + 1: position 0 sends key 1 to keyBeans.get(0).deviceID. position must be a
                    // valid index into keyBeans here.
                    int deviceId = keyBeans.get(position).deviceID;
                    sendIrKey(deviceId, position + 1);
                }


            }
        }).sendFrames(new KeyListFrameBuilder().buildKeyFrames(keyBeans));

    }


    /**
     * 分享 直连 Input配置
     *
     * @param ecodeId
     * @param type
     * @param position
     * @param restartPosition
     * @param numDelay
     * @param msgResultBeans
     */
    public void shareInputConfig(String ecodeId, int type, int position, int restartPosition, int numDelay, List<AcBean> msgResultBeans) {
        HttpClient.post(Urls.SHAREINPUTCONFIG).tag(this)
                .params("ecode_id", ecodeId)
                .params("type", type)
                .params("position", position)
                .params("restartPosition", restartPosition)
                .params("numDelay", numDelay)
                .params("msg", JsonUtils.toJson(msgResultBeans))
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
