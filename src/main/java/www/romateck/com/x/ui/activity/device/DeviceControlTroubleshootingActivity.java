/*
 * Shows troubleshooting tips for one device, and three of them carry a tappable phrase. Tip 3
 * opens KeyToKeyActivity and tip 5 opens FixKeyActivity, each with the device under the
 * "DeviceBean" extra. Tip 10 opens customer support through IntentUtils, labelled with the device
 * name. initData takes the device from the launching intent. Each span reads that field only when
 * it is tapped, not when it is built.
 */
package www.romateck.com.x.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.edit.FixKeyActivity;
import www.romateck.com.x.ui.activity.device.edit.KeyToKeyActivity;
import www.romateck.com.x.utils.IntentUtils;
import www.romateck.com.x.utils.TextSpannUtils;

/**
 * 设备控制问题
 */
public class DeviceControlTroubleshootingActivity extends TActivity implements View.OnClickListener {
    private DeviceBean device;

    @Override
    public void bindUI(View rootView) {
        // setSpanText takes the tip text and a second string that names the clickable part, along
        // with the span that handles the tap.
        TextSpannUtils.setSpanText(this, (TextView) findViewById(R.id.tv_tip3), getString(R.string.devicetroubleshooting_tip3), getString(R.string.devicetroubleshooting_tip3_c), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityNavigator.from(DeviceControlTroubleshootingActivity.this)

                        .putExtra("DeviceBean", device)

                        .target(KeyToKeyActivity.class)
                        .launch();
            }
        });

        TextSpannUtils.setSpanText(this, (TextView) findViewById(R.id.tv_tip5), getString(R.string.devicetroubleshooting_tip5), getString(R.string.devicetroubleshooting_tip5_c), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityNavigator.from(DeviceControlTroubleshootingActivity.this)

                        .putExtra("DeviceBean", device)

                        .target(FixKeyActivity.class)
                        .launch();
            }
        });

        TextSpannUtils.setSpanText(this, (TextView) findViewById(R.id.tv_tip10), getString(R.string.devicetroubleshooting_tip10), getString(R.string.customer_support), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Every character outside A–Z, a–z and 0–9 is removed. A name such as "Living Room
                // TV-2" becomes "LivingRoomTV2", and the support call receives
                // "Device:LivingRoomTV2".
                String devicename = device.name.replaceAll("[^a-zA-Z0-9]", "");
                IntentUtils.toTroubleshooting(DeviceControlTroubleshootingActivity.this, "Device:" + devicename);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_troubleshooting_solutions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_troubleshooting_device;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // This field is shared with the three span handlers in bindUI, which look it up at tap
            // time.
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            Logger.log(device.toString());
        }
    }
}
