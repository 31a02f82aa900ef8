/*
 * Collects a name and icon for a device whose keys have been learned, turns the learned keys into
 * key mappings and power macros, and passes everything on to IrSynCodeMsgActivity. initData reads
 * the type, brand, model, learned keys and power type from the intent and fills the tip and name
 * fields. The next button checks the name and runs saveDevice, which builds the mappings and calls
 * goToSyncCode. The icon row opens ChooseIconActivity, and its result replaces iconBean and
 * refreshes the preview. After starting the next screen, goToSyncCode also posts a log record
 * whose outcome is ignored.
 */
package www.romateck.com.x.ui.activity.device.add.learn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import http.HttpResponse;

import hub.IconLookup;
import hub.KeyCodes;
import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

public class LearnFillDeviceMsgActivity extends TActivity implements View.OnClickListener {

    private ImageView iconView;

    private EditText nameInput;

    /**
     * Starts as IconLookup's default icon; its icon field drives the preview and its id is sent on
     * as the device icon.
     */
    private IconBean iconBean;

    private TextView tipView;

    private TypeBean typeBean;

    private BrandBean brandBean;

    private ModelBean modelBean;

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View nextView = findViewById(R.id.btn_next);
        nextView.setOnClickListener(this);
        // Hands the name input and next button to FormButtonHelper so the button's state follows
        // the text.
        FormButtonHelper.bindButtonToText(this, nameInput, nextView);
    }


    private void refreshIcon() {
        iconView.setImageResource(iconBean.icon);
    }

    @Override
    public void bindUI(View rootView) {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameInput = (EditText) findViewById(R.id.et_name);
        tipView = (TextView) findViewById(R.id.tv_tip);
        iconBean = IconLookup.getDefaultIcon();
        refreshIcon();
        // Chooses which DigitsKeyUtils input filter the name field gets, based on whether the hub
        // configuration reports hardware two.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(nameInput, this);
        } else {
            DigitsKeyUtils.digits2(nameInput, this);
        }
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{
                R.id.et_name
        };
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_input_device_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_set_device_msg;
    }

    private ArrayList<KeyBean> keyBeans;

    /**
     * Overwritten in initData with a default of 0 when the extra is absent. In that case
     * saveDevice matches neither power branch and both macros stay null.
     */
    private int powerType = 1;

    @Override
    public void initData(Bundle ins) {
        super.initData(ins);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            // Unchecked cast of the serialized list; saveDevice iterates it, so when the extra is
            // missing the loop throws and control ends in its catch block.
            keyBeans = (ArrayList) intent.getSerializableExtra("KeyBeans");
            powerType = intent.getIntExtra("power_type", 0);
            // Joins the type name, brand name and model name with two tabs between each, using
            // empty text for a missing bean. For example, type "TV", no brand and model "M1" gives
            // "TV", four tabs, then "M1".
            tipView.setText(String.format(getString(R.string.shebeixinxi), (typeBean == null ? "" : typeBean.name) + "\t\t" + (brandBean == null ? "" : brandBean.brand_name) + "\t\t" + (modelBean == null ? "" : modelBean.name)));
            // Pre-fills the name with the brand name and places the cursor at its end so the user
            // can append to it.
            nameInput.setText(brandBean == null ? "" : brandBean.brand_name);
            nameInput.setSelection(nameInput.getText().length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1005 from the 1001 icon request replaces the icon; any other
        // result keeps the current one.
        if (requestCode == 1001 && resultCode == 1005) {
            iconBean = (IconBean) data.getSerializableExtra("IconBean");
            refreshIcon();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Trimmed before the empty check, so a name of only spaces is rejected with a prompt.
            String name = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_device_name);
                return;
            }
            saveDevice(name);
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.with(this).requestCode(1001)
                    .to(ChooseIconActivity.class)
                    .start();
        }
    }

    /**
     * Any exception is printed and swallowed, so the user stays on this screen with no message.
     */
    private void saveDevice(String name) {
        try {
            ArrayList<KeyToKeyBean> k2ks = new ArrayList<>();
            MacroBean onMacro = null;
            MacroBean offMacro = null;
            MacroBean inMacro = null;
            for (KeyBean keyBean : keyBeans) {
                int keyId = keyBean.keyID;
                // Only keys with a positive keyID get a mapping. The mapping carries the encoded
                // key id and the learned fid, with every device id and other key id set to 0.
                if (keyId > 0) {
                    KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
                    keyToKeyBean.deviceID = 0;
                    keyToKeyBean.keyID = KeyCodes.encodeKeyId(keyId);
                    keyToKeyBean.sDeviceID = 0;
                    keyToKeyBean.sFid = keyBean.fid;
                    keyToKeyBean.sKeyID = 0;
                    keyToKeyBean.lDeviceID = 0;
                    keyToKeyBean.lKeyID = 0;
                    keyToKeyBean.lFid = 0;
                    k2ks.add(keyToKeyBean);
                }
                // Power type 1: key 1 is used for both on and off; power type 2: key 24 is on, key 25 is off
                if (powerType == 1) {
                    // Both macros wrap the same key bean, with keyID 198 on the on macro and 199
                    // on the off macro.
                    if (keyId == 1) {
                        onMacro = new MacroBean();
                        onMacro.keyName = "POWER_ON";
                        onMacro.deviceID = 0;
                        onMacro.keyID = 198;
                        ArrayList<MacroBean.MacroKeyBean> onMacroKeys = new ArrayList<>();

                        MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                        macroKeyBean.keyID = 0;
                        macroKeyBean.mKeyBean = keyBean;
                        onMacroKeys.add(macroKeyBean);

                        onMacro.mMacroKeyBeans = onMacroKeys;

                        offMacro = new MacroBean();
                        offMacro.keyName = "POWER_OFF";
                        offMacro.deviceID = 0;
                        offMacro.keyID = 199;
                        ArrayList<MacroBean.MacroKeyBean> offMacroKeys = new ArrayList<>();

                        macroKeyBean = new MacroBean.MacroKeyBean();
                        macroKeyBean.keyID = 0;
                        macroKeyBean.mKeyBean = keyBean;
                        offMacroKeys.add(macroKeyBean);
                        offMacro.mMacroKeyBeans = offMacroKeys;
                    }
                } else if (powerType == 2) {
                    // Each macro is reassigned on every match, so if several keys share id 24 or
                    // 25, the last one in the list wins.
                    if (keyId == 24) {
                        onMacro = new MacroBean();
                        onMacro.keyName = "POWER_ON";
                        onMacro.deviceID = 0;
                        onMacro.keyID = 198;
                        ArrayList<MacroBean.MacroKeyBean> onMacroKeys = new ArrayList<>();

                        MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                        macroKeyBean.keyID = 0;
                        macroKeyBean.mKeyBean = keyBean;
                        onMacroKeys.add(macroKeyBean);

                        onMacro.mMacroKeyBeans = onMacroKeys;
                    }

                    if (keyId == 25) {
                        offMacro = new MacroBean();
                        offMacro.keyName = "POWER_OFF";
                        offMacro.deviceID = 0;
                        offMacro.keyID = 199;
                        ArrayList<MacroBean.MacroKeyBean> offMacroKeys = new ArrayList<>();

                        MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                        macroKeyBean.keyID = 0;
                        macroKeyBean.mKeyBean = keyBean;
                        offMacroKeys.add(macroKeyBean);
                        offMacro.mMacroKeyBeans = offMacroKeys;
                    }
                }
            }
            // inMacro is never assigned in this method, so it is always passed as null.
            goToSyncCode(name, iconBean.id, RemoteConfig.typeRemote, keyBeans, k2ks, powerType, onMacro, offMacro, inMacro);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToSyncCode(String name, int iconRes, int format, ArrayList<KeyBean> keyBeans, ArrayList<KeyToKeyBean> k2ks, int powerType, MacroBean onMacro, MacroBean offMacro, MacroBean inMacro) {
        // The next screen receives every value under fixed extra keys. The power type and the two
        // macros carry whether power uses one shared key or separate on and off keys.
        ActivityNavigator.with(this)
                .to(IrSynCodeMsgActivity.class)
                .putString("name", name)
                .putInt("code_type", format)
                .putInt("icon", iconRes)
                .putInt("power_type", powerType)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .putSerializable("KeyBeans", keyBeans)
                .putSerializable("KeyToKeyBeans", k2ks)
                .putSerializable("OnMacroBean", onMacro)
                .putSerializable("OffMacroBean", offMacro)
                .putSerializable("InMacroBean", inMacro)
                .start();

        RemoteConfig remoteConfig = RemoteConfig.getInstance();

        // Posts a log of the new device with no retries, after navigation has already started. It
        // sends the current hub's mac, the account email, etype_id "99", the typed name as
        // model_name, and an empty brand_name when there is no brand. The empty callbacks mean its
        // outcome never affects the flow.
        HttpClient.post(Urls.ADDLOG)
                .tag(this)
                .params("device_id", remoteConfig.getCurrentHub().mac)
                .params("account", remoteConfig.getEspEmail())
                .params("etype_id", "99")
                .params("model_name", name)
                .params("brand_name", brandBean == null ? "" : brandBean.brand_name)
                .retryCount(0)
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> stringHttpResponse) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void success(HttpResponse<String> stringHttpResponse) {

                    }
                });
    }
}
