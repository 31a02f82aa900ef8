/*
 * Shows help on choosing how to add a device, filling a fixed title and a message text from string
 * resources when the UI is bound.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

public class SelectDeviceMethodTipActivity extends TActivity {

    private TextView titleTv;
    private TextView msgTv;

    @Override
    public void bindUI(View rootView) {
        titleTv = findViewById(R.id.tv_biaoti);
        msgTv = findViewById(R.id.tv_msg);
        titleTv.setText(R.string.which_method_is_suitable_for_me_to_add_devices);
        // The message string is parsed as HTML, so its markup shows as formatting rather than as
        // literal tags.
        msgTv.setText(Html.fromHtml(getString(R.string.which_method_is_suitable_for_me_to_add_devices_msg)));
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_help_with_adding_ir_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_select_device_type_tip;
    }
}
