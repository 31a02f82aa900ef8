/*
 * Starting screen for connecting to an X1 hub: one button opens hub setup, the other opens
 * scanning. When the launching intent has auto=1 and a hub can be loaded from storage, it goes
 * straight to scanning.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.net.SetupHubOneActivity;

/**
 * 连接X1视图
 */
public class ConnectX1Activity extends TActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_connect_x1;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_connect_x1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0, so only callers that pass auto=1 skip ahead, and even
            // they skip only if loadHubFromStorage returns a non-null hub.
            int auto = intent.getIntExtra("auto", 0);
            if (RemoteConfig.getInstance().loadHubFromStorage() != null && auto == 1) {
                // 直接跳转扫描
                ActivityNavigator.with(this)
                        .to(ScanActivity.class)
                        .start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_setup) {
            ActivityNavigator.with(this)
                    .to(SetupHubOneActivity.class)
                    .start();

        } else if (i == R.id.btn_connect) {
            ActivityNavigator.with(this)
                    .to(ScanActivity.class)
                    .start();

        }
    }

    @Override
    public void bindUI(View rootView) {
        // Both buttons share this activity's onClick, which tells them apart by view ID.
        findViewById(R.id.btn_setup).setOnClickListener(this);
        findViewById(R.id.btn_connect).setOnClickListener(this);
    }
}
