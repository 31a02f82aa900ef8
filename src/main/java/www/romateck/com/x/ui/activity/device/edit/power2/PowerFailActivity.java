/*
 * Shows a static power-setup failure screen, titled x_power_set, that closes when its commit
 * button is clicked.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;

public class PowerFailActivity extends TActivity implements View.OnClickListener {


    @Override
    public int getActivityTitle() {
        return R.string.x_power_set;
    }

    @Override
    public void bindUI(View rootView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_power_fail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 9999 result from a screen started here is passed up with the same code before this
        // screen closes.
        if (resultCode == 9999) {
            setResult(9999);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            finish();
        }
    }
}
