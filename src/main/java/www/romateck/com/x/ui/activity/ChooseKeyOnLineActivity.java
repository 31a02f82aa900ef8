/*
 * Single-key picker that takes its key list from the intent instead of loading it. initData reads
 * the device, keys, current key and "isClear" flag and calls showData at once. That call needs
 * stateLayout, keyAdapter and recyclerView from bindUI to exist already. Selecting an entry
 * returns it under result code 1001. The trigger action builds trigger-key frames and sends them
 * directly through SocketManager, showing a failure toast only for error code 2.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;

import app.protocol.command.TriggerKeyCommandBuilder;

import app.tcp.SocketManager;

import app.im.IrTestSession;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TriggerKeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.adapter.ChooseKeyAdpter;

/**
 * 选择按键
 */
public class ChooseKeyOnLineActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private StateLayoutManager stateLayout;
    private ChooseKeyAdpter keyAdapter;
    private ArrayList<KeyBean> keys;
    private DeviceBean device;
    private KeyBean selectedKey;
    private boolean clearable = false;

    /**
     * Sends one trigger command for the given device and key. Nothing is returned; the outcome is
     * reported only through the listener callbacks.
     */
    public void sendTriggerKey(int deviceId, int keyId) {
        // setListener returns the controller that the frame is then sent through, so this handler
        // receives this command's replies.
        SocketManager defaultTcpListener = SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                // Only error code 2 produces a visible message; other failure codes get only the
                // base listener's handling.
                if (errorCode == 2) {
                    showShort(R.string.x_fail);
                }
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
            }

        });
        // The builder turns the device and key ids, wrapped in a TriggerKeyBean, into a list of
        // byte frames. The whole list is handed to the socket manager in one call.
        TriggerKeyCommandBuilder triggerKeyCommand = new TriggerKeyCommandBuilder();
        TriggerKeyBean triggerKeyBean = new TriggerKeyBean(deviceId, keyId);
        List<byte[]> frame = triggerKeyCommand.buildFrame(triggerKeyBean);
        defaultTcpListener.sendFrames(frame);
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
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            selectedKey = (KeyBean) intent.getSerializableExtra("KeyBean");
            clearable = intent.getBooleanExtra("isClear", false);
            showData(keys);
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
                sendTriggerKey(device.deviceID, keyBean.keyID);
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

    public void showData(ArrayList<KeyBean> keys) {
        // A fresh list is built on each call, so the intent's list is not extended with the clear
        // entry. Its beans still have their inputState reset and set here.
        ArrayList<KeyBean> finalKeys = new ArrayList<>();
        if (clearable) {
            KeyBean key = new KeyBean();
            key.inputState = 0;
            key.keyname = getString(R.string.qingchufenpei);
            key.deviceID = 0;
            key.keyID = 0;
            key.fid = 0;
            finalKeys.add(key);
        }
        for (KeyBean key : keys) {
            key.inputState = 0;
        }
        // Position is an index into the incoming list. It stays 0 when no key matches selectedKey
        // by keyID, and the last match wins.
        int position = 0;
        for (int i = 0; i < keys.size(); i++) {
            KeyBean key = keys.get(i);
            if (selectedKey != null && selectedKey.keyID == key.keyID) {
                key.inputState = 1;
                position = i;
            }
        }
        finalKeys.addAll(keys);
        // Example: with isClear false, keys with keyIDs 4, 9 and 12, and a selected keyID of 9,
        // key 9 gets inputState 1. The list then shows three entries and scrolls to index 1.
        if (finalKeys.size() > 0) {
            stateLayout.showContent();
            keyAdapter.setData(finalKeys);
            recyclerView.scrollToPosition(position);
        } else {
            stateLayout.showEmpty();
        }
    }
}
