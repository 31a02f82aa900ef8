/*
 * Collects a name and an icon for a device found through the region search, then turns its tested
 * keys into the hub's key form. initData needs the "keys" extra and the type and brand kept in
 * RemoteTec from the earlier steps, and it prefills the name from the brand. Pressing next checks
 * the name, converts every TecKeyBean into a KeyBean and passes everything to IrSynCodeMsgActivity
 * with isRemoteTec set, an empty model and no mappings. The icon row opens ChooseIconActivity,
 * whose answer comes back through onActivityResult.
 */
package www.romateck.com.x.ui.activity.device.add.remotetec;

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
import hub.KeyCodes;
import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.remotetec.RemoteTec;
import www.thl.mvp.remotetec.bean.TecKeyBean;

/**
 * Name and icon of a device found by region; next writes its tested keys to the hub.
 */
public class TecDeviceMsgActivity extends TActivity implements View.OnClickListener {

    private EditText nameEdit;
    private ImageView iconView;
    private IconBean icon;
    private ArrayList<TecKeyBean> keys;

    @Override
    public void bindUI(View rootView) {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameEdit = (EditText) findViewById(R.id.et_name);
        // The v_x2 view is always hidden on this screen.
        findViewById(R.id.v_x2).setVisibility(View.GONE);
        // The characters allowed in the name depend on the hub's hardware: digits without
        // hasHardwareTwo, digits2 with it.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(nameEdit, this);
        } else {
            DigitsKeyUtils.digits2(nameEdit, this);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_icon).setOnClickListener(this);
        View next = findViewById(R.id.btn_next);
        next.setOnClickListener(this);
        // The next button's state follows the name field's text through FormButtonHelper.
        FormButtonHelper.bindButtonToText(this, nameEdit, next);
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
        keys = (ArrayList<TecKeyBean>) getIntent().getSerializableExtra("keys");
        ((TextView) findViewById(R.id.tv_tip)).setText(String.format(getString(R.string.shebeixinxi), RemoteTec.getDeviceName() + "\t\t" + RemoteTec.getBrandName()));
        // The default name is the brand with every character outside A-Z, a-z and 0-9 removed.
        // Example: "Brand-X 2" becomes "BrandX2".
        nameEdit.setText(RemoteTec.getBrandName().replaceAll("[^a-zA-Z0-9]", ""));
        // The cursor goes to the end of the prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());
        // Icon 1 is used until the user chooses another.
        icon = IconLookup.getKeyIcon(1);
        iconView.setImageResource(icon.icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the answer to this screen's request 1001 that has result 1005 and data carries a
        // new icon; any other answer keeps the current icon.
        if (requestCode == 1001 && resultCode == 1005 && data != null) {
            icon = (IconBean) data.getSerializableExtra("IconBean");
            iconView.setImageResource(icon.icon);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            String name = nameEdit.getText().toString().trim();
            // The name is trimmed first, so a name of only spaces counts as empty.
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_device_name);
                return;
            }
            ArrayList<KeyBean> keyBeans = new ArrayList<>();
            // Every tested key keeps its library id as fid, gets its key type from KeyCodes, and
            // its code becomes the pulse.
            for (TecKeyBean bean : keys) {
                KeyBean keyBean = new KeyBean();
                keyBean.fid = bean.id;
                keyBean.keyID = KeyCodes.toKeyType(bean.id);
                keyBean.pulse = bean.code;
                keyBean.keyname = bean.name;
                keyBeans.add(keyBean);
            }
            BrandBean brandBean = new BrandBean();
            // brand_id is the library's brand id as text.
            brandBean.brand_id = "" + RemoteTec.getBrandId();
            brandBean.brand_name = RemoteTec.getBrandName();
            // Power type 0 and an empty model are sent for every device added this way.
            ActivityNavigator.of(this)
                    .to(IrSynCodeMsgActivity.class)
                    .putString("name", name)
                    .putInt("code_type", RemoteConfig.typeRemote)
                    .putInt("icon", icon.id)
                    .putInt("power_type", 0)
                    .putBoolean("isRemoteTec", true)
                    .putSerializable("TypeBean", new TypeBean("1", RemoteTec.getDeviceName()))
                    .putSerializable("BrandBean", brandBean)
                    .putSerializable("ModelBean", new ModelBean(""))
                    .putSerializable("KeyBeans", keyBeans)
                    .putSerializable("KeyToKeyBeans", new ArrayList<KeyToKeyBean>())
                    .start();
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.of(this).forResult(1001)
                    .to(ChooseIconActivity.class).start();
        }
    }
}
