/*
 * Loads the full brand list from the server and hands it, sorted, to the brand picker, or tells
 * the picker the load failed. The request asks for cached data first and then the network.
 */
package ir.renrofen;

import java.util.Collections;
import java.util.List;

import http.CachePolicy;

import json.JsonUtils;

import http.HttpClient;

import http.HttpResponse;

import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.ui.activity.add.ir.SelectBrandActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class SelectBrandPresenter extends BasePresenter<SelectBrandActivity>{
    //获取所有遥控器品牌
    public void loadBrands(){
        HttpClient.post(Urls.GETALLBRANDS)
                .cachePolicy(CachePolicy.FIRST_CACHE_THEN_REQUEST)
                .tag(this)
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {
                        // A request error only calls fail() on the view, and no toast is shown
                        // here.
                        SelectBrandActivity activity = getV();
                        if (activity!=null){
                            activity.fail();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        String string = response.body();
                        List<BrandBean> list = JsonUtils.parseList(string, BrandBean.class);
                        SelectBrandActivity activity = getV();
                        if (activity!=null){
                            // Collections.sort uses BrandBean's natural ordering, so BrandBean
                            // must implement Comparable. The list is sorted in place, and only
                            // when the view is present.
                            Collections.sort(list);
                            activity.setBrands(list);
                        }
                    }

                });
    }
}
