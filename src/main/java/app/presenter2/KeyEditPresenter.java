/*
 * Edits one key on the device over the shared TCP socket and fetches learned codes from the
 * server. fetchFixCode asks the server for the learned data of the first id in the bean's key_ids
 * and passes the result to the activity. loadKeyState reads a status code that becomes the repeat
 * count. refreshKey reads the key back from the device and writes it again, with its local name,
 * through sendKeyBean. setKeyEnabled writes either key data or pulse frames. Each socket call sets
 * a new listener on the singleton before sending its frames.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.List;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TestKeyBean;
import www.romateck.com.x.ui.activity.device.edit.key.KeyEditActivity;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

import http.HttpResponse;
import app.parse.KeyBeanCodec;
import app.parse.StatusParser;
import app.protocol.Packet;
import app.protocol.command.Command12PacketBuilder;
import app.protocol.command.Command86PacketBuilder;
import app.protocol.command.KeyDataPacketBuilder2;
import app.protocol.command.PulseFrameBuilder;
import app.tcp.SocketManager;
import json.JsonUtils;
import app.logging.Logger;

public class KeyEditPresenter extends BasePresenter<KeyEditActivity> {


    /**
     * 根据 key_ids 查询学习数据
     *
     * @param testKeyBean
     */
    public void fetchFixCode(String ecodeId, TestKeyBean testKeyBean) {
        // key_ids holds a JSON list of id strings. Only the first one is sent, and a null or empty
        // list goes straight to the failure message with no request.
        List<String> keyIds = JsonUtils.parseList(testKeyBean.key_ids, String.class);
        if (keyIds != null && keyIds.size() >= 1) {
            HttpClient.post(Urls.GETFIXCODE).tag(this)
                    .params("key_id", keyIds.get(0))
                    .params("ecode_id", ecodeId)
                    .params("type", testKeyBean.type)
                    .execute(new HttpDialogCallback(getV()) {
                        @Override
                        public void success(HttpResponse<String> response) {

                            KeyBean keyBean = JsonUtils.fromJson(response.body(), KeyBean.class);

                            KeyEditActivity activity = getV();
                            if (activity != null) {
                                activity.applyLearnedKey(keyBean);
                            }


                        }


                        @Override
                        public void error(HttpResponse<String> response) {
                            KeyEditActivity activity = getV();
                            if (activity != null) {
                                // Only the error path dismisses the fix dialog here; on success
                                // the activity gets the key through applyLearnedKey.
                                activity.dismissFixDialog();
                                activity.showShort(R.string.x_fail);
                            }

                        }
                    });
        } else {
            getV().showShort(R.string.x_fail);
        }
    }


    /**
     * 同步数据
     */
    public void loadKeyState(KeyBean keyBean) {
        // The status query is built from the key's device id and key id alone.
        List<byte[]> frames = new Command86PacketBuilder().buildCommand86Packet(keyBean.deviceID, keyBean.keyID);

        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {

            @Override
            public void onFail(int cause) {
                super.onFail(cause);
                KeyEditActivity activity = getV();
                if (activity != null) {
                    // A failed read sets the repeat count to 0 rather than leaving the earlier
                    // value shown.
                    activity.setRepeatCount(0);
                }
            }

            @Override
            public void onReceive(Packet data) {
                // The parsed status code is passed straight to the activity as the repeat count.
                Integer integer = new StatusParser().parseStatusCode(data);

                KeyEditActivity activity = getV();
                if (activity != null) {
                    activity.setRepeatCount(integer);
                }


            }
        }).sendFrames(frames);

    }

    /**
     * 刷新按键
     *
     * @param keyBean
     */
    public void refreshKey(KeyBean keyBean) {
        List<byte[]> packets = new Command12PacketBuilder().buildCommand12PacketById(keyBean.deviceID, keyBean.keyID);


        // PacketDialogListener delivers the reply as a list of packets through onReceives rather
        // than as one packet.
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onFail(int cause) {
                super.onFail(cause);
                if (getV() != null) getV().showShort(R.string.x_fail);
            }

            @Override
            public void onReceives(List<Packet> datas) {
                super.onReceives(datas);
                // Only the first parsed key is used; a null or empty result ends the refresh with
                // no message.
                List<KeyBean> keyBeans = new KeyBeanCodec().parseKeys(datas);
                if (keyBeans != null && keyBeans.size() > 0) {
                    KeyBean bean = keyBeans.get(0);

                    // The caller's name replaces the one read back, so the key written next
                    // carries the local name.
                    bean.keyname = keyBean.keyname;
                    Logger.log(bean.toString());


                    // Starts a second socket exchange that writes the refreshed key back, setting
                    // its own listener on the singleton.
                    sendKeyBean(bean);

                }
            }
        }).sendFrames(packets);
    }

    /**
     * Wraps one key in a list because the codec builds frames from a list; on reply the activity
     * shows success and applies the key as renamed.
     */
    private void sendKeyBean(KeyBean keyBean) {
        List<KeyBean> keyBeans = new ArrayList<>();
        keyBeans.add(keyBean);

        List<byte[]> frames = new KeyBeanCodec().buildFrames(keyBeans);

        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int cause) {
                super.onFail(cause);
                if (getV() != null) getV().showShort(R.string.x_fail);
            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);
                KeyEditActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_success);
                    activity.applyRenamedKey(keyBean);
                }

            }
        }).sendFrames(frames);

    }


    /**
     * 设置按键激活状态
     *
     * @param enable
     * @param keyBean
     */
    public void setKeyEnabled(boolean enable, KeyBean keyBean) {
        List<KeyBean> keyBeans = new ArrayList<>();
        keyBeans.add(keyBean);

        // This empty list is replaced by one of the two builders below in either case.
        List<byte[]> frames = new ArrayList<>();

        // Enabling writes the key's data frames; disabling sends pulse frames built from the same
        // one-key list.
        if (enable){
            frames = new KeyDataPacketBuilder2().buildKeyDataFrames(keyBeans);
        }else {

            frames = new PulseFrameBuilder().buildPulseFrames(keyBeans);


        }

        SocketManager.getInstance().setListener(new LoadingTcpListener(getV()) {
            @Override
            public void onFail(int cause) {
                super.onFail(cause);
                if (getV() != null) getV().showShort(R.string.x_fail);
            }

            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);
                if (getV() != null) getV().showShort(R.string.x_success);
            }
        }).sendFrames(frames);
    }


}
