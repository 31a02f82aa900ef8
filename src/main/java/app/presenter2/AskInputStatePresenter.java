/*
 * Sends an input-key configuration to a device over the TCP socket and, once the device replies,
 * sends a follow-up query for the chosen position; the reply to that query tells the view to
 * refresh its device data. A failure at either step reaches the view through showFailMessage, but
 * only while a view is attached. A separate method posts the same kind of settings to a share
 * endpoint over HTTP, with the key list serialised as JSON.
 */
package app.presenter2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import app.protocol.command.KeyPacketBuilder2;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.edit.input.AskInputStateActivity;
import www.romateck.com.x.utils.share.AcBean;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

import http.HttpResponse;
import http.HttpClient;
import json.JsonUtils;

public class AskInputStatePresenter extends BasePresenter<AskInputStateActivity> {

    /**
     * Called only from the reply handler in sendInputConfig, so it runs after the configuration is
     * acknowledged. Positions below 1 are clamped, so 0 or -3 is sent as 1.
     */
    private void sendAskInputState(int deviceID, int position) {
        if (position < 1)
            position = 1;
        KeyPacketBuilder2 builder = new KeyPacketBuilder2();

        // The listener is set before sendFrames, so the reply to this query goes to these
        // callbacks.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                AskInputStateActivity activity = getV();
                if (activity != null)
                    activity.showFailMessage();
            }

            @Override
            public void onReceive(Packet p) {
                super.onReceive(p);
                AskInputStateActivity activity = getV();
                if (activity == null)
                    return;
                // The view refreshes its device data only after the query is answered, not when
                // the configuration is acknowledged.
                activity.sendDeviceUpdate();
            }
        }).sendFrames(builder.buildCommandPacket(deviceID, position));


    }

    /**
     * The device ID and position are final because the anonymous listener captures them. The
     * position is not part of the key packets; it is passed on to sendAskInputState after the
     * reply arrives.
     */
    public void sendInputConfig(Activity activity, final int deviceID, int type, final int inputPosition,
                                final int powerPosition, final int position, ArrayList<KeyBean> inputKeys,
                                ArrayList<KeyBean> commandKeys, ArrayList<KeyBean> numberKeys, int numDelay) {
        SocketManager.getInstance().setListener(new LoadingTcpListener(activity) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                AskInputStateActivity activity = getV();
                if (activity != null)
                    activity.showFailMessage();
            }

            @Override
            public void onReceive(Packet p) {
                super.onReceive(p);
                // The query is chained from this reply, so it is never sent if the configuration
                // step fails.
                sendAskInputState(deviceID, position);
            }
        }).sendFrames(new KeyPacketBuilder2().buildKeyPackets(deviceID, type, inputPosition, powerPosition, inputKeys, commandKeys, numberKeys, numDelay));
    }

    /**
     * The request is tagged with this presenter. Neither callback touches the view, so the
     * upload's outcome is not shown to the user.
     */
    public void uploadShareInputConfig(String ecode_id, int type, int position,
                                       int restartPosition, int numDelay, List<AcBean> acBeans) {
        HttpClient.<String>post(Urls.SHAREINPUTCONFIG)
                .tag(this)
                .params("ecode_id", ecode_id)
                .params("type", type)
                .params("position", position)
                .params("restartPosition", restartPosition)
                .params("numDelay", numDelay)
                .params("msg", JsonUtils.toJson(acBeans))
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {

                    }

                    @Override
                    public void success(HttpResponse<String> response) {

                    }
                });

    }
}
