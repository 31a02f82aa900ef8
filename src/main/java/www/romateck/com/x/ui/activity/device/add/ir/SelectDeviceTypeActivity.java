/*
 * Lets the user pick how a new device connects: infrared, Bluetooth or Wi-Fi. bindUI routes taps
 * on the three option views to onClick, which opens the next screen. The Bluetooth and Wi-Fi
 * choices also pass a TypeBean under the TypeBean extra key, while infrared passes nothing.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.bt.BtBrandsActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.WfDevicesActivity;
import www.thl.com.utils.ClickUtils;

public class SelectDeviceTypeActivity extends TActivity implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_select_device_type;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_select_device_type;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.v_ir),this);
        ClickUtils.click(findViewById(R.id.v_bt),this);
        ClickUtils.click(findViewById(R.id.v_wifi),this);


    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Infrared opens the method selection screen with no extra data.
        if (id==R.id.v_ir) {
            ActivityNavigator.with(this).to(SelectDeviceMethodActivity.class).launch();

        }else if(id==R.id.v_bt){
            // The TypeBean is built from an id string, a localized name and the drawable resource
            // id turned into a string.
            TypeBean item=new TypeBean("15",getString(R.string.bluetooth_device),""+ R.drawable.bluetooth);
            ActivityNavigator.with(this).to(BtBrandsActivity.class).putExtra("TypeBean",item).launch();
        }else if(id==R.id.v_wifi){
            // Same pattern as Bluetooth, with its own id, the wifi name and the img_fashe drawable
            // id.
            TypeBean item=new TypeBean("16",getString(R.string.wifi),""+ R.drawable.img_fashe);
            ActivityNavigator.with(this).to(WfDevicesActivity.class).putExtra("TypeBean",item).launch();
        }
    }
}
