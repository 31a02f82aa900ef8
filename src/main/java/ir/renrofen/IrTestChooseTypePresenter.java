/*
 * Loads the types offered for one brand and shows them in the type chooser, or shows a network
 * error when the request fails. The response body is parsed directly as a list of TypeBean
 * objects. Results are dropped when the view is gone.
 */
package ir.renrofen;

import java.util.List;

import http.CachePolicy;

import json.JsonUtils;

import http.HttpClient;

import http.HttpResponse;

import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.add.ir.IrTestChooseTypeActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class IrTestChooseTypePresenter extends BasePresenter<IrTestChooseTypeActivity> {

    //根据品牌获取遥控器类型
    public void loadTypesByBrand(BrandBean brand) {
        // brand_id is the only parameter, and the cache-first-then-request policy is applied, as
        // in the brand list request.
        HttpClient.post(Urls.GETTYPESBYBRANDID)
                .cachePolicy(CachePolicy.FIRST_CACHE_THEN_REQUEST)
                .param("brand_id",brand.brand_id)
                .tag(this)
                .execute(new HttpCallback() {

                    @Override
                    public void onError(HttpResponse<String> response) {
                        // This callback overrides onError rather than error, and keeps
                        // HttpCallback's own handling through super before notifying the view.
                        super.onError(response);
                        IrTestChooseTypeActivity activity = getV();
                        if (activity!=null){
                            activity.showNetworkError();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        String string = response.body();
                        List<TypeBean> list = JsonUtils.parseList(string, TypeBean.class);
                        IrTestChooseTypeActivity activity = getV();
                        if (activity!=null){
                            activity.showTypes(list);
                        }
                    }

                });
    }

}
