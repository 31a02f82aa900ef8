/*
 * Lets the user choose which kind of RF remote to learn. The v_433 view opens the learning list
 * with frq 0, the v_315 view opens it with frq 1, and the tip text opens a help screen. The frq
 * value becomes the learning list's frequency, which goes to its learn dialogs and picks the code
 * type sent on submit.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class SelectRfTypeActivity extends TActivity implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_rf_type;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_add_rf_device;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.v_433), this);
        ClickUtils.click(findViewById(R.id.v_315), this);
        ClickUtils.click(findViewById(R.id.tv_tip), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_433) {
            // frq 0 leads to RemoteConfig.typeSetup in the learning list's submit step, and frq 1
            // leads to typeHome.
            ActivityNavigator.with(this)
                    .to(RfLearnListActivity.class)
                    .putInt("frq", 0)
                    .start();
        } else if (id == R.id.v_315) {
            ActivityNavigator.with(this)
                    .to(RfLearnListActivity.class)
                    .putInt("frq", 1)
                    .start();
        }else if(id == R.id.tv_tip){
            ActivityNavigator.with(this)
                    .to(SelectRfTypeTipActivity.class)
                    .start();
        }
    }
}
