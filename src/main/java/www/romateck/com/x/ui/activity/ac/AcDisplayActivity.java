/*
 * Lets the user mark one of the activity's devices as the display and forwards that choice, with
 * the other extras, to AcMsgActivity. bindUI sets up the list and its select listener. initData
 * reads the devices and preselects one, and a tapped row replaces that choice.
 */
package www.romateck.com.x.ui.activity.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.AcDisplayAdpter;

/**
 * Picks which of the activity's devices shows the picture (a TV, projector or screen first), then
 * passes the devices, the voice and the display device on to AcMsgActivity.
 */
public class AcDisplayActivity extends TActivity implements View.OnClickListener {

    private ArrayList<DeviceBean> deviceBeans;
    /**
     * voiceBean is only carried through from the intent; selectedBean is what this screen decides.
     */
    private DeviceBean voiceBean, selectedBean;
    private AcDisplayAdpter adapter;

    @Override
    public int getActivityTitle() {
        return R.string.please_select_the_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_voice;
    }

    @Override
    public void bindUI(View rootView) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new AcDisplayAdpter(this);
        adapter.setOnItemClickListener(new AcDisplayAdpter.OnDeviceSelectListener() {
            @Override
            public void onClick(DeviceBean deviceBean) {
                selectedBean = deviceBean;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_quding).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        // Relies on bindUI having created the adapter before initData runs.
        deviceBeans = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
        voiceBean = (DeviceBean) intent.getSerializableExtra("acVoiceDeviceBean");
        if (deviceBeans != null && deviceBeans.size() > 0) {
            int selectedIndex = 0;
            // Scanning backwards lets the lowest matching index win, and with no match index 0
            // stays. Example: types 3, 1, 8 set the index to 2, then 1, so the device at index 1
            // is preselected.
            for (int i = deviceBeans.size() - 1; i >= 0; i--) {
                int type = deviceBeans.get(i).type;
                // types 1 tv, 8 projector, 12 screen (DeviceBean.type)
                if (type == 1 || type == 8 || type == 12) {
                    selectedIndex = i;
                }
            }
            selectedBean = deviceBeans.get(selectedIndex);
            adapter.setSelectedPosition(selectedIndex);
            adapter.setData(deviceBeans);
        }
    }

    @Override
    public void onClick(View v) {
        // The device lists pass on unchanged. selectedBean is null only when there were no devices
        // and no row was tapped.
        ActivityNavigator.with(this)
                .putExtra("DeviceBeans", deviceBeans)
                .putExtra("acVoiceDeviceBean", voiceBean)
                .putExtra("acDisplayDeviceBean", selectedBean)
                .to(AcMsgActivity.class)
                .launch();
    }
}
