/*
 * Shows and changes a device's delay, counted in steps of 0.5 s. initData asks the presenter for
 * the current step when a DeviceBean extra is present. The presenter reports back through
 * showDelay, success and fail. Tapping the delay row opens a picker at the current step and sends
 * the chosen step to the presenter.
 */
package www.romateck.com.x.ui.activity.device.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.presenter2.SetDelayedPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.DialogUtils;
import www.thl.mvp.mvp.Presenter;

public class SetDelayedActivity extends TActivity
        implements View.OnClickListener {

    private TextView delayView;
    private DeviceBean device;
    /**
     * Stays 1 until showDelay reports the device's value; the picker opens at this step.
     */
    private int delayStep = 1;

    @Override
    public Presenter newP() {
        return newSetDelayedPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        setMTitle(getString(R.string.x_shezhiyanshi));
        delayView = findViewById(R.id.tv_delay_time);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.llt_delay).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_delayed_set;
    }

    public SetDelayedPresenter newSetDelayedPresenter() {
        return new SetDelayedPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            if (device != null) {
                //获取当前延迟时间
                ((SetDelayedPresenter)getP()).getDelay(device);
            }
        }
    }

    /**
     * Step 3 shows "1.5 s".
     */
    public void showDelay(Integer delayStep) {
        this.delayStep = delayStep;
        delayView.setText(0.5f * delayStep + " s");
    }

    public void fail() {
        showShort(R.string.x_fail);
    }

    public void success() {
        showShort(R.string.x_success);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==R.id.llt_delay) {
            DialogUtils.showDelayTimeDialog(this, delayStep, new DialogUtils.OptionsSelectListener3() {
                @Override
                public void onSelect(int item) {
                    // The picker index is zero-based, so item 0 means step 1, shown as "0.5 s" and
                    // sent as 1.
                    delayView.setText(0.5f * (item + 1) + " s");
                    ((SetDelayedPresenter)getP()).setDelay(device,(item + 1));
                }
            });
        }
    }
}
