/*
 * Completion screen that SubmitActivity opens when questionId is -2. While binding, it hands
 * MainActivity and its own class to XActivityTack.finishToActivity before wiring its buttons. Exit
 * opens troubleshooting through IntentUtils with the label "主页" and then finishes. Retake only
 * finishes this screen.
 */
package www.romateck.com.u.ui.activity.survey;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.utils.IntentUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

/**
 * 完成调查
 */

public class CompletedActivity0 extends TActivity implements View.OnClickListener {


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindUI(View rootView) {
        List<Class> classes = new ArrayList<>();
        classes.add(MainActivity.class);
        classes.add(CompletedActivity0.class);
        // Runs before the click handlers are set, with MainActivity and this screen as the listed
        // classes.
        XActivityTack.tack.finishToActivity(classes);
        ClickUtils.click(findViewById(R.id.btn_exit), this);
        ClickUtils.click(findViewById(R.id.tv_retake), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.complete;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_completed0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
            IntentUtils.toTroubleshooting(this, "主页");
            finish();
        } else if (id == R.id.tv_retake) {
            finish();
        }
    }
}
