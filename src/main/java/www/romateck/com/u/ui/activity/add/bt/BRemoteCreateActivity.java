/*
 * Builds the new Bluetooth device record and sends it through RemoteCreatePresenter. initData
 * restores the name, icon, code type, beans and key list sent by BRemoteAddActivity. Tapping the
 * "Next>" menu builds a DeviceBean and passes it to sendDevice. The methods submitDevice,
 * showCreateError and openPairingTip handle the next steps: sending the saved keys for the created
 * device, showing an error dialog, or opening the pairing tip that suits the brand. The display
 * stays awake from bindUI until onDestroy.
 */
package www.romateck.com.u.ui.activity.add.bt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import app.presenter.RemoteCreatePresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.view.ErroDialog;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

public class BRemoteCreateActivity extends TActivity<RemoteCreatePresenter> implements View.OnClickListener {
    private String name;
    private int icon;
    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    private int codeType;
    /**
     * Key list forwarded from BRemoteAddActivity; submitDevice sends it for the created device.
     */
    private ArrayList<KeyBean> keyBeans;

    @Override
    public RemoteCreatePresenter newP() {
        return new RemoteCreatePresenter();
    }

    public void submitDevice(DeviceBean result) {
        // Pairs the device in result with the key list held since initData, so initData must have
        // run first.
        getP().sendKeyCodes(result, keyBeans);
    }

    public void showCreateError(int code) {
        // 13: device storage is full
        if (code == 13) {
            new ErroDialog(this).setCancelable(false)
                    .setTip(getString(R.string.the_device_storage_is_full_and_cannot_be_added_please_delete_any_excess_or_duplicate_devices_to_free_up_memory_before_adding_more))
                    .show();
        } else {
            // Any other code gets a generic alert that can't be cancelled, whose confirm button
            // calls finishToActivity with MainActivity.
            new CustomAlertDialog(this).initView().setCancelable(false)
                    .setMessage(getString(R.string.exception_occurred_during_device_creation_please_try_again))
                    .setNegativeButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XActivityTack.tack.finishToActivity(MainActivity.class);
                        }
                    }).show();
        }
    }

    public void openPairingTip(DeviceBean deviceBean) {
        // The brand name is lowercased before matching, so "Bonfire" becomes "bonfire" and opens
        // the first tip screen. brandBean must be non-null here. Only the other tip screen
        // receives the DeviceBean.
        if (brandBean.brand_name.toLowerCase().contains("fire")) {
            ActivityNavigator.from(this).to(BRemoteFireTVTipActivity.class).launch();
        } else {
            ActivityNavigator.from(this).to(BRemoteOtherTipActivity.class)
                    .putSerializable("DeviceBean", deviceBean)
                    .launch();
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Keeps the display awake for as long as this screen lives. onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView menuView = findViewById(R.id.tv_menu);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(this);
        menuView.setText("Next>");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_tip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            name = intent.getStringExtra("name");
            icon = intent.getIntExtra("icon", 0);
            // Missing extras fall back to icon 0 and code type 1.
            codeType = intent.getIntExtra("code_type", 1);
            keyBeans = (ArrayList<KeyBean>) intent.getSerializableExtra("KeyBeans");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_menu) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.sign = 0;
            deviceBean.deviceID = 0;
            deviceBean.codeType = 3;
            deviceBean.icon = icon;
            deviceBean.sort = 0;
            deviceBean.state = 1;
            deviceBean.name = name;
            // secode_id, set in BRemoteAddActivity.startCreateActivity, must hold decimal digits,
            // or parseInt throws here.
            deviceBean.remoteId = Integer.parseInt(modelBean.secode_id);
            deviceBean.remoteType = 22;
            getP().sendDevice(deviceBean);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
