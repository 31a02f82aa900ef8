/*
 * Shows the devices for single choice and returns the checked one. It reuses AcDeviceActivity's
 * list setup, then replaces the toggle listener so that a tap checks exactly one device.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.ac.AcDeviceActivity;
import www.romateck.com.x.ui.adapter.ChooseDevicesAdpter;

/**
 * Picks the one device a command is sent to, from the "DeviceBeans" extra ("ChooseDeviceBean"
 * checked first), and returns it as "DeviceBean" with result 1001.
 */
public class AcChooseDeviceActivity extends TActivity implements View.OnClickListener {

    private ChooseDevicesAdpter devicesAdapter;
    /**
     * Null until a device is preselected or tapped, and the button refuses to return while it is
     * null.
     */
    private DeviceBean chosen;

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
        ArrayList<DeviceBean> devices = (ArrayList<DeviceBean>) getIntent().getSerializableExtra("DeviceBeans");
        DeviceBean choose = (DeviceBean) getIntent().getSerializableExtra("ChooseDeviceBean");
        // A missing list becomes empty, so the screen shows its empty view.
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // Every device is unchecked first, so leftover isChoose values do not show. The one whose
        // deviceID matches ChooseDeviceBean is checked and becomes the choice.
        for (DeviceBean bean : devices) {
            bean.isChoose = 0;
            if (choose != null && choose.deviceID == bean.deviceID) {
                bean.isChoose = 1;
                chosen = bean;
            }
        }
        devicesAdapter = new ChooseDevicesAdpter(this);
        StateLayoutManager stateController = AcDeviceActivity.checkList(this, devicesAdapter);
        // Must come after checkList, whose toggle listener it overwrites. Tapping the checked
        // device keeps it checked.
        devicesAdapter.setListener(new ChooseDevicesAdpter.DeviceChooseListener() {
            @Override
            public void onClick(DeviceBean deviceBean) {
                for (DeviceBean bean : devicesAdapter.getData()) {
                    bean.isChoose = bean == deviceBean ? 1 : 0;
                }
                chosen = deviceBean;
                devicesAdapter.notifyDataSetChanged();
            }
        });
        AcDeviceActivity.show(devicesAdapter, stateController, devices);
    }

    @Override
    public void onClick(View v) {
        if (chosen == null) {
            showShort(R.string.x_choose_device);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("DeviceBean", chosen);
        setResult(1001, intent);
        finish();
    }
}
