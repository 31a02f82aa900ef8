/*
 * Lists the devices it was given, lets the user mark each one on or off, and forwards the list to
 * AcVoiceActivity. On each resume a non-empty list is passed to loadPowerModes. showDevices
 * rebuilds the rows from the devices it receives: one row per device plus a trailing tip row.
 * Device rows show or hide their power controls based on powerMode, and the on/off icons write
 * powerState directly into the bean.
 */
package www.romateck.com.x.ui.activity.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.AcPowerPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcPowerActivity extends TActivity<AcPowerPresenter>
        implements View.OnClickListener{

    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    /**
     * Shared by the adapter and the span lookup. showDevices clears and refills it in place, so
     * the reference the adapter holds stays valid.
     */
    private List<AdapterItem> items;
    /**
     * Starts empty in bindUI. initData replaces it with the DeviceBeans extra, which is null when
     * the extra is absent.
     */
    private ArrayList<DeviceBean> deviceBeans;

    private ItemBinder<DeviceBean> deviceItemBinder;
    private ItemBinder<String> tipItemBinder;

    @Override
    public AcPowerPresenter newP() {
        return new AcPowerPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_c_power;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_power;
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
        int itemLayoutId[] = new int[]{R.layout.x_item_ac_power,R.layout.x_item_ac_power_tip};
        adapter = new SuperAdapter(this,itemLayoutId);

            /** 2.配置RecyclerView(页面)*/
        recyclerView.setHasFixedSize(true);

        // The grid has a single span, and each row's span size comes from its AdapterItem's
        // getCount.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the items field at layout time, so assigning items later in this method
                // works.
                return items.get(position).getCount();
            }
        });

        /** 2.1.设置"线性"排列*/
        recyclerView.setLayoutManager(gridLayoutManager);
        /** 3.绑定数据*/
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);


        deviceItemBinder = new ItemBinder<DeviceBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, DeviceBean deviceBean, int position) {
                /** 1.处理View上的所有业务逻辑*/
                // 绑定控件上的数据
                TextView nameText = (TextView)holder.findView(R.id.tv_name);
                nameText.setText(deviceBean.name);

                int powerMode = deviceBean.powerMode;
                TextView nopower = (TextView) holder.findView(R.id.tv_nopower);
                LinearLayout llt_power = (LinearLayout)holder.findView(R.id.llt_power);
                // powerMode -1 or 0 hides both views, 4 shows only the no-power notice, and any
                // other value shows the on/off controls. For example, powerMode 2 makes llt_power
                // visible.
                if(powerMode == -1 || powerMode == 0){
                    nopower.setVisibility(View.GONE);
                    llt_power.setVisibility(View.GONE);
                }else{
                    if(powerMode == 4){
                        nopower.setVisibility(View.VISIBLE);
                        llt_power.setVisibility(View.GONE);
                    }else{
                        nopower.setVisibility(View.GONE);
                        llt_power.setVisibility(View.VISIBLE);
                    }
                }


                ImageView onView = (ImageView)holder.findView(R.id.iv_on);
                ImageView offView = (ImageView)holder.findView(R.id.iv_off);

                // powerState 0 highlights the off icon, and any nonzero value highlights the on
                // icon.
                if(deviceBean.powerState == 0){
                    onView.setImageResource(R.drawable.x_icon_dweixuanzhong);
                    offView.setImageResource(R.drawable.x_icon_xuanzhong);
                }else{
                    // 开机状态
                    onView.setImageResource(R.drawable.x_icon_xuanzhong);
                    offView.setImageResource(R.drawable.x_icon_dweixuanzhong);
                }


                /** 3.设置点击事件*/
                onView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the bean directly and redraws the whole list so both icons swap.
                        // There is no presenter call; the choice lives only in the bean.
                        deviceBean.powerState = 1;

                        adapter.notifyDataSetChanged();
                    }
                });

                offView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceBean.powerState = 0;

                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };

        // The tip binder binds nothing, so the tip row shows its layout unchanged.
        tipItemBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String s, int position) {
            }
        };

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_quding) {
            // Forwards the deviceBeans field, not the beans held in items.
            ActivityNavigator.with(this)
                    .putExtra("DeviceBeans",deviceBeans)
                    .to(AcVoiceActivity.class)
                    .launch();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            deviceBeans = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the modes. A null or empty
        // list skips the load, and the rows stay as they were.
        if(deviceBeans != null && deviceBeans.size() > 0){
            // 加载电源映射
            getP().loadPowerModes(this,deviceBeans);
        }
    }

    /**
     * 加载完成，显示Devices
     */
    public void showDevices(ArrayList<DeviceBean> devices){
        "设备数量：".concat(String.valueOf(devices.size()));
        // 1.准备数据
        items.clear();
        for (DeviceBean device: devices) {
            // For example, three devices give four rows: three device rows followed by one tip
            // row.
            items.add(new AdapterItem(R.layout.x_item_ac_power,1,device,deviceItemBinder));
        }
        items.add(new AdapterItem(R.layout.x_item_ac_power_tip,1,"",tipItemBinder));
        // 2.刷新数据
        adapter.notifyDataSetChanged();
    }
}
