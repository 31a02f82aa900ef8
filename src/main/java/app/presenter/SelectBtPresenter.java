/*
 * Runs two HTTP lookups for the Bluetooth selection screen, each behind a loading-dialog callback,
 * and passes the results to SelectBtActivity. loadBrands fetches the brand list for a device type,
 * and loadEcodeId fetches the code id for a chosen brand. Each handler fetches the view again with
 * getV() and skips updates when it returns null.
 */
package app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;
import http.HttpResponse;
import http.HttpRequest;
import http.HttpClient;

import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.add.bt.SelectBtActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class SelectBtPresenter extends BasePresenter<SelectBtActivity> {


    public void loadEcodeId(Activity activity,BrandBean brand) {
        // The request is tagged with this presenter and queried by the brand's brand_id.
        HttpRequest request = (HttpRequest) HttpClient.get(Urls.GETBTCODEID).tag(this);
        request.params("brand_id",brand.brand_id);
        request.execute(new HttpDialogCallback(activity) {
            @Override
            public void success(HttpResponse<String> response) {
                try {
                    // A missing ecode_id yields an empty string, which the branch below treats as
                    // a failure.
                    String ecode_id =  new JSONObject(response.getBody()).optString("ecode_id");
                    SelectBtActivity v = getV();
                    if (v != null){
                        if (!TextUtils.isEmpty(ecode_id)){
                            v.openAddActivity(ecode_id, brand);
                        }else{
                            v.showFailure();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(HttpResponse<String> response) {
                SelectBtActivity v = getV();
                if (v != null){
                    v.showFailure();
                }
            }
        });

    }

    public void loadBrands(TypeBean typeBean){
        HttpRequest request = (HttpRequest) HttpClient.get(Urls.GETBRANDSBYTYPE).tag(this);
        request.params("etype_id",typeBean.etype_id);
        // getV() is read when the request is sent, to host the dialog, so the view should be
        // attached before calling this.
        request.execute(new HttpDialogCallback(getV()) {
            @Override
            public void success(HttpResponse<String> response) {
                // The whole body is parsed as a JSON list of BrandBean and handed to showBrands.
                List<BrandBean> list = JsonUtils.parseList(response.getBody(), BrandBean.class);
                SelectBtActivity v = getV();
                if (v != null){
                    v.showBrands(list);
                }
            }

            @Override
            public void error(HttpResponse<String> response) {
                SelectBtActivity v = getV();
                if (v != null){
                    // Failure here calls fail(), while loadEcodeId calls showFailure().
                    v.fail();
                }
            }
        });
    }
}
