/*
 * Lets the user name a Bluetooth remote and choose its icon, then calls
 * RemoteCodePresenter.requestRemoteCodes. initData reads the type, brand and model beans from the
 * intent, shows them in a tip line, fills the name with the brand and tries to preselect an icon
 * from the type's etype_id. The icon chooser opens with request code 1001, and its pick arrives in
 * onActivityResult. startCreateActivity forwards the same beans and a key list to
 * BRemoteCreateActivity.
 */
package www.romateck.com.u.ui.activity.add.bt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.presenter.RemoteCodePresenter;

import app.device.IconCatalog;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.IconBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.add.ChooseIconActivity;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.mvp.XActivity;

public class BRemoteAddActivity extends XActivity<RemoteCodePresenter> implements View.OnClickListener {

    private ImageView iconView;
    private EditText nameEdit;
    private TextView tipView;
    private TypeBean typeBean;
    private ModelBean modelBean;
    /**
     * Null until initData finds a default icon or the chooser returns one. Next reads its id.
     */
    private IconBean iconBean;
    private BrandBean brandBean;

    /**
     * The codeType argument travels under the "icon" key and the parsed bluetoothtype under
     * "code_type". BRemoteCreateActivity reads them back with defaults 0 and 1.
     */
    public void startCreateActivity(String codeName, int codeType, String secode_id, String bluetoothtype, ArrayList<KeyBean> keyBeans) {
        // Falls back to code type 1 when the value is not a number
        int idx = 1;
        try {
            // For example, "2" gives 2, while null or "bt" throws NumberFormatException and idx
            // stays 1.
            idx = Integer.parseInt(bluetoothtype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before the launch so the serialized ModelBean extra carries secode_id, which
        // BRemoteCreateActivity parses as an integer.
        modelBean.secode_id =secode_id;
        ActivityNavigator.from(this)
                .to(BRemoteCreateActivity.class)
                .putString("name", codeName)
                .putInt("code_type", idx)
                .putInt("icon", codeType)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .putSerializable("KeyBeans", keyBeans)
                .launch();
    }

    @Override
    public RemoteCodePresenter newP() {
        return new RemoteCodePresenter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View viewById = findViewById(R.id.btn_next);
        viewById.setOnClickListener(this);
        FormButtonHelper.bindButtonToText(this, nameEdit, viewById);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        iconView = findViewById(R.id.iv_icon);
        nameEdit = findViewById(R.id.et_name);
        tipView = findViewById(R.id.tv_tip);
        DigitsKeyUtils.digits(nameEdit, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 1001 is the request code used to open ChooseIconActivity, and
        // 1005 is the code it sets on a pick. Backing out of the chooser keeps the current icon.
        if (requestCode == 1001 && resultCode == 1005) {
            iconBean = (IconBean) data.getSerializableExtra("IconBean");
            iconView.setImageResource(iconBean.icon);
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.add_bluetooth_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bluetooth_device;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            // With type "TV", brand "B1" and model "X1" the line reads "Device
            // Information：TV\t\tB1\t\tX1". A missing bean contributes an empty part.
            tipView.setText(String.format("Device Information：%s", ((typeBean == null ? "" : typeBean.name) + "\t\t" + (brandBean == null ? "" : brandBean.brand_name) + "\t\t" +
                    (modelBean == null ? "" : modelBean.name))));
            nameEdit.setText(brandBean == null ? "" : brandBean.brand_name);
            // Puts the cursor after the prefilled brand name.
            nameEdit.setSelection(nameEdit.getText().length());
            // A null typeBean, a non-numeric etype_id or a null lookup result throws into the
            // catch and leaves iconBean null. Next then opens the chooser.
            try {
                IconBean iconBean = IconCatalog.findIcon(Integer.parseInt(typeBean.etype_id));
                this.iconBean = iconBean;
                iconView.setImageResource(iconBean.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {
            String name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.please_input_the_device_name);
                return;
            }
            // iconBean is only set by a matching default icon or a pick from the chooser; without
            // either, the chooser is opened so the user can pick one.
            if (iconBean == null) {
                ActivityNavigator.from(this).requestCode(1001).to(ChooseIconActivity.class).launch();
                return;
            }
            // Reached only with a non-empty name and a chosen icon.
            getP().requestRemoteCodes(name, iconBean.id, typeBean, brandBean, modelBean);
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.from(this).requestCode(1001).to(ChooseIconActivity.class).launch();
        }
    }
}
