/*
 * Shows a confirmation screen whose tip text is the name of the device passed in as the
 * "DeviceBean" extra. It uses the same title string and presenter type as ShareModelActivity and
 * does nothing on click.
 */
package www.romateck.com.x.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.presenter2.ShareListPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;

public class ShareSuccessActivity extends TActivity<ShareListPresenter>
        implements View.OnClickListener {

    private TextView tipView;

    @Override
    public ShareListPresenter newP() {
        return new ShareListPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {
        tipView = findViewById(R.id.tv_tip);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_fenxiangmaku;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_share_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent bundle = getIntent();
        if (bundle != null) {
            DeviceBean device = (DeviceBean) bundle.getSerializableExtra("DeviceBean");
            // The device is read only for its name and is not kept in a field.
            tipView.setText(device.name);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
