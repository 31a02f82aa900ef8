/*
 * Shows a list of devices, each with an on/off choice, and sends the chosen states on confirm.
 * initData reads a device and a device list from the intent. onResume passes a non-empty list to
 * the presenter's loadPowerModes, and showDevices rebuilds the rows from whatever list it is
 * given. Tapping an icon changes that device's powerState in place, and the confirm button hands
 * the field list to applyPowerStates; setPowerStateOK forwards the same device and list to
 * EAcInputActivity.
 */
package www.romateck.com.x.ui.activity.ac.edit.devices;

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

import app.presenter2.EAcPowerPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class EAcPowerActivity extends TActivity implements View.OnClickListener {

    /**
     * Set to an empty list in bindUI and replaced by the "DeviceBeans" extra in initData, which
     * may be null. Rows edit the DeviceBean objects passed to showDevices, so confirm carries
     * those edits only when they are the same objects as in this list.
     */
    private ArrayList<DeviceBean> devices;
    private DeviceBean device;
    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    /**
     * Row models: one per device plus one trailing tip row. The span lookup reads it by position,
     * so it must match what the adapter shows.
     */
    private List<AdapterItem> items;
    private ItemBinder<String> tipItem;
    private ItemBinder<DeviceBean> deviceItem;

    @Override
    public EAcPowerPresenter newP() {
        return new EAcPowerPresenter();
    }

    public void showDevices(ArrayList<DeviceBean> devices) {
        // The same list is cleared and refilled rather than replaced, and one full notify then
        // redraws every row.
        items.clear();
        for (DeviceBean device : devices) {
            // The count of 1 becomes this row's span size; with a one-column grid, each row takes
            // the full width.
            AdapterItem item = new AdapterItem(R.layout.x_item_ac_power, 1, device, deviceItem);
            items.add(item);
        }
        // The tip row is added last even when the device list is empty, so an empty list still
        // shows one row.
        AdapterItem item = new AdapterItem(R.layout.x_item_ac_power_tip, 1, "", tipItem);
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.btn_quding).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        devices = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);
        final int[] adapterItemLayoutResIdArray = {
                R.layout.x_item_ac_power,
                R.layout.x_item_ac_power_tip
        };
        adapter = new SuperAdapter(this, adapterItemLayoutResIdArray);
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the items field when layout asks for it, so assigning items a
                // few lines later works as long as that happens before the first layout pass.
                return items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(manager);
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        // Both binders are referenced only by rows built in showDevices, so they must be set
        // before that method first runs.
        deviceItem = new ItemBinder<DeviceBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final DeviceBean device, int position) {
                TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                tv_name.setText(device.name);
                TextView tv_nopower = (TextView) holder.findView(R.id.tv_nopower);
                LinearLayout llt_power = (LinearLayout) holder.findView(R.id.llt_power);
                // A powerMode of -1 or 0 hides both the no-power text and the on/off choice, and 4
                // shows only the text. Any other value, for example 2, shows only the choice.
                switch (device.powerMode) {
                    case -1:
                    case 0:
                        tv_nopower.setVisibility(View.GONE);
                        llt_power.setVisibility(View.GONE);
                        break;
                    case 4:
                        tv_nopower.setVisibility(View.VISIBLE);
                        llt_power.setVisibility(View.GONE);
                        break;
                    default:
                        tv_nopower.setVisibility(View.GONE);
                        llt_power.setVisibility(View.VISIBLE);
                        break;
                }
                final ImageView iv_on = (ImageView) holder.findView(R.id.iv_on);
                final ImageView iv_off = (ImageView) holder.findView(R.id.iv_off);
                // A powerState of 0 gives the off icon the selected image; any other value, for
                // example 1, gives it to the on icon.
                if (device.powerState == 0) {
                    iv_on.setImageResource(R.drawable.x_icon_dweixuanzhong);
                    iv_off.setImageResource(R.drawable.x_icon_xuanzhong);
                } else {
                    iv_on.setImageResource(R.drawable.x_icon_xuanzhong);
                    iv_off.setImageResource(R.drawable.x_icon_dweixuanzhong);
                }

                iv_on.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is written to the bound object itself, and the full notify
                        // rebinds every row so the two icons swap images.
                        device.powerState = 1;
                        adapter.notifyDataSetChanged();
                    }
                });
                iv_off.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        device.powerState = 0;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // The tip row has no data to bind, so its layout shows as it is.
        tipItem = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String key, int position) {

            }
        };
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            devices = (ArrayList<DeviceBean>) intent.getSerializableExtra("DeviceBeans");
        }

    }

    @Override
    public void onClick(View v) {
        // Confirm sends the whole devices field, untouched rows included, with this activity as
        // the first argument.
        if (v.getId() == R.id.btn_quding) {
            for (DeviceBean device : devices) {
                String stateLog = "开关状态：" + device.powerState;
            }
            ((EAcPowerPresenter) getP()).applyPowerStates(this, devices);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the modes. A null or empty
        // list skips the call.
        if (devices != null && devices.size() > 0) {
            ((EAcPowerPresenter) getP()).loadPowerModes(this, devices);
        }
    }

    /**
     * Passes both extras on under the same keys that initData reads.
     */
    public void setPowerStateOK() {
        ActivityNavigator.with(this)
                .putSerializable("DeviceBean", device)
                .putSerializable("DeviceBeans", devices)
                .to(EAcInputActivity.class)
                .launch();
    }
}
