/*
 * Shows a static help screen that explains how to tell which control method a device uses.
 */
package www.romateck.com.x.ui.activity.device.add;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

public class SelectDeviceTypeTipActivity extends TActivity {

    private TextView titleView;
    private TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_select_device_type_tip;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_help_with_adding_a_device;
    }

    @Override
    public void bindUI(View rootView) {
        titleView = findViewById(R.id.tv_biaoti);
        messageView = findViewById(R.id.tv_msg);
        titleView.setText(R.string.how_to_know_which_method_controls_my_device);
        // Html.fromHtml renders the markup in the message string resource, so formatting tags in
        // that string show as styled text rather than raw tags.
        messageView.setText(Html.fromHtml(getString(R.string.how_to_know_which_method_controls_my_device_msg)));
    }
}
