/*
 * Shows the hub's devices in a list with an empty-state view and sends each device's add or edit
 * action to the matching share screen. bindUI wires the adapter, with this activity as its
 * listener, and asks the presenter to load the list. The list comes back through
 * showSharedDevices.
 */
package www.romateck.com.x.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.ShareListPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.adapter.ShareDevicesAdpter;

/**
 * Lists the hub's devices for sharing: a device without a code goes to ShareCodeActivity, one with
 * a code to ShareModelActivity.
 */
public class ShareListActivity extends TActivity<ShareListPresenter> implements ShareDevicesAdpter.ShareDevicesListener {

    private StateLayoutManager stateController;
    private ShareDevicesAdpter devicesAdapter;

    @Override
    public ShareListPresenter newP() {
        return new ShareListPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_fenxiangmaku;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_list;
    }

    @Override
    public void bindUI(View rootView) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        devicesAdapter = new ShareDevicesAdpter(this);
        devicesAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(devicesAdapter);
        // The state layout starts on content and switches to empty when a null or empty list
        // arrives or onEmptyRefresh is called.
        stateController = StateLayoutManager.create(this).withView(findViewById(R.id.flt_state)).build();
        stateController.showContent();
        getP().loadShareList(this);
    }

    public void showSharedDevices(List<DeviceBean> devices) {
        // The adapter gets the list even when it is null or empty, before the state view is
        // chosen.
        devicesAdapter.setData(devices);
        if (devices == null || devices.isEmpty()) {
            stateController.showEmpty();
        } else {
            stateController.showContent();
        }
    }

    public void onEmptyRefresh() {
        stateController.showEmpty();
    }

    @Override
    public void onAddCodeClick(DeviceBean bean) {
        // Both routes pass the device under "DeviceBean", the key ShareCodeActivity reads.
        ActivityNavigator.with(this).to(ShareCodeActivity.class).putExtra("DeviceBean", bean).start();
    }

    @Override
    public void onEditCodeClick(DeviceBean bean) {
        ActivityNavigator.with(this).to(ShareModelActivity.class).putExtra("DeviceBean", bean).start();
    }
}
