/*
 * Lists devices for an AC device so the user can send a power key to each one, then confirm or set
 * its power state. initData reads the device and a key id from the intent and asks the presenter
 * to load devices. setDevices fills the list and passes the key id to the adapter first. The row
 * listener sends the key through the presenter or opens PowerStateActivity with request code 1005.
 * showPowerFixDialog offers the same screen, or records the state through the presenter. A key id
 * of 198 is the "on" case and any other value is "off".
 */
package www.romateck.com.x.ui.activity.ac.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.presenter2.AcPowerHelpPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.edit.power2.PowerStateActivity;
import www.romateck.com.x.ui.adapter.AcPowerAdpter2;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * ac 找到所有开关 设备 查看状态
 */
public class AcPowerHelpActivity extends TActivity<AcPowerHelpPresenter> implements View.OnClickListener {
    private AcPowerAdpter2 adapter;
    private DeviceBean device;
    private RecyclerView recyclerView;
    /**
     * Key id sent by every power switch in the list. It starts at 198 and is replaced from the
     * intent in initData. 198 selects the "on" message and state 1; any other value selects the
     * "off" message and state 0.
     */
    private int keyId = 198;

    @Override
    public AcPowerHelpPresenter newP() {
        return new AcPowerHelpPresenter();
    }
    //显示开关状态信息

    public void showPowerFixDialog(DeviceBean device){
        String str_device_on = "";
        if (keyId==198){
            str_device_on = getString(R.string.x_device_is_on);
        }else {
            str_device_on = getString(R.string.x_device_is_off);
        }
        String str = getString(R.string.x_no_on_to_fix);
        String ok = "";
        if (keyId==198) {
            ok = getString(R.string.x_success);
        }else {
            ok = getString(R.string.x_success);
        }
        new CustomAlertDialog(this).initView()
                .setMessage(str_device_on)
                .setPositiveButton(str, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入 电源 状态设置
                        ActivityNavigator.from(AcPowerHelpActivity.this)

                                .putExtra("DeviceBean", device)

                                .target(PowerStateActivity.class)
                                .requestCode(1005)
                                .launch();
                    }
                })
                .setNegativeButton(ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().setPowerState(device,keyId==198?1:0);
                    }
                })
                .show();
    }

    public void setDevices(ArrayList<DeviceBean> devices) {
        // The key id is handed over before the new list, so the adapter already holds it when the
        // data arrives.
        adapter.setPowerState(keyId);
        adapter.setData(devices);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setMTitle(getString(R.string.x_fix_power));

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new AcPowerAdpter2(this);
        adapter.setListener(new AcPowerAdpter2.PowerActionListener() {
            @Override
            public void onPowerSwitch(DeviceBean device) {
                // Uses the device of the tapped row, not the device from the intent, together with
                // the shared keyId.
                getP().triggerKey(device,keyId);
            }

            @Override
            public void onSetPowerClick(DeviceBean device) {
                //进入 电源 状态设置
                ActivityNavigator.from(AcPowerHelpActivity.this)

                        .putExtra("DeviceBean", device)

                        .target(PowerStateActivity.class)
                        .requestCode(1005)
                        .launch();
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_power_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // If the "keyID" extra is missing, the value stays 198, the "on" case.
            keyId = intent.getIntExtra("keyID", 198);
            // Without a device no load starts, so setDevices is not reached from here and the list
            // stays empty.
            if (device != null) {
                getP().loadDevices(this,device.deviceID);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
