/*
 * Fetches brand data over HTTP for the Bluetooth add-device flow. loadBrands posts the device type
 * id and shows the parsed BrandBean list. fetchEcodeId posts the chosen brand id, reads ecode_id
 * from the JSON reply and opens the device-details step with it. Both requests are tagged with the
 * presenter, and every callback checks that the view is still attached before using it.
 */
package app.presenter2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import http.HttpResponse;
import json.JsonUtils;
import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.device.add.bt.BtBrandsActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class BtBrandsPresenter extends BasePresenter<BtBrandsActivity> {


    public void fetchEcodeId(Activity ctx, BrandBean brand) {
        // HttpDialogCallback is given the activity ctx, unlike loadBrands, so this request runs
        // with a dialog tied to that activity.
        HttpClient.post(Urls.GETBTCODEID).tag(this)
                .params("brand_id", brand.brand_id)
                .execute(new HttpDialogCallback(ctx) {

                    @Override
                    public void error(HttpResponse<String> response) {
                        BtBrandsActivity activity = getV();
                        if (activity != null) {
                            activity.onBrandsLoadFailed();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // optString returns an empty string when the field is absent, so a
                            // missing key and a blank value both take the onBrandsLoadFailed
                            // branch.
                            String ecodeId = json.optString("ecode_id");
                            BtBrandsActivity activity = getV();
                            if (activity != null) {
                                if (!TextUtils.isEmpty(ecodeId)) {
                                    activity.openFillDeviceMsg(ecodeId, brand);
                                } else {
                                    activity.onBrandsLoadFailed();
                                }
                            }

                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here with only a stack trace.
                            // The view gets neither a success nor a failure call.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param type 设备类型
     */
    public void loadBrands(TypeBean type) {
        HttpClient.post(Urls.GETBRANDSBYTYPE).tag(this)
                .params("etype_id", type.etype_id)
                .execute(new HttpCallback() {

                    @Override
                    public void error(HttpResponse<String> response) {
                        BtBrandsActivity activity = getV();
                        if (activity != null) {
                            activity.fail();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        // The whole body is parsed as a JSON array of BrandBean, and the list is
                        // passed to the view unfiltered.
                        List<BrandBean> brandBeans = JsonUtils.parseList(response.body(), BrandBean.class);
                        BtBrandsActivity activity = getV();
                        if (activity != null) {
                            activity.showBrands(brandBeans);
                        }
                    }
                });
    }
}
