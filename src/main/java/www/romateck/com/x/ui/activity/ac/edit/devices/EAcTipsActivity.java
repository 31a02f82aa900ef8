/*
 * Shows a tip whose linked phrase leads to key-to-key setup, while the other exits return to
 * UpdateActivityMsgActivity. Tapping the link finishes activities back to ActEditActivity. It then
 * launches AcKeyToKeyActivity from the first tracked activity with request code 1001, passing
 * along the device read in initData.
 */
package www.romateck.com.x.ui.activity.ac.edit.devices;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.ac.edit.AcKeyToKeyActivity;
import www.romateck.com.x.ui.activity.ac.edit.ActEditActivity;
import www.romateck.com.x.ui.activity.ac.edit.UpdateActivityMsgActivity;
import www.romateck.com.x.utils.TextSpannUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

public class EAcTipsActivity extends TActivity implements View.OnClickListener {
    private DeviceBean device;

    @Override
    public void bindUI(View rootView) {
        TextView tv_tip2 = findViewById(R.id.tv_tip2);
        TextSpannUtils.setSpanText(this, tv_tip2, getString(R.string.actroubleshooting_tip2), getString(R.string.actroubleshooting_tip2_c), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The launch is made from getFristActivity on the tracker rather than from this
                // activity, so the 1001 result goes to that activity.
                XActivityTack.tack.finishToActivity(ActEditActivity.class);
                ActivityNavigator.with(XActivityTack.tack.getFristActivity())
                        .putSerializable("DeviceBean", device)
                        .requestCode(1001)
                        .to(AcKeyToKeyActivity.class)
                        .launch();
            }
        });
        // Both views share one handler, which does not check which of them was tapped.
        ClickUtils.click(findViewById(R.id.btn_ok), this);
        ClickUtils.click(findViewById(R.id.tv_back), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_tip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_eactips;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // Logs the device received in the intent.
            Logger.log(device.toString());
        }
    }

    @Override
    public void onClick(View v) {
        XActivityTack.tack.finishToActivity(UpdateActivityMsgActivity.class);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so instead of the default finish it takes the same
        // return path as the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            XActivityTack.tack.finishToActivity(UpdateActivityMsgActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
