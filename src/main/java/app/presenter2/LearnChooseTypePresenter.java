/*
 * Fetches the list of learnable device types over HTTP and passes it to the learn-type screen. The
 * request asks for a cached copy first and then a network request. On success the JSON body is
 * parsed into TypeBean objects and shown. On error only the screen's loading indicator is hidden.
 * Each callback rechecks the view reference before touching it.
 */
package app.presenter2;

import java.util.List;

import http.CachePolicy;

import http.HttpClient;

import http.HttpRequest;
import http.HttpResponse;

import json.JsonUtils;

import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.device.add.learn.LearnChooseTypeActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class LearnChooseTypePresenter extends BasePresenter<LearnChooseTypeActivity> {
    public void loadTypes() {
        ((HttpRequest) ((HttpRequest) HttpClient.get(Urls.GETTYPES)
                .cachePolicy(CachePolicy.FIRST_CACHE_THEN_REQUEST)).tag(this))
                .execute(new HttpCallback() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        // No type list reaches the view on failure. After the base callback's own
                        // error handling, only the loading state is cleared.
                        LearnChooseTypeActivity mActivity = getV();
                        if (mActivity != null) {
                            mActivity.hideLoading();
                        }
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        // The whole response body is parsed as a JSON array of TypeBean.
                        List<TypeBean> typeBeans = JsonUtils.parseList(
                                response.body(), TypeBean.class);
                        LearnChooseTypeActivity activity = getV();
                        if (activity != null) {
                            activity.showTypes(typeBeans);
                        }
                    }
                });
    }
}
