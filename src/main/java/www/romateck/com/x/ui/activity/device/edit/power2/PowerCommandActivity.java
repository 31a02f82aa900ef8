/*
 * Screen where the user picks how a device's power is controlled, stored as a power type code,
 * before moving to the next setup step. initData takes the device, the power state and a first
 * flag from the launching intent, adopts the device's saved power_type and paints the selection.
 * Tapping a choice updates powerType and repaints through refreshIcons. Next launches
 * TurnOnOffActivity for type 1 and TurnOnActivity otherwise, both with request code 1005. A 9999
 * result from the next screen is passed back, and this screen finishes.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;

public class PowerCommandActivity extends TActivity implements View.OnClickListener {

    private DeviceBean deviceBean;
    // 1: same action, 3: different actions, 2: separate power-on / power-off keys
    private int powerType = 1;
    /**
     * Read from the intent (default 1) and passed unchanged to the next screen.
     */
    private int powerState = 1;
    /**
     * Intent extra; when it is 1, the tip dialog appears each time refreshIcons runs with type 2.
     */
    private int first = 0;


    private ImageView oneIcon;
    private ImageView twoIcon;
    private ImageView threeIcon;

    /**
     * Marks the icon for the current type as selected: type 3 maps to the second icon and type 2
     * to the third. Any other type leaves the icons unchanged. It needs the icons bound in bindUI.
     */
    public void refreshIcons() {
        if (powerType == 1) {
            oneIcon.setImageResource(R.drawable.x_icon_xuanzhong);
            twoIcon.setImageResource(R.drawable.x_icon_weixuanzhong);
            threeIcon.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (powerType == 3) {
            oneIcon.setImageResource(R.drawable.x_icon_weixuanzhong);
            twoIcon.setImageResource(R.drawable.x_icon_xuanzhong);
            threeIcon.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else if (powerType == 2) {
            oneIcon.setImageResource(R.drawable.x_icon_weixuanzhong);
            twoIcon.setImageResource(R.drawable.x_icon_weixuanzhong);
            threeIcon.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        // Shows the x_power_tip message whenever type 2 is painted and first is 1. This includes
        // the first load if the device already has type 2. The OK handler is empty.
        if (powerType == 2 && first == 1) {
            new CustomAlertDialog(this).initView()
                    .setMessage(getString(R.string.x_power_tip))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.llt_one), this);
        ClickUtils.click(findViewById(R.id.llt_two), this);
        ClickUtils.click(findViewById(R.id.llt_three), this);
        ClickUtils.click(findViewById(R.id.llt_next), this);
        oneIcon = findViewById(R.id.iv_one);
        twoIcon = findViewById(R.id.iv_two);
        threeIcon = findViewById(R.id.iv_three);
        TextView tv_one = findViewById(R.id.tv_one);
        TextView tv_two = findViewById(R.id.tv_two);
        TextView tv_three = findViewById(R.id.tv_three);
        tv_one.setText(Html.fromHtml(getString(R.string.only_a_b_power_b_key_same_action)));
        tv_two.setText(Html.fromHtml(getString(R.string.only_a_b_power_b_key_different_actions)));
        tv_three.setText(Html.fromHtml(getString(R.string.separate_b_power_on_b_b_power_off_b)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_power_command;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // Missing extras fall back to powerState 1 and first 0.
            powerState = intent.getIntExtra("powerState", 1);
            first = intent.getIntExtra("first", 0);
            if (deviceBean != null) {
                setMTitle(deviceBean.name);
                // The device's stored type overrides the default of 1; with no device the default
                // stays.
                powerType = deviceBean.power_type;
            }
            // Runs only when an intent is present.
            refreshIcons();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes 9999 up to the caller and closes, so a result from deeper in the flow also
        // unwinds this screen.
        if (resultCode == 9999) {
            setResult(9999);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.llt_one) {
            powerType = 1;
            refreshIcons();
        } else if (i == R.id.llt_two) {
            powerType = 3;
            refreshIcons();
        } else if (i == R.id.llt_three) {
            powerType = 2;
            refreshIcons();
        } else if (i == R.id.llt_next) {
            // Type 1 goes to TurnOnOffActivity, and types 2 and 3 go to TurnOnActivity. Both carry
            // the device, the power state and the chosen type.
            if (powerType == 1) {
                ActivityNavigator.with(this)
                        .putSerializable("DeviceBean", deviceBean)
                        .putInt("powerState", powerState)
                        .putInt("powerType", powerType)
                        .to(TurnOnOffActivity.class)
                        .requestCode(1005)
                        .launch();

            } else {
                ActivityNavigator.with(this)
                        .putSerializable("DeviceBean", deviceBean)
                        .putInt("powerState", powerState)
                        .putInt("powerType", powerType)
                        .to(TurnOnActivity.class)
                        .requestCode(1005)
                        .launch();

            }
        }
    }


}
