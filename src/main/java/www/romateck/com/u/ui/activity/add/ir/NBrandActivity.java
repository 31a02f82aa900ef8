/*
 * Shown when no remote code matched the device, after IrTestKeyActivity gets a no-match result. It
 * uses the shared no-brand layout. Its learning button opens LearnFirstStepActivity with no
 * extras, so the type and brand sent to this screen go no further.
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
 * 没找到对应品牌
 */

public class NBrandActivity extends TActivity {
    @Override
    public int getActivityTitle() {
        return R.string.brand_not_found;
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
        // clickWithScale binds the listener to the learning button; navigation carries no extras.
        ClickUtils.clickWithScale(findViewById(R.id.btn_learning), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.with(NBrandActivity.this)
                        .target(LearnFirstStepActivity.class)
                        .start();
            }
        });
    }
}
