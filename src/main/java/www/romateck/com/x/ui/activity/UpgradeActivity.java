package www.romateck.com.x.ui.activity;

import android.widget.TextView;
import android.view.View;

import app.presenter2.UpgradePresenter;
import www.romateck.com.x.R;
import www.romateck.com.u.bean.FirmwareUpdata;

/**
 * Hub firmware upgrade screen, opened after the hub was told to enter upgrade mode (0x24) with the
 * downloaded firmware in the "UpdataFirmare" extra. The transfer itself is not in the tree yet
 * (UpgradePresenter holds no calls), so the screen shows the version being installed.
 */
public class UpgradeActivity extends TActivity<UpgradePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_upgrade_remote;
    }

    @Override
    public UpgradePresenter newP() {
        return new UpgradePresenter();
    }

    @Override
    public void bindUI(View rootView) {
        FirmwareUpdata firmare = (FirmwareUpdata) getIntent().getSerializableExtra("UpdataFirmare");
        TextView percentText = findViewById(R.id.tvPercent);
        if (firmare != null) {
            percentText.setText(firmare.software_code);
        }
    }
}
