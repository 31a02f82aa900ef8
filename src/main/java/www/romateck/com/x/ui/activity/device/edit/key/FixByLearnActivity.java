/*
 * Runs the learning screen for one fixed-code key. initData shows a tip with the key name and asks
 * the presenter to start learning, and submitKey takes the captured pulse data, saves it through
 * the presenter and shares it under the device's codeId. Leaving through the back text or the
 * hardware back cancels the share on the presenter, while onLearnSuccess shows a toast and
 * finishes with result 1001.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.presenter2.FixByLearnPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;

/**
 * Learning screen specifically for fixed-code keys.
 */
public class FixByLearnActivity extends TActivity<FixByLearnPresenter> implements View.OnClickListener {

    private KeyBean keyBean;
    private DeviceBean deviceBean;
    private TextView tvTip;
    private TextView tvTip2;

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tvTip = findViewById(R.id.tv_tip);
        tvTip2 = findViewById(R.id.tv_tip2);
        tvTip2.setText("");
        tvTip2.setText(R.string.x_tip_learn);
        // The on-screen back text cancels and closes the screen directly.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FixByLearnActivity.this.getP().shareFixCodeCancel();
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_learn_ing2;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (null == intent) return;
        keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
        deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");

        if (null != keyBean) {
            // The key name is formatted into the tip string and rendered as HTML.
            String tip = String.format(getString(R.string.xuexiduihuakuang0), keyBean.keyname);
            tvTip.setText(Html.fromHtml(tip));
        }
        getP().startLearn();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    /**
     * Stop learning if the user navigates back during capture.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The cancel is sent, then the event still goes to super so normal back handling
            // continues.
            getP().shareFixCodeCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Persist and share the fixed-code data. */
    public void submitKey(KeyBean keyBean) {
        // Only these four values are copied from the captured key, with null turned into an empty
        // string. keyBean and deviceBean must have come from the intent, or this throws
        // NullPointerException.
        this.keyBean.pulse = keyBean.pulse == null ? "" : keyBean.pulse;
        this.keyBean.repulse = keyBean.repulse == null ? "" : keyBean.repulse;
        this.keyBean.flippulse = keyBean.flippulse == null ? "" : keyBean.flippulse;
        this.keyBean.fre = keyBean.fre == null ? "" : keyBean.fre;
        this.keyBean.deviceID = deviceBean.deviceID;

        // The merged key, now carrying the device's ID, is saved before the share is sent.
        getP().saveKey(this, this.keyBean);

        String codeId = deviceBean.codeId;
        getP().shareFixCode(codeId, "0", this.keyBean.pulse, this.keyBean.repulse, this.keyBean.flippulse, this.keyBean.fre, this.keyBean.keyname);
    }

    @Override
    public FixByLearnPresenter newP() {
        return new FixByLearnPresenter();
    }

    public void onLearnSuccess() {
        showShort(R.string.x_success);
        setResult(1001);
        finish();
    }
}
