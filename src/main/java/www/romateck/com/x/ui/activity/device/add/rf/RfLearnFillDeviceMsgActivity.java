/*
 * Collects a name and icon for a new RF (433) device whose keys were learned earlier, then hands
 * everything to IrSynCodeMsgActivity for syncing. initData reads the type, brand, model, learned
 * keys, power type and code type from the starting intent. The icon starts from a default and can
 * be replaced through ChooseIconActivity. On Next, startSync turns the keys into KeyToKeyBean
 * mappings and up to two power macros according to powerType. launchSync then starts the sync
 * screen with those extras and posts a log request whose result is ignored.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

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

import hub.RemoteConfig;
import hub.KeyCodes;
import hub.IconLookup;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import http.HttpClient;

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

public class RfLearnFillDeviceMsgActivity extends TActivity implements View.OnClickListener {

    private ImageView iconView;
    private EditText nameEdit;
    private TextView tipView;
    private IconBean iconBean;
    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    private ArrayList<KeyBean> keyBeans;
    /**
     * Power key layout: 1 means key 1 serves as the power key, and 2 means keys 24 and 25 are
     * separate on and off keys. Any other value creates no power macros. The initial 1 is replaced
     * in initData, where a missing extra gives 0.
     */
    private int powerType = 1;

    @Override
    public int getActivityTitle() {
        return R.string.x_input_device_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_set_device_msg;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }

    @Override
    public void bindUI(View rootView) {
        iconView = findViewById(R.id.iv_icon);
        nameEdit = findViewById(R.id.et_name);
        tipView = findViewById(R.id.tv_tip);
        // INVISIBLE rather than GONE, so the hint keeps its space in the layout.
        tipView.setVisibility(View.INVISIBLE);
        // Default shown until an icon is picked; its id is what launchSync sends as the icon
        // extra.
        iconBean = IconLookup.getDefaultIcon();
        refreshIcon();
        // Which DigitsKeyUtils filter governs the name field depends on whether the current hub's
        // config reports hasHardwareTwo; the choice is made once, when the UI is bound.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(nameEdit, this);
        } else {
            DigitsKeyUtils.digits2(nameEdit, this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            // The learned keys must be present in the intent, because the loop below and startSync
            // iterate over them without a null check.
            keyBeans = (ArrayList<KeyBean>) intent.getSerializableExtra("KeyBeans");
            powerType = intent.getIntExtra("power_type", 0);
            // Falls back to RemoteConfig.typeSetup when the extra is missing, matching the field
            // default.
            codeType = intent.getIntExtra("code_type", RemoteConfig.typeSetup);
            for (KeyBean key : keyBeans) {
                key.show433();
            }
        }
    }

    /**
     * Code type forwarded unchanged to the sync screen.
     */
    private int codeType = RemoteConfig.typeSetup;

    private void refreshIcon() {
        iconView.setImageResource(iconBean.icon);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        FormButtonHelper.bindButtonToText(this, nameEdit, btnNext);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used to open ChooseIconActivity. Only result code 1005 is
        // read as carrying an IconBean; any other result keeps the current icon.
        if (requestCode == 1001 && resultCode == 1005) {
            IconBean iconBean = (IconBean) data.getSerializableExtra("IconBean");
            this.iconBean = iconBean;
            refreshIcon();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Trimmed, so a name made only of spaces counts as empty and shows the prompt instead
            // of syncing.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_device_name);
                return;
            }
            startSync(name);
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.with(this).requestCode(1001).to(ChooseIconActivity.class).start();
        }
    }

    /**
     * Builds one KeyToKeyBean per key with a positive keyID and picks the power macro keys in the
     * same pass. With powerType 2 and keys 24, 25 and 3, it yields three mappings, a POWER_ON
     * macro (keyID 198) whose single step is key 24, and a POWER_OFF macro (keyID 199) with key
     * 25. If several keys share a matching keyID, the last one wins.
     */
    private void startSync(String name) {
        try {
            ArrayList<KeyToKeyBean> KeyToKeyBeans = new ArrayList<>();
            MacroBean onMacroBean = null, offMacroBean = null;
            for (KeyBean keyBean : keyBeans) {
                int keyID = keyBean.keyID;
                if (keyID > 0) {
                    // Each mapping points the encoded key id at the learned key's fid; every
                    // device id and the other key and fid fields are 0.
                    KeyToKeyBean kk = new KeyToKeyBean();
                    kk.deviceID = 0;
                    kk.keyID = KeyCodes.encodeKeyId(keyID);
                    kk.sDeviceID = 0;
                    kk.sFid = keyBean.fid;
                    kk.sKeyID = 0;
                    kk.lDeviceID = 0;
                    kk.lKeyID = 0;
                    kk.lFid = 0;
                    KeyToKeyBeans.add(kk);
                }
                if (powerType == 1) {// key 1 serves as both power on and power off
                    // The same key object backs both macros, each in its own single-step list.
                    if (keyID == 1) {
                        onMacroBean = new MacroBean();
                        onMacroBean.keyName = "POWER_ON";
                        onMacroBean.deviceID = 0;
                        onMacroBean.keyID = 198;
                        ArrayList<MacroBean.MacroKeyBean> list = new ArrayList<>();
                        MacroBean.MacroKeyBean mkb = new MacroBean.MacroKeyBean();
                        mkb.keyID = 0;
                        mkb.mKeyBean = keyBean;
                        list.add(mkb);
                        onMacroBean.mMacroKeyBeans = list;

                        offMacroBean = new MacroBean();
                        offMacroBean.keyName = "POWER_OFF";
                        offMacroBean.deviceID = 0;
                        offMacroBean.keyID = 199;
                        list = new ArrayList<>();
                        mkb = new MacroBean.MacroKeyBean();
                        mkb.keyID = 0;
                        mkb.mKeyBean = keyBean;
                        list.add(mkb);
                        offMacroBean.mMacroKeyBeans = list;
                    }
                } else if (powerType == 2) {// keys 24 and 25 are separate power on and power off
                    if (keyID == 24) {
                        onMacroBean = new MacroBean();
                        onMacroBean.keyName = "POWER_ON";
                        onMacroBean.deviceID = 0;
                        onMacroBean.keyID = 198;
                        ArrayList<MacroBean.MacroKeyBean> list = new ArrayList<>();
                        MacroBean.MacroKeyBean mkb = new MacroBean.MacroKeyBean();
                        mkb.keyID = 0;
                        mkb.mKeyBean = keyBean;
                        list.add(mkb);
                        onMacroBean.mMacroKeyBeans = list;
                    }
                    if (keyID == 25) {
                        offMacroBean = new MacroBean();
                        offMacroBean.keyName = "POWER_OFF";
                        offMacroBean.deviceID = 0;
                        offMacroBean.keyID = 199;
                        ArrayList<MacroBean.MacroKeyBean> list = new ArrayList<>();
                        MacroBean.MacroKeyBean mkb = new MacroBean.MacroKeyBean();
                        mkb.keyID = 0;
                        mkb.mKeyBean = keyBean;
                        list.add(mkb);
                        offMacroBean.mMacroKeyBeans = list;
                    }
                }
            }
            launchSync(name, iconBean.id, codeType, keyBeans, KeyToKeyBeans, powerType, onMacroBean, offMacroBean, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the sync screen first, then posts the log. is433 is always true from here, and
     * inMacroBean is passed through as given, which is null when startSync calls.
     */
    public void launchSync(String name, int icon, int codeType, ArrayList<KeyBean> keyBeans, ArrayList<KeyToKeyBean> keyToKeyBeans, int powerType, MacroBean onMacroBean, MacroBean offMacroBean, MacroBean inMacroBean) {
        ActivityNavigator.with(this).to(IrSynCodeMsgActivity.class).putString("name", name).putInt("code_type", codeType).putInt("icon", icon).putInt("power_type", powerType).putBoolean("is433", true).putSerializable("TypeBean", typeBean).putSerializable("BrandBean", brandBean).putSerializable("ModelBean", modelBean).putSerializable("KeyBeans", keyBeans).putSerializable("KeyToKeyBeans", keyToKeyBeans).putSerializable("OnMacroBean", onMacroBean).putSerializable("OffMacroBean", offMacroBean).putSerializable("InMacroBean", inMacroBean).start();
        RemoteConfig config = RemoteConfig.getInstance();
        BrandBean brandBean = this.brandBean;
        // The log entry carries the current hub's mac, the account email, etype_id 99, the user's
        // device name as model_name, and the brand name or an empty string. retryCount(0) allows a
        // single attempt, the request is tagged with this activity, and the callbacks ignore the
        // result, so navigation never waits on it.
        HttpClient.post(Urls.ADDLOG).tag(this).params("device_id", config.getCurrentHub().mac).params("account", config.getEspEmail()).params("etype_id", "99").params("model_name", name).params("brand_name", brandBean == null ? "" : brandBean.brand_name).retryCount(0).execute((new HttpCallback() {
            @Override
            public void error(HttpResponse<String> response) {

            }

            @Override
            public void success(HttpResponse<String> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

}
