/*
 * Lets the user pick infrared or Bluetooth when adding a device, or open a help page, through one
 * onClick keyed on view id. The Bluetooth path first counts entries in the static
 * MainActivity.deviceList whose codeType is 0x3; at four or more it shows an error dialog and
 * stops, otherwise it opens the Bluetooth picker with a TypeBean built here.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.add.bt.SelectBtActivity;
import www.romateck.com.u.ui.view.ErroDialog;
import www.thl.com.utils.ClickUtils;

public class SelectDeviceTypeActivity extends TActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_ir) {
            ActivityNavigator.from(this)
                    .to(SelectDeviceMethodActivity.class)
                    .launch();
        } else if (id == R.id.v_bt) {
            TypeBean bleTypeBean = null;
            int bleAddCount = 0;
            // E.g. three devices with codeType 0x3 leave bleAddCount at 3 and the flow continues;
            // a fourth makes it 4 and the dialog blocks it.
            for (DeviceBean item : MainActivity.deviceList) {
                if (item.codeType == 0x3) {
                    bleAddCount++;
                }
            }
            if (bleAddCount >= 4) {
                // setCancelable(false) is applied to the dialog, and the return keeps navigation
                // from happening after it is shown.
                new ErroDialog(this)
                        .setTip(getString(R.string.you_can_only_add_a_maximum_of_4_bluetooth_devices_for_u1_u2))
                        .setCancelable(false)
                        .show();
                return;
            }

            // The icon is passed as the drawable resource id converted to a string.
            bleTypeBean = new TypeBean("15", "Bluetooth", R.drawable.bluetooth + "");
            ActivityNavigator.from(this)
                    .to(SelectBtActivity.class)
                    .putExtra("TypeBean", bleTypeBean)
                    .launch();
        } else if (id == R.id.tv_tip) {
            ActivityNavigator.from(this)
                    .to(SelectDeviceTypeTipActivity.class)
                    .launch();
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.v_ir), this);
        ClickUtils.click(findViewById(R.id.v_bt), this);
        ClickUtils.click(findViewById(R.id.tv_tip), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_select_device_type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device_type;
    }
}
