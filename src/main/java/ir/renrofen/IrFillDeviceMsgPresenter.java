/*
 * Fetches the matching code data for a device the user is adding. It passes that data, together
 * with the chosen name and icon, to the view's goToSyncCode step. The request carries the selected
 * type, brand and model ids, and the fields keys, code_type, ecode_id and secode_id are read from
 * one JSON response object. A request error and an unparseable body both end in a failure toast.
 */
package ir.renrofen;

import java.util.ArrayList;

import json.JsonUtils;

import app.logging.Logger;

import http.HttpClient;

import http.HttpResponse;

import app.im.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.add.ir.IrFillDeviceMsgActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class IrFillDeviceMsgPresenter extends BasePresenter<IrFillDeviceMsgActivity> {

    //根据各项信息，获取匹配码
    public void fetchCodeMessage(final String deviceName, final int iconRes, final TypeBean typeBean, final BrandBean brandBean, final ModelBean modelBean) {
        // Here saveState is "1" and shortID is fixed at "0", unlike the per-device request in
        // IrCheckCodePresenter.
        HttpClient.post(Urls.GETCODEMSG)
                .tag(this)
                .param("saveState", "1")
                .param("isU1", "1")
                .param("shortID", "0")
                .param("etype_id", typeBean.etype_id)
                .param("brand_id", brandBean.brand_id)
                .param("emodel_id", modelBean.emodel_id)
                .param("ecode_id", modelBean.ecode_id)
                .execute(new HttpDialogCallback(getV()) {

                    @Override
                    public void error(HttpResponse<String> response) {
                        ToastUtils.show(R.string.fail);
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        String string = response.body();
                        Logger.log(string);
                        try {
                            JSONObject json = new JSONObject(string);
                            // The cast requires JsonUtils.parseList to return an ArrayList. Any
                            // other List type would throw ClassCastException, which the catch
                            // below does not handle.
                            ArrayList<KeyBean> list = (ArrayList<KeyBean>) JsonUtils.parseList(json.optString("keys"), KeyBean.class);
                            String code_type = json.optString("code_type");
                            String ecode_id = json.optString("ecode_id");
                            String secode_id = json.optString("secode_id");
                            IrFillDeviceMsgActivity activity = getV();
                            if (activity != null) {
                                "ecode_id:".concat(ecode_id);
                                // goToSyncCode receives secode_id along with code_type and the
                                // parsed key list, plus the name and icon captured from the call.
                                activity.goToSyncCode(deviceName, iconRes, secode_id, code_type, list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(R.string.fail);
                        }
                    }
                });
    }

}
