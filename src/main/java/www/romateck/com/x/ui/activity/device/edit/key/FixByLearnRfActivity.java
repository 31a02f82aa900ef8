/*
 * Runs learning for one RF key. initData reads the key, the device and a "frq" value, shows a tip,
 * and starts RF learning on the presenter with that value. The same frequency is passed when
 * learning is stopped from the back text or the hardware back, and when submitKey saves the
 * captured data. onLearnSuccess shows a toast and finishes with result 1001.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.presenter2.FixByLearnRfPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;

public class FixByLearnRfActivity extends TActivity<FixByLearnRfPresenter> implements View.OnClickListener {

    private KeyBean keyBean;
    private DeviceBean deviceBean;
    /**
     * Defaults to 1, matching the fallback used when the intent has no "frq" extra.
     */
    private int frequency = 1;
    private TextView tvTip2;
    private TextView tvTip;

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tvTip = findViewById(R.id.tv_tip);
        tvTip2 = findViewById(R.id.tv_tip2);
        tvTip2.setText(R.string.rf_learn_tip3);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops learning with the same frequency it was started with, then closes.
                FixByLearnRfActivity.this.getP().sendStopLearn(FixByLearnRfActivity.this.frequency);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_learn_ing;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (null == intent) return;
        keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
        deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        frequency = intent.getIntExtra("frq", 1);
        if (null != keyBean) {
            String tip = String.format(getString(R.string.xuexiduihuakuang0), keyBean.keyname);
            tvTip.setText(Html.fromHtml(tip));
        }
        getP().startLearnRf(frequency);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    /**
     * Cancel RF learning when the user presses the hardware back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The stop is sent before super handles the back key.
            getP().sendStopLearn(frequency);
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Save the learned RF key. */
    public void submitKey(KeyBean keyBean) {
        // Only b433 and code_type come from the captured key; the name and other fields stay as
        // they came in the intent. Needs keyBean and deviceBean set by initData.
        this.keyBean.b433 = keyBean.b433;
        this.keyBean.code_type = keyBean.code_type;
        this.keyBean.deviceID = deviceBean.deviceID;
        getP().saveLearnedKey(frequency, this.keyBean);

    }

    @Override
    public FixByLearnRfPresenter newP() {
        return new FixByLearnRfPresenter();
    }

    public void onLearnSuccess() {
        showShort(R.string.x_success);
        setResult(1001);
        finish();
    }
}
