/*
 * Builds the new device record and writes its code library while showing progress. initData turns
 * the intent extras into a DeviceBean and hands it to the presenter's removeDevice. submitDevice,
 * updateProgress, showErrorDialog and goToComplete are the public steps through which the sync
 * continues, fails or finishes. The screen stays on for the whole process, and both the back key
 * and the back view ask for confirmation before returning to MainActivity.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import ir.renrofen.IrSynCodePresenter;

import app.navigation.ActivityNavigator;

import com.gyf.immersionbar.ImmersionBar;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.view.ErroDialog;
import www.romateck.com.u.ui.view.FlikerProgressBar;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * 同步码库页面：创建设备并写入码库，显示进度
 */
public class IrSynCodeMsgActivity extends TActivity<IrSynCodePresenter> implements View.OnClickListener {
    private FlikerProgressBar progressBar;

    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    /**
     * Defaults to 1 when the code_type extra is missing.
     */
    private int codeType;
    private String deviceName;
    private int iconRes;
    private ArrayList<KeyBean> keyBeans;

    @Override
    public IrSynCodePresenter newP() {
        return new IrSynCodePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_syn_code;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Keeps the display awake while codes are written; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = findViewById(R.id.round_flikerbar);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            deviceName = intent.getStringExtra("name");
            // Falls back to 0 when no icon extra was sent.
            iconRes = intent.getIntExtra("icon", 0);
            codeType = intent.getIntExtra("code_type", 1);
            keyBeans = (ArrayList<KeyBean>) intent.getSerializableExtra("KeyBeans");

            // A new record starts with deviceID, sign and sort at 0 and state at 1. Only codeType,
            // icon and name come from the intent.
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.sign = 0;
            deviceBean.deviceID = 0;
            deviceBean.codeType = codeType;
            deviceBean.icon = iconRes;
            deviceBean.sort = 0;
            deviceBean.state = 1;
            deviceBean.name = deviceName;

            // secode_id was set in IrFillDeviceMsgActivity.goToSyncCode. If it cannot be parsed,
            // remoteId keeps the value DeviceBean gives it.
            try {
                deviceBean.remoteId = Integer.parseInt(modelBean.secode_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Uses the same etype_id that IrFillDeviceMsgActivity parsed for the default icon;
                // a parse failure leaves remoteType at its default.
                deviceBean.remoteType = Integer.parseInt(typeBean.etype_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // removeDevice is the only presenter call made from initData; the code write starts
            // later through submitDevice.
            getP().removeDevice(deviceBean);
        }
    }

    /**
     * 开始写入码库
     */
    public void submitDevice(DeviceBean deviceBean) {
        // Relies on typeBean and keyBeans stored by initData, so it must run after initData has
        // read the intent.
        getP().syncCodes(typeBean, deviceBean, keyBeans);
    }


    /**
     * 显示错误对话框
     */
    public void showErrorDialog(int state) {
        if (state == 13) {
            //设备存储已满，不允许创建新的设备
            new ErroDialog(this)
                    .setCancelable(false)
                    .setTip(getString(R.string.the_device_storage_is_full_and_cannot_be_added_please_delete_any_excess_or_duplicate_devices_to_free_up_memory_before_adding_more))
                    .setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XActivityTack.tack.finishToActivity(MainActivity.class);
                        }
                    })
                    .show();
        } else {
            // Any state other than 13 gets this generic message. Both dialogs cannot be cancelled
            // and both end at MainActivity.
            new CustomAlertDialog(this)
                    .initView()
                    .setCancelable(false)
                    .setMessage(getString(R.string.exception_occurred_during_device_creation_please_try_again))
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XActivityTack.tack.finishToActivity(MainActivity.class);
                        }
                    })
                    .show();
        }
    }


    /**
     * 对发送码库进行进度更新
     */
    public void updateProgress(int currentSize, int totalSize) {
        // The float cast keeps the ratio from being truncated by integer division. For 7 of 20 the
        // result is 0.35 × 100 = 35, and for 2 of 3 it is 66.67, which the int cast truncates to
        // 66.
        int pro = (int) ((float) currentSize / totalSize * 100);
        progressBar.setProgress(pro);


        // Only reached once currentSize equals totalSize, so finishLoad runs a single time at the
        // end.
        if (pro == 100) {
            progressBar.finishLoad();
        }
    }


    /**
     * 从复杂过程中吧deviceBean 传递到complete
     * @param deviceBean : deviceID,  codeType
     */
    public void goToComplete(DeviceBean deviceBean) {
        // Carries the DeviceBean from the finished sync, together with the name, icon and
        // selection beans, into IrAddCompleteActivity.
        ActivityNavigator.from(this)
                .putString("name", deviceName)
                .putInt("icon", iconRes)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .putSerializable("DeviceBean", deviceBean)
                .to(IrAddCompleteActivity.class)
                .start();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.bg_window)
                .titleBarMarginTop(R.id.iv_line)
                .statusBarColor(R.color.bg_window)
                .statusBarDarkFont(true, .2f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Only tv_back is registered with this listener, so any click here is a request to leave.
        showExitDialog();
    }


    private void showExitDialog() {
        new CustomAlertDialog(IrSynCodeMsgActivity.this)
                .initView()
                .setCancelable(false)
                .setMessage(getString(R.string.the_data_sent_by_remote_control_is_not_completed_whether_to_continue_to_exit))
                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XActivityTack.tack.finishToActivity(MainActivity.class);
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

        // Returning true consumes the back key, so the activity does not finish until the user
        // confirms in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
