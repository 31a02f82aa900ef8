/*
 * Starts the learn flow. A visible "next" menu action builds a fixed-value DeviceBean and hands it
 * to the presenter's addDevice. goToSecondStep opens LearnSecondStepActivity with a DeviceBean
 * under the "DeviceBean" extra, then closes this screen.
 */
package www.romateck.com.u.ui.activity.add.learn;

import android.view.View;
import android.widget.TextView;

import app.presenter.LearnFirstStepPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.thl.mvp.mvp.XActivity;

@SuppressWarnings("all")
public class LearnFirstStepActivity extends XActivity<LearnFirstStepPresenter> implements View.OnClickListener {
    @Override
    public LearnFirstStepPresenter newP() {
        return new LearnFirstStepPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_first_step;
    }



    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The toolbar menu text view is reused as the "next" action, and this activity handles its
        // click.
        TextView tv_menu = (TextView) findViewById(R.id.tv_menu);
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setOnClickListener(this);
        tv_menu.setText(R.string.next_to);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_menu:
                // Every field is set to a constant, so each tap submits an identical device; what
                // happens next is left to the presenter.
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.sign = 0;
                deviceBean.deviceID = 0;
                deviceBean.codeType = 5;
                deviceBean.icon = 1;
                deviceBean.sort = 0;
                deviceBean.state = 1;
                deviceBean.name = "remote";
                deviceBean.remoteId = 0;
                deviceBean.remoteType = 23;
                getP().addDevice(deviceBean);
                break;
        }
    }

    public void goToSecondStep(DeviceBean d) {
        // finish() drops this step from the back stack, so pressing back on the next screen does
        // not return here.
        ActivityNavigator.from(this).putExtra("DeviceBean",d).to(LearnSecondStepActivity.class).start();
        finish();
    }



}
