/*
 * Posts the after-sales form to the feedback endpoint and, when the server replies, tells the
 * attached screen to move on or to show a failure toast. The request is tagged with the presenter.
 * Both callbacks fetch the view again with getV() and check it for null, because the screen may be
 * gone by the time the reply arrives.
 */
package presenter;

import android.app.Activity;

import http.HttpClient;
import http.HttpResponse;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.sales.AfterSalesActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

/**
 * Sends the after-sales feedback form; the screen moves on to the completion page once it is taken.
 * The fields are named as the ticket (WorkOderBean) names them.
 */
public class AfterSalesPresenter extends BasePresenter<AfterSalesActivity> {

    /**
     * The free-text content is sent under the field name bmsg, and every other value keeps its own
     * name. The activity is given to HttpDialogCallback so it can show a loading dialog while the
     * request runs.
     */
    public void submitFeedback(Activity activity, String country, String brand, String model, String type,
                               String content, String email) {
        HttpClient.post(Urls.FEEDBACK)
                .params("country", country)
                .params("brand", brand)
                .params("model", model)
                .params("type", type)
                .params("bmsg", content)
                .params("email", email)
                .tag(this)
                .execute(new HttpDialogCallback(activity) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        AfterSalesActivity v = getV();
                        if (v != null) {
                            v.goToCompleteActivity();
                        }
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        AfterSalesActivity v = getV();
                        if (v != null) {
                            v.showShort(v.getString(R.string.fail));
                        }
                    }
                });
    }
}
