/*
 * Fills a help page's title and message from string resources, sharing its layout with the
 * add-method help screen.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;

public class SelectDeviceTypeTipActivity extends TActivity {
    private TextView tv_biaoti;
    private TextView tv_msg;

    @Override
    public void bindUI(View rootView) {
        tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_biaoti.setText(R.string.how_to_know_which_method_controls_my_device);
        // Formatting with no arguments only resolves escapes such as %% in the resource text; a
        // specifier that needs an argument would throw.
        tv_msg.setText(java.lang.String.format(getString(R.string.how_to_know_which_method_controls_my_device_tip)));
    }

    @Override
    public int getActivityTitle() {
        return R.string.help_with_adding_a_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device_type_tip;
    }
}
