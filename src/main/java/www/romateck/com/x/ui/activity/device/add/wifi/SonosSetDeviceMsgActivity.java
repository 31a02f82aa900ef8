/*
 * Handles the same name-and-icon form as the Roku screen, but the tip shows a fixed Sonos label.
 * Next does not go through the presenter: the activity posts an add-device log itself, then asks
 * RemoteConfig.queryVolume for the key list of the ecode ids. When those keys arrive, it builds
 * key mappings and opens IrSynCodeMsgActivity with network code type, power type 0 and no power
 * macros. bindUI must run before initData and bindEvent, because both use the views it assigns.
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

import http.HttpResponse;

import hub.RemoteConfig;
import hub.IconLookup;
import hub.KeyCodes;

import app.presenter2.RokuSetDeviceMsgPresenter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

public class SonosSetDeviceMsgActivity extends TActivity<RokuSetDeviceMsgPresenter> implements View.OnClickListener {
    private TypeBean typeBean;
    private BrandBean brandBean;
    private String ecodeIds;
    private String model;
    private String brand;
    private ImageView ivIcon;
    private TextView tvTip;
    private EditText etName;

    private IconBean iconBean;//存放用户选择的设备图标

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
            // TextUtils.isEmpty covers null too, so model and brand become non-null strings.
            model = TextUtils.isEmpty(model) ? "" : model;
            brand = TextUtils.isEmpty(brand) ? "" : brand;
            // Prefills the name with the brand name, or leaves it blank without a BrandBean. The
            // cursor then moves to the end of that text.
            etName.setText(brandBean != null ? brandBean.brand_name : "");
            etName.setSelection(etName.getText().length());
            // The tip ignores the brand and always formats the fixed label into the template.
            tvTip.setText(String.format(getString(R.string.shebeixinxi), "Wi-Fi  Sonos"));
        }
    }

    @Override
    public void bindUI(View rootView) {
        tvTip = findViewById(R.id.tv_tip);
        ivIcon = findViewById(R.id.iv_icon);
        etName = findViewById(R.id.et_name);
        // The hub hardware flag selects which of two input filters applies to the name field.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(etName, this);
        } else {
            DigitsKeyUtils.digits2(etName, this);
        }

        // A default icon is set up front so the sync step has an icon id even without a choice.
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
        // Only result 1005 from the chooser started with request 1001 swaps the icon; any other
        // result keeps the current one.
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
            // Whitespace-only names are rejected here, but the name sent later is untrimmed.
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                showShort(R.string.x_input_device_name);
                return;
            }
            // The log request runs asynchronously and the sync starts straight away without
            // waiting for it. Both brandBean and typeBean must be non-null at this point.
            reportAddLog(brandBean.model_name, brandBean.brand_name, typeBean.etype_id);
            startIrSync();
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.with(this)
                    .requestCode(1001)
                    .to(ChooseIconActivity.class)
                    .start();
        }
    }

    /**
     * Reports the new device with the current hub's mac and the account email. Both callbacks are
     * empty, so neither outcome affects the add flow.
     */
    public void reportAddLog(String modelName, String brandName, String typeId) {
        RemoteConfig hub = RemoteConfig.getInstance();
        HttpClient.post(Urls.ADDLOG)
                .tag(this)
                .params("device_id", hub.getCurrentHub().mac)
                .params("account", hub.getEspEmail())
                .params("etype_id", typeId)
                .params("model_name", modelName)
                .params("brand_name", brandName)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {

                    }

                    @Override
                    public void error(HttpResponse<String> response) {

                    }
                });
    }

    public void startIrSync() {
        // Key loading is asynchronous, so the name is read when the keys arrive rather than when
        // Next was pressed.
        RemoteConfig.getInstance().queryVolume(this, ecodeIds, new RemoteConfig.VolumeCallback() {
            @Override
            public void onKeysLoaded(ArrayList<KeyBean> keyBeans) {
                String inputName = etName.getText().toString();
                ArrayList<KeyToKeyBean> keyToKeyBeans = new ArrayList<>();
                // Same mapping rule as the Roku screen: only keys with a positive keyID are
                // mapped, with the encoded id and the key's fid, and all other fields are zero.
                for (KeyBean bean : keyBeans) {
                    if (bean.keyID > 0) {
                        KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
                        keyToKeyBean.deviceID = 0;
                        keyToKeyBean.keyID = KeyCodes.encodeKeyId(bean.keyID);
                        keyToKeyBean.sDeviceID = 0;
                        keyToKeyBean.sFid = bean.fid;
                        keyToKeyBean.sKeyID = 0;
                        keyToKeyBean.lDeviceID = 0;
                        keyToKeyBean.lKeyID = 0;
                        keyToKeyBean.lFid = 0;
                        keyToKeyBeans.add(keyToKeyBean);
                    }
                }
                ModelBean modelBean = new ModelBean(ecodeIds);

                // The outer class is named explicitly because inside the callback, this refers to
                // the anonymous VolumeCallback.
                ActivityNavigator.with(SonosSetDeviceMsgActivity.this)
                        .to(IrSynCodeMsgActivity.class)
                        .putString("name", inputName)
                        .putInt("code_type", RemoteConfig.typeNetwork)
                        .putInt("icon", iconBean.id)
                        .putInt("power_type", 0)
                        .putSerializable("TypeBean", typeBean)
                        .putSerializable("BrandBean", brandBean)
                        .putSerializable("ModelBean", modelBean)
                        .putSerializable("KeyBeans", keyBeans)
                        .putSerializable("KeyToKeyBeans", keyToKeyBeans)
                        .start();
            }
        });
    }

    @Override
    public RokuSetDeviceMsgPresenter newP() {
        return new RokuSetDeviceMsgPresenter();
    }
}
