/*
 * Shows the same no-brand layout as NBrandActivity, but titled as a missing model. Its learning
 * button opens LearnFirstStepActivity with no extras.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.add.learn.LearnFirstStepActivity;
import www.thl.com.utils.ClickUtils;

/**
 * 没找到型号
 */

public class NKBrandActivity extends TActivity {
    @Override
    public int getActivityTitle() {
        return R.string.model_not_found;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_brand;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getIntent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Same handler as in NBrandActivity: a press opens the first learning step and passes
        // nothing on.
        ClickUtils.clickWithScale(findViewById(R.id.btn_learning), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.with(NKBrandActivity.this)
                        .target(LearnFirstStepActivity.class)
                        .start();
            }
        });
    }
}
