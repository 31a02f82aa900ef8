/*
 * Lets the user pick which of a device's learned keys act as direct input-switching commands, then
 * passes the choice on to the next setup step. initData marks keys already listed in inputKeys,
 * sorts keys into a suggested group (names containing "hdmi" or "input") and an "other" group, and
 * fills a one-column list. Tapping a row toggles a key's inputState, up to 30 selected keys, and
 * the trigger view sends that key to the device over TCP. On confirm, inputKeys is rebuilt from
 * the selected keys, each with a kept or newly allocated inputId, and InputDirectActivity is
 * started for a result. initData uses the adapter, item list, binders and state layout created in
 * bindUI, so bindUI must run first.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.navigation.ActivityNavigator;

import app.protocol.Packet;

import app.protocol.command.TriggerKeyCommandBuilder;

import app.tcp.SocketManager;

import view.form.FormButtonHelper;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * 选择匹配的命令，进行Input
 */
public class InputChooseKeysActivity extends TActivity implements View.OnClickListener {
    private DeviceBean deviceBean;
    private RecyclerView recyclerView;
    private Button confirmButton;
    private List<AdapterItem> items;
    private ArrayList<KeyBean> keys, inputKeys, commandKeys, numKeys;
    private SuperAdapter adapter;
    private ItemBinder<String> titleBinder;
    private ItemBinder<KeyBean> keyBinder;
    private StateLayoutManager stateController;
    /**
     * Read from the intent (default -1) and only forwarded to the next screen.
     */
    private int type=-1;
    /**
     * inputIds already used by the incoming inputKeys; confirm copies it so new inputIds avoid
     * these values.
     */
    private List<Integer> inputIds = new ArrayList<>();

