/*
 * Survey introduction screen. Start posts to Urls.GETSURVEY with the survey type and language,
 * parses the reply into a Survey, and opens the survey screen with it. Type 1 opens the
 * SurveyActivity from the x package, and any other type opens this package's SurveyActivity. Exit
 * just finishes. HttpDialogCallback wraps the request, and a failure shows only a toast.
 */
package www.romateck.com.u.ui.activity.survey;

import json.JsonUtils;

import android.os.Bundle;
import android.view.View;

import http.HttpResponse;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.survey.Survey;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

/**
 * 调查说明
 */

public class StartActivity extends TActivity implements View.OnClickListener {

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.btn_start), this);
        ClickUtils.click(findViewById(R.id.tv_exit), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.survey_for_improvement;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_start;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exit) {
            finish();
        } else if (id == R.id.btn_start) {
            fetchSurvey();
        }

    }

    private void fetchSurvey() {
        // The product's survey: type 1 when X starts this screen, 2 (U) otherwise; lang 1 is fixed.
        final int type = getIntent().getIntExtra("type", 2);
        // The request is tagged with this activity.
        HttpClient.post(Urls.GETSURVEY)
                .params("type", type)
                .params("lang", 1)
                .tag(this)
                .execute(new HttpDialogCallback(this) {

                    @Override
                    public void error(HttpResponse<String> response) {
                        // On failure the user stays on this screen.
                        showShort(getString(R.string.fail));
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        // The response body is JSON that maps onto Survey.
                        Survey datas = JsonUtils.fromJson(response.body(), Survey.class);
                        // The survey starts with questionId -1; SubmitActivity later picks a
                        // completion screen from this value.
                        ActivityNavigator.with(StartActivity.this)
                                .putSerializable("Survey", datas)
                                .putLong("questionId", -1L)
                                .to(type == 1 ? www.romateck.com.x.ui.activity.survey.SurveyActivity.class : SurveyActivity.class)
                                .launch();
                    }
                });
    }

}
