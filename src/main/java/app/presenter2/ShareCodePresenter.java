/*
 * Serves the share-code screen: it reads a device's key list over TCP, sends a trigger-key command
 * built from a state and a curtain value, and loads key types from the server. Each result reaches
 * the view only while a view is attached.
 */
package app.presenter2;

import java.util.List;

import http.CachePolicy;

import app.parse.KeyParser;
import app.protocol.Packet;
import app.protocol.command.Command12PacketBuilder;
import app.protocol.command.TriggerKeyCommandBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.ShareCodeActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

import http.HttpResponse;
import http.HttpClient;
import json.JsonUtils;

public class ShareCodePresenter extends BasePresenter<ShareCodeActivity> {


    /**
     * The dialog listener is given the current view. The reply arrives as a list of packets, which
     * KeyParser turns into keys for updateKeyList; the request is a command-12 packet built from
     * the bean.
     */
    public void loadDeviceKeys(DeviceBean deviceBean) {
        SocketManager.getInstance().setListener(new PacketDialogListener(getV()) {
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                List<KeyBean> keys = new KeyParser().parse(packets);
                ShareCodeActivity activity = getV();
                if (activity != null)
                    activity.updateKeyList(keys);
            }
        }).sendFrames(new Command12PacketBuilder().buildCommand12PacketByBean(deviceBean));
    }


    /**
     * The reply carries no data the view uses; only fail state 2 is reported, and only while a
     * view is attached.
     */
    public void saveTriggerKey(int state, int curtain) {
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                if (state == 2) {
                    ShareCodeActivity activity = getV();
                    if (activity != null)
                        activity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet p) {
                super.onReceive(p);
            }
        }).sendFrames(new TriggerKeyCommandBuilder().buildFrame(new TriggerKeyBean(state, curtain)));
    }


    public void loadKeyTypes() {
        // The response is read with a cache-first policy. The body is parsed into a TypeBean list,
        // which is passed to setTypeList while a view is attached.
        HttpClient.<String>post(Urls.GETTYPES)
                .cachePolicy(CachePolicy.FIRST_CACHE_THEN_REQUEST)
                .tag(this)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {
                        List<TypeBean> list = JsonUtils.parseList(response.body(), TypeBean.class);
                        ShareCodeActivity activity = getV();
                        if (activity != null)
                            activity.setTypeList(list);
                    }
                });

    }

}
