/*
 * Keeps the hub's activities in one list that the adapter and the drag callbacks share, and
 * changes it in place. bindUI wires every action and ends with reload, which asks the presenter;
 * the answer arrives in setDeviceList or showState. Dragging reorders the list as rows pass each
 * other, and each drop sends the whole list back through addRemotes. reload does nothing while the
 * fragment is not attached.
 */
package www.romateck.com.x.ui.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.key.adapter.DeviceAdapter2;
import app.navigation.ActivityNavigator;
import app.presenter2.ActivityFragmentPresenter;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.ac.AcDeviceActivity;
import www.romateck.com.x.ui.activity.ac.AcOpenCloseActivity;
import www.romateck.com.x.ui.activity.ac.edit.ActEditActivity;
import www.romateck.com.x.ui.activity.ac.help.AcHelpActivity;
import www.thl.mvp.mvp.XFragment;
import www.thl.mvp.sdlv.SlideAndDragListView;

/**
 * Main screen tab listing the hub's activities; reloaded when the hub reports an activity change.
 */
public class ActivityFragment extends XFragment<ActivityFragmentPresenter> {
    /**
     * The adapter shows this same list, so it is cleared and refilled, never replaced.
     */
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
        SlideAndDragListView list = rootView.findViewById(R.id.listView);
        list.setAdapter(adapter);
        // A row runs the activity (its power on macro, 198). The edit button shows each row's sort
        // handle and edit icon (the edit menu); a fault's icon opens the fix menu.
        list.setOnItemClickListener((parent, view, position, id) -> ActivityNavigator.with(getActivity())
                .putExtra("DeviceBean", activities.get(position)).putExtra("keyID", 198).to(AcOpenCloseActivity.class).launch());
        adapter.setListener(new DeviceAdapter2.OnDeviceActionListener() {
            @Override
            public void onItemSelected(int position) {
                list.startDrag(position);
            }

            @Override
            public void onDeviceEdit(DeviceBean device) {
                ActivityNavigator.with(getActivity()).putExtra("DeviceBean", device).to(ActEditActivity.class).launch();
            }

            @Override
            public void onDeviceErrorClick(DeviceBean device) {
                ActivityNavigator.with(getActivity()).putExtra("DeviceBean", device).to(AcHelpActivity.class).launch();
            }
        });
        // A row dragged by its sort handle moves in the list; dropped, the new order goes to the hub.
        list.setOnDragDropListener(new SlideAndDragListView.OnItemActionListener() {
            @Override
            public void onDragStarted(int position) {
            }

            @Override
            public void onDragMoved(int from, int to) {
                // Example: moving from 2 to 0 on [A, B, C] gives [C, A, B].
                activities.add(to, activities.remove(from));
            }

            @Override
            public void onDragDropped(int position) {
                // The whole list is sent in its new order on every drop.
                getP().addRemotes(getActivity(), activities);
            }
        });
        // The edit button only toggles the adapter's mode; nothing is saved here.
        rootView.findViewById(R.id.iv_edit).setOnClickListener(v -> adapter.toggleEditMode());
        rootView.findViewById(R.id.iv_add).setOnClickListener(v -> ActivityNavigator.with(getActivity()).to(AcDeviceActivity.class).launch());
        reload();
    }

    public void reload() {
        // getActivity() is null while the fragment is detached, and the request needs it as its
        // context.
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
        // 2: the hub answers an empty list with its status.
        if (state == 2) {
            setDeviceList(new ArrayList<>());
        } else {
            // Any other state counts as a failure, and the list stays as it was.
            showShort(R.string.x_fail);
        }
    }
}
