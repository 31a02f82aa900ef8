/*
 * Brand-not-found screen that shares NBrandActivity's layout and title, but its button opens
 * SelectDeviceMethodActivity instead of the learning flow. Nothing is read from the intent, and
 * nothing is passed to the next screen.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class NKBrandActivity extends TActivity {


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.clickWithScale(findViewById(R.id.btn_learning), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.from(NKBrandActivity.this).to(SelectDeviceMethodActivity.class).start();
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
