/*
 * Keeps the list of Wi-Fi keys being built for a custom device and shows them in a RecyclerView
 * with an add row at the end. initData opens DiyKeyMsgActivity straight away. Every add, edit or
 * delete changes wifiKeys and then calls refreshList, which rebuilds the rows and enables Next
 * only when at least one key exists. Next passes the list as "keys" to DiyCodeMsgActivity.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class DiyKeyListActivity extends TActivity implements View.OnClickListener {
    /**
     * Rows for the adapter, rebuilt in place by refreshList rather than replaced.
     */
    private List<AdapterItem> items;
    private SuperAdapter adapter;
    private ItemBinder<WifiKeyBean> keyBinder;
    private ItemBinder<String> addBinder;
    private Button nextButton;
    ArrayList<WifiKeyBean> wifiKeys;
    /**
     * Row position of the key being edited; -1 until the item menu callback writes it just before
     * opening the editor.
     */
    int editIndex = -1;

    /**
     * Rebuilds from scratch. With two keys it produces three rows (two key rows and the add row)
     * and enables Next. With no keys it produces only the add row and disables Next.
     */
    final void refreshList(){
        items.clear();
        for (WifiKeyBean key: wifiKeys) {
            items.add(new AdapterItem(R.layout.x_item_wifi_key, key, keyBinder));
        }
        // The add row always goes last so that key row positions match their wifiKeys indexes.
        items.add(new AdapterItem(R.layout.x_item_wifi_key_add,"",addBinder));
        adapter.notifyDataSetChanged();

        if(wifiKeys.size() < 1){
            FormButtonHelper.setButtonEnabledSmall(this, nextButton,false);
        }else{
            FormButtonHelper.setButtonEnabledSmall(this, nextButton,true);
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        nextButton = (Button) findViewById(R.id.btn_next);
        ClickUtils.click(nextButton,this);

        // Created here, before refreshList runs, so the first refresh sees an empty list rather
        // than null.
        wifiKeys = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        int[] ids = new int[]{R.layout.x_item_wifi_key, R.layout.x_item_wifi_key_add};
        adapter = new SuperAdapter(this, ids);
        // 不必每次改变布局大小
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        // Both binders must exist before the refreshList call at the end of this method, since it
        // puts them into the rows.
        addBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String key, final int i) {
                TextView nameView = (TextView) holder.findView(R.id.tv_name);
                ClickUtils.click(nameView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 10001 marks the returned key as a new one to append in
                        // onActivityResult.
                        ActivityNavigator.with(DiyKeyListActivity.this)
                                .to(DiyKeyMsgActivity.class)
                                .requestCode(10001)
                                .launch();
                    }
                });
            }
        };
        keyBinder = new DiyKeyListActivity$KeyItemBinder(this);
        refreshList();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_ip_commands_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_diy_key_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Open the key editor at once; coming back with no keys closes this screen
        ActivityNavigator.with(this)
                .to(DiyKeyMsgActivity.class)
                .requestCode(10003)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10001 means the editor returned a key; when it came from the add row or from
        // the first editor opened in initData, the key is appended.
        if(resultCode==10001 && (requestCode == 10001 || requestCode == 10003)){
            WifiKeyBean key = (WifiKeyBean) data.getSerializableExtra("WifiKeyBean");
            if(key != null){
                wifiKeys.add(key);
                refreshList();
            }
        }else if(resultCode==10001 && requestCode == 10002) {
            WifiKeyBean key = (WifiKeyBean) data.getSerializableExtra("WifiKeyBean");
            if (key != null) {
                // A replacement is applied only while editIndex points inside wifiKeys.
                if(editIndex >= 0 && editIndex < wifiKeys.size()){
                    wifiKeys.set(editIndex, key);
                    refreshList();
                }
            }
        }else if(requestCode==10003){
            if(wifiKeys.size() == 0){
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Sends the current wifiKeys under "keys", the extra name DiyCodeMsgActivity reads in
        // initData.
        if (viewId == R.id.btn_next) {
            ActivityNavigator.with(this)
                    .putSerializable("keys", wifiKeys)
                    .to(DiyCodeMsgActivity.class)
                    .launch();
        }
    }

}
