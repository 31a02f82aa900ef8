/*
 * Shows a static help screen for adding an RF device, supplying only its layout and title to the
 * base activity.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

public class SelectRfTypeTipActivity extends TActivity{

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_rf_type_tip;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_help_with_adding_a_rf_device;
    }
}
