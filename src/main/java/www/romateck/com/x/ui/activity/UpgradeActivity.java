/*
 * Shows the progress of a firmware upgrade and ends with a modal dialog whose confirm button
 * reopens ScanActivity. initData reads the firmware and the caller's flag and hands the firmware
 * to the presenter. The presenter reports back through updateProgress and the success or fail
 * dialog. The screen is kept on for the whole upgrade.
 */
package www.romateck.com.x.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.navigation.ActivityNavigator;
import app.presenter2.UpgradePresenter;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.R;
import www.romateck.com.x.ui.views.ColorfulRingProgress;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * Hub firmware upgrade screen, opened once the hub was told to enter upgrade mode (0x24), with the
 * downloaded firmware in the "UpdataFirmare" extra (its filePath) and the scan screen's
 * "XMainActivity" flag. UpgradePresenter sends the file to the hub; the confirm button of the
 * result dialog goes back to ScanActivity, which connects to the restarted hub.
 */
public class UpgradeActivity extends TActivity<UpgradePresenter> {

    private ColorfulRingProgress progressRing;
    private TextView percentView;
    /**
     * The caller's "XMainActivity" value, 0 by default, handed back unchanged to ScanActivity.
     */
    private int sourceFlag;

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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        percentView = findViewById(R.id.tvPercent);
        progressRing = findViewById(R.id.crpv);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        FirmwareUpdata firmare = (FirmwareUpdata) getIntent().getSerializableExtra("UpdataFirmare");
        sourceFlag = getIntent().getIntExtra("XMainActivity", 0);
        // Without firmware the upgrade never starts and the fail dialog appears at once.
        if (firmare == null) {
            showFailDialog();
            return;
        }
        getP().startUpgrade(this, firmare);
    }

    public void updateProgress(int current, int total) {
        // Integer percent: 512 of 2048 gives 51200 / 2048 = 25, and the same value drives both the
        // text and the ring.
        percentView.setText(current * 100 / total + "%");
        progressRing.setPercent(current * 100 / total);
    }

    public void showUpgradeSuccessDialog() {
        showConfirmDialog(getString(R.string.x_upgrade_s));
    }

    public void showFailDialog() {
        showConfirmDialog(getString(R.string.x_fail));
    }

    private void showConfirmDialog(String msg) {
        new CustomAlertDialog(this)
                .initView()
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.x_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.from(UpgradeActivity.this).putExtra("XMainActivity", sourceFlag).to(ScanActivity.class).start();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave directly; it shows the exit dialog, whose confirm leads to
        // ScanActivity like the result dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog(getString(R.string.x_tuichushengji));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag that bindUI added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
