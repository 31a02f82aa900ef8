/*
 * Lets the user choose which of the passed devices handles voice, pre-selecting one by device
 * type. It forwards the list and the choice to AcDisplayActivity. initData makes the default pick,
 * and the adapter listener replaces selectedBean with whatever row the user taps.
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
import www.romateck.com.x.ui.adapter.AcVoiceAdpter;

public class AcVoiceActivity extends TActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ArrayList<DeviceBean> deviceBeans;
    private AcVoiceAdpter adapter;
    /**
     * Stays null when the list is missing or empty, and is then forwarded as null.
     */
    private DeviceBean selectedBean;

    @Override
    public int getActivityTitle() {
        return R.string.x_voice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_voice;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        View quding = findViewById(R.id.btn_quding);
        quding.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        deviceBeans = new ArrayList<>();
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);


        /** 1.创建适配器*/
        adapter = new AcVoiceAdpter(this);
        adapter.setListener(new AcVoiceAdpter.VoiceSelectListener() {
            @Override
            public void onClick(DeviceBean deviceBean) {
                // Overrides the default pick made in initData.
                selectedBean = deviceBean;
            }
        });

        // 小优化
            /** 2.配置RecyclerView(页面)*/
        recyclerView.setHasFixedSize(true);

            /** 2.1.设置"线性"排列*/
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        /** 3.绑定数据*/
        adapter.setData(deviceBeans);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<DeviceBean> digArrayList = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
            deviceBeans = digArrayList;
            if(deviceBeans != null && deviceBeans.size() > 0){
                // 设定初始选中Voice
                int selectedIndex = 0;
                // 100 ranks below every listed type, which makes it a safe starting value.
                int selectedVoiceTypeIndex = 100;
                for(int i=0; i<deviceBeans.size(); i++){
                    DeviceBean deviceBean = deviceBeans.get(i);
                    // 类型越靠前，优先级越高
                    int curVoiceTypeIndex = 100;
                    // Priority order is type 2, then 7, 6, 1, 3 and 4. Any other type keeps 100
                    // and can never win.
                    switch (deviceBean.type){
                        case  2:
                            curVoiceTypeIndex = 0;
                            break;
                        case  7:
                            curVoiceTypeIndex = 1;
                            break;
                        case  6:
                            curVoiceTypeIndex = 2;
                            break;
                        case  1:
                            curVoiceTypeIndex = 3;
                            break;
                        case  3:
                            curVoiceTypeIndex = 4;
                            break;
                        case  4:
                            curVoiceTypeIndex = 5;
                            break;

                    }

                    // Strict less-than keeps the earliest device on a tie, and index 0 stays
                    // selected if no device has a listed type. For example, types [1, 6, 3] rank
                    // 3, 2 and 4, so index 1 (type 6) is pre-selected.
                    if(curVoiceTypeIndex<selectedVoiceTypeIndex){
                        selectedVoiceTypeIndex = curVoiceTypeIndex;
                        selectedIndex = i;
                    }
                }

                selectedBean = deviceBeans.get(selectedIndex);
                // Passing the position to the adapter keeps the highlighted row matching
                // selectedBean.
                adapter.setSelectedPosition(selectedIndex);
                adapter.setData(deviceBeans);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_quding) {
            ActivityNavigator.with(this)
                    .putExtra("DeviceBeans", deviceBeans)
                    .putExtra("acVoiceDeviceBean", selectedBean)
                    .to(AcDisplayActivity.class)
                    .launch();
        }
    }

}
