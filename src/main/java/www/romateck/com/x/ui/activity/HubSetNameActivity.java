/*
 * Lets the user rename the current hub. The presenter loads the name when the screen starts and
 * saves it when the save button is pressed. saveHubName then writes the name into the current
 * HubBean in RemoteConfig and closes the screen. The state extra, kept in fromMain, decides
 * whether every exit (save, title bar back, hardware back) also starts XMainActivity first.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import hub.RemoteConfig;

import app.presenter2.HubSetNamePresenter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.utils.SharedPreferencesUtil;
import www.thl.mvp.base.DigitsKeyUtils;

public class HubSetNameActivity extends TActivity implements View.OnClickListener {
    private EditText nameEdit;

    /**
     * Sets the name on the current hub from RemoteConfig and stores it back with setCurrentHub.
     * With no current hub nothing is stored, but the success toast and the exit still happen.
     */
    public void saveHubName(String name) {
        HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
        if (hubBean != null) {
            hubBean.name = name;
            RemoteConfig.getInstance().setCurrentHub(hubBean);
        }
        showShort(R.string.x_success);
        if (fromMain != 0) {
            ActivityNavigator.from(this).to(XMainActivity.class)
                    .start();
        }
        finish();
    }

    public void setNameText(String name) {
        nameEdit.setText(name);
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        nameEdit = findViewById(R.id.et_name);
        DigitsKeyUtils.digits(nameEdit,this);
        View back = findViewById(com.thl.mvp.R.id.tv_back);
        // Title bar back follows the same exit rule as saving, without saving anything.
        if (back != null) back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromMain != 0) {
                    ActivityNavigator.from(HubSetNameActivity.this).to(XMainActivity.class)
                            .start();
                }
                finish();
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        View view = findViewById(R.id.btn_save);
        view.setOnClickListener(this);
        FormButtonHelper.bindButtonToText(this, nameEdit, view);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_hub_set_name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_hub_set_name;
    }


    @Override
    public HubSetNamePresenter newP() {
        return new HubSetNamePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((HubSetNamePresenter) getP()).loadHubName();
        Intent intent = getIntent();
        if (intent != null) {
            fromMain = intent.getIntExtra("state", 0);
        }
    }

    /**
     * Copied from the state extra. 0, the default, means exits only finish this screen; any other
     * value also opens XMainActivity.
     */
    private int fromMain = 0;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // The input is trimmed, so a name made only of spaces counts as empty and is rejected
            // with a prompt.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_hub_name);
                return;
            }
            HubBean currentHub = RemoteConfig.getInstance().getCurrentHub();
            if (currentHub != null) {
                // The per-hub preference keyed by the hub mac is set to 1 before the presenter
                // saves. It is written only when a current hub exists.
                SharedPreferencesUtil.putData("frist" + currentHub.mac, "1");
            }
            ((HubSetNamePresenter) getP()).saveHubName(name);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // XMainActivity is started before the base class handles the back key. The return value
        // still comes from the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromMain != 0) {
                ActivityNavigator.from(this).to(XMainActivity.class)
                        .start();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
