/*
 * Collects a device name and icon for the chosen key list, then starts code syncing. Type, brand,
 * address, username and the "keys" list arrive as extras. The name is prefilled with the brand
 * name and the icon starts as the default. Picking an icon goes through ChooseIconActivity under
 * request code 1001 and comes back with result 1005. On next, a non-blank name is required. A log
 * POST is then fired without waiting for its result, and IrSynCodeMsgActivity is opened with the
 * name, icon id, type, brand, a ModelBean built from the address, and the key list.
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

import hub.IconLookup;

import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

public class HueSetDeviceMsgActivity extends TActivity implements View.OnClickListener {

    private TypeBean typeBean;
    private BrandBean brandBean;
    private TextView tipText;
    private ImageView iconImage;
    private EditText nameEdit;
    /**
     * Holds the icon shown and sent on: set to the default in bindUI, then replaced by the picker
     * result.
     */
    private IconBean iconBean;
    private String ecodeIds;
    private String username;
    private ArrayList<KeyBean> keyBeans;
    private String model;
    private String brand;

    private void refreshIcon() {

        // iconBean.icon is used as a drawable resource id.
        iconImage.setImageResource(iconBean.icon);

    }


    /**
     * Sends the hub mac, account, type id, model name and brand name to Urls.ADDLOG. Both
     * callbacks are empty, so success or failure does not affect the flow.
     */
    public void reportDeviceLog(String model_name, String brand_name, String etype_id) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        HttpClient.post(Urls.ADDLOG).tag(this)
                .params("device_id", remoteConfig.getCurrentHub().mac)
                .params("account", remoteConfig.getEspEmail())
                .params("etype_id", etype_id)
                .params("model_name", model_name)
                .params("brand_name", brand_name)
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {

                    }

                    @Override
                    public void error(HttpResponse<String> response) {

                    }
                });
    }

    public void startIrCodeSync() {

        // An empty key list shows a failure toast and opens nothing.
        if (keyBeans.size() < 1) {
            showShort(R.string.x_fail);
            return;
        }

        // The raw text is passed on. onClick checks only that its trimmed form is non-empty.
        String deviceName = nameEdit.getText().toString();

        // An empty list is sent as "KeyToKeyBeans".
        ArrayList keyToKeyBeans = new ArrayList<>();
        // The device address from "ecode_ids" becomes the ModelBean handed to the sync screen.
        ModelBean modelBean = new ModelBean(ecodeIds);
        ActivityNavigator.of(HueSetDeviceMsgActivity.this)
                .target(IrSynCodeMsgActivity.class)
                .putString("name", deviceName)
                .putInt("code_type", RemoteConfig.typeHub)
                .putInt("icon", iconBean.id)
                .putInt("power_type", 0)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .putSerializable("KeyBeans", keyBeans)
                .putSerializable("KeyToKeyBeans", keyToKeyBeans)
                .launch();

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        FormButtonHelper.bindButtonToText(this, nameEdit, nextButton);

    }


    @Override
    public void bindUI(View rootView) {
        tipText = (TextView) findViewById(R.id.tv_tip);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        nameEdit = (EditText) findViewById(R.id.et_name);

        // Which DigitsKeyUtils variant governs the name field depends on whether the hub reports
        // hasHardwareTwo.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(nameEdit, this);
        } else {
            DigitsKeyUtils.digits2(nameEdit, this);
        }

        // The default icon is set during view binding, so refreshIcon always has a non-null bean
        // before any click.
        iconBean = IconLookup.getDefaultIcon();
        refreshIcon();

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
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            keyBeans = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            ecodeIds = intent.getStringExtra("ecode_ids");
            username = intent.getStringExtra("username");

            model = intent.getStringExtra("model");
            brand = intent.getStringExtra("brand");
            // An absent or empty "model" or "brand" extra is stored as "", so neither field is
            // ever null after this.
            model = TextUtils.isEmpty(model) ? "" : model;
            brand = TextUtils.isEmpty(brand) ? "" : brand;

            // Prefills the name with the brand name, or leaves it empty without a brand, and puts
            // the cursor at the end of the text.
            nameEdit.setText(brandBean != null ? brandBean.brand_name : "");
            nameEdit.setSelection(nameEdit.getText().length());

            // The tip text is filled with a fixed brand string rather than brandBean's name.
            tipText.setText(String.format(getString(R.string.shebeixinxi), "Philips"));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the icon picker, request 1001 with result 1005, replaces the icon.
        if (requestCode == 1001 && resultCode == 1005) {
            iconBean = (IconBean) data.getSerializableExtra("IconBean");
            refreshIcon();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Trimming means a name made only of spaces is rejected with the input prompt.
            String typeName = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(typeName)) {
                showShort(R.string.x_input_device_name);
                return;
            }
            // The log is sent before the length check in startIrCodeSync, so it goes out even when
            // the key list then turns out to be empty.
            reportDeviceLog(brandBean.model_name, brandBean.brand_name, typeBean.etype_id);
            startIrCodeSync();
        } else if (id == R.id.llt_icon) {
            // The request code here must match the 1001 checked in onActivityResult, or the chosen
            // icon is ignored.
            ActivityNavigator.of(HueSetDeviceMsgActivity.this)
                    .requestCode(1001)
                    .target(ChooseIconActivity.class)
                    .launch();
        }
    }

}
