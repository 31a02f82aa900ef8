/*
 * Shows a success screen whose only action, the commit button, passes the shared activity tracker
 * a list of three screen classes. bindUI, getLayoutId and initData are hooks supplied to the
 * TActivity base.
 */
package www.romateck.com.x.ui.activity.net;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.ui.activity.ConnectX1Activity;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.base.XActivityTack;

public class ReportChannelCompleteActivity extends TActivity implements View.OnClickListener {
    @Override
    public void bindUI(View rootView) {
        findViewById(R.id.btn_commit).setOnClickListener(this);
        setMTitle(getString(R.string.x_success));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_after_sales_complete;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // SetupHubTwoActivity builds the same three-class list in its no-BLE dialog, so keep both
        // lists in step if the target screens change.
        if (v.getId() == R.id.btn_commit) {
            XActivityTack tack = XActivityTack.tack;
            List list = new ArrayList<>();
            list.add(ScanActivity.class);
            list.add(ConnectX1Activity.class);
            list.add(XMainActivity.class);
            tack.finishToActivity2(list);
        }
    }
}
