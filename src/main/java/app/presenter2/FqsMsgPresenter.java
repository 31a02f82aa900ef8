/*
 * Fetches the answer to one common question. It posts the given bean's commonproblem_id, parses
 * the reply into a new FqsBean and passes it to the attached FqsMsgActivity, or shows the empty
 * state on error.
 */
package app.presenter2;

import http.HttpClient;

import www.romateck.com.x.bean.FqsBean;
import www.romateck.com.x.ui.activity.fqs.FqsMsgActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

import http.HttpResponse;
import json.JsonUtils;

public class FqsMsgPresenter extends BasePresenter<FqsMsgActivity> {


    /**
     * 加载常见问题
     * @param fqsBean
     */
    public void loadProblemDetail(FqsBean fqsBean) {
        HttpClient.post(Urls.GETCOMMONPROBLEM).tag(this)
                .params("commonproblem_id",  fqsBean.commonproblem_id)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // This local bean shadows the method parameter, so the activity receives
                        // the server's copy rather than the bean passed in.
                        FqsBean fqsBean = JsonUtils.fromJson(response.body(), FqsBean.class);
                        FqsMsgActivity activity = getV();
                        if (activity != null) {
                            activity.showAnswer(fqsBean);
                        }



                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        // The base error handling runs first and the empty view follows; both are
                        // skipped for the view if it has detached.
                        super.error(response);
                        FqsMsgActivity activity = getV();
                        if (activity != null) {
                            activity.showEmpty();
                        }
                    }
                });
    }
    
}
