/*
 * Survey-finished screen offering exit or retake. Exit just finishes. Retake opens StartActivity
 * again and forwards the "type" extra this screen received (2 when absent), so the next survey is
 * fetched for the same type.
 */
package www.romateck.com.u.ui.activity.survey;

import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

/**
 * 完成调查
 */

public class CompletedActivity extends TActivity implements View.OnClickListener {


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.btn_exit), this);
        ClickUtils.click(findViewById(R.id.tv_retake), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.survey_for_improvement;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_completed;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
            finish();
        } else if (id == R.id.tv_retake) {
            // The received type is passed on unchanged; StartActivity uses it to choose the survey
            // request and the survey screen.
            ActivityNavigator.with(this)
                    .putInt("type", getIntent().getIntExtra("type", 2))
                    .to(StartActivity.class)
                    .launch();
        }
    }
}
