/*
 * Completion screen that SubmitActivity opens when questionId is -1, the value StartActivity
 * passes in. While binding, it gives MainActivity and its own class to
 * XActivityTack.finishToActivity. It has only an exit button, which finishes the screen.
 */
package www.romateck.com.u.ui.activity.survey;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

/**
 * 完成调查
 */

public class CompletedActivity2 extends TActivity implements View.OnClickListener {


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindUI(View rootView) {
        List<Class> classes = new ArrayList<>();
        classes.add(MainActivity.class);
        classes.add(CompletedActivity2.class);
        XActivityTack.tack.finishToActivity(classes);
        ClickUtils.click(findViewById(R.id.btn_exit), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.complete;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_completed2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
            finish();
        }
    }
}
