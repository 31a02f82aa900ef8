/*
 * Loads all models for one brand and passes them in server order to the model picker through
 * onModelsLoaded, or calls fail() when the request errors.
 */
package ir.renrofen;

import java.util.List;

import json.JsonUtils;

import http.HttpClient;

import http.HttpResponse;

import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.ui.activity.add.ir.SelectModelActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class SelectModelPresenter extends BasePresenter<SelectModelActivity>{
    //根据品牌获取所有的遥控器型号
    public void loadModelsByBrand(BrandBean brand) {
        HttpClient.post(Urls.GETALLMODELS)
                .tag("SelectModelPresenter")
                .param("brand_id",brand.brand_id)
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {
                        SelectModelActivity activity = getV();
                        if (activity!=null){
                            activity.fail();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        String string = response.body();
                        // The body is parsed directly as a list of ModelBean objects, with no
                        // further checks before it reaches the view.
                        List<ModelBean> list = JsonUtils.parseList(string, ModelBean.class);
                        SelectModelActivity activity = getV();
                        if (activity!=null){
                            activity.onModelsLoaded(list);
                        }
                    }

                });
    }
}
