/*
 * Multi-select key picker. initData takes the device and the previously chosen keys from the
 * intent, defaulting to an empty list, and asks ChooseKeysPresenter to load the device's keys.
 * showData marks every loaded key whose keyID matches a previous choice. inputState serves as the
 * selection flag read by updateConfirmButton and by the confirm handler. The confirm handler
 * returns all flagged keys under "KeyBeans" with result code 1001, and a trigger action sends a
 * key to the device through the presenter.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.presenter2.ChooseKeysPresenter;

import app.im.IrTestSession;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.adapter.ChooseKeysAdpter;

/**
 * 选择多个按键
 */
public class ChooseKeysActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private StateLayoutManager stateLayout;
    private ChooseKeysAdpter keysAdapter;
    private ArrayList<KeyBean> keys;
    private DeviceBean device;
    private Button confirmButton;
    /**
     * Keys chosen before this screen opened; set to an empty list when the intent carries none, so
     * showData can loop over it.
     */
    private ArrayList<KeyBean> selectedKeys;

    @Override
    public ChooseKeysPresenter newP() {
        return new ChooseKeysPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_keys;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            selectedKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("KeyBeans");
            if (selectedKeys == null) {
                selectedKeys = new ArrayList<>();
            }
            if (device != null) {
                ((ChooseKeysPresenter) getP()).loadKeys(this, device);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_quding:
                // Collects every key flagged with inputState 1, in list order; the result may be
                // an empty list.
                ArrayList<KeyBean> results = new ArrayList<>();
                for (KeyBean keyBean : keys) {
                    if (keyBean.inputState == 1) {
                        results.add(keyBean);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("KeyBeans", results);
                setResult(1001, intent);
                finish();
                break;
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.btn_quding).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The title is set here by string, since this class does not override getActivityTitle.
        setMTitle(getString(R.string.x_choose_c));
        keys = new ArrayList<>();
        confirmButton = findViewById(R.id.btn_quding);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        keysAdapter = new ChooseKeysAdpter(this);
        keysAdapter.setListener(new ChooseKeysAdpter.OnKeyActionListener() {
            @Override
            public void onToggle(KeyBean key) {
                updateConfirmButton();
            }

            @Override
            public void onTrigger(KeyBean key) {
                IrTestSession.vibrate2();
                ((ChooseKeysPresenter) getP()).sendTriggerKey(device.deviceID, key.keyID);
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(keysAdapter);
        View stateContainer = findViewById(R.id.flt_state);
        stateLayout = StateLayoutManager.create(this)
                .withTarget(stateContainer)
                .build();
        stateLayout.showContent();
    }

    /**
     * Shows the confirm button while at least one key has inputState 1 and hides it otherwise.
     */
    private void updateConfirmButton() {
        boolean check = false;
        for (KeyBean keyBean : keys) {
            if (keyBean.inputState == 1) {
                check = true;
            }
        }
        if (check) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }

    public void fail() {
    }

    public void showData(ArrayList<KeyBean> keys) {
        for (KeyBean key : keys) {
            key.inputState = 0;
        }
        // Matching is by keyID in a nested loop, and previous choices missing from the loaded list
        // are dropped. Example: previous keyIDs 3 and 7 against loaded keys 1, 3 and 5 mark only
        // key 3, and the confirm button becomes visible.
        for (KeyBean selectedKey : selectedKeys) {
            for (KeyBean key : keys) {
                if (selectedKey.keyID == key.keyID) {
                    key.inputState = 1;
                }
            }
        }
        // The loaded list replaces the empty list made in bindUI and is the list the confirm
        // handler scans.
        this.keys = keys;
        if (keys.size() > 0) {
            stateLayout.showContent();
            keysAdapter.setData(this.keys);
        } else {
            stateLayout.showEmpty();
        }
        // Runs in both branches, so an empty result hides the button as well.
        updateConfirmButton();
    }
}
