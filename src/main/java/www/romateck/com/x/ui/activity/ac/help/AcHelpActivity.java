/*
 * Help menu for one device, with four entries that each open a help or edit screen carrying the
 * device from the intent. The power-on and power-off entries open the same AcPowerHelpActivity and
 * differ only in the keyID extra, 198 or 199. onActivityResult passes certain results back to this
 * screen's caller and closes it.
 */
package www.romateck.com.x.ui.activity.ac.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.ac.edit.ActEditActivity;

public class AcHelpActivity extends TActivity implements View.OnClickListener {

    private DeviceBean device;

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.tv_power).setOnClickListener(this);
        findViewById(R.id.tv_power_off).setOnClickListener(this);
        findViewById(R.id.tv_input).setOnClickListener(this);
        findViewById(R.id.tv_msg).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The title is set from a string resource at run time in bindUI.
        String fixTitle = getString(R.string.x_fix);
        setMTitle(fixTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // device may stay null; it is passed on as it is to every screen opened here.
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled. A result of 1001 or 1002 is passed back unchanged
        // with its data and this screen finishes; any other pair leaves it open.
        if (requestCode == 1001 && resultCode == 1001) {
            setResult(1001, data);
            finish();
        } else if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_power) {
            // Same target as tv_power_off; only keyID differs, 198 here and 199 there.
            ActivityNavigator.with(this)
                    .putSerializable("DeviceBean", device)
                    .to(AcPowerHelpActivity.class)
                    .putInt("keyID", 198)
                    .launch();
        } else if (id == R.id.tv_power_off) {
            ActivityNavigator.with(this)
                    .putSerializable("DeviceBean", device)
                    .to(AcPowerHelpActivity.class)
                    .putInt("keyID", 199)
                    .launch();
        } else if (id == R.id.tv_input) {
            ActivityNavigator.with(this)
                    .putSerializable("DeviceBean", device)
                    .to(AcInputHelpActivity.class)
                    .launch();
        } else if (id == R.id.tv_msg) {
            // The message entry goes to the general edit screen, not to a help screen.
            ActivityNavigator.with(this)
                    .putSerializable("DeviceBean", device)
                    .to(ActEditActivity.class)
                    .launch();
        }
    }
}
