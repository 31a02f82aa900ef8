/*
 * Waits for a Bluetooth device to finish pairing and reacts to the outcome. initData reads the
 * add-flow extras from the intent, asks the presenter to check the add result and starts a
 * four-minute timeout. The presenter ends the wait through onConnectSuccess or onConnectFailed. On
 * success the extras are forwarded to IrAddCompleteActivity, unless this is a reconnect, in which
 * case the screen simply closes. Leaving through either back button before a connection, outside
 * reconnect mode, sends the add request. The flags connectStarted and reConnect gate that request.
 */
package www.romateck.com.x.ui.activity.device.add.bt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.presenter2.BtAddSuccessPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.CodeBean;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrAddCompleteActivity;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

public class BtAddSuccessActivity extends TActivity<BtAddSuccessPresenter> implements View.OnClickListener {

    private DeviceBean device;
    private TypeBean type;
    private BrandBean brand;
    private CodeBean code;
    private String ecodeIds;
    private String eName;
    private int icon = 0;
    private int deviceId = 0;
    /**
     * Stays -1 when the "isReConnect" extra is absent, which means a first add. Any other value
     * means reconnect: the screen then finishes on success and never sends the add request on
     * back.
     */
    private int reConnect = -1;
    /**
     * Set to true only by onConnectSuccess. Once set, back presses no longer send the add request.
     */
    private boolean connectStarted = false;

    private Handler handler = new Handler();
    /**
     * Shows the timeout dialog when the delay passes. onConnectSuccess and onDestroy remove it so
     * it cannot fire after pairing or after the screen is gone.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            showPairingTimeoutDialog();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_bt_add_success;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_bt_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Keeps the screen awake for the whole wait. onDestroy clears the flag again.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            type = (TypeBean) intent.getSerializableExtra("TypeBean");
            brand = (BrandBean) intent.getSerializableExtra("BrandBean");
            code = (CodeBean) intent.getSerializableExtra("codeBean");
            reConnect = intent.getIntExtra("isReConnect", -1);
            eName = intent.getStringExtra("ename");
            ecodeIds = intent.getStringExtra("ecode_ids");
            icon = intent.getIntExtra("icon", 0);
            deviceId = intent.getIntExtra("deviceID", 0);
            // The result check only runs when an intent exists. deviceId falls back to 0 if the
            // extra is missing.
            getP().checkBtAddResult(deviceId);
        }
        // 240000 ms is 4 minutes; after that the timeout dialog appears unless the task has
        // been removed.
        handler.postDelayed(timeoutTask, 240000);

        View tvBack = findViewById(com.thl.mvp.R.id.tv_back);
        if (tvBack != null) {
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar back button sends the add request under the same checks that
                    // onBackPressedSupport makes.
                    if (!connectStarted && reConnect == -1) {
                        getP().sendBtAddRequest(deviceId);
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public BtAddSuccessPresenter newP() {
        return new BtAddSuccessPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressedSupport() {
        // The superclass handles the back navigation first. The add request then goes out only for
        // a first add that has not connected.
        super.onBackPressedSupport();
        if (!connectStarted && reConnect == -1) {
            getP().sendBtAddRequest(deviceId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing the callback stops the timeout dialog from being shown on a destroyed activity.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    private void showPairingTimeoutDialog() {
        new CustomAlertDialog(this).initView()
                .setCancelable(false)
                .setMessage(getString(R.string.lanyapeiduichaoshi))
                .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the timeout closes the activity stack back to XMainActivity
                        // rather than just this screen.
                        XActivityTack.tack.finishToActivity(XMainActivity.class);
                    }
                }).show();
    }

    public void onConnectSuccess() {
        connectStarted = true;
        // Cancels the timeout so the dialog cannot appear after a successful connection.
        handler.removeCallbacks(timeoutTask);
        showShort(R.string.x_hub_connect_device);
        // A reconnect only needs to close this screen. The completion flow below is reserved for
        // first adds.
        if (reConnect != -1) {
            finish();
            return;
        }
        // Forwards the same extras that initData read, under the same keys, to the completion
        // screen.
        ActivityNavigator.with(this)
                .putSerializable("TypeBean", type)
                .putSerializable("BrandBean", brand)
                .putSerializable("codeBean", code)
                .putString("ecode_ids", ecodeIds)
                .putString("ename", eName)
                .putInt("icon", icon)
                .putInt("deviceID", deviceId)
                .to(IrAddCompleteActivity.class)
                .launch();
    }

    public void onConnectFailed() {
        // On failure the add request is sent without checking connectStarted or reConnect, and
        // then the screen closes.
        showShort(R.string.x_fail);
        getP().sendBtAddRequest(deviceId);
        finish();
    }
}
