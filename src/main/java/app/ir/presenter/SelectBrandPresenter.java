/*
 * Loads the full brand list for the brand choice screen with a cache-first request, sorts it and
 * hands it to the view; on error the screen's fail method is called.
 */
package app.ir.presenter;

import json.JsonUtils;

import java.util.Collections;
import java.util.List;

import http.HttpResponse;

import http.CachePolicy;

import http.HttpClient;

import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.ui.activity.device.add.ir.SelectBrandActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 红外遥控器品牌选择页面
 */
public class SelectBrandPresenter extends BasePresenter<SelectBrandActivity> {
    /**
     * No parameters are sent, so every call requests the same list.
     */
    public void loadAllBrands() {
        HttpClient.post(Urls.GETALLBRANDS)
                .cachePolicy(CachePolicy.FIRST_CACHE_THEN_REQUEST)
                .tag(this)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {
                        List<BrandBean> brandBeans = JsonUtils.parseList(response.getBody(), BrandBean.class);
                        SelectBrandActivity a = getV();
                        if (a != null) {
                            // Sorting uses BrandBean's own natural ordering and changes the parsed
                            // list in place; it runs only when a view is attached.
                            Collections.sort(brandBeans);
                            a.setBrands(brandBeans);
                        }
                    }

                    // Unlike the type list presenter, an error here calls the screen's fail method
                    // rather than showLoading.
                    @Override
                    public void error(HttpResponse<String> response) {
                        SelectBrandActivity a = getV();
                        if (a != null)
                            a.fail();
                    }
                });
    }
}
