/*
 * Drives a firmware upgrade of a remote. The firmware object and a tomain flag come from the
 * intent, and the firmware is passed to the presenter's startUpgrade together with this activity.
 * The public updateProgress, showUpgradeSuccessDialog and showFailDialog methods display progress
 * and the final outcome. Every outcome, and also the back key, goes through the same
 * non-cancelable dialog, whose button closes the screen. The screen is kept on and full-screen
 * while it is open.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.presenter2.RemoteUpgradePresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.ui.views.ColorfulRingProgress;
import www.thl.com.utils.ScreenUtils;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

public class RemoteUpgradeActivity extends TActivity {

    private ColorfulRingProgress progressRing;
    private TextView percentView;
    private FirmwareUpdata firmware;
    /**
     * A value of 1 makes the dialog button open XMainActivity before finishing. Any other value,
     * including the default 0, just finishes.
     */
    private int toMain = 0;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The keep-screen-on flag is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenUtils.setFullScreen(this);

        percentView = (TextView)findViewById(R.id.tvPercent);
        progressRing = (ColorfulRingProgress)findViewById(R.id.crpv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_upgrade_remote;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            firmware = (FirmwareUpdata) intent.getSerializableExtra("UpdataFirmare");
            toMain = intent.getIntExtra("tomain", 0);
        }

        // If the intent is null or the extra is missing, the fail dialog is shown and the
        // presenter is never started.
        if (firmware == null) {
            showConfirmDialog(getString(R.string.x_fail));
            return;
        }

        ((RemoteUpgradePresenter) getP()).startUpgrade(this, firmware);

    }

    /**
     * Because the dialog is not cancelable, its single button, set as the negative button, is the
     * only way to close it, and that button always finishes this activity.
     */
    private void showConfirmDialog(String msg) {
        new CustomAlertDialog(this)
                .initView()
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.x_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (toMain == 1) {
                            ActivityNavigator.create(RemoteUpgradeActivity.this).to(XMainActivity.class).launch();
                            // XMainActivity is launched first, and only then is the activity stack
                            // unwound to it through XActivityTack.
                            XActivityTack.tack.finishToActivity(XMainActivity.class);
                        }
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back key, so the activity is not finished directly. The user
        // has to confirm through the dialog, which finishes the activity whatever state the
        // upgrade is in.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String msg = getString(R.string.x_tuichushengji);
            showConfirmDialog(msg);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void updateProgress(int current, int total) {
        // The multiplication runs before the integer division so the percentage is not truncated
        // to zero. For example, current 37 and total 150 give 3700 / 150 = 24, which displays as
        // "24%".
        percentView.setText(current * 100 / total + "%");
        progressRing.setPercent(current * 100 / total);
    }

    public void showUpgradeSuccessDialog() {
        showConfirmDialog(getString(R.string.x_upgrade_s));
    }

    public void showFailDialog() {
        showConfirmDialog(getString(R.string.x_fail));
    }

    private long startTime = 0;

    /**
     * startUpgrade is reached through getP() cast to RemoteUpgradePresenter, which depends on this
     * return type.
     */
    @Override
    public RemoteUpgradePresenter newP() {
        return new RemoteUpgradePresenter();
    }

}
