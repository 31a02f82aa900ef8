package www.romateck.com.u.ui.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.presenter.ModifyDevicePresenter;

import app.device.RemoteState;
import app.device.IconCatalog;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.IconBean;
import www.romateck.com.u.ui.activity.add.ChooseIconActivity;
import www.romateck.com.u.ui.activity.add.bt.BRemoteOtherTipActivity;
import www.romateck.com.u.ui.view.BtRepairDialog;
import www.romateck.com.u.ui.view.SwitchButton;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.mvp.XActivity;

/**
 * Screen for editing one device: rename, change icon, toggle state, edit keys, repair, or remove.
 * Each change is saved straight away through the presenter.
 */
public class ModifyDeviceMsgActivity extends XActivity<ModifyDevicePresenter> implements View.OnClickListener {

    private SwitchButton switchButton;
    private ImageView iconView;
    private TextView nameText;
    private TextView remoteDeviceText;
    /**
     * Set only from the "DeviceBean" extra in initData. Every click and result handler uses it
     * without a null check, so the screen finishes early when it is missing.
     */
    private DeviceBean device;
    private TextView titleText;

    /**
     * Clears the cached device keys and closes the screen with result 100 once the device is removed.
     */
    public void onDeviceRemoved(DeviceBean bean) {
        // Cached keys belong to the removed device, so they are cleared before the screen closes.
        RemoteState.deviceKeys.clear();
        showShort(getString(R.string.the_device_has_been_removed_successfully));
        // Result 100 tells the opening screen that the device is gone.
        setResult(100);
        finish();
    }

    @Override
    public ModifyDevicePresenter newP() {
        return new ModifyDevicePresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        titleText = findViewById(R.id.tv_title);
        remoteDeviceText = findViewById(R.id.tv_remote_device);
        nameText = findViewById(R.id.tv_name);
        iconView = findViewById(R.id.iv_icon);
        switchButton = findViewById(R.id.switch_button);
        findViewById(R.id.llt_name).setOnClickListener(this);
        findViewById(R.id.llt_icon).setOnClickListener(this);
        findViewById(R.id.llt_keys).setOnClickListener(this);
        findViewById(R.id.v_repair).setOnClickListener(this);
        findViewById(R.id.bt_remove_device).setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton v, boolean isChecked) {
                // The switch and state are inverted: checked maps to state 0 and unchecked to
                // state 1. This must stay in line with the mapping in initData.
                if (isChecked) {
                    device.state = 0;
                } else {
                    device.state = 1;
                }
                // Each toggle saves at once; no separate save step follows.
                getP().updateDevice(device);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_device_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");

            // Without a device every handler would throw, so the screen closes instead.
            if (device == null) {
                finish();
                return;
            }
            String name = device.name;
            nameText.setText(name);
            iconView.setImageResource(IconCatalog.findIcon(device.icon).icon);

            // State 1 shows as unchecked and any other value shows as checked. For example, state
            // 0 or 2 both show as on.
            if (device.state == 1) {
                switchButton.setChecked(false);
            } else {
                switchButton.setChecked(true);
            }

            if (device.codeType == 3) {
                remoteDeviceText.setText(R.string.remove_device);
            } else {
                remoteDeviceText.setText(R.string.remove_device);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. 101/101 comes from ModifyNameActivity, which always returns 101
        // with a "name" extra, so data is not null here.
        if (resultCode == 101 && requestCode == 101) {
            String nameS = data.getStringExtra("name");
            device.name = nameS;
            nameText.setText(nameS);
            getP().updateDevice(device);
        } else if (resultCode == 1005 && requestCode == 1001) {
            IconBean iconBean = (IconBean) data.getSerializableExtra("IconBean");
            device.icon = iconBean.id;
            iconView.setImageResource(iconBean.icon);
            getP().updateDevice(device);
        }
    }

    @Override
    public void onClick(View v) {
        // The current name is passed along so it can be prefilled or shown as a hint.
        if (v.getId() == R.id.llt_name) {
            ActivityNavigator.with(this)
                    .requestCode(101)
                    .putString("name", device.name)
                    .to(ModifyNameActivity.class)
                    .start();
        } else if (v.getId() == R.id.llt_icon) {
            ActivityNavigator.with(this)
                    .requestCode(1001)
                    .to(ChooseIconActivity.class)
                    .start();
        } else if (v.getId() == R.id.llt_keys) {
            // No request code is used here, so changes made on that screen are not handled back in
            // onActivityResult.
            ActivityNavigator.with(this)
                    .putSerializable("DeviceBean", device)
                    .to(ModifyKeysActivity.class)
                    .start();
        } else if (v.getId() == R.id.v_repair) {
            BtRepairDialog repairDialog = new BtRepairDialog(this);
            repairDialog.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.with(ModifyDeviceMsgActivity.this)
                            .to(BRemoteOtherTipActivity.class)
                            .putSerializable("DeviceBean", device)
                            .start();
                }
            });
            repairDialog.show();
        } else if (v.getId() == R.id.bt_remove_device) {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
            customAlertDialog
                    .initView()
                    .setTitle(getString(R.string.are_you_sure))
                    .setMessage(getString(R.string.once_the_device_is_removed_it_cannot_be_undone))
                    .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Devices with codeType 3 are not removed here. The user is sent to the unpair
                    // screen and this one closes without result 100.
                    if (device.codeType == 3) {
                        ActivityNavigator.with(ModifyDeviceMsgActivity.this)
                                .putSerializable("DeviceBean", device)
                                .to(UnpairFireTVActivity.class)
                                .start();
                        finish();
                    } else {
                        // On success the presenter is expected to call back onDeviceRemoved, which
                        // finishes the screen.
                        getP().removeDevice(device);
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run before initData sets the device, or after initData has finished the
        // screen, so device may still be null.
        if (device != null) {
            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            titleText.setText("" + device.name);
        }
    }
}
