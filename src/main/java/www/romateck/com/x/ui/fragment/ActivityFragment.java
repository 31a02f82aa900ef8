package www.romateck.com.x.ui.fragment;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.key.adapter.DeviceAdapter2;
import app.presenter2.ActivityFragmentPresenter;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.thl.mvp.mvp.XFragment;

/**
 * Main screen tab listing the hub's activities; reloaded when the hub reports an activity change.
 */
public class ActivityFragment extends XFragment<ActivityFragmentPresenter> {
    private final List<DeviceBean> activities = new ArrayList<>();
    private DeviceAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_activity;
    }

    @Override
    public ActivityFragmentPresenter newP() {
        return new ActivityFragmentPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        adapter = new DeviceAdapter2(getActivity(), activities);
        ((ListView) rootView.findViewById(R.id.listView)).setAdapter(adapter);
        reload();
    }

    public void reload() {
        if (getActivity() != null) {
            getP().loadRemotes(getActivity());
        }
    }

    public void setDeviceList(List<DeviceBean> list) {
        activities.clear();
        activities.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void showState(int state) {
        showShort(R.string.x_fail);
    }
}
