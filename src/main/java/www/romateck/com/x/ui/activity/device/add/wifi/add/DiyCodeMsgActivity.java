/*
 * Collects a name and an icon for a custom Wi-Fi device whose keys were built on the previous
 * screen and arrive as the "keys" extra, then passes everything on to IrSynCodeMsgActivity. bindUI
 * sets a default icon before the user can open ChooseIconActivity. The reply from that screen in
 * onActivityResult replaces selectedIcon and redraws it. When Next is pressed, onClick turns the
 * typed name into a TypeBean, BrandBean and empty ModelBean, converts each WifiKeyBean into a
 * KeyBean, and sends them all as extras.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import hub.IconLookup;
import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.thl.mvp.base.DigitsKeyUtils;

public class DiyCodeMsgActivity extends TActivity implements View.OnClickListener {
    /**
     * Starts as IconLookup's default in bindUI and is replaced only by a result from
     * ChooseIconActivity; its id is sent on as the "icon" extra.
     */
    private IconBean selectedIcon;
    private EditText nameInput;
    private ImageView iconView;
    /**
     * Keys received from DiyKeyListActivity under the "keys" extra; read in initData and converted
     * to KeyBeans in onClick.
     */
    private ArrayList<WifiKeyBean> keys;

    private void refreshIcon() {
        iconView.setImageResource(selectedIcon.icon);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        FormButtonHelper.bindButtonToText(this, nameInput, btnNext);
    }

    @Override
    public void bindUI(View rootView) {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameInput = (EditText) findViewById(R.id.et_name);
        // Which of the two DigitsKeyUtils input rules applies to the name field depends on
        // RemoteConfig.hasHardwareTwo.
        if(!RemoteConfig.getInstance().hasHardwareTwo()){
            DigitsKeyUtils.digits(nameInput,this);
        }else{
            DigitsKeyUtils.digits2(nameInput,this);
        }

        // Set here so that refreshIcon has an icon to draw on first display, before any chooser
        // result can arrive.
        selectedIcon = IconLookup.getDefaultIcon();
        refreshIcon();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_device_msg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_diy_code_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            keys = (ArrayList<WifiKeyBean>) intent.getSerializableExtra("keys");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 paired with result 1005 from ChooseIconActivity carries a chosen icon;
        // any other result leaves the current icon unchanged.
        if(requestCode == 1001 && resultCode == 1005){
            selectedIcon = (IconBean) data.getSerializableExtra("IconBean");
            refreshIcon();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_next){
            String name = nameInput.getText().toString().trim();
            // Whitespace-only input trims to empty, so a name of "   " stops here with a prompt
            // instead of moving on.
            if(TextUtils.isEmpty(name)){
                showShort(R.string.x_input_device_name);
                return;
            }

            TypeBean typeBean = new TypeBean();
            typeBean.etype_id = "16";
            typeBean.name = "Wifi";

            BrandBean brandBean = new BrandBean();
            // The typed device name is carried as the brand name, while the brand id and model
            // name stay empty.
            brandBean.brand_id = "";
            brandBean.brand_name = name;
            brandBean.model_name = "";

            ModelBean modelBean = new ModelBean("");
            ArrayList<KeyBean> keyBeans = new ArrayList<>();
            // Each received key becomes one KeyBean, in the same order. Its code message becomes
            // pulse, and its name, ip and port are copied. Both ids stay 0, and code_type is
            // RemoteConfig.typeSystem.
            for (WifiKeyBean key: keys) {
                KeyBean keyBean = new KeyBean();
                keyBean.fid = 0;
                keyBean.keyID = 0;
                keyBean.pulse = key.getCodeMsg();
                keyBean.keyname = key.name;
                keyBean.ip = key.ip;
                keyBean.port = key.port;
                keyBean.code_type = RemoteConfig.typeSystem;

                keyBeans.add(keyBean);
            }

            // The same RemoteConfig.typeSystem value written into each KeyBean is also sent as
            // "code_type", and power_type is fixed at 0.
            ActivityNavigator.with(this)
                    .to(IrSynCodeMsgActivity.class)
                    .putString("name",name)
                    .putInt("code_type",RemoteConfig.typeSystem)
                    .putInt("icon",selectedIcon.id)
                    .putInt("power_type",0)
                    .putSerializable("TypeBean",typeBean)
                    .putSerializable("BrandBean",brandBean)
                    .putSerializable("ModelBean",modelBean)
                    .putSerializable("KeyBeans",keyBeans)
                    .launch();
        }else if(id == R.id.llt_icon){
            // Request code 1001 matches the check in onActivityResult.
            ActivityNavigator.with(this)
                    .requestCode(1001)
                    .to(ChooseIconActivity.class)
                    .launch();
        }
    }
}
