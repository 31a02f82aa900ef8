/*
 * Edits the name, icon and devices of one activity. bindUI fills the name field and icon from the
 * passed activity, picks an input filter for the field by hardware type, and wires three entries.
 * Every onResume asks the presenter for the devices, which come back through setDevices. An icon
 * choice returns through onActivityResult and changes only the held object and the view. Save
 * trims the name, writes it into the same object and hands it to the presenter, whose
 * onUpdateSuccess closes the screen.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.UpdateDevicePresenter;

import hub.IconLookup;
import hub.RemoteConfig;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcDeviceActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.DigitsKeyUtils;

/**
 * Name, icon and devices of one activity (the "DeviceBean" extra). The device entry starts the
 * device/power/input steps, which come back here; save writes the name and icon to the hub.
 */
public class UpdateActivityMsgActivity extends TActivity<UpdateDevicePresenter> implements View.OnClickListener {

    private DeviceBean device;
    /**
     * Copy of the last device list, passed on to the device step so it can check the current
     * members.
     */
    private ArrayList<DeviceBean> devices = new ArrayList<>();
    private EditText nameEdit;
    private ImageView iconView;
    private TextView devicesText;

    @Override
    public UpdateDevicePresenter newP() {
        return new UpdateDevicePresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_edit_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_update_activity_msg;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }

    @Override
    public void bindUI(View rootView) {
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        nameEdit = findViewById(R.id.et_name);
        iconView = findViewById(R.id.iv_icon);
        devicesText = findViewById(R.id.tv_device);
        // Boards without hardwareTwo get the digits filter and all others get digits2; which
        // characters each allows is decided in DigitsKeyUtils.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(nameEdit, this);
        } else {
            DigitsKeyUtils.digits2(nameEdit, this);
        }
        nameEdit.setText(device.name);
        // The stored icon id is resolved through IconLookup to a drawable resource.
        iconView.setImageResource(IconLookup.getIcon(device.icon).icon);
        ClickUtils.click(findViewById(R.id.llt_icon), this);
        ClickUtils.click(findViewById(R.id.llt_device), this);
        ClickUtils.click(findViewById(R.id.btn_next), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume so the device list changed in the EAcDevice steps shows when they
        // come back.
        getP().queryDevices(this, device);
    }

    public void setDevices(List<DeviceBean> deviceBeans) {
        devices = new ArrayList<>(deviceBeans);
        devicesText.setText(names(deviceBeans));
    }

    /** The devices' names, comma-separated. */
    static String names(List<DeviceBean> deviceBeans) {
        StringBuilder names = new StringBuilder();
        for (DeviceBean bean : deviceBeans) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(bean.name);
        }
        return names.toString();
    }

    /**
     * The bean passed in is not used; the held device already carries the new name and icon.
     */
    public void onUpdateSuccess(DeviceBean deviceBean) {
        showShort(R.string.x_success);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result code 1005 counts, so backing out of the chooser keeps the
        // current icon.
        if (requestCode == 1001 && resultCode == 1005) {
            IconBean iconBean = (IconBean) data.getSerializableExtra("IconBean");
            device.icon = iconBean.id;
            iconView.setImageResource(iconBean.icon);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_icon) {
            ActivityNavigator.with(this).to(ChooseIconActivity.class).requestCode(1001).launch();
        } else if (id == R.id.llt_device) {
            // The current device list goes along so the next step can mark the activity's present
            // devices.
            ActivityNavigator.with(this).putSerializable("DeviceBean", device).putSerializable("DeviceBeans", devices)
                    .to(EAcDeviceActivity.class).launch();
        } else if (id == R.id.btn_next) {
            String name = nameEdit.getText().toString().trim();
            // A name of only spaces trims to empty and is refused before anything is changed.
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_ac_name);
                return;
            }
            // Written into the held activity before the presenter call, so the same object also
            // carries any icon id picked in the chooser.
            device.name = name;
            getP().updateDevice(this, device);
        }
    }
}
