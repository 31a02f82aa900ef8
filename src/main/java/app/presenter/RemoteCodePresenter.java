/*
 * Fetches the key codes for a chosen device type, brand and model from the code-library endpoint.
 * It hands them to the view with the returned code type and secode_id so the view can open the
 * create screen. Parse errors and HTTP errors both end in the same failure toast.
 */
package app.presenter;

import java.util.ArrayList;

import app.im.ToastUtils;

import http.HttpClient;

import http.HttpResponse;

import json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.add.bt.BRemoteAddActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class RemoteCodePresenter extends BasePresenter<BRemoteAddActivity> {
    /**
     * 获取码库按键
     */
    public void requestRemoteCodes(final String name, final int codeType, final TypeBean typeBean, final BrandBean brandBean, final ModelBean modelBean) {
        // saveState and isU1 are always sent as "1"; emodel_id and ecode_id both come from the
        // model bean.
        HttpClient.post(Urls.GETCODEMSG)
                .tag(this)
                .params("saveState", "1")
                .params("isU1", "1")
                .params("etype_id", typeBean.etype_id)
                .params("brand_id", brandBean.brand_id)
                .params("emodel_id", modelBean.emodel_id)
                .params("ecode_id", modelBean.ecode_id)
                .execute(new HttpDialogCallback(getV()) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jSONObject = new JSONObject(body);
                            // The "keys" field is read as a string and parsed as a JSON list of
                            // KeyBean.
                            ArrayList<KeyBean> keyBeans = (ArrayList<KeyBean>) JsonUtils.parseList(jSONObject.optString("keys"), KeyBean.class);
                            // optString returns an empty string for a missing field, so a reply
                            // without code_type or secode_id still reaches the view with empty
                            // values.
                            String remoteCodeType = jSONObject.optString("code_type");
                            String secodeId = jSONObject.optString("secode_id");
                            BRemoteAddActivity view = RemoteCodePresenter.this.getV();
                            if (view != null) {
                                // name and codeType are the caller's values passed through;
                                // remoteCodeType is the server's string, kept apart from them.
                                view.startCreateActivity(name, codeType, secodeId, remoteCodeType, keyBeans);
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object; the view is not called
                            // in that case.
                            e.printStackTrace();
                            ToastUtils.showRes(R.string.fail);
                        }

                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        ToastUtils.showRes(R.string.fail);
                    }
                });
    }
}
