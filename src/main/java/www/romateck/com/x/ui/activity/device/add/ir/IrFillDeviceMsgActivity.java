/*
 * Collects the name and icon for an infrared device being added, using the type, brand, model and
 * emitter beans passed in the intent, and shows the chosen hubs for legacy hub setups. The name
 * field is pre-filled from the brand name. The icon comes from IconLookup by type id or from
 * ChooseIconActivity (request 1001). The next button hands the trimmed name, icon id and beans to
 * the presenter. gotoSynCode sends the stored beans and the given key, mapping and macro data to
 * IrSynCodeMsgActivity, under the extra keys that activity's initData reads.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import hub.IconLookup;
import hub.RemoteConfig;

import app.ir.presenter.IrFillDeviceMsgPresenter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.EmitterBean;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.base.DigitsKeyUtils;

/**
 * 填写设备信息
 */
public class IrFillDeviceMsgActivity extends TActivity<IrFillDeviceMsgPresenter> implements View.OnClickListener {

    private EditText nameEdit;
    private ImageView iconView;
    private View hubLayout;
    private TextView hubNamesView;
    private TextView tipView;
    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    private EmitterBean emitterBean;
    /**
     * Stays null until IconLookup or the icon chooser supplies one; while it is null, the next
     * button opens the chooser instead of submitting.
     */
    private IconBean icon;

    /**
     * Needs icon to be non-null, and shows its drawable resource, not its id.
     */
    private void updateIcon(){
        iconView.setImageResource(icon.icon);
    }

    @Override
    public IrFillDeviceMsgPresenter newP() {
        return new IrFillDeviceMsgPresenter();
    }

    /**
     * A code_type that is not a whole number falls back to 1, so "3" becomes 3 and "abc" becomes
     * 1. The isRemoteTec and is433 extras are not put, so IrSynCodeMsgActivity reads them as
     * false.
     */
    public void gotoSynCode(String name, int icon, String code_type, ArrayList<KeyBean> keyBeans, ArrayList<KeyToKeyBean> keyToKeyBeans, int power_type,
                      MacroBean onMacroBean, MacroBean offMacroBean, MacroBean inMacroBean){
        int codeType = 1;
        try {
            codeType = Integer.parseInt(code_type);
        }catch (Exception e){
            e.printStackTrace();
        }

        ActivityNavigator.of(this)
                .to(IrSynCodeMsgActivity.class)
                .putString("name", name)
                .putInt("code_type", codeType)
                .putInt("icon", icon)
                .putInt("power_type", power_type)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .putSerializable("EmitterBean", emitterBean)
                .putSerializable("KeyBeans", keyBeans)
                .putSerializable("KeyToKeyBeans", keyToKeyBeans)
                .putSerializable("OnMacroBean", onMacroBean)
                .putSerializable("OffMacroBean", offMacroBean)
                .putSerializable("InMacroBean", inMacroBean)
                .start();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View next = findViewById(R.id.btn_next);
        next.setOnClickListener(this);
        FormButtonHelper.bindButtonToText(this, nameEdit, next);
    }

    @Override
    public void bindUI(View rootView) {
        hubLayout = findViewById(R.id.v_x2);
        hubNamesView = (TextView) findViewById(R.id.tv_x2);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameEdit = (EditText) findViewById(R.id.et_name);
        tipView = (TextView) findViewById(R.id.tv_tip);
        // Picks which DigitsKeyUtils setup applies to the name field, depending on
        // RemoteConfig.hasHardwareTwo().
        if(!RemoteConfig.getInstance().hasHardwareTwo()){
            DigitsKeyUtils.digits(nameEdit, this);
        }else{
            DigitsKeyUtils.digits2(nameEdit, this);
        }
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Uses tipView, nameEdit and the hub views looked up in bindUI, so bindUI must already
        // have run.
        Intent intent = getIntent();
        if(intent != null){
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            emitterBean = (EmitterBean) intent.getSerializableExtra("EmitterBean");
            ArrayList<HubBean> chooseHubs = (ArrayList<HubBean>) intent.getSerializableExtra("data");

            String brandName = brandBean == null ? "" : brandBean.brand_name;
            // A missing bean shows as an empty part. For example, type "TV", brand "Ab" and no
            // model give "TV\t\tAb\t\t" inside the formatted tip.
            tipView.setText(String.format(getString(R.string.shebeixinxi), (typeBean == null ? "" : typeBean.name) + "\t\t" + brandName + "\t\t" + (modelBean == null ? "" : modelBean.name)));
            // The pre-filled name keeps only ASCII letters and digits, so a brand of "Ab Cd-9"
            // becomes "AbCd9". The cursor is then moved to the end of that text.
            brandName = brandName.replaceAll("[^a-zA-Z0-9]", "");
            nameEdit.setText(brandName);
            nameEdit.setSelection(nameEdit.getText().length());

            // The hub row is shown only when the hub is of the legacy kind and a "data" hub list
            // was passed; otherwise it is hidden.
            if(RemoteConfig.getInstance().isLegacyHub() && chooseHubs != null)
            {
                hubLayout.setVisibility(View.VISIBLE);
                StringBuilder hubNames = new StringBuilder();
                // Every chosen hub is followed by a comma. For example, A (chosen), B (not chosen)
                // and C (chosen) build "A,C,", which shows as "A,C".
                for(HubBean bean :
                        chooseHubs)
                {
                    if(bean.isChoose)
                    {
                        hubNames.append(bean.name);
                        hubNames.append(",");
                    }
                }
                String name = hubNames.toString();
                // Drops the trailing comma. If no hub has isChoose set, the string is empty and is
                // shown as it is.
                hubNamesView.setText(name.isEmpty() ? name : name.substring(0, name.length() - 1));
            }else{
                hubLayout.setVisibility(View.GONE);
            }

            // If typeBean is null or its etype_id is not numeric, the exception is caught and icon
            // stays null, so the next button will open the icon chooser.
            try{
                icon = IconLookup.getKeyIcon(Integer.parseInt(typeBean.etype_id));
                updateIcon();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 that comes back with result 1005 replaces the icon; any other result
        // keeps the current one.
        if(requestCode == 1001) {
            if (resultCode == 1005) {
                icon = (IconBean) data.getSerializableExtra("IconBean");
                updateIcon();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_next){
            // A name made only of spaces trims to empty and stops here with a toast.
            String name = nameEdit.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                showShort(R.string.x_input_device_name);
                return;
            }
            // While icon is still null, the icon chooser is opened instead of going on.
            if(icon == null){
                ActivityNavigator.of(this).forResult(1001)
                        .to(ChooseIconActivity.class).start();
                return;
            }
            // Passes icon.id, the identifier, not icon.icon, the drawable shown in iconView.
            getP().requestCodeMessage(name, icon.id, typeBean, brandBean, modelBean);


        }else if(id == R.id.llt_icon) {
            ActivityNavigator.of(this).forResult(1001)
                    .to(ChooseIconActivity.class).start();
        }
    }
}
