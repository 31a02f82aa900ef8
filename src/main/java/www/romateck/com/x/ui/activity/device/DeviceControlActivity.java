/*
 * Shows one device's controls and keeps them in step with the hub. bindUI reads the device and
 * builds the key sheet before initData asks the presenter for the keys, so both exist when the
 * first callback arrives. The presenter answers through onKeyListLoaded, which chains the mapping
 * request. updateKeyColors and onPowerStateChanged then mark the remote and power buttons. A power
 * button sends its key and updates the shown state at once, and a result from the edit menu can
 * close this screen.
 */
package www.romateck.com.x.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.DeviceControlPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.ui.activity.device.edit.SetRemoteActivity;
import www.romateck.com.x.ui.dialog.ControlDialog;
import www.thl.com.utils.ClickUtils;

/**
 * Controls one device (the "DeviceBean" extra): power on/off (keys 198/199), its keys in the
 * ControlDialog sheet, remote-button mapping, and the edit menu.
 */
public class DeviceControlActivity extends TActivity<DeviceControlPresenter> implements View.OnClickListener {

    /**
     * Request code for the edit menu; onActivityResult matches on it to tell that result apart
     * from any other.
     */
    private static final int REQUEST_EDIT = 1;
    private DeviceBean device;
    private ControlDialog controlDialog;

    @Override
    public DeviceControlPresenter newP() {
        return new DeviceControlPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_device_control;
    }

    @Override
    public void bindUI(View rootView) {
        // The extra is required: a missing DeviceBean makes the next line fail, and every later
        // step reads this field.
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        setMTitle(device.name);
        controlDialog = new ControlDialog(this);
        // Each of these views sends its clicks to onClick, which tells them apart by id; a
        // clickable view added to the layout needs its id here too.
        int[] ids = {R.id.iv_more, R.id.tv_poweron, R.id.tv_poweroff, R.id.v_key, R.id.v_remote};
        for (int id : ids) {
            ClickUtils.click(findViewById(id), this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getP().loadKeyList(this, device);
    }

    /**
     * The keys fill the sheet; the remote mappings (and then the power state) are read next, as
     * the controller takes one request at a time.
     */
    public void onKeyListLoaded(List<KeyBean> keys) {
        controlDialog.setKeys(keys);
        getP().loadKeyToKeyList(this, device);
    }

    public void updateKeyColors(List<KeyToKeyBean> mappings) {
        // The remote button shows as selected when at least one mapping exists; an empty list
        // clears it.
        findViewById(R.id.v_remote).setSelected(!mappings.isEmpty());
    }

    /** State 0 is on, as in DeviceBean.powerState. */
    public void onPowerStateChanged(Integer state) {
        // A null state counts as 0, so the on button is shown selected. Example: state 1 selects
        // only the off button.
        device.powerState = state == null ? 0 : state;
        findViewById(R.id.tv_poweron).setSelected(device.powerState == 0);
        findViewById(R.id.tv_poweroff).setSelected(device.powerState != 0);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_poweron) {
            // The shown state is set right after sending, without waiting for any answer from the
            // device: tapping on gives state 0, and tapping off gives 1.
            controlDialog.sendKey(device.deviceID, 198);
            onPowerStateChanged(0);
        } else if (id == R.id.tv_poweroff) {
            controlDialog.sendKey(device.deviceID, 199);
            onPowerStateChanged(1);
        } else if (id == R.id.v_key) {
            controlDialog.show();
        } else if (id == R.id.v_remote) {
            ActivityNavigator.with(this).to(SetRemoteActivity.class).putExtra("DeviceBean", device).start();
        } else if (id == R.id.iv_more) {
            // Started for a result, so a deletion in the edit menu closes this screen as well.
            ActivityNavigator.with(this).to(DeviceEditActivity.class).putExtra("DeviceBean", device).requestCode(REQUEST_EDIT).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit menu answers RESULT_OK only when it deleted the device.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
