/*
 * Shows a fixed notice screen from the x_activity_power_fail layout under the power-settings
 * title; when a btn_commit click reaches onClick, the screen finishes.
 */
package www.romateck.com.x.ui.activity.device.edit.power;

import android.os.Bundle;
import android.view.View;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

/**
 *  上电失败提示
 */
public class PowerFailActivity extends TActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_power_fail;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_power_set;
    }

    @Override
    public void bindUI(View rootView) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_commit:
                finish();
                break;
        }
    }
}
