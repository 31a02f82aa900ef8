/*
 * Offers three ways on from the add-device flow: brand search, learning codes from a remote, or a
 * help page, chosen by the clicked view's id in onClick. bindUI registers this activity as the
 * click listener for exactly those three views, and any other id falls through the if chain and
 * does nothing.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.add.learn.LearnFirstStepActivity;
import www.thl.com.utils.ClickUtils;

public class SelectDeviceMethodActivity extends TActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_searching) {
            ActivityNavigator.from(this)
                    .to(SelectBrandActivity.class)
                    .launch();
        } else if (id == R.id.v_learning) {
            ActivityNavigator.from(this)
                    .to(LearnFirstStepActivity.class)
                    .launch();
        } else if (id == R.id.tv_tip) {
            ActivityNavigator.from(this)
                    .to(SelectDeviceMethodTipActivity.class)
                    .launch();
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.v_searching), this);
        ClickUtils.click(findViewById(R.id.v_learning), this);
        ClickUtils.click(findViewById(R.id.tv_tip), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_select_method_of_adding_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device_method;
    }
}
