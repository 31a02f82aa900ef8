/*
 * First step of adding a learned key: the user enters a name, and it is stored in the KeyBean from
 * the intent or in a new KeyBean. When RemoteConfig reports supportsFirmwareFour, the next screen
 * is FixSelectRfTypeActivity; otherwise it is FixByLearnActivity. Both screens receive both beans
 * and request code 1001. A 1001 result from the child is passed back unchanged, and this screen
 * then finishes.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.base.DigitsKeyUtils;

public class LearnKeyMsgActivity extends TActivity implements View.OnClickListener {

    private EditText nameEdit;
    private KeyBean keyBean;
    private DeviceBean deviceBean;

    @Override
    public void bindEvent() {
        super.bindEvent();
        View v = findViewById(R.id.btn_next);
        v.setOnClickListener(this);
        // The next button is tied to the text of nameEdit, which bindUI assigns.
        FormButtonHelper.bindButtonToText(this, nameEdit, v);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        nameEdit = findViewById(R.id.et_name);

        // The input filter depends on the hardware flag: digits when hasHardwareTwo is false,
        // digits2 when it is true.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(nameEdit, this);
        }else {
            DigitsKeyUtils.digits2(nameEdit, this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_learn_set_name;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        // Only the name field is handed to the base class's soft-keyboard handling.
        return new int[]{R.id.et_name};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            if (keyBean != null) {
                nameEdit.setText(keyBean.keyname);
                // Puts the cursor after the prefilled name so the user can type straight on.
                nameEdit.setSelection(nameEdit.getText().length());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // The name is trimmed first, so input made only of spaces counts as empty, shows a
            // toast and stops here.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_please_enter_key_name);
                return;
            }
            // A new key gets keyID 0 and fid 0, while an existing key keeps its ids and only its
            // name is replaced.
            if (keyBean == null) {
                keyBean = new KeyBean();
                //按键id
                keyBean.keyID = 0;
                keyBean.fid = 0;
            }

            keyBean.keyname = name;
            // Both branches pass the same extras and request code; only the target activity
            // differs.
            if( RemoteConfig.getInstance().supportsFirmwareFour()){
                ActivityNavigator.with(this)
                        .putSerializable("KeyBean", keyBean)
                        .putSerializable("DeviceBean", deviceBean)
                        .target(FixSelectRfTypeActivity.class)
                        .requestCode(1001)
                        .start();
            }else {
                ActivityNavigator.with(this)
                        .putSerializable("KeyBean", keyBean)
                        .putSerializable("DeviceBean", deviceBean)
                        .target(FixByLearnActivity.class)
                        .requestCode(1001)
                        .start();
            }

        }
    }
}
