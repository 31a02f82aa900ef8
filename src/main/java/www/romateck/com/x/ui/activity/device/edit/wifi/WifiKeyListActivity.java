/*
 * Shows a device's saved WiFi keys as a reorderable list that ends in an add row, and keeps the
 * presenter up to date with changes. initData reads the device and asks the presenter to load its
 * keys, which come back through showData. Each time the keyBeans field changes, refreshList
 * rebuilds the adapter rows from it. Dragging rebuilds keyBeans from the row order and sends new
 * sort ids, deleting goes through a confirmation dialog, and adding or editing happens in a
 * separate editor whose result triggers a reload.
 */
package www.romateck.com.x.ui.activity.device.edit.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.presenter2.WifiKeyListPresenter;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.add.DiyCodeMsgActivity;
import www.romateck.com.x.utils.LayoutSortHelperCallBack;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class WifiKeyListActivity extends TActivity<WifiKeyListPresenter> implements View.OnClickListener {

    /**
     * Read from the launching intent and stays null if the extra is missing, in which case nothing
     * is loaded. It is package-private so the row menu callback can read its deviceID.
     */
    DeviceBean device;

    private SuperAdapter adapter;
    /**
     * One row per key in keyBeans order, with the add row last. The list is only cleared and
     * refilled in place, never reassigned, because the same object is given to the adapter and to
     * the drag callback.
     */
    private List<AdapterItem> listItems;
    private ItemBinder<WifiKeyBean> keyBinder;
    private ItemBinder<String> addBinder;

    private ArrayList<WifiKeyBean> keyBeans;

    @Override
    public WifiKeyListPresenter newP() {
        return new WifiKeyListPresenter();
    }

    /**
     * Numbers keys from 1 in list order. A key without an mKeyBean is skipped but still uses up
     * its number: with three keys where the second has none, the sort ids sent are 1 and 3.
     * Nothing is sent for an empty list.
     */
    public void saveKeyOrder(){
        if (keyBeans.size()>0){
            // This local shadows the field, so the loop reads the field through this.keyBeans.
            List<KeyBean> keyBeans=new ArrayList<KeyBean>();
            for (int i=1;i<=this.keyBeans.size();i++){
                KeyBean mKeyBean=this.keyBeans.get(i-1).mKeyBean;
                if (mKeyBean!=null){
                    mKeyBean.sort_id=i;
                    keyBeans.add(mKeyBean);
                    Logger.log(mKeyBean.keyname+":"+i);
                }
            }
            getP().saveWifiKeys(this,device,keyBeans);
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        keyBeans = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        int[] items = new int[]{R.layout.x_item_wifi_key, R.layout.x_item_wifi_key_add};
        adapter = new SuperAdapter(this, items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listItems = new ArrayList<>();
        adapter.setData((ArrayList) listItems);
        recyclerView.setAdapter(adapter);

        LayoutSortHelperCallBack callBack = new LayoutSortHelperCallBack(listItems);
        callBack.setOnDragListener(new LayoutSortHelperCallBack.OnDragListener() {
            @Override
            public void finish() {
                keyBeans.clear();
                int keysize=WifiKeyListActivity.this.listItems.size();
                // the last row is the "add" item, not a key
                for (int i=0;i<keysize-1;i++){
                    // The cast works only because every row before the last holds a WifiKeyBean,
                    // which refreshList ensures.
                    WifiKeyBean keyBean = (WifiKeyBean) WifiKeyListActivity.this.listItems.get(i).getData();
                    keyBeans.add(keyBean);
                }
                saveKeyOrder();
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callBack);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        addBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String item, int position) {
                TextView tv = holder.findView(R.id.tv_name);
                ClickUtils.click(tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A keyID of 0 with no bean opens the editor for a new key under request
                        // code 10001.
                        ActivityNavigator.from(WifiKeyListActivity.this)
                                .to(WifiKeyMsgActivity.class)
                                .putExtra("deviceID", device.deviceID)
                                .putExtra("keyID", 0)
                                .forResult(10001)
                                .start();
                    }
                });
            }
        };
        keyBinder = new KeyItemBinder(this);
        // Both binders must exist before this first refresh. It shows only the add row, since
        // keyBeans is still empty.
        refreshList();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_ip_commands_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_wifi_key_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) return;
        device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        if (device == null) return;
        getP().loadWifiKeys(device);

    }

    public void showData(ArrayList<WifiKeyBean> keyBeans) {
        if (keyBeans == null) return;
        // The presenter's list replaces the field rather than being copied into it.
        this.keyBeans = keyBeans;
        refreshList();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor returns result code 10001, for either the add (10001) or
        // edit (10002) request, and then posts an UpdateControlBean on the event bus.
        if (resultCode != 10001) return;
        if (requestCode != 10001 && requestCode != 10002) return;
        if (device == null) return;
        getP().loadWifiKeys(device);
        EventBus.getDefault().post(new UpdateControlBean());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Passes the current keyBeans, in the order shown, to DiyCodeMsgActivity.
            ActivityNavigator.from(this)
                    .putExtra("keys", keyBeans)
                    .to(DiyCodeMsgActivity.class)
                    .start();
        }
    }

    final void confirmDelete(final WifiKeyBean keyBean) {
        new CustomAlertDialog(WifiKeyListActivity.this).initView()
                .setMessage(getString(R.string.shifoushanchu))
                .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is removed and the list redrawn before the presenter is asked to delete
                // it, so the row disappears without waiting for that call.
                keyBeans.remove(keyBean);
                refreshList();
                getP().deleteWifiKey(device.deviceID, keyBean.keyID);
            }
        }).show();
    }

    public void refreshList() {
        listItems.clear();
        for (WifiKeyBean keyBean : keyBeans) {
            listItems.add(new AdapterItem(R.layout.x_item_wifi_key, keyBean, keyBinder));
        }
        // The add row always goes last, and the drag callback's finish depends on this to skip it.
        listItems.add(new AdapterItem(R.layout.x_item_wifi_key_add, "", addBinder));
        adapter.notifyDataSetChanged();
    }
}
