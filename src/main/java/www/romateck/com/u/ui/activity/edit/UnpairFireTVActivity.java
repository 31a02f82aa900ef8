/*
 * Shows how to disconnect a remote and asks the presenter to unpair the DeviceBean passed in the
 * "DeviceBean" extra, once when data loads and again on each click that reaches onClick.
 */
package www.romateck.com.u.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.presenter.UnpairPresenter;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.thl.mvp.mvp.XActivity;

public class UnpairFireTVActivity extends XActivity<UnpairPresenter> implements View.OnClickListener{
    private DeviceBean device;
    private TextView messageText;

    @Override
    public UnpairPresenter newP() {
        return new UnpairPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        messageText = findViewById(R.id.tv_msg);
        // String.format with no arguments returns the resource text after handling any format
        // sequences in it.
        messageText.setText(String.format(getString(R.string.to_disconnect_your_u1_u2_remote_please_navigate_to_your_device_s_bluetooth_remote_management_screen_and_follow_the_instructions_there_note_you_can_always_reconnect_your_previously_disconnected_u1_u2_remote_to_your_device_in_the_future_as_you_wish)));
    }

    @Override
    public int getActivityTitle() {
        return R.string.unpair_remote;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unpair_fire_tv;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent !=null){
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            if (device!=null) {
                // Unpairing starts as soon as data loads; with no device, nothing is requested.
                getP().unpairDevice(device);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click retries the unpair with the same device, or closes the screen when no device
        // came in the extra.
        if (device != null) {
            getP().unpairDevice(device);
        }else{
            finish();
        }
    }
}