    @Override
    public int getActivityTitle() {
        return R.string.direct_input_switching;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_choose_keys;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            // The keys and inputKeys extras must be present, because the loops below iterate over
            // both without a null check.
            type = intent.getIntExtra("type", -1);
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");

            // Turns true when at least one key was already configured as an input, which stops the
            // auto-selection below.
            boolean hasConfiguredInput = false;
            // Counts how many suggested keys get auto-selected, so no more than 30 are pre-ticked.
            int canMaxInput = 0;
            // inputState is 1 for selected and 0 for unselected; reset every key first so only
            // keys found in inputKeys start out selected.
            for (KeyBean k : keys) {
                k.inputState = 0;
            }
            for (KeyBean keyBean : inputKeys) {
                inputIds.add(keyBean.inputId);
                for (KeyBean k : keys) {
                    // Matching is by keyID, and the key takes over the configured inputId so
                    // confirm can reuse it.
                    if (keyBean.keyID == k.keyID) {
                        k.inputState = 1;
                        k.inputId = keyBean.inputId;
                        hasConfiguredInput = true;
                    }
                }
            }
            if (keys.size() > 0) {
                stateController.showContent();
            } else {
                stateController.showEmpty();
            }

            boolean hasSuggestedInput = false;
            boolean hasOtherInput = false;
            //判断是否存在HDMI/input命令及其他命令
            for (KeyBean k : keys) {
                // The test is a case-insensitive substring match, so "HDMI 1" and "Input" both
                // count as suggested, and every key falls into exactly one of the two groups.
                if (!k.keyname.toLowerCase().contains("hdmi") && !k.keyname.toLowerCase().contains("input")) {
                    hasOtherInput = true;
                } else {
                    hasSuggestedInput = true;
                }
            }
            if (hasSuggestedInput) {
                items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.suggested_inputs), titleBinder));
                for (KeyBean k : keys) {
                    if (k.keyname.toLowerCase().contains("hdmi") || k.keyname.toLowerCase().contains("input")) {
                        // Auto-selection only happens on a first setup: if any key was already
                        // configured, the previous choice is shown unchanged.
                        if (hasConfiguredInput == false && canMaxInput < 30) {
                            k.inputState = 1;
                            canMaxInput++;
                        }
                        items.add(new AdapterItem(R.layout.x_item_choose_comannd, 1, k, keyBinder));
                    }
                }
            }

            if (hasOtherInput) {
                items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.other), titleBinder));
                for (KeyBean k : keys) {
                    if (!k.keyname.toLowerCase().contains("hdmi") && !k.keyname.toLowerCase().contains("input")) {
                        items.add(new AdapterItem(R.layout.x_item_choose_comannd, 1, k, keyBinder));
                    }
                }
            }

            adapter.notifyDataSetChanged();
            // Enables the confirm button only if at least one key ended up selected.
            updateConfirmButton();
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        confirmButton = findViewById(R.id.btn_quding);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        //初始化Item
        int mArrayLayout[] = {R.layout.x_item_title, R.layout.x_item_choose_comannd};
        adapter = new SuperAdapter(this, mArrayLayout);

        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<AdapterItem>();
        adapter.setData((ArrayList) items);
        recyclerView.setAdapter(adapter);

        // Binds a section heading row such as "suggested inputs" or "other".
        titleBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String data, int position) {
                TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                tv_name.setText(data);
            }
        };
        // Binds one key row: the tick icon shows inputState, the trigger view sends the key, and
        // tapping the row toggles selection.
        keyBinder = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, KeyBean data, int position) {

                final KeyBean keyBean = data;
                TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                ImageView wifiView = (ImageView) holder.findView(R.id.iv_wifi);

                final ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
                tv_name.setText(keyBean.keyname);

                if (keyBean.inputState == 0) {
                    iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
                } else {
                    iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
                }

                //设置监听事件
                View tv_trigger = (View) holder.findView(R.id.tv_trigger);
                tv_trigger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendTrigger(deviceBean.deviceID, keyBean.keyID);
                        //显示无线动画
                        FormButtonHelper.showWifiAnimation(InputChooseKeysActivity.this,wifiView);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //只允许添加30条Input
                        int canMaxInput=0;
                        // The limit counts selected keys across the whole list, not just the
                        // visible group.
                        for(KeyBean k:keys){
                            if(k.inputState==1){
                                canMaxInput++;
                            }
                        }
                        // Selecting a 31st key is refused with a toast, while deselecting is
                        // always allowed. For example, with 30 keys ticked, tapping an unticked
                        // row does nothing, but tapping a ticked row drops the count to 29.
                        if(canMaxInput>=30 && keyBean.inputState==0){
                            showShort(R.string.xinyuanxianzhi30);
                            return;
                        }

                        if(keyBean.inputState == 0){
                            keyBean.inputState=1;
                        }else{
                            keyBean.inputState=0;
                        }
                        // The whole list is refreshed, and the confirm button is re-evaluated,
                        // because the button depends on whether any key is selected.
                        adapter.notifyDataSetChanged();
                        updateConfirmButton();
                    }
                });
            }
        };

        View fltState = findViewById(R.id.flt_state);
        //动态加载状态视图
        stateController = StateLayoutManager.create(this).setContainer(fltState).build();
        stateController.showContent();
    }

    private void updateConfirmButton() {
        boolean isSelect=false;
        for(KeyBean k:keys){
            if(k.inputState==1){
                isSelect=true;
            }
        }
        if(isSelect){
            FormButtonHelper.setButtonEnabledSmall(this,confirmButton,true);
        }else{
            FormButtonHelper.setButtonEnabledSmall(this,confirmButton,false);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.btn_quding).setOnClickListener(this);
    }



    /**
     * Builds a trigger-key frame for this device and key and sends it through the shared
     * SocketManager instance. The only failure shown to the user is fail code 2, which displays a
     * toast.
     */
    public void sendTrigger(int deviceID, int keyID) {
        DefaultTcpListener listener = new DefaultTcpListener() {
            @Override
            public void onFail(int failCode) {
                super.onFail(failCode);
                if (failCode == 2) {
                    showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
            }
        };
        TriggerKeyCommandBuilder hexBuilder = new TriggerKeyCommandBuilder();
        List<byte[]> dataHex = hexBuilder.buildFrame(new TriggerKeyBean(deviceID, keyID));
        SocketManager controller = SocketManager.getInstance();
        controller.setListener(listener).sendFrames(dataHex);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_quding){
            //将勾选的写入inputKeys，并进行下一步操作
            ArrayList<KeyBean> newInputKeys = new ArrayList<>();
            // A working copy of the used ids: each id handed out below is appended, so two newly
            // selected keys never get the same id.
            List<Integer> oldIds = new ArrayList<>();
            oldIds.addAll(inputIds);
            for (KeyBean keyBean : keys) {
                String oldName = keyBean.keyname;
                // ikeyname keeps the key's current name for every key, selected or not, before a
                // selected key may be renamed below.
                keyBean.ikeyname = oldName;
                if (keyBean.inputState == 1) {
                    int oldId = 0;
                    // A previously configured key keeps its old name and inputId, so an existing
                    // input entry stays stable when the user confirms again.
                    for (KeyBean oldKey : inputKeys) {
                        if (keyBean.keyID == oldKey.keyID) {
                            //如果以前配置过，则采用原来的名字，以前ID
                            oldName = oldKey.keyname;
                            oldId = oldKey.inputId;
                        }
                    }
                    if (oldId == 0) {
                        //搜索1-254设定一个未被占用的ID
                        Collections.sort(oldIds);
                        boolean isOk = false;
                        // Picks the lowest id from 1 to 254 not yet in oldIds. For example, with
                        // oldIds [1, 2, 4], the first new key gets 3 and the next gets 5. If all
                        // 254 ids are taken, oldId stays 0.
                        for (int i = 1; i < 255 && isOk == false; i++) {
                            boolean isSame = false;
                            for (int j : oldIds) {
                                if (j == i)
                                    isSame = true;
                            }
                            if (!isSame) {
                                oldIds.add(i);
                                isOk = true;
                                oldId = i;
                            }
                        }
                    }
                    keyBean.inputId = oldId;
                    keyBean.keyname = oldName;
                    newInputKeys.add(keyBean);
                }
            }
            // inputKeys is cleared and refilled in place rather than replaced, so it now holds
            // exactly the selected keys in the order of keys.
            inputKeys.clear();
            inputKeys.addAll(newInputKeys);
            if (inputKeys == null || inputKeys.size() < 1) {
                showShort(R.string.x_qingtianjiayijianzida);
                return;
            }
            // Repeats the 30-input limit that row toggling already enforces, before moving on.
            if (inputKeys.size() > 30) {
                showShort(R.string.xinyuanxianzhi30);
                return;
            }

            //跳转到下一步界面
            ActivityNavigator.from(this)
                    .putExtra("type", type)
                    .putExtra("DeviceBean", deviceBean)
                    .putExtra("keys", keys)
                    .putExtra("inputKeys", inputKeys)
                    .putExtra("commandKeys", commandKeys)
                    .putExtra("numKeys", numKeys)
                    .forResult(1001)
                    .to(InputDirectActivity.class).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The next screen returns 1002 when the flow is done; passing 1002 back and finishing
        // closes this step too.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }
}
