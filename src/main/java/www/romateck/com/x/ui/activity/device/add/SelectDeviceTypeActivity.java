/*
 * Shows the screen where the user picks how a new device is controlled (infrared, Bluetooth, Wi-Fi
 * or RF) and sends each choice to the matching add flow. bindUI makes this activity the click
 * handler for every option view. It also hides the RF option unless the remote config reports
 * firmware-four support. onClick then dispatches on the clicked view's id. Because the same config
 * flag also picks between two infrared method screens, the RF option and the newer infrared screen
 * always appear together.
 */
package www.romateck.com.x.ui.activity.device.add;

import android.view.View;

import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.bt.BtBrandsActivity;
import www.romateck.com.x.ui.activity.device.add.ir.SelectDeviceMethod2Activity;
import www.romateck.com.x.ui.activity.device.add.ir.SelectDeviceMethodActivity;
import www.romateck.com.x.ui.activity.device.add.rf.SelectRfTypeActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.WfDevicesActivity;
import www.thl.com.utils.ClickUtils;

public class SelectDeviceTypeActivity extends TActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_select_device_type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_ir) {
            // The firmware-four flag chooses between the two infrared method screens, checked
            // again on every click rather than cached.
            if (RemoteConfig.getInstance().supportsFirmwareFour()) {
                ActivityNavigator.with(this)
                        .to(SelectDeviceMethod2Activity.class)
                        .launch();
            } else {
                ActivityNavigator.with(this)
                        .to(SelectDeviceMethodActivity.class)
                        .launch();
            }
        } else if (id == R.id.v_bt) {
            // The Bluetooth and Wi-Fi flows receive a TypeBean built here with a fixed type id.
            // The drawable resource id is turned into a string by concatenating it with "".
            TypeBean type = new TypeBean("15", getString(R.string.bluetooth_device), R.drawable.bluetooth + "");
            ActivityNavigator.with(this)
                    .to(BtBrandsActivity.class)
                    .putSerializable("TypeBean", type)
                    .launch();
        } else if (id == R.id.v_wifi) {
            // The type id "16" is fixed here, just as "15" is for Bluetooth.
            TypeBean type = new TypeBean("16", getString(R.string.wifi), R.drawable.img_fashe + "");
            ActivityNavigator.with(this)
                    .to(WfDevicesActivity.class)
                    .putSerializable("TypeBean", type)
                    .launch();
        } else if (id == R.id.tv_tip) {
            ActivityNavigator.with(this)
                    .to(SelectDeviceTypeTipActivity.class)
                    .launch();
        } else if (id == R.id.v_rf) {
            ActivityNavigator.with(this)
                    .to(SelectRfTypeActivity.class)
                    .launch();
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_select_control_method;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Each option routes back to onClick, which tells them apart only by view id.
        ClickUtils.click(findViewById(R.id.v_ir), this);
        ClickUtils.click(findViewById(R.id.v_bt), this);
        ClickUtils.click(findViewById(R.id.v_wifi), this);
        ClickUtils.click(findViewById(R.id.tv_tip), this);
        View vRf = findViewById(R.id.v_rf);
        ClickUtils.click(vRf, this);
        // The RF view still gets its click listener above, but it is only reachable when this flag
        // makes it visible.
        if (RemoteConfig.getInstance().supportsFirmwareFour()) {
            vRf.setVisibility(View.VISIBLE);
        }else {
            vRf.setVisibility(View.GONE);
        }
    }
}
