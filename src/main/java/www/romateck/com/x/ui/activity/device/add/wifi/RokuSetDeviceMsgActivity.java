/*
 * Collects a display name and icon for a device addressed by an ecode id string, then turns a key
 * list into key mappings and power macros and opens IrSynCodeMsgActivity with all of it. bindUI
 * assigns the views and the default icon, and initData and bindEvent then use those views, so they
 * rely on bindUI having run first. initData copies the type, brand and ecode ids from the
 * launching intent into fields that later steps read. Pressing Next checks the name and hands off
 * to the presenter. The public startSyncDefault and addAppKeys both end in startIrSync, which does
 * the packaging and navigation.
 */
package www.romateck.com.x.ui.activity.device.add.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;
import hub.IconLookup;
import hub.KeyCodes;

import app.presenter2.RokuSetDeviceMsgPresenter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.AppBean;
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

public class RokuSetDeviceMsgActivity extends TActivity<RokuSetDeviceMsgPresenter> implements View.OnClickListener {
    private TypeBean typeBean;
    private BrandBean brandBean;
    private String ecodeIds;
    private String model;
    private String brand;
    private ImageView ivIcon;
    private TextView tvTip;
    private EditText etName;

    private IconBean iconBean;

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        FormButtonHelper.bindButtonToText(this, etName, btnNext);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            ecodeIds = intent.getStringExtra("ecode_ids");
            model = intent.getStringExtra("model");
            brand = intent.getStringExtra("brand");
            // TextUtils.isEmpty is true for null as well as "", so both extras end up as non-null
            // strings.
            model = TextUtils.isEmpty(model) ? "" : model;
            brand = TextUtils.isEmpty(brand) ? "" : brand;
            // Prefills the name with the brand name, or leaves it blank when no BrandBean extra
            // was supplied.
            etName.setText(brandBean != null ? brandBean.brand_name : "");
            // Puts the cursor after the prefilled text so the user can append to it.
            etName.setSelection(etName.getText().length());
            tvTip.setText(String.format(getString(R.string.shebeixinxi), brandBean != null ? brandBean.brand_name : ""));
        }
    }

    @Override
    public void bindUI(View rootView) {
        tvTip = findViewById(R.id.tv_tip);
        ivIcon = findViewById(R.id.iv_icon);
        etName = findViewById(R.id.et_name);
        // Picks one of two input filters for the name field depending on the hub hardware flag.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(etName, this);
        } else {
            DigitsKeyUtils.digits2(etName, this);
        }

        // Sets an icon before the user chooses one, so startIrSync has an icon id even if the
        // chooser is never opened.
        iconBean = IconLookup.getDefaultIcon();
        refreshIcon();
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_input_device_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_set_device_msg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1005 from the icon chooser launched with request 1001 replaces the
        // icon; a cancelled chooser keeps the current one.
        if (requestCode == 1001 && resultCode == 1005) {
            this.iconBean = (IconBean) data.getSerializableExtra("IconBean");
            refreshIcon();
        }
    }

    private void refreshIcon() {
        ivIcon.setImageResource(iconBean.icon);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Trimming rejects names made only of spaces, although startIrSync later sends the
            // untrimmed text.
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                showShort(R.string.x_input_device_name);
                return;
            }
            // Dereferences brandBean and typeBean, so this path requires both extras to have been
            // present in the launching intent.
            getP().logAddDevice(brandBean.model_name, brandBean.brand_name, typeBean.etype_id);
            // Passes this activity to the presenter along with the ecode ids used for the app
            // lookup.
            getP().loadRokuApps(ecodeIds, this);
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.with(this)
                    .requestCode(1001)
                    .to(ChooseIconActivity.class)
                    .start();
        }
    }

    /**
     * 使用默认按键启动对码
     */
    public void startSyncDefault() {
        // Uses the configured key list without adding any app-launch keys.
        startIrSync(RemoteConfig.getInstance().getKeyBeans());
    }

    public void addAppKeys(List<AppBean> data) {
        ArrayList<KeyBean> mKeyBeans = RemoteConfig.getInstance().getKeyBeans();
        for (AppBean bean : data) {

            // Each app becomes a key whose id is offset by 20000 and whose command launches that
            // app. For example, app id 12 gives key 20012 with command "launch/12", labelled with
            // the app's content.
            mKeyBeans.add(new KeyBean(20000 + bean.id, "launch/" + bean.id, bean.content, 2, 0));
        }
        startIrSync(mKeyBeans);
    }

    private void startIrSync(ArrayList<KeyBean> keyBeans) {
        String inputName = etName.getText().toString();
        // Only keys with a positive keyID get a mapping. The power checks below are separate, so a
        // key without a mapping can still seed a macro.
        ArrayList<KeyToKeyBean> keyToKeyBeans = new ArrayList<>();
        MacroBean mOnMacroBean = new MacroBean();
        MacroBean mOffMacroBean = new MacroBean();
        for (KeyBean bean : keyBeans) {
            if (bean.keyID > 0) {
                KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
                keyToKeyBean.deviceID = 0;
                // The raw keyID is converted by KeyCodes.encodeKeyId, and the key's fid is stored
                // as sFid. The other device, key and fid fields are zero.
                keyToKeyBean.keyID = KeyCodes.encodeKeyId(bean.keyID);
                keyToKeyBean.sDeviceID = 0;
                keyToKeyBean.sFid = bean.fid;
                keyToKeyBean.sKeyID = 0;
                keyToKeyBean.lDeviceID = 0;
                keyToKeyBean.lKeyID = 0;
                keyToKeyBean.lFid = 0;
                keyToKeyBeans.add(keyToKeyBean);
            }
            // A key with fid 5907 becomes the single step of the POWER_ON macro (keyID 0xc6). If
            // several keys share this fid, the last one wins.
            if (bean.fid == 5907) {
                mOnMacroBean.keyName = "POWER_ON";
                mOnMacroBean.deviceID = 0;
                mOnMacroBean.keyID = 0xc6;

                ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = new ArrayList<>();
                MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                macroKeyBean.keyID = 0;
                macroKeyBean.mKeyBean = bean;
                mMacroKeyBeans.add(macroKeyBean);

                mOnMacroBean.mMacroKeyBeans = mMacroKeyBeans;
            }
            // fid 5912 builds POWER_OFF (keyID 0xc7) the same way. If no key matches, the macro
            // bean is still sent with only its default values.
            if (bean.fid == 5912) {
                mOffMacroBean.keyName = "POWER_OFF";
                mOffMacroBean.deviceID = 0;
                mOffMacroBean.keyID = 0xc7;

                ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = new ArrayList<>();
                MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                macroKeyBean.keyID = 0;
                macroKeyBean.mKeyBean = bean;
                mMacroKeyBeans.add(macroKeyBean);

                mOffMacroBean.mMacroKeyBeans = mMacroKeyBeans;
            }
        }
        ModelBean modelBean = new ModelBean(ecodeIds);
        // Sends input code type and power type 2, plus the macros. The full key list goes along
        // with the filtered mappings.
        ActivityNavigator.with(this)
                .to(IrSynCodeMsgActivity.class)
                .putString("name", inputName)
                .putInt("code_type", RemoteConfig.typeInput)
                .putInt("icon", iconBean.id)
                .putInt("power_type", 2)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .putSerializable("KeyBeans", keyBeans)
                .putSerializable("KeyToKeyBeans", keyToKeyBeans)
                .putSerializable("OnMacroBean", mOnMacroBean)
                .putSerializable("OffMacroBean", mOffMacroBean)
                .start();
    }

    @Override
    public RokuSetDeviceMsgPresenter newP() {
        return new RokuSetDeviceMsgPresenter();
    }
}
