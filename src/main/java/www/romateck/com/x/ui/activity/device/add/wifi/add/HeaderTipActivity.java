/*
 * Static help screen for request headers, titled with the note string and showing a fixed layout;
 * bindUI has nothing to wire.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.view.View;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

public class HeaderTipActivity extends TActivity {

    @Override
    public void bindUI(View rootView) {

    }

    @Override
    public int getActivityTitle() {
        return R.string.x_note;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_wifi_header_tip;
    }

}
