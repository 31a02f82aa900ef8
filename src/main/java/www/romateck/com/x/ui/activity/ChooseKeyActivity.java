/*
 * Lets the user pick a single key of a device. initData reads the device, the current key and an
 * "isClear" flag from the intent. When a device is present, it asks ChooseKeyPresenter to load
 * that device's keys. showData builds the list, optionally starting with a clear-assignment entry,
 * and marks the current key. Selecting an entry returns it under result code 1001, while the
 * trigger action sends the key to the device through the presenter without leaving the screen.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.presenter2.ChooseKeyPresenter;

import app.im.IrTestSession;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.adapter.ChooseKeyAdpter;

/**
 * 选择按键
 */
public class ChooseKeyActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private StateLayoutManager stateLayout;
    private ChooseKeyAdpter keyAdapter;
    private ArrayList<KeyBean> keys;
    private DeviceBean device;
    private KeyBean selectedKey;
    /**
     * When true, showData puts an extra clear-assignment entry with keyID 0 at the top of the
     * list.
     */
    private boolean clearable = false;

    @Override
    public ChooseKeyPresenter newP() {
        return new ChooseKeyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_key;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_c;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            selectedKey = (KeyBean) intent.getSerializableExtra("KeyBean");
            clearable = intent.getBooleanExtra("isClear", false);
            if (device != null) {
                ((ChooseKeyPresenter) getP()).loadKeys(this, device);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        keys = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        keyAdapter = new ChooseKeyAdpter(this);
        keyAdapter.setListener(new ChooseKeyAdpter.KeyActionListener() {
            @Override
            public void onKeySelected(KeyBean key) {
                Intent intent = new Intent();
                intent.putExtra("KeyBean", key);
                setResult(1001, intent);
                finish();
            }

            @Override
            public void onTriggerClick(KeyBean keyBean) {
                IrTestSession.vibrate2();
                ((ChooseKeyPresenter) getP()).sendTriggerKey(device.deviceID, keyBean.keyID);
            }

        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(keyAdapter);
        View stateContainer = findViewById(R.id.flt_state);
        stateLayout = StateLayoutManager.create(this)
                .withTarget(stateContainer)
                .build();
        stateLayout.showContent();
    }

    public void fail() {
    }

    public void showData(ArrayList<KeyBean> keys) {
        // The field list is cleared and refilled, so the adapter is handed the same list instance
        // on every call.
        this.keys.clear();
        if (clearable) {
            KeyBean key = new KeyBean();
            key.inputState = 0;
            key.keyname = getString(R.string.qingchufenpei);
            key.deviceID = 0;
            key.keyID = 0;
            key.fid = 0;
            this.keys.add(key);
        }
        for (KeyBean key : keys) {
            key.inputState = 0;
        }
        int position = 0;
        // Only the incoming keys are scanned, so the clear entry is never marked. If several keys
        // share the selected keyID, the last one sets position; with no match, position stays 0.
        for (int i = 0; i < keys.size(); i++) {
            KeyBean key = keys.get(i);
            if (selectedKey != null && selectedKey.keyID == key.keyID) {
                key.inputState = 1;
                position = i;
            }
        }
        this.keys.addAll(keys);
        // With clearable set the list always has at least one entry. The empty state therefore
        // appears only when clearable is off and no keys arrived.
        if (this.keys.size() > 0) {
            stateLayout.showContent();
            keyAdapter.setData(this.keys);
            recyclerView.scrollToPosition(position);
        } else {
            stateLayout.showEmpty();
        }
    }
}
