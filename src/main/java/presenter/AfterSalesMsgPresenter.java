/*
 * Presenter for the detail screen of one feedback. Both calls send the feedback id as a GET query
 * parameter. They tag the request with the presenter, so a cancel by that tag stops them. Results
 * are reported through HttpDialogCallback, bound to the current view.
 */
package presenter;

import http.HttpClient;
import http.HttpResponse;
import json.JsonUtils;

import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.FeedbackBean;
import www.romateck.com.x.bean.ReplyBean;
import www.romateck.com.x.ui.activity.sales.AfterSalesMsgActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

/**
 * One after-sales feedback: loads the server's reply to it, and deletes it.
 */
public class AfterSalesMsgPresenter extends BasePresenter<AfterSalesMsgActivity> {

    public void loadReply(FeedbackBean feedbackBean) {
        HttpClient.<String>get(Urls.GETREPLY)
                .params("id", feedbackBean.feedback_id)
                .tag(this)
                .execute(new HttpDialogCallback(getV()) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // The raw text is parsed straight into ReplyBean. The view is fetched
                        // again at response time and checked for null, because the screen can be
                        // gone by then.
                        ReplyBean replyBean = JsonUtils.fromJson(response.getBody(), ReplyBean.class);
                        AfterSalesMsgActivity v = getV();
                        // No reply yet leaves the reply part empty.
                        if (v != null && replyBean != null && replyBean.cont != null) {
                            v.showReply(replyBean);
                        }
                    }
                });
    }

    public void deleteFeedback(FeedbackBean feedbackBean) {
        HttpClient.<String>get(Urls.DELFEEDBACK)
                .params("id", feedbackBean.feedback_id)
                .tag(this)
                .execute(new HttpDialogCallback(getV()) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        AfterSalesMsgActivity v = getV();
                        if (v != null) {
                            // A successful delete reuses the view's submit-success path.
                            v.onSubmitSuccess();
                        }
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        // A failure only shows a short toast; the view itself is left unchanged.
                        ToastUtils.showShort(R.string.x_fail);
                    }
                });
    }
}
