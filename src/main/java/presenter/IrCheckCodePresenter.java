/*
 * Backs the IR code-check screen. getCodeMessage asks the server for the codes of a chosen type,
 * brand and model, writes the returned code id back onto the model, stores the power value in
 * PowerKeyHolder and hands the parsed keys to the activity. sendKey sends one key's IR frames over
 * the shared TCP socket manager at most once every 2 seconds. Callbacks look up the view with getV
 * each time and do nothing when it returns null.
 */
package presenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.command.IrCodePacketBuilder;
import app.im.IrTestSession;
import http.HttpClient;
import ir.PowerKeyHolder;
import json.JsonUtils;
import http.HttpResponse;
import app.tcp.SocketManager;
import app.protocol.Packet;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.device.add.ir.IrCheckCodeActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class IrCheckCodePresenter extends BasePresenter<IrCheckCodeActivity> {

    // Time of the last key sent; keys are throttled to one every 2 seconds.
    private long lastSendTime = 0L;

    /**
     * saveState is always sent as 0. optString returns an empty string for a missing field, so
     * model.ecode_id is overwritten even then; a body that is not JSON is only printed, and the
     * activity gets neither fail nor commands.
     */
    public void getCodeMessage(int shortId, TypeBean type, BrandBean brand, ModelBean model) {
        HttpClient.post(Urls.GETCODEMSG)
                .tag(this)
                .params("saveState", "0")
                .params("shortID", shortId)
                .params("etype_id", type.etype_id)
                .params("brand_id", brand.brand_id)
                .params("emodel_id", model.emodel_id)
                .params("ecode_id", model.ecode_id)
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {
                        IrCheckCodeActivity activity = getV();
                        if (activity != null) {
                            activity.fail();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        String body = response.body();
                        try {
                            JSONObject object = new JSONObject(body);
                            String keys = object.optString("keys");
                            String power = object.optString("power");
                            String ecodeId = object.optString("ecode_id");
                            model.ecode_id = ecodeId;
                            PowerKeyHolder.set(power);
                            List list = JsonUtils.parseList(keys, KeyBean.class);
                            IrCheckCodeActivity activity = getV();
                            if (activity != null) {
                                activity.showCommands(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public boolean sendKey(KeyBean key) {
        // Example: a key sent at 1000 ms blocks a press at 2500 ms, which returns false without
        // moving the timestamp, while a press at 3000 ms goes through.
        if (System.currentTimeMillis() - lastSendTime < 2000L) {
            return false;
        }
        lastSendTime = System.currentTimeMillis();
        IrTestSession.vibrate2();
        // This replaces the shared SocketManager listener on every send, so only the latest key's
        // listener gets callbacks.
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int code) {
                // Shows a failure message after the default handling.
                super.onFail(code);
                IrCheckCodeActivity activity = getV();
                if (activity != null) {
                    activity.showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet message) {
                super.onReceive(message);
            }
        }).sendFrames(new IrCodePacketBuilder().buildIrCodePackets(key));
        return true;
    }
}
