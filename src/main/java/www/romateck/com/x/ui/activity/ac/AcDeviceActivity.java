/*
 * Lists the hub's devices with check marks and, on the button, passes the checked ones to
 * AcPowerActivity. Its static helpers are shared with other screens. checkList wires the list, the
 * toggle listener, the state view and the button for any screen using this layout. show fills the
 * list and picks the empty or content view, and chosen collects the checked devices.
 */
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
        devicesAdapter = new ChooseDevicesAdpter(this);
        // The presenter's result arrives in showDevices, or in showStateView on error.
        stateController = checkList(this, devicesAdapter);
        getP().loadDevices();
    }

    /**
     * The layout's device list (x_activity_ac_device) on the adapter, a tap checking or unchecking a
     * device, the content shown until show(); the button goes to the screen's onClick.
     */
    public static <A extends TActivity & View.OnClickListener> StateLayoutManager checkList(A activity, final ChooseDevicesAdpter adapter) {
        // Expects the activity's layout to have recyclerview, flt_state and btn_quding, as
        // x_activity_ac_device does.
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        adapter.setListener(new ChooseDevicesAdpter.DeviceChooseListener() {
            @Override
            public void onClick(DeviceBean deviceBean) {
                // isChoose flips between 0 and 1, and the whole list is redrawn because only the
                // bean changed.
                deviceBean.isChoose = deviceBean.isChoose == 0 ? 1 : 0;
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        StateLayoutManager stateController = StateLayoutManager.create(activity).withView(activity.findViewById(R.id.flt_state)).build();
        stateController.showContent();
        // The button's click goes to the activity itself, which is why the type bound requires
        // OnClickListener.
        ClickUtils.click(activity.findViewById(R.id.btn_quding), activity);
        return stateController;
    }

    public void showDevices(List<DeviceBean> devices) {
        show(devicesAdapter, stateController, devices);
    }

    public static void show(ChooseDevicesAdpter adapter, StateLayoutManager stateController, List<DeviceBean> devices) {
        adapter.setData(devices);
        // Expects a non-null list; an empty one shows the empty view.
        if (devices.isEmpty()) {
            stateController.showEmpty();
        } else {
            stateController.showContent();
        }
    }

    /**
     * Every error code shows the same empty view.
     */
    public void showStateView(int errorCode) {
        stateController.showEmpty();
    }

    @Override
    public void onClick(View v) {
        ArrayList<DeviceBean> chosen = chosen(this, devicesAdapter);
        if (chosen != null) {
            // Nothing happens when chosen returned null, because the toast was already shown.
            ActivityNavigator.with(this).putExtra("DeviceBeans", chosen).to(AcPowerActivity.class).launch();
        }
    }

    /** The checked devices; with none checked the screen says so and it is null. */
    public static ArrayList<DeviceBean> chosen(TActivity activity, ChooseDevicesAdpter adapter) {
        ArrayList<DeviceBean> chosen = new ArrayList<>();
        for (DeviceBean device : adapter.getData()) {
            // Any nonzero isChoose counts as checked, and the result keeps the adapter's order.
            if (device.isChoose != 0) {
                chosen.add(device);
            }
        }
        if (chosen.isEmpty()) {
            activity.showShort(R.string.x_choose_device);
            return null;
        }
        return chosen;
    }
}
