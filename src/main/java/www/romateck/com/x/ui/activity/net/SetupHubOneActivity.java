/*
 * First step of setting up a new hub: an instructions screen whose next button, wired through
 * ClickUtils, opens SetupHubTwoActivity. The title and layout come from resource ids returned to
 * the TActivity base.
 */
package www.romateck.com.x.ui.activity.net;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class SetupHubOneActivity extends TActivity {

    @Override
    public int getActivityTitle() {
        return R.string.setup_new_hub;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_setup_one;
    }

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.btn_next), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.from(SetupHubOneActivity.this)
                        .to(SetupHubTwoActivity.class)
                        .start();
            }
        });
    }
}
