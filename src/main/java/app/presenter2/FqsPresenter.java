/*
 * Loads the whole common-question list with a POST that carries no parameters, parses the body as
 * a list of FqsBean and passes it to the attached FqsActivity; any error shows the empty state
 * instead.
 */
package app.presenter2;

import java.util.List;

import http.HttpClient;

import www.romateck.com.x.bean.FqsBean;
import www.romateck.com.x.ui.activity.fqs.FqsActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

import http.HttpResponse;
import json.JsonUtils;

public class FqsPresenter extends BasePresenter<FqsActivity> {


    public void loadProblems() {

        HttpClient.post(Urls.GETCOMMONPROBLEMS).tag(this)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {
                        List<FqsBean> bean = JsonUtils.parseList(response.body(), FqsBean.class);

                        FqsActivity activity = getV();
                        if (activity != null) {
                            // getV() is null once the view has detached, so the list is dropped
                            // rather than shown.
                            activity.showFqsList(bean);
                        }

                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        // Unlike the detail request, this error path does not call super.error
                        // before showing the empty view.
                        FqsActivity activity = getV();
                        if (activity != null) {
                            activity.showEmpty();

                        }
                    }
                });
    }


}
