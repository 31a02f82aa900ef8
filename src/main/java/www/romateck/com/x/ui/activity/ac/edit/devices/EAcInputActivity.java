/*
 * Input step of editing an activity's devices. bindUI shows the devices passed from the previous
 * step and asks the presenter for the activity's power on macro (keyID 198). showData copies each
 * device's input key from that macro's 197 steps onto the device beans. Tapping a row opens
 * ChooseInputActivity with the row's index, and the result writes the new key back onto the bean
 * at that index. Confirm hands the whole list, inputs included, to the presenter, and success
 * moves on to EAcTipsActivity.
 */
package www.romateck.com.x.ui.activity.ac.edit.devices;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.navigation.ActivityNavigator;
import app.presenter2.InputActivityPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ChooseInputActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.AcInputAdpter;
import www.thl.com.utils.ClickUtils;

/**
 * Input step of editing an activity's devices: each device (the "DeviceBeans" extra) with the input
 * its power on macro switches to; a row opens the input chooser. Confirm rewrites the power on/off
 * macros with the chosen inputs and shows EAcTipsActivity.
 */
public class EAcInputActivity extends TActivity<InputActivityPresenter> implements View.OnClickListener {

    private DeviceBean device;
    /**
     * The list the adapter shows. Input choices are written onto its beans, so confirm sends them
     * along without a separate map.
     */
    private ArrayList<DeviceBean> devices;
    private AcInputAdpter adapter;

    @Override
    public InputActivityPresenter newP() {
        return new InputActivityPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.askinput;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_voice;
    }

    @Override
    public void bindUI(View rootView) {
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        devices = (ArrayList<DeviceBean>) getIntent().getSerializableExtra("DeviceBeans");
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new AcInputAdpter(this);
        adapter.setOnInputDeviceClickListener(new AcInputAdpter.OnInputDeviceClickListener() {
            @Override
            public void onClick(DeviceBean deviceBean) {
                // Devices that need no switching have nothing to choose.
                if (deviceBean.inputModel == 2) {
                    return;
                }
                // The index sent as "position" comes back in the result and picks the bean that
                // gets the new key; for example, the third row sends 2.
                ActivityNavigator.with(EAcInputActivity.this).putExtra("KeyBean", deviceBean.inputKeyBean)
                        .putExtra("DeviceBean", deviceBean).putExtra("position", devices.indexOf(deviceBean))
                        .requestCode(1003).to(ChooseInputActivity.class).start();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setData(devices);
        ClickUtils.click(findViewById(R.id.btn_quding), this);
        getP().getMacroList(device.deviceID, 198);
    }

    /**
     * The power on macro's steps, input keys resolved: each device's current input comes from its
     * 197 step.
     */
    public void showData(ArrayList<MacroBean.MacroKeyBean> macroKeyBeans) {
        for (MacroBean.MacroKeyBean macroKeyBean : macroKeyBeans) {
            // Steps for other keys, and 197 steps whose key was not resolved, leave the devices
            // unchanged.
            if (macroKeyBean.keyID != 197 || macroKeyBean.mKeyBean == null) {
                continue;
            }
            for (DeviceBean bean : devices) {
                // Matched by deviceID, so a step for a device no longer in the list is skipped.
                if (bean.deviceID == macroKeyBean.deviceID) {
                    bean.inputKeyBean = macroKeyBean.mKeyBean;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 from the chooser counts; backing out keeps the current input.
        if (requestCode == 1003 && resultCode == 1001) {
            int position = data.getIntExtra("position", -1);
            // A missing index (the -1 default) or one outside the list changes nothing.
            if (position >= 0 && position < devices.size()) {
                devices.get(position).inputKeyBean = (KeyBean) data.getSerializableExtra("KeyBean");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the whole device list, including the inputs set on each bean; the outcome comes
        // back through success or fail.
        getP().changeDevices(device.deviceID, devices);
    }

    public void success() {
        ActivityNavigator.with(this).putSerializable("DeviceBean", device).to(EAcTipsActivity.class).launch();
    }

    public void fail() {
        showShort(R.string.x_fail);
    }
}
