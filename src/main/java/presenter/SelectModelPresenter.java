/*
 * Loads every model of a chosen brand from the server and passes the parsed list to the
 * select-model activity, or tells it the request failed; nothing is shown when getV returns null.
 */
package presenter;

import java.util.List;

import http.HttpClient;
import json.JsonUtils;
import http.HttpResponse;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.x.ui.activity.device.add.ir.SelectModelActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class SelectModelPresenter extends BasePresenter<SelectModelActivity> {

    /**
     * The response body is parsed directly as a JSON list of ModelBean with no wrapper object, and
     * the request is tagged with a fixed string.
     */
    public void getAllModels(BrandBean brand) {
        HttpClient.post(Urls.GETALLMODELS)
                .tag("SelectModelPresenter")
                .params("brand_id", brand.brand_id)
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {
                        SelectModelActivity activity = getV();
                        if (activity != null) {
                            activity.fail();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        List list = JsonUtils.parseList(response.body(), ModelBean.class);
                        SelectModelActivity activity = getV();
                        if (activity != null) {
                            activity.onModelsLoaded(list);
                        }
                    }
                });
    }
}
