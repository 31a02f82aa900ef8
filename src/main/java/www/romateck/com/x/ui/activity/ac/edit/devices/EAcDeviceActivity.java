package www.romateck.com.x.ui.activity.ac.edit.devices;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.DeviceActivityPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.ChooseDevicesAdpter;
import www.thl.com.utils.ClickUtils;

/**
 * First step of editing an activity's devices: the hub's devices, those of the activity (the
 * "DeviceBeans" extra) checked. Confirm rewrites its power on/off macros for the new set, then
 * goes on to EAcPowerActivity.
 */
public class EAcDeviceActivity extends TActivity<DeviceActivityPresenter> implements View.OnClickListener {

    private DeviceBean device;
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
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        devicesAdapter = new ChooseDevicesAdpter(this);
        devicesAdapter.setListener(new ChooseDevicesAdpter.DeviceChooseListener() {
            @Override
            public void onClick(DeviceBean deviceBean) {
                deviceBean.isChoose = deviceBean.isChoose == 0 ? 1 : 0;
                devicesAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(devicesAdapter);
        stateController = StateLayoutManager.create(this).withView(findViewById(R.id.flt_state)).build();
        stateController.showLoading();
        ClickUtils.click(findViewById(R.id.btn_quding), this);
        getP().loadDevices();
    }

    public void onDevicesLoaded(List<DeviceBean> list) {
        for (DeviceBean bean : list) {
            bean.isChoose = 0;
            if (devices != null) {
                for (DeviceBean member : devices) {
                    if (member.deviceID == bean.deviceID) {
                        bean.isChoose = 1;
                    }
                }
            }
        }
        devicesAdapter.setData(list);
        if (list.isEmpty()) {
            stateController.showEmpty();
        } else {
            stateController.showContent();
        }
    }

    public void showState(int code) {
        stateController.showError();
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
        ArrayList<DeviceBean> chosen = new ArrayList<>();
        for (DeviceBean bean : devicesAdapter.getData()) {
            if (bean.isChoose != 0) {
                chosen.add(bean);
            }
        }
        if (chosen.isEmpty()) {
            showShort(R.string.x_choose_device);
            return;
        }
        getP().changeDevices(device.deviceID, chosen);
    }
}
