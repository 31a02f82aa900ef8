/*
 * Collects a name and an icon for a new device and checks the name against every device in
 * DeviceList.devices. It then drives a chain of presenter calls and public callbacks. A valid Next
 * click calls setPowerStateAll with the device list from the intent. setPowerStateOK builds a
 * DeviceBean from the name and icon and asks for its status. sendPowerMacros records the added
 * device and sends a POWER_ON/POWER_OFF macro pair, and submitIfReady either loads keys for three
 * devices or finishes through success. Apart from success, these callbacks are not called from
 * inside this class, and each finishing path shown here unwinds to XMainActivity.
 */
package www.romateck.com.x.ui.activity.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import hub.IconLookup;
import hub.RemoteConfig;

import app.presenter2.SendMsgPresenter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import hub.DeviceList;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.com.utils.KeyboardUtils;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

public class AcMsgActivity extends TActivity<SendMsgPresenter> implements View.OnClickListener {

    private EditText nameEditText;
    private ImageView iconView;
    private ArrayList<DeviceBean> deviceBeans;
    /**
     * Set only by sendPowerMacros, and submitIfReady needs it non-null before it will load keys.
     */
    private DeviceBean targetDeviceBean;//待添加的电器
    /**
     * This field and voiceDeviceBean come only from intent extras in initData, so either can be
     * null.
     */
    private DeviceBean displayDeviceBean;
    private DeviceBean voiceDeviceBean;
    /**
     * Starts as the IconLookup default and is replaced by the ChooseIconActivity result. Its id is
     * what the new DeviceBean stores.
     */
    private IconBean iconBean;


    @Override
    public SendMsgPresenter newP() {
        return new SendMsgPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_edit_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_set_activity_msg;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        this.findViewById(R.id.llt_icon).setOnClickListener(this);

        View nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // nameEditText is assigned in bindUI, so this binding relies on bindUI having already run.
        FormButtonHelper.bindButtonToText(this, nameEditText, nextButton);
    }

