/*
 * Shows the general Bluetooth pairing instructions for a created device and closes the Bluetooth
 * session on exit. initData asks OtherTipPresenter to send its tip, sets the message and keeps the
 * DeviceBean from the intent. onResume then puts that device's name into the title. The back key
 * and the Done menu both lead to disconnectAndExit, which disconnects every BLE device and opens
 * ConnectActivity with "disconnect" set to 1.
 */
package www.romateck.com.u.ui.activity.add.bt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.presenter.OtherTipPresenter;

import app.navigation.ActivityNavigator;

import www.clj.fastble.BleManager;
import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.mvp.XActivity;

public class BRemoteOtherTipActivity extends XActivity<OtherTipPresenter> implements View.OnClickListener {
    private TextView menuView;
    private TextView msgView;
    /**
     * Null when the intent carried no DeviceBean; onResume then leaves the title unchanged.
     */
    private DeviceBean deviceBean;
    private TextView titleView;

    @Override
    public OtherTipPresenter newP() {
        return new OtherTipPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        menuView = findViewById(R.id.tv_right_menu);
        msgView = findViewById(R.id.tv_msg);
        titleView = findViewById(R.id.tv_title);
        menuView.setOnClickListener(this);
        findViewById(R.id.tv_back).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_right_menu).setOnClickListener(this);
        XActivityTack.tack.finishToActivity(BRemoteOtherTipActivity.class);
    }

    @Override
    public int getActivityTitle() {
        return R.string.bluetoothdeviceinstruction;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_device_instruction;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().sendOtherTip();
        msgView.setText(String.format(getString(R.string._1_your_u1_u2_remote_is_now_ready_for_pairing_please_go_to_your_device_s_pairing_screen_and_follow_the_instructions_there_and_complete_the_pairing_process_2_you_can_exit_the_paring_process_by_pressing_the_return_button_of_the_remote)));
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        }
    }

    @Override
    public void onClick(View v) {
        disconnectAndExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            disconnectAndExit();
            // Consuming the back press keeps the default finish from running, so the user always
            // leaves through disconnectAndExit.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (deviceBean != null) {
            // Runs on each resume, so the title follows the device name whenever the screen
            // returns. The name fills the format argument of pairing_with_s.
            titleView.setText(String.format(getString(R.string.pairing_with_s), deviceBean.name));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A literal label, unlike the resource string the other tip screen uses.
        menuView.setText("Done");
    }

    private void disconnectAndExit() {
        BleManager.getInstance().disconnectAllDevice();
        ActivityNavigator.from(this).putInt("disconnect", 1).to(ConnectActivity.class).launch();
        XActivityTack.tack.finishToActivity(ConnectActivity.class);
    }
}
