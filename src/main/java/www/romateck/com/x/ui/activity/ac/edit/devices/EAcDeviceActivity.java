/*
 * First step of editing which devices belong to an activity. bindUI reads the activity and its
 * current devices, sets up the shared checklist through AcDeviceActivity.checkList, and asks the
 * presenter for every device on the hub. onDevicesLoaded marks the devices already in the activity
 * before showing the list. Confirm collects the checked devices and has the presenter save them
 * under the activity's id; onSaveSuccess then carries the chosen list on to EAcPowerActivity.
 */
package www.romateck.com.x.ui.activity.ac.edit.devices;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.DeviceActivityPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.ac.AcDeviceActivity;
import www.romateck.com.x.ui.adapter.ChooseDevicesAdpter;

/**
 * First step of editing an activity's devices: the hub's devices, those of the activity (the
 * "DeviceBeans" extra) checked. Confirm rewrites its power on/off macros for the new set, then
 * goes on to EAcPowerActivity.
 */
public class EAcDeviceActivity extends TActivity<DeviceActivityPresenter> implements View.OnClickListener {

    private DeviceBean device;
    /**
     * Null when no extra was passed; onDevicesLoaded then leaves every device unchecked.
     */
    private ArrayList<DeviceBean> devices;
    private StateLayoutManager stateController;
    private ChooseDevicesAdpter devicesAdapter;

    @Override
    public DeviceActivityPresenter newP() {
        return new DeviceActivityPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_device;
    }

    @Override
    public void bindUI(View rootView) {
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        devices = (ArrayList<DeviceBean>) getIntent().getSerializableExtra("DeviceBeans");
        devicesAdapter = new ChooseDevicesAdpter(this);
        stateController = AcDeviceActivity.checkList(this, devicesAdapter);
        getP().loadDevices();
    }

    public void onDevicesLoaded(List<DeviceBean> list) {
        for (DeviceBean bean : list) {
            // Reset first so a flag already set on a bean cannot keep it checked. A device is
            // checked when its deviceID matches any current member.
            bean.isChoose = 0;
            if (devices != null) {
                for (DeviceBean member : devices) {
                    if (member.deviceID == bean.deviceID) {
                        bean.isChoose = 1;
                    }
                }
            }
        }
        AcDeviceActivity.show(devicesAdapter, stateController, list);
    }

    /**
     * The code is ignored; every reported state shows the empty view.
     */
    public void showState(int code) {
        stateController.showEmpty();
    }

    public void fail() {
        showShort(R.string.x_fail);
    }

    public void onSaveSuccess(ArrayList<DeviceBean> chosen) {
        ActivityNavigator.with(this).putSerializable("DeviceBean", device).putSerializable("DeviceBeans", chosen)
                .to(EAcPowerActivity.class).launch();
    }

    @Override
    public void onClick(View v) {
        // A null result means nothing is sent; what counts as a valid choice is decided in
        // AcDeviceActivity.chosen.
        ArrayList<DeviceBean> chosen = AcDeviceActivity.chosen(this, devicesAdapter);
        if (chosen != null) {
            getP().changeDevices(device.deviceID, chosen);
        }
    }
}
