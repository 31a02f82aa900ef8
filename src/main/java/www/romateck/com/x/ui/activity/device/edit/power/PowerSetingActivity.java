/*
 * Lets the user set up a device's power handling. initData reads a DeviceBean from the launching
 * Intent, shows its name, calls loadPowerInfo and shows the complete button only while powerModel
 * is 0. Two action sheets set powerState (1 to 4) and powerType (1 or 2); each choice goes to the
 * presenter and the screen is redrawn by refreshPowerViews. The on/off rows open
 * PowerConfigActivity with request code 1001 and the current keys, and a matching result asks for
 * the keys again. setPowerState, setKeys and onSaveSuccess are public hooks that redraw, replace
 * the key list or finish, and leaving goes through showExitDialog.
 */
package www.romateck.com.x.ui.activity.device.edit.power;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import presenter.PowerSetingPresenter;

import app.logging.Logger;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.ActionSheetDialog;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * 电源设置
 */
public class PowerSetingActivity extends TActivity<PowerSetingPresenter> implements View.OnClickListener {

    /**
     * Read from the Intent in initData; if the extra is absent it stays null. Its power_type and
     * powerModel are changed here and then passed to the presenter and to PowerConfigActivity.
     */
    private DeviceBean deviceBean;
    /**
     * 1:不适用关闭
     * 2:一直开启
     * 3:off关闭
     * 4:不适用off
     */
    public int powerState = 1;
    /**
     * 1:仅有一个电源按键
     * 2:开电源、关电源
     */
    public int powerType = 1;
    /**
     * Sent as the "keys" extra on every PowerConfigActivity launch; starts as the empty list from
     * bindUI and is replaced only by setKeys.
     */
    private ArrayList<KeyBean> keys;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_power_setting;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_power_set;
    }

    private TextView tvTip;
    private TextView tvPowerState;
    private TextView tvPowerCommand;
    private View onoffView;
    private View lltOnoff;
    private View vPower;
    private View vTip;
    private View btnComplete;

    /**
     * Registers this activity as click handler for six views and caches the views that
     * refreshPowerViews toggles. tv_back is routed to showExitDialog, so the on-screen back takes
     * the same path as the hardware back key.
     */
    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.v_power_state), this);
        ClickUtils.click(findViewById(R.id.llt_power_command), this);
        ClickUtils.click(findViewById(R.id.v_onoff), this);
        ClickUtils.click(findViewById(R.id.v_on), this);
        ClickUtils.click(findViewById(R.id.v_off), this);
        ClickUtils.click(findViewById(R.id.btn_complete), this);
        tvTip = findViewById(R.id.tv_tip);
        tvPowerState = findViewById(R.id.tv_power_state);
        tvPowerCommand = findViewById(R.id.tv_power_command);
        onoffView = findViewById(R.id.v_onoff);
        lltOnoff = findViewById(R.id.llt_onoff);
        vPower = findViewById(R.id.v_power);
        vTip = findViewById(R.id.v_tip);
        btnComplete = findViewById(R.id.btn_complete);
        ClickUtils.click(findViewById(R.id.tv_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Created here so that an on/off tap made before any setKeys call still sends a non-null
        // list.
        keys = new ArrayList<>();
    }

    /**
     * powerType is copied from the bean so any later refreshPowerViews shows the device's own
     * type; with no Intent or no bean, nothing is loaded and the views keep their layout defaults.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            if (deviceBean != null) {
                powerType = deviceBean.power_type;
                tvTip.setText(deviceBean.name);
                getP().loadPowerInfo(deviceBean);
                // powerModel 0 shows btnComplete and any other value hides it, matching
                // showExitDialog, which prompts only when powerModel is 0.
                if (deviceBean.powerModel == 0) {
                    btnComplete.setVisibility(View.VISIBLE);
                } else {
                    btnComplete.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the state and redraws at once; for example state 4 sets x_no_off1 and hides vPower
     * and vTip. The Integer is unboxed on assignment.
     */
    public void setPowerState(Integer state) {
        powerState = state;
        refreshPowerViews();
    }

    public void onSaveSuccess() {
        finish();
    }

    @Override
    public PowerSetingPresenter newP() {
        return new PowerSetingPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from PowerConfigActivity on request 1001 that also reports result 1001
        // reloads keys; power_type is sent as a string, so type 2 becomes "2".
        if (requestCode == 1001 && resultCode == 1001) {
            String codeId = deviceBean.codeId;
            // 没有有效的码库ID时不再请求
            if (TextUtils.isEmpty(codeId) || codeId.equals("00000000000000000000000000000000")) {
                return;
            }
            getP().loadPowerKeys(PowerSetingActivity.this, codeId, deviceBean.power_type + "", deviceBean.deviceID);
        }
    }

    /**
     * Replaces the list that later PowerConfigActivity launches send.
     */
    public void setKeys(List<KeyBean> list) {
        keys = (ArrayList<KeyBean>) list;
    }

    /**
     * With powerModel 0 the user is asked before leaving. No finishes without saving, while Yes
     * sets powerModel to 1 and calls savePowerModel without finishing here. Any other powerModel
     * finishes at once.
     */
    private void showExitDialog() {
        if (deviceBean.powerModel == 0) {
            new CustomAlertDialog(this).initView()
                    .setMessage(getString(R.string.shifouwanchengdianyuanshezhi))
                    .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deviceBean.powerModel = 1;
                            getP().savePowerModel(deviceBean);
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Redraws from powerState and powerType. vPower and vTip are first made visible so states 1 to
     * 3 undo any earlier hiding, while state 4 or any other value hides them again.
     */
    private void refreshPowerViews() {
        vPower.setVisibility(View.VISIBLE);
        vTip.setVisibility(View.VISIBLE);
        if (powerState == 1) {
            tvPowerState.setText(R.string.x_bushiyongguanbi);
        } else if (powerState == 2) {
            tvPowerState.setText(R.string.x_yizhikaiqi);
        } else if (powerState == 3) {
            tvPowerState.setText(R.string.x_off_guanbi);
        } else if (powerState == 4) {
            tvPowerState.setText(R.string.x_no_off1);
            vPower.setVisibility(View.GONE);
            vTip.setVisibility(View.GONE);
        } else {
            tvPowerState.setText(R.string.x_qingxuanzhe);
            vPower.setVisibility(View.GONE);
            vTip.setVisibility(View.GONE);
        }

        Logger.log("power_type:" + powerType);

        // Type 1 shows the single v_onoff row, and type 2 shows the llt_onoff group holding v_on
        // and v_off. Any other value hides both and shows x_qingxuanzhe.
        if (powerType == 1) {
            onoffView.setVisibility(View.VISIBLE);
            lltOnoff.setVisibility(View.GONE);
            tvPowerCommand.setText(getString(R.string.only_a_power));
        } else if (powerType == 2) {
            onoffView.setVisibility(View.GONE);
            lltOnoff.setVisibility(View.VISIBLE);
            tvPowerCommand.setText(getString(R.string.Power_on_power_off));
        } else {
            onoffView.setVisibility(View.GONE);
            lltOnoff.setVisibility(View.GONE);
            tvPowerCommand.setText(getString(R.string.x_qingxuanzhe));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each sheet item hard-codes its own state value and ignores position; it sends the value
        // through updatePowerState, then redraws.
        if (id == R.id.v_power_state) {
            new ActionSheetDialog(this)
                    .create()
                    .setTitle(getString(R.string.power_state))
                    .addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.x_bushiyongguanbi), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            powerState = 1;
                            getP().updatePowerState(deviceBean, powerState);
                            refreshPowerViews();
                        }
                    }))
                    .addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.x_yizhikaiqi), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            powerState = 2;
                            getP().updatePowerState(deviceBean, powerState);
                            refreshPowerViews();
                        }
                    }))
                    .addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.x_off_guanbi), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            powerState = 3;
                            getP().updatePowerState(deviceBean, powerState);
                            refreshPowerViews();
                        }
                    }))
                    .addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.x_no_off), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            powerState = 4;
                            getP().updatePowerState(deviceBean, powerState);
                            refreshPowerViews();
                        }
                    }))
                    .show();
        } else if (id == R.id.llt_power_command) {
            new ActionSheetDialog(this)
                    .create()
                    .setTitle(getString(R.string.power_command))
                    .addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.only_a_power), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The tip dialog appears only when switching to type 1 from another
                            // type. The assignments below run right away without waiting for the
                            // dialog, so the screen is already redrawn as type 1 behind it.
                            if (powerType != 1) {
                                showPowerTipDialog();
                            }
                            powerType = 1;
                            deviceBean.power_type = 1;
                            getP().updatePowerType(deviceBean);
                            refreshPowerViews();
                        }
                    }))
                    .addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.Power_on_power_off), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Choosing type 2 shows no tip; the bean is updated before
                            // updatePowerType so the presenter receives the new type.
                            powerType = 2;
                            deviceBean.power_type = 2;
                            getP().updatePowerType(deviceBean);
                            refreshPowerViews();
                        }
                    }))
                    .show();
        } else if (id == R.id.v_onoff) {
            // v_onoff and v_on both send keyID 198 and differ only in power_type, 1 versus 2;
            // v_off sends 199 with type 2. All three use request code 1001, so a matching result
            // triggers loadPowerKeys in onActivityResult.
            ActivityNavigator.newIntent(this)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .putInt("power_type", 1)
                    .putInt("keyID", 198)
                    .to(PowerConfigActivity.class).requestCode(1001).launch();
        } else if (id == R.id.v_on) {
            ActivityNavigator.newIntent(this)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .putInt("power_type", 2)
                    .putInt("keyID", 198)
                    .to(PowerConfigActivity.class).requestCode(1001).launch();
        } else if (id == R.id.v_off) {
            ActivityNavigator.newIntent(this)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .putInt("power_type", 2)
                    .putInt("keyID", 199)
                    .to(PowerConfigActivity.class).requestCode(1001).launch();
        } else if (id == R.id.btn_complete) {
            // Same save as Yes in the exit dialog; the activity is not finished here.
            deviceBean.powerModel = 1;
            getP().savePowerModel(deviceBean);
        }
    }

    /**
     * OK opens PowerConfigActivity with the same extras as the v_onoff row plus power_tip 1, and
     * the same request code, so its result also reloads keys.
     */
    private void showPowerTipDialog() {
        new CustomAlertDialog(this).initView()
                .setMessage(getString(R.string.x_power_tip))
                .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.newIntent(PowerSetingActivity.this)
                                .putSerializable("DeviceBean", deviceBean)
                                .putSerializable("keys", keys)
                                .putInt("power_tip", 1)
                                .putInt("power_type", 1)
                                .putInt("keyID", 198)
                                .to(PowerConfigActivity.class).requestCode(1001).launch();
                    }
                })
                .show();
    }
}
