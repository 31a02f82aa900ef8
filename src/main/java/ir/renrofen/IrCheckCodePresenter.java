/*
 * Drives the code-check screen. It fetches the key list for a chosen type, brand and model from
 * the server and hands it to the view, and it sends Bluetooth frames to the connected unit.
 * requestCodeMessage is the only method here that calls the server. The other three encode a
 * protocol command and pass it to the shared BleManager2 instance. Results arrive on callbacks, so
 * each callback that updates the view first rereads it through getV() and skips the update when it
 * is null.
 */
package ir.renrofen;

import java.util.List;

import app.protocol.frame.GetStatusCommand;
import app.protocol.frame.QueryModeCommand;
import app.protocol.frame.SendPulseCodeCommand;

import app.transfer.BleActivityCallback;
import app.transfer.BleCallback;

import json.JsonUtils;

import app.logging.Logger;

import http.HttpClient;

import http.HttpResponse;

import app.im.IrTestSession;
import app.im.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import www.romateck.com.u.R;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.add.ir.IrCheckCodeActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class IrCheckCodePresenter extends BasePresenter<IrCheckCodeActivity> {

    //获取匹配码信息
    public void requestCodeMessage(final int shortId,final TypeBean typeBean, final BrandBean brandBean,final ModelBean modelBean){
        // saveState is sent as "0" here, while IrFillDeviceMsgPresenter sends "1". shortID comes
        // from the caller, and ecode_id comes from the model bean, which the success handler later
        // overwrites.
        HttpClient.post(Urls.GETCODEMSG)
                .tag(this)
                .param("saveState","0")
                .param("isU1","1")
                .param("shortID",shortId)
                .param("etype_id",typeBean.etype_id)
                .param("brand_id",brandBean.brand_id)
                .param("emodel_id",modelBean.emodel_id)
                .param("ecode_id",modelBean.ecode_id)
                .execute(new HttpDialogCallback(getV()) {
                    @Override
                    public void error(HttpResponse<String> response) {
                        ToastUtils.show(R.string.fail);
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        String body = response.body();
                        try {
                            JSONObject json = new JSONObject(body);
                            String keys = json.optString("keys");
                            String power = json.optString("power");
                            String ecode_id = json.optString("ecode_id");
                            // Writes the server's ecode_id back into the caller's ModelBean, so
                            // later uses of that same object see the new value. A missing field
                            // still overwrites it, because optString does not return null.
                            modelBean.ecode_id = ecode_id;
                            Logger.log(power);
                            // keys holds its own JSON text inside the response, so it is parsed a
                            // second time into KeyBean objects.
                            List<KeyBean> list = JsonUtils.parseList(keys, KeyBean.class);
                            IrCheckCodeActivity activity = getV();
                            if (activity!=null){
                                activity.showKeys(list);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed here, and unlike the error path no
                            // toast is shown.
                            e.printStackTrace();
                        }
                    }

                });
    }

    public void sendStartCommand() {
        // GetStatusCommand is encoded with a null argument. Both callbacks only defer to
        // BleCallback's default handling, so nothing reaches the view.
        GetStatusCommand command = new GetStatusCommand();
        BleManager2.getInstance().sendPackets(command.encode(null), new BleCallback() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
            }
        });
    }


    public void sendStopCommand() {
        // Same pattern as sendStartCommand but with QueryModeCommand, and again nothing is
        // reported to the view.
        QueryModeCommand command = new QueryModeCommand();
        BleManager2.getInstance().sendPackets(command.encode(null), new BleCallback() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
            }
        });
    }


    //发送红外按钮
    public void sendKey(KeyBean key) {
        // The key press vibrates before the pulse is sent.
        IrTestSession.vibrate2();
        // Uses sendAfterFetch rather than sendPackets, with a BleActivityCallback built from the
        // view. The toasts report whether the send failed or succeeded.
        SendPulseCodeCommand command = new SendPulseCodeCommand();
        BleManager2.getInstance().sendAfterFetch(command.encode(key),new BleActivityCallback(getV()) {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                ToastUtils.show(R.string.fail);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                ToastUtils.show(R.string.u_success);
            }
        });
    }
}
