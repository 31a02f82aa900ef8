/*
 * Fills a help page's title and message from string resources, using the same layout as the
 * device-type help screen.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;

public class SelectDeviceMethodTipActivity extends TActivity {
    private TextView tv_biaoti;
    private TextView tv_msg;

    @Override
    public void bindUI(View rootView) {
        tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_biaoti.setText(R.string.which_method_is_suitable_for_me_to_add_devices);
        // String.format with no arguments returns the text with escapes such as %% turned into %;
        // a specifier that needs an argument would throw.
        tv_msg.setText(java.lang.String.format(getString(R.string.which_method_is_suitable_for_me_to_add_devices_tip)));
    }

    @Override
    public int getActivityTitle() {
        return R.string.help_with_adding_ir_devices;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device_type_tip;
    }
}
