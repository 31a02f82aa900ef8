/*
 * Shows a power-on or power-off progress screen for one device. initData sends the command at
 * once, and an UpdateInfo event of type activity_update closes the screen. keyID 198 means opening
 * and any other value means closing. When an opening finishes, AcControlActivity is launched with
 * the device marked as powered on.
 */
package www.romateck.com.x.ui.activity.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter2.OpenClosePresenter;

import app.protocol.UpdateInfo;

import app.navigation.ActivityNavigator;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ScreenUtils;

public class AcOpenCloseActivity extends TActivity<OpenClosePresenter> implements View.OnClickListener {

    private DeviceBean deviceBean;
    private TextView stateText;
    private TextView nameText;

    /**
     * 199 is used when no keyID extra is supplied, so closing is the default.
     */
    private int keyID = 199;

    @Override
    public OpenClosePresenter newP() {
        return new OpenClosePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_open;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        ScreenUtils.setFullScreen(this);

        stateText = (TextView)findViewById(R.id.tv_state);
        nameText = (TextView)findViewById(R.id.tv_name);

    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");

            this.keyID = intent.getIntExtra("keyID",199);

            if (deviceBean != null) {
                // nameText is assigned in bindUI, so this relies on bindUI having run first. The
                // command is sent only when the DeviceBean extra is present, but the state text is
                // set either way.
                nameText.setText(deviceBean.name);

                // 先发送命令
                getP().sendOpenCloseCommand(deviceBean.deviceID,keyID);
            }

            if(keyID == 198){
                stateText.setText(R.string.x_opening);
            }else{
                stateText.setText(R.string.x_closing);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

        /**
         * This guard lets repeated update events, or events after onDestroy, finish the screen and
         * launch AcControlActivity at most once.
         */
        public boolean finishing = false;
        public void finishOnUpdate() {
            if(finishing){
                return ;
            }
            finishing = true;

            if(keyID == 198){
                // powerState is set to 1 on the bean before it is passed, so the control screen
                // receives the device as on.
                deviceBean.powerState = 1;
                ActivityNavigator.with(this)
                        .putExtra("DeviceBean",deviceBean)
                        .to(AcControlActivity.class)
                        .launch();
            }

            finish();
        }
        @Override protected void onDestroy() {
            super.onDestroy();
            finishing = true;
        }


    @Override protected void onStart() {
        super.onStart();
        // The screen is registered only between onStart and onStop, so update events that arrive
        // while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void handleEvent(UpdateInfo eb) {
        // Update types other than activity_update are ignored.
        if(eb.type == UpdateInfo.UpdateType.activity_update){
            this.finishOnUpdate();
        }

    }

}
