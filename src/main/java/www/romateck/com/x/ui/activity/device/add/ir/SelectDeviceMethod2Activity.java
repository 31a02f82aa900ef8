/*
 * Offers four ways to start adding an IR device: brand search, region selection, learning codes,
 * and a help page. All four views share this activity as their click listener, and onClick picks
 * the screen to launch from the tapped view's id.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.view.View;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.learn.LearnChooseTypeActivity;
import www.romateck.com.x.ui.activity.device.add.remotetec.ChooseRegionActivity;
import www.thl.com.utils.ClickUtils;

public class SelectDeviceMethod2Activity extends TActivity implements View.OnClickListener {
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // All four registrations go to the same onClick, so a new option needs both a registration
        // here and a branch there.
        ClickUtils.click(findViewById(R.id.v_searching), this);
        ClickUtils.click(findViewById(R.id.v_searching2), this);
        ClickUtils.click(findViewById(R.id.v_learning), this);
        ClickUtils.click(findViewById(R.id.tv_tip), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_add_ir_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_select_device_method2;
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // The ids are compared in order, and an id with no branch launches nothing: brand list,
        // region choice, learning flow, then help text.
        if(vid == R.id.v_searching){
            ActivityNavigator.from(this)
                .to(SelectBrandActivity.class)
                .launch();
        }else if(vid == R.id.v_searching2){
            ActivityNavigator.from(this)
                .to(ChooseRegionActivity.class)
                .launch();
        }else if(vid == R.id.v_learning){
            ActivityNavigator.from(this)
                .to(LearnChooseTypeActivity.class)
                .launch();
        }else if(vid == R.id.tv_tip){
            ActivityNavigator.from(this)
                .to(SelectDeviceMethodTipActivity.class)
                .launch();
        }
    }
}
