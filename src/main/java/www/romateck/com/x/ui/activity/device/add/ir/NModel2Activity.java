/*
 * Model-not-found screen whose start_testing button returns to SelectDeviceMethod2Activity so that
 * another model can be matched. It reads no intent data and does not start any new screen itself.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.view.View;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

public class NModel2Activity extends TActivity {


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.clickWithScale(findViewById(R.id.start_testing), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去匹配其他型号
                XActivityTack.tack.finishToActivity(SelectDeviceMethod2Activity.class);
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_model_not_found;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_no_model2;
    }
}
