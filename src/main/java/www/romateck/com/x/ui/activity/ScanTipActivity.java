/*
 * Intro screen before connecting a hub. The next button opens SetupHubZeroActivity with request
 * code 1001. When that screen returns result code 1001, this screen passes the same result to its
 * own caller and closes.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.net.SetupHubZeroActivity;
import www.thl.com.utils.ClickUtils;

public class ScanTipActivity extends TActivity {

    @Override
    public void bindUI(View rootView) {

        ClickUtils.click(findViewById(R.id.btn_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is the code that onActivityResult checks for below.
                ActivityNavigator.create(ScanTipActivity.this).requestCode(1001).to(SetupHubZeroActivity.class).launch();

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_scan_tip;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_connect_hub;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1001. Any other result, such as the
        // user backing out, leaves this screen open.
        if (requestCode == 1001 && resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }
}
