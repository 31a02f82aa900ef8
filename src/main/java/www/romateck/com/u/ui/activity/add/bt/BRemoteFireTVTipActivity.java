/*
 * Shows the numbered pairing steps for brands whose name contains "fire", and ends the Bluetooth
 * session when the user leaves. initData asks FireTvTipPresenter to send its command, then fills
 * five tip texts. Every exit goes through disconnectAndExit: the back key and a click on any view
 * this screen listens to. disconnectAndExit drops all BLE connections and launches ConnectActivity
 * with "disconnect" set to 1.
 */
package www.romateck.com.u.ui.activity.add.bt;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.presenter.FireTvTipPresenter;

import app.navigation.ActivityNavigator;

import www.clj.fastble.BleManager;
import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.R;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.mvp.XActivity;

public class BRemoteFireTVTipActivity extends XActivity<FireTvTipPresenter> implements View.OnClickListener {
    private TextView menuView;
    private TextView tip1View;
    private TextView tip2View;
    private TextView tip3View;
    private TextView tip4View;
    private TextView tip5View;

    @Override
    public FireTvTipPresenter newP() {
        return new FireTvTipPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        menuView = findViewById(R.id.tv_right_menu);
        tip1View = findViewById(R.id.tv_tip1);
        tip2View = findViewById(R.id.tv_tip2);
        tip3View = findViewById(R.id.tv_tip3);
        tip4View = findViewById(R.id.tv_tip4);
        tip5View = findViewById(R.id.tv_tip5);
        menuView.setOnClickListener(this);
        // The back arrow is hidden, so the user normally leaves through the Done menu or the
        // hardware back key.
        findViewById(R.id.tv_back).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_right_menu).setOnClickListener(this);
        XActivityTack.tack.finishToActivity(BRemoteFireTVTipActivity.class);
    }

    @Override
    public int getActivityTitle() {
        return R.string.pairing_with_firetv;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pairing_with_fire_tv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The command is sent as soon as the data stage starts, before any user action.
        getP().sendFireTvCommand();
        tip1View.setText(R.string.step_1_using_your_original_firetv_remote_to_navigate_settings_and_select_controllers_bluetooth_devices);
        tip2View.setText(R.string.step_2_select_other_bluetooth_devices);
        tip3View.setText(R.string.step_3_select_add_bluetooth_devices);
        tip4View.setText(String.format(getString(R.string.step_4_under_add_bluetooth_devices_a_new_device_named_sofabaton_should_be_discovered_by_firetv_and_appearon_the_list_now_select_it_using_your_original_firetv_remote_if_the_pairing_is_successful_a_popup_window_will_appear_on_thebottom_right_corner_of_the_screen)));
        tip5View.setText(R.string.you_can_exit_the_paring_process_by_pressing_the_return_button_of_the_remote);
    }

    @Override
    public void onClick(View v) {
        disconnectAndExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            disconnectAndExit();
            // Returning true consumes the back press, so the default finish does not run and
            // disconnectAndExit decides where the user lands.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so the label reads Done also after returning to this screen.
        menuView.setText(R.string.done);
    }

    private void disconnectAndExit() {
        BleManager.getInstance().disconnectAllDevice();
        // ConnectActivity receives "disconnect" = 1 with the launch; by then the BLE links are
        // already closed.
        ActivityNavigator.from(this).putInt("disconnect", 1).to(ConnectActivity.class).launch();
        XActivityTack.tack.finishToActivity(ConnectActivity.class);
    }

}
