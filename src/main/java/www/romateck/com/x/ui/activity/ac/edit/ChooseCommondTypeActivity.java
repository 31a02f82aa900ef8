/*
 * Lets the user choose how one side of a key-to-key mapping is set: a plain command through
 * ChooseCcKeyActivity or an AC macro through ChooseAcKeyActivity. type selects which side's
 * device, macro and key from the KeyToKeyBean extra prefill the next screen. Both screens use
 * request 1001, and their results 1001 and 1002 are passed back to this screen's caller unchanged;
 * cv_delete returns 1003.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.TActivity;

public class ChooseCommondTypeActivity extends TActivity implements View.OnClickListener {
    private DeviceBean deviceBean;
    private ArrayList<DeviceBean> deviceBeans;
    private KeyToKeyBean keyToKeyBean;
    /**
     * 0, also the default when the extra is missing, selects the s fields of keyToKeyBean; any
     * other value selects the l fields.
     */
    private int type = 0;

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.tv_btn).setOnClickListener(this);
        findViewById(R.id.tv_ac).setOnClickListener(this);
        findViewById(R.id.cv_delete).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_key_type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_commond_type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            this.deviceBeans = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
            this.keyToKeyBean = (KeyToKeyBean) intent.getSerializableExtra("KeyToKeyBean");
            this.type = intent.getIntExtra("type", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 comes from ChooseCcKeyActivity's btn_next, so its device and key extras reach the
        // caller unchanged.
        if ((requestCode == 1001 && resultCode == 1001)) {//返回
            setResult(1001, data);
            finish();
        }
        // 1002 comes either from ChooseAcKeyActivity's completion with a MacroBean or from
        // ChooseCcKeyActivity's delete with only a position, and the caller receives the same
        // data.
        if ((requestCode == 1001 && resultCode == 1002)) {//返回
            setResult(1002, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn) {
            DeviceBean tmpDeviceBean;
            MacroBean macroBean;
            KeyBean keyBean;
            // Both clicks read keyToKeyBean, so they rely on the caller having passed the
            // KeyToKeyBean extra.
            if (type == 0) {
                tmpDeviceBean = keyToKeyBean.sDeviceBean;
                macroBean = keyToKeyBean.sMacroBean;
                keyBean = keyToKeyBean.sKeyBean;
            } else {
                tmpDeviceBean = keyToKeyBean.lDeviceBean;
                macroBean = keyToKeyBean.lMacroBean;
                keyBean = keyToKeyBean.lKeyBean;
            }
            // No isMacro or position extra is sent, so ChooseCcKeyActivity hides its duration row
            // and delete button; the chosen side's device and key prefill its device and command.
            ActivityNavigator.from(this)
                    .to(ChooseCcKeyActivity.class)
                    .putExtra("DeviceBean", this.deviceBean)
                    .putExtra("tmpDeviceBean", tmpDeviceBean)
                    .putExtra("DeviceBeans", this.deviceBeans)
                    .putExtra("KeyToKeyBean", this.keyToKeyBean)
                    .putExtra("KeyBean", keyBean)
                    .putExtra("MacroBean", macroBean)
                    .forResult(1001)
                    .start();

        } else if (id == R.id.tv_ac) {
            DeviceBean tmpDeviceBean;
            MacroBean macroBean;
            KeyBean keyBean;
            if (type == 0) {
                tmpDeviceBean = keyToKeyBean.sDeviceBean;
                macroBean = keyToKeyBean.sMacroBean;
                keyBean = keyToKeyBean.sKeyBean;
            } else {
                tmpDeviceBean = keyToKeyBean.lDeviceBean;
                macroBean = keyToKeyBean.lMacroBean;
                keyBean = keyToKeyBean.lKeyBean;
            }
            // The chosen side's macro becomes the initial selection there, and with no isChooseKey
            // extra its check marks stay shown.
            ActivityNavigator.from(this)
                    .to(ChooseAcKeyActivity.class)
                    .putExtra("DeviceBean", this.deviceBean)
                    .putExtra("tmpDeviceBean", tmpDeviceBean)
                    .putExtra("DeviceBeans", this.deviceBeans)
                    .putExtra("KeyToKeyBean", this.keyToKeyBean)
                    .putExtra("KeyBean", keyBean)
                    .putExtra("MacroBean", macroBean)
                    .forResult(1001)
                    .start();

        } else if (id == R.id.cv_delete) {
            // Result 1003 carries no data, unlike the forwarded 1001 and 1002 results.
            setResult(1003);
            finish();
        }
    }
}
