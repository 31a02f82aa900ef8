/*
 * Edits one command step: the user picks a device, then a key of that device, and, when isMacro is
 * nonzero, a press duration. Picking a device goes to AcChooseDeviceActivity under request 1002
 * and clears the chosen key; picking a key goes to ChooseKeyActivity under request 1001, and both
 * answers arrive in onActivityResult. tmpDeviceBean and keyBean hold the current choice, and
 * keyTimes holds the duration. btn_next returns result 1001 with the step's position, device, key
 * and the MacroKeyBean it received; btn_delete returns result 1002 with only the position.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.DialogUtils;

/**
 * A class in project of X
 * use for 空调设置命令页面
 */

public class ChooseCcKeyActivity extends TActivity implements View.OnClickListener {
    private DeviceBean deviceBean;
    private ArrayList<DeviceBean> deviceBeans;
    private MacroBean.MacroKeyBean macroKeyBean;
    private KeyBean keyBean;
    private TextView deviceText;
    private TextView commandText;
    private TextView durationText;
    private View durationLayout;
    /**
     * Duration count: 0 shows the wuxuchangana text, any other value is shown as 0.5 × keyTimes
     * through press_s2, e.g. 3 gives "1.5" and 4 gives "2.0" from Java's double formatting.
     */
    private int keyTimes = 0;
    /**
     * The default 0, used when the extra is missing, hides the duration row, so keyTimes then
     * stays 0.
     */
    private int isMacro = 0;
    /**
     * The default -1 hides the delete button; the value is sent back unchanged with either result.
     */
    private int position = -1;
    /**
     * The device chosen for this step, passed in or picked here; it is the device returned by
     * btn_next, not deviceBean.
     */
    private DeviceBean tmpDeviceBean;
    private Button deleteButton;

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_device).setOnClickListener(this);
        findViewById(R.id.llt_commond).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deviceText = (TextView) findViewById(R.id.tv_device);
        commandText = (TextView) findViewById(R.id.tv_commond);
        durationText = (TextView) findViewById(R.id.tv_duration);
        durationLayout = findViewById(R.id.llt_duration);
        durationLayout.setOnClickListener(this);

    }

    @Override
    public int getActivityTitle() {
        return R.string.x_command_settings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_command_config;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            isMacro = intent.getIntExtra("isMacro", 0);
            this.deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            this.tmpDeviceBean = (DeviceBean) intent.getSerializableExtra("tmpDeviceBean");
            this.deviceBeans = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
            this.keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            this.macroKeyBean = (MacroBean.MacroKeyBean) intent.getSerializableExtra("MacroKeyBean");
            this.position = intent.getIntExtra("position", -1);
            // Set before the isMacro check, so this text stays when the row is hidden or no
            // MacroKeyBean came in.
            durationText.setText(getString(R.string.wuxuchangana));
            if (position == -1) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
            if (this.tmpDeviceBean != null) {
                deviceText.setText(tmpDeviceBean.name);
            }
            if (this.keyBean != null) {
                commandText.setText(keyBean.keyname);
            }
            if (isMacro == 0) {
                durationLayout.setVisibility(View.GONE);
            } else {
                durationLayout.setVisibility(View.VISIBLE);
                // keyTimes is only seeded from an existing step here, so a new step in a macro
                // starts at 0.
                if (this.macroKeyBean != null) {
                    keyTimes = macroKeyBean.duration;
                    if (keyTimes == 0) {
                        durationText.setText(this.getString(R.string.wuxuchangana));
                    } else {
                        durationText.setText(String.format(this.getString(R.string.press_s2), "" + (0.5 * keyTimes)));
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == 1001) {//选择设备返回
            DeviceBean deviceBean = (DeviceBean) data.getSerializableExtra("DeviceBean");
            // Picking a device clears keyBean, so a key from the earlier device cannot remain
            // selected.
            this.tmpDeviceBean = deviceBean;
            this.keyBean = null;
            commandText.setText("");
            if (this.tmpDeviceBean != null) {
                deviceText.setText(tmpDeviceBean.name);
            }
        } else if (requestCode == 1001 && resultCode == 1001) {//选择键
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            this.keyBean = keyBean;
            if (keyBean != null) {
                commandText.setText(keyBean.keyname);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_device) {
            // The current device goes out as "ChooseDeviceBean", and request 1002 matches the
            // device branch of onActivityResult.
            ActivityNavigator.from(this)
                    .to(AcChooseDeviceActivity.class)
                    .putExtra("DeviceBeans", this.deviceBeans)
                    .putExtra("ChooseDeviceBean", this.tmpDeviceBean)
                    .forResult(1002).start();
        } else if (id == R.id.llt_commond) {
            // A key can only be chosen once a device exists, because ChooseKeyActivity is given
            // tmpDeviceBean.
            if (tmpDeviceBean == null) {
                showShort(R.string.x_choose_device);
                return;
            }
            ActivityNavigator.from(this)
                    .putExtra("KeyBean", this.keyBean)
                    .putExtra("DeviceBean", this.tmpDeviceBean)
                    .forResult(1001)
                    .to(ChooseKeyActivity.class).start();

        } else if (id == R.id.llt_duration) {
            // A device and a key are both required here because onSelect writes the duration
            // straight into keyBean.
            if (tmpDeviceBean == null) {
                showShort(R.string.x_choose_device);
                return;
            }
            if (keyBean == null) {
                showShort(R.string.x_command_settings);
                return;
            }
            // The dialog opens at the current keyTimes, and a selection updates the field, the key
            // and the label at once.
            DialogUtils.showDurationTimeDialog(this, keyTimes, new DialogUtils.OptionsSelectListener3() {
                @Override
                public void onSelect(int option2) {
                    keyTimes = option2;
                    keyBean.keyTimes = keyTimes;
                    if (keyTimes == 0) {
                        durationText.setText(getString(R.string.wuxuchangana));
                    } else {
                        durationText.setText(String.format(getString(R.string.press_s2), "" + (0.5 * keyTimes)));
                    }
                }
            });

        } else if (id == R.id.btn_next) {
            if (tmpDeviceBean == null) {
                showShort(R.string.x_choose_device);
                return;
            }
            if (keyBean == null) {
                showShort(R.string.x_command_settings);
                return;
            }
            // Copied again so a duration seeded in initData reaches the result even if the dialog
            // was never opened; with isMacro 0 the key gets 0.
            keyBean.keyTimes = keyTimes;
            Intent intent = new Intent();
            intent.putExtra("MacroKeyBean", this.macroKeyBean);
            intent.putExtra("position", this.position);
            intent.putExtra("DeviceBean", this.tmpDeviceBean);
            intent.putExtra("KeyBean", this.keyBean);
            setResult(1001, intent);
            finish();
        } else if (id == R.id.btn_delete) {
            // Deleting sends only position, and no device or key, under result code 1002, the same
            // code ChooseAcKeyActivity uses for a completed pick.
            Intent intent = new Intent();
            intent.putExtra("position", this.position);
            setResult(1002, intent);
            finish();
        }
    }
}