    @NonNull @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }

    @Override
    public void bindUI(View rootView) {
        // The keep-screen-on flag set here is cleared again in onDestroy, so it does not outlast
        // the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 屏幕常亮
        nameEditText = findViewById(R.id.et_name);
        iconView = findViewById(R.id.iv_icon);

        // iconBean must be set before refreshIcon, because refreshIcon dereferences it.
        iconBean = IconLookup.getDefaultIcon();
        refreshIcon();

        // 限制输入内容
        if(!RemoteConfig.getInstance().hasHardwareTwo()){
            // The input filter depends on RemoteConfig: digits without the second hardware,
            // digits2 with it.
            DigitsKeyUtils.digits(nameEditText,this);
        }else{
            DigitsKeyUtils.digits2(nameEditText,this);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            // These keys must match the ones the launching screen used. getSerializableExtra
            // returns null for a missing key, so any of the three fields can stay null.
            deviceBeans = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");

            displayDeviceBean = (DeviceBean) intent.getSerializableExtra(
                    "acDisplayDeviceBean");
            voiceDeviceBean = (DeviceBean) intent.getSerializableExtra(
                    "acVoiceDeviceBean");

            if (displayDeviceBean != null) {
                "Display:".concat(displayDeviceBean.toString());
            }

            if (voiceDeviceBean != null) {
                "Voice:".concat(voiceDeviceBean.toString());
            }

        }
    }

    public void submitIfReady() {
        // All three devices are required. If any is null, key loading is skipped and the flow goes
        // straight to success.
        if ((targetDeviceBean != null) && (voiceDeviceBean != null) && (displayDeviceBean != null)) {
            getP().loadKeysForDevice(targetDeviceBean, displayDeviceBean, voiceDeviceBean);
        } else {
            success();
        }
    }

    private void refreshIcon() {
        iconView.setImageResource(iconBean.icon);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果接收到代码是ChooseIconActivity的返回码的时候，则获取选中的IconBean
        if (requestCode == 1001 && resultCode == 1005) {
            // Request code 1001 matches the one onClick launches ChooseIconActivity with, and 1005
            // is the only result code accepted. Any other pair leaves the icon unchanged.
            iconBean = (IconBean) data.getSerializableExtra("IconBean");
            refreshIcon();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // The name is trimmed here, so a name of only spaces counts as empty.
            String name = nameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_ac_name);
            } else {
                List<DeviceBean> devices = DeviceList.devices;
                if(devices != null && devices.size() > 0) {
                    boolean containsName = false;
                    for (DeviceBean deviceBean : devices) {
                        // The comparison is lowercase, so "Living AC" clashes with "living ac". A
                        // null or empty DeviceList.devices skips the check entirely.
                        if (deviceBean.name.toLowerCase().equals(name.toLowerCase())) {
                            containsName = true;
                        }
                    }

                    if (containsName) {
                        showShort(R.string.mingchengbeishiyong);
                        return;
                    }
                }

                // No device has been created yet at this point. The presenter gets this activity
                // and the intent's device list.
                getP().setPowerStateAll(this,deviceBeans);
            }
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.with(this)
                    .to(ChooseIconActivity.class)
                    .requestCode(1001)
                    .launch();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setPowerStateOK(){
        // This name is not trimmed, so the stored name keeps any surrounding spaces that onClick's
        // check ignored.
        String name = nameEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showShort(R.string.x_input_ac_name);
            return;
        }

        KeyboardUtils.hideSoftInput(AcMsgActivity.this);

        // At this stage the new device carries only a name and an icon id. fetchDeviceStatus also
        // receives this activity.
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.name = name;
        deviceBean.icon = iconBean.id;


        getP().fetchDeviceStatus(this,deviceBean);
    }

    public void success(){
        // Both listener outcomes show the same success toast and unwind to XMainActivity, so a
        // failed remote sync is not shown to the user.
        SocketUtils.snyRemotes(new SocketUtils.StateListener() {
            @Override
            public void fail() {
                showShort(R.string.x_success);
                XActivityTack.tack.finishToActivity(XMainActivity.class);
            }

            @Override
            public void success() {
                showShort(R.string.x_success);
                XActivityTack.tack.finishToActivity(XMainActivity.class);
            }
        });
    }

    public void sendPowerMacros(DeviceBean addedDeviceBean){
        this.targetDeviceBean = addedDeviceBean;

        // 开机宏
        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = new ArrayList<>();

        // The ON macro is keyed 198 on the added device, and its steps target every device in
        // deviceBeans.
        MacroBean macroBeanON = new MacroBean();
        macroBeanON.keyName = "POWER_ON";
        macroBeanON.deviceID = addedDeviceBean.deviceID;
        macroBeanON.keyID = 198;
        macroBeanON.mMacroKeyBeans = mMacroKeyBeans;

        // Adds one key-198 step per device, with zero duration and zero delay. This loop
        // dereferences every entry, unlike the next loop, which skips nulls.
        for (DeviceBean device : deviceBeans) {
            MacroBean.MacroKeyBean keyBean = new MacroBean.MacroKeyBean();
            KeyBean irKeyBean = new KeyBean();
            irKeyBean.fid = 0;
            irKeyBean.keyID = 198;
            keyBean.type = 1;
            keyBean.deviceID = device.deviceID;
            keyBean.keyID = irKeyBean.keyID;
            keyBean.mKeyBean = irKeyBean;
            keyBean.duration = 0;
            keyBean.delay = 0;
            mMacroKeyBeans.add(keyBean);
        }

        for(DeviceBean device: deviceBeans){
            if(device != null){
                // A device with an inputKeyBean gets an extra step after all the power steps. That
                // bean is modified in place (fid 0, keyID 197) rather than copied, and the step's
                // duration is its inputSign. For example, device A with an input key and device B
                // without one give the ON steps 198(A), 198(B), 197(A).
                KeyBean statement = device.inputKeyBean;
                if(statement != null){
                    MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                    statement.fid = 0;
                    statement.keyID = 197;

                    int showTime = statement.inputSign;

                    macroKeyBean.type = 1;
                    macroKeyBean.deviceID = device.deviceID;
                    macroKeyBean.keyID = 197;
                    macroKeyBean.mKeyBean = statement;
                    macroKeyBean.duration = showTime;
                    macroKeyBean.delay = 0;

                    mMacroKeyBeans.add(macroKeyBean);
                }
            }
        }

        // 关机宏
        ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans2 = new ArrayList<>();
        // The OFF macro repeats the first ON loop with key 199 and has no input steps. For A and B
        // above it holds 199(A) and 199(B).
        MacroBean macroBeanOFF = new MacroBean();
        macroBeanOFF.keyName = "POWER_OFF";
        macroBeanOFF.deviceID = addedDeviceBean.deviceID;
        macroBeanOFF.keyID = 199;
        macroBeanOFF.mMacroKeyBeans = mMacroKeyBeans2;
        for (DeviceBean device : deviceBeans) {
            MacroBean.MacroKeyBean keyBean = new MacroBean.MacroKeyBean();
            KeyBean irKeyBean = new KeyBean();
            irKeyBean.fid = 0;
            irKeyBean.keyID = 199;
            keyBean.type = 1;
            keyBean.deviceID = device.deviceID;
            keyBean.keyID = irKeyBean.keyID;
            keyBean.mKeyBean = irKeyBean;
            keyBean.duration = 0;
            keyBean.delay = 0;
            mMacroKeyBeans2.add(keyBean);
        }



        // Both macros go to the presenter in one call.
        getP().sendMacroPair(macroBeanON,macroBeanOFF);
    }


    public void showCreateFailDialog(){
        new CustomAlertDialog(this)
                .initView()
                .setMessage(getString(R.string.create_device_fail))
                .setNegativeButton(getString(R.string.x_confirm), new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Confirming the dialog unwinds to XMainActivity and abandons device
                        // creation.
                        XActivityTack.tack.finishToActivity(XMainActivity.class);
                    }
                })
                .show();
    }

}
