/*
 * Lists one device's macros in a fragment. onCreate reads the device from the arguments that
 * newInstance sets; without them deviceBean stays null and nothing is loaded. bindUI builds the
 * list, adapter and state view. The lazy first display asks the presenter to reload the devices,
 * which arrive through setDevices and setMacros. Edit and the new-macro button both open
 * AcMacroActivity with the device and its device list, and a result code of 1001 reloads the
 * macros. Delete goes to the presenter with the device id, and updateMacro then removes the row.
 */
package www.romateck.com.x.ui.activity.ac.edit.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.MacroCollectionPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ac.edit.AcMacroActivity;
import www.romateck.com.x.ui.adapter.AcClollectionAdpter;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.mvp.XFragment;

/**
 * Fragment listing the macros of one device (the "DeviceBean" argument) with edit and delete;
 * new and edited macros come back from AcMacroActivity as an activity result.
 */
public class AcFragment extends XFragment<MacroCollectionPresenter> implements View.OnClickListener {

    private DeviceBean deviceBean;
    /**
     * Copy of the last list from setDevices, handed to AcMacroActivity along with the device.
     */
    private ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
    private AcClollectionAdpter adapter;
    /**
     * Kept as one final list: setMacros refills it in place and then notifies the adapter that was
     * given it in bindUI.
     */
    private final List<MacroBean> macros = new ArrayList<>();
    private StateLayoutManager stateHelper;

    public static AcFragment newInstance(DeviceBean bean) {
        AcFragment fragment = new AcFragment();
        Bundle args = new Bundle();
        args.putSerializable("DeviceBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_ac_collection;
    }

    @Override
    public MacroCollectionPresenter newP() {
        return new MacroCollectionPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceBean = (DeviceBean) getArguments().getSerializable("DeviceBean");
        }
    }

    @Override
    public void bindUI(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        adapter = new AcClollectionAdpter(getActivity());
        adapter.setListener(new AcClollectionAdpter.MacroActionListener() {
            @Override
            public void onDelete(MacroBean macroBean) {
                // Sends the fragment's device id with the macro; the row is removed later in
                // updateMacro, not here.
                getP().deleteMacro(deviceBean.deviceID, macroBean);
            }

            @Override
            public void onEdit(MacroBean macroBean) {
                // Edit uses request 1003 and the new button uses 1002. Both end in the same
                // reload, since onActivityResult tests only the result code.
                ActivityNavigator.from(getActivity()).putExtra("MacroBean", macroBean).putExtra("DeviceBean", deviceBean)
                        .putExtra("DeviceBeans", deviceBeans).requestCode(1003).to(AcMacroActivity.class).launch();
            }
        });
        adapter.setData(macros);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        stateHelper = StateLayoutManager.create(getActivity()).withView(rootView.findViewById(R.id.flt_state)).build();
        // Starts on content so the list is not shown as empty before the first load.
        stateHelper.showContent();
        ClickUtils.click(rootView.findViewById(R.id.btn_next), this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // With no device argument there is nothing to load for, and the list stays as built.
        if (deviceBean != null) {
            getP().reloadDevices(getActivity(), deviceBean);
        }
    }

    public void setDevices(List<DeviceBean> list) {
        deviceBeans = new ArrayList<>(list);
    }

    /** The device's macros, without its power on and off ones (198, 199). */
    public void setMacros(List<MacroBean> list) {
        macros.clear();
        for (MacroBean macro : list) {
            // Power macros are managed on their own screen. For example, macros with keyIDs 198, 5
            // and 199 leave only the one with 5.
            if (macro.keyID != 198 && macro.keyID != 199) {
                macros.add(macro);
            }
        }
        adapter.notifyDataSetChanged();
        // Switches to the empty view when nothing but power macros, or nothing at all, came back.
        if (macros.isEmpty()) {
            stateHelper.showEmpty();
        } else {
            stateHelper.showContent();
        }
    }

    public void showEmptyState() {
        stateHelper.showEmpty();
    }

    /** The macro was deleted on the hub. */
    public void updateMacro(MacroBean macro) {
        adapter.removeItem(macro);
        // After the last row is removed, the empty view shows instead of a blank list.
        if (macros.isEmpty()) {
            stateHelper.showEmpty();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started here that finishes with result code 1001 triggers a reload, whichever
        // request code it was started with.
        if (resultCode == 1001 && deviceBean != null) {
            getP().loadMacros(getActivity(), deviceBean);
        }
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.from(getActivity()).putExtra("DeviceBean", deviceBean).putExtra("DeviceBeans", deviceBeans)
                .requestCode(1002).to(AcMacroActivity.class).launch();
    }
}
