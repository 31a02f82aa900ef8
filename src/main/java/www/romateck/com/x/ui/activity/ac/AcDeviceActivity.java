package www.romateck.com.x.ui.activity.ac;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.AcDevicePresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.ChooseDevicesAdpter;
import www.thl.com.utils.ClickUtils;

/**
 * First step of creating an activity: the user checks the hub's devices it switches, then goes on
 * to AcPowerActivity with them as "DeviceBeans".
 */
public class AcDeviceActivity extends TActivity<AcDevicePresenter> implements View.OnClickListener {

    private StateLayoutManager stateController;
    private ChooseDevicesAdpter devicesAdapter;

    @Override
    public AcDevicePresenter newP() {
        return new AcDevicePresenter();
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

    public void showDevices(List<DeviceBean> devices) {
        devicesAdapter.setData(devices);
        if (devices.isEmpty()) {
            stateController.showEmpty();
        } else {
            stateController.showContent();
        }
    }

    public void showStateView(int errorCode) {
        stateController.showError();
    }

    @Override
    public void onClick(View v) {
        ArrayList<DeviceBean> chosen = new ArrayList<>();
        for (DeviceBean device : devicesAdapter.getData()) {
            if (device.isChoose != 0) {
                chosen.add(device);
            }
        }
        if (chosen.isEmpty()) {
            showShort(R.string.x_choose_device);
            return;
        }
        ActivityNavigator.with(this).putExtra("DeviceBeans", chosen).to(AcPowerActivity.class).launch();
    }
}
