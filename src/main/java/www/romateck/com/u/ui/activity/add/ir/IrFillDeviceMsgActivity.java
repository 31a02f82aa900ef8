/*
 * Collects a device name and an icon once a type, brand and model have been chosen. initData reads
 * the three beans from the intent, shows them in the tip, pre-fills the name from the brand and
 * tries to pick a default icon from the type id. The next button checks the name, opens
 * ChooseIconActivity if no icon is set, and otherwise hands everything to the presenter's
 * fetchCodeMessage. goToSyncCode forwards the collected values, plus the code id, code type and
 * key list, to IrSynCodeMsgActivity.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.device.IconCatalog;

import ir.renrofen.IrFillDeviceMsgPresenter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.IconBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.add.ChooseIconActivity;
import www.thl.mvp.base.DigitsKeyUtils;

/**
 *  填写设备信息页面
 *  填写数据成功，进入到准备同步码库信息页面
 */
public class IrFillDeviceMsgActivity extends TActivity<IrFillDeviceMsgPresenter> implements View.OnClickListener {
    private ImageView iconView;
    private EditText nameInput;
    private TextView tipView;

    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    /**
     * Stays null until IconCatalog finds a default or ChooseIconActivity returns one; onClick
     * relies on this null to decide whether to open the picker.
     */
    private IconBean iconBean;


    @Override
    public IrFillDeviceMsgPresenter newP() {
        return new IrFillDeviceMsgPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_device_msg;
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_input_device_msg;
    }

    @Override
    public void bindUI(View rootView) {
        iconView = findViewById(R.id.iv_icon);
        nameInput = findViewById(R.id.et_name);
        tipView = findViewById(R.id.tv_tip);

        DigitsKeyUtils.digits(nameInput, this);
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
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            // An empty string stands in for a missing brand, so both the tip text and the name
            // pre-fill still get a value.
            String brandName = brandBean == null ? "" : brandBean.brand_name;
            // Joins the type, brand and model names with two tabs between each, and uses an empty
            // string for any bean that is null.
            tipView.setText(String.format(getString(R.string.device_information_s),
                    (typeBean == null ? "" : typeBean.name) + "\t\t" +
                    brandName + "\t\t" +
                            (modelBean == null ? "" : modelBean.name)));


            // Strips everything but ASCII letters and digits, then keeps at most 13 characters.
            // For example, "Brand-X 2000 Pro" becomes "BrandX2000Pro", which is exactly 13
            // characters, and shorter names keep their own length, so substring stays in range.
            brandName = brandName.replaceAll("[^a-zA-Z0-9]", "");
            int length = brandName.length() > 13 ? 13 : brandName.length();
            brandName = brandName.substring(0, length);
            nameInput.setText(brandName);

            //选择默认图标
            try {
                // A null typeBean or a non-numeric etype_id lands in the catch and leaves iconBean
                // null until the user picks one.
                int eid = Integer.parseInt(typeBean.etype_id);
                iconBean = IconCatalog.findIcon(eid);
                iconView.setImageResource(iconBean.icon); //加载一个合适的默认图标
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 准备进入到同步码库的页面
     */
    public void goToSyncCode(String name, int icon, String msgCodeId, String codeType, ArrayList<KeyBean> keyBeans){
        // Falls back to 1 when codeType cannot be parsed. This matches the default that
        // IrSynCodeMsgActivity uses when the code_type extra is absent.
        int itype = 1;
        try{
            itype = Integer.parseInt(codeType);
        }catch (Exception e){
            e.printStackTrace();
        }
        // IrSynCodeMsgActivity later parses secode_id into the new device's remoteId.
        modelBean.secode_id = "" + msgCodeId;

        // The extra keys here must match those read in IrSynCodeMsgActivity.initData.
        ActivityNavigator.from(this)
                .to(IrSynCodeMsgActivity.class)
                .putString("name", name)
                .putInt("code_type", itype)
                .putInt("icon", icon)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .putSerializable("KeyBeans", keyBeans)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used for both ChooseIconActivity launches. Only result code
        // 1005 carries an IconBean; any other result keeps the current icon.
        if(requestCode == 1001){
            if(resultCode == 1005){
                iconBean = (IconBean) data.getSerializableExtra("IconBean");
                iconView.setImageResource(iconBean.icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            String nikeName = nameInput.getText().toString();
            // An empty name shows a toast and stops without opening anything.
            if (TextUtils.isEmpty(nikeName)) {
                showShort(getString(R.string.please_input_the_device_name));
                return;
            }

            // With no icon yet, for example when the default lookup failed, the picker opens
            // instead of submitting, and the user has to press next again after choosing.
            if (iconBean == null) {
                ActivityNavigator.from(this)
                        .forResult(1001)
                        .to(ChooseIconActivity.class)
                        .start();
                return;
            }
            // Sends the icon's id, not its drawable resource, along with the three beans from the
            // intent.
            getP().fetchCodeMessage(nikeName, iconBean.id,  typeBean, brandBean, modelBean);
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.from(this)
                    .forResult(1001)
                    .to(ChooseIconActivity.class)
                    .start();
        }
    }
}
