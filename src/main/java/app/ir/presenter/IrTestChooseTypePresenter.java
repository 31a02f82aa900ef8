/*
 * Loads the device types available for one brand and hands them to the type choice screen.
 * loadTypesByBrand posts the brand ID with a cache-first policy, parses the body as a list of
 * TypeBean on success, and shows the screen's empty page on error.
 */
package app.ir.presenter;

import json.JsonUtils;

import java.util.List;

import http.HttpResponse;

import http.CachePolicy;

import http.HttpClient;

import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.device.add.ir.IrTestChooseTypeActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 红外遥控器查找页面
 */
public class IrTestChooseTypePresenter extends BasePresenter<IrTestChooseTypeActivity> {
    /**
     * bb must be non-null because its brand_id is read to build the request; results reach the
     * view only while it is attached.
     */
    public void loadTypesByBrand(BrandBean bb) {

        HttpClient.post(Urls.GETTYPESBYBRANDID)
                .cachePolicy(CachePolicy.FIRST_CACHE_THEN_REQUEST)
                .param("brand_id", bb.brand_id)
                .tag(this)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // The whole body is parsed as the list, with no wrapping object as in the
                        // code message request.
                        List<TypeBean> beans = JsonUtils.parseList(response.getBody(), TypeBean.class);
                        IrTestChooseTypeActivity i = getV();
                        if (i != null)
                            i.setTypeList(beans);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        // An error shows the screen's empty page (its showLoading).
                        super.onError(response);
                        IrTestChooseTypeActivity i = getV();
                        if (i != null)
                            i.showLoading();
                    }
                });
    }
}
