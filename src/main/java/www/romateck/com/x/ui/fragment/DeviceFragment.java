/*
 * Shows the hub's devices as a list, opens the add-device flow from the add button, and opens a
 * device's control screen on a tap. bindUI builds the adapter over the shared static deviceList
 * and then asks the presenter to load. Results come back through setDeviceList, which refills that
 * same list, or through showState.
 */
package www.romateck.com.x.ui.fragment;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.key.adapter.DeviceListAdapter;
import app.navigation.ActivityNavigator;
import app.presenter2.DeviceFragmentPresenter;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.thl.mvp.mvp.XFragment;

/**
 * Main screen tab listing the hub's devices. The last list read stays in deviceList for the
 * backup and survey screens.
 */
public class DeviceFragment extends XFragment<DeviceFragmentPresenter> {
    /**
     * Static and shared: the adapter keeps this exact instance, so the list is refilled in place
     * and never reassigned.
     */
    public static List<DeviceBean> deviceList = new ArrayList<>();
    private DeviceListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_device;
    }

    @Override
    public DeviceFragmentPresenter newP() {
        return new DeviceFragmentPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        adapter = new DeviceListAdapter(getActivity(), deviceList);
        ((ListView) rootView.findViewById(R.id.listView)).setAdapter(adapter);
        rootView.findViewById(R.id.iv_add).setOnClickListener(v -> ActivityNavigator.from(getActivity()).to(SelectDeviceTypeActivity.class).start());
        // A device opens its control screen.
        ((ListView) rootView.findViewById(R.id.listView)).setOnItemClickListener((parent, view, position, id) ->
                ActivityNavigator.with(getActivity()).to(DeviceControlActivity.class).putExtra("DeviceBean", deviceList.get(position)).start());
        // The load starts only after the adapter exists, because setDeviceList notifies it.
        reload();
    }

    public void reload() {
        // No load is made while the fragment is not attached to an activity.
        if (getActivity() != null) {
            getP().loadDevices(getActivity());
        }
    }

    public void setDeviceList(List<DeviceBean> list) {
        // Clearing and refilling in place keeps the adapter's list reference valid. bindUI must
        // have run first, or adapter is still null.
        deviceList.clear();
        deviceList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void showState(int state) {
        // 2: the hub answers an empty list with its status.
        if (state == 2) {
            setDeviceList(new ArrayList<>());
        } else {
            showShort(R.string.x_fail);
        }
    }

    public void showToast(int resId) {
        showShort(resId);
    }
}
