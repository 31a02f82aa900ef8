/*
 * Brand-not-found screen whose only action opens LearnChooseTypeActivity, so the user can teach
 * commands instead. IrTestKeyActivity opens it when matching reports no IR match, and it passes
 * type and brand extras when it does.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.learn.LearnChooseTypeActivity;
import www.thl.com.utils.ClickUtils;

public class NBrandActivity extends TActivity {


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.clickWithScale(findViewById(R.id.btn_learning), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed on, so the type and brand sent to this screen do not reach
                // the learning flow.
                ActivityNavigator.from(NBrandActivity.this).to(LearnChooseTypeActivity.class).start();
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_brand_not_found;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_no_brand;
    }
}
