/*
 * Lists every key from KeyCodes.buildKeyList for one device, with the short- and long-press
 * bindings loaded through KeyToKeyPresenter merged in. initData registers for EventBus and starts
 * the load. Tapping a row opens AcKeyMsgActivity for that key. When that screen posts a
 * KeyToKeyBean, refresh is set, and the next onResume reloads the list once, so the edits show up
 * on return.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import hub.KeyCodes;

import app.presenter2.KeyToKeyPresenter;

import app.navigation.ActivityNavigator;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.AcKeyToKeyAdpter;

public class AcKeyToKeyActivity extends TActivity {

    private TextView tipText;
    private RecyclerView recyclerView;
    private AcKeyToKeyAdpter adapter;

    private DeviceBean device;
    private ArrayList<DeviceBean> devices;

    @Override
    public KeyToKeyPresenter newP() {
        return new KeyToKeyPresenter();
    }

    /**
     * The cast needs an ArrayList; any other List type throws ClassCastException here.
     */
    public void setDevices(List<DeviceBean> devices) {
        this.devices = (ArrayList<DeviceBean>) devices;
    }

    /**
     * Builds a fresh row for each key, stamps it with this device and the encoded key id, and
     * clears both slots. It then copies the slot fields from any saved entry with the same encoded
     * id. Saved entries whose id matches no row are dropped, several matches leave the last one in
     * place, and a key with no match keeps empty slots.
     */
    public void mergeKeyToKeyList(List<KeyToKeyBean> keyToKeyList) {
        List<KeyToKeyBean> keyToKeyList2 = KeyCodes.buildKeyList();
        for (KeyToKeyBean keyToKey1 : keyToKeyList2) {
            keyToKey1.deviceID = device.deviceID;
            // The comparison below uses this encoded id, and the same encoded id is what a tap
            // passes on as keyID.
            keyToKey1.keyID = KeyCodes.encodeKeyId(keyToKey1.keyID);

            keyToKey1.sDeviceBean = null;
            keyToKey1.sKeyBean = null;
            keyToKey1.sMacroBean = null;

            keyToKey1.sDeviceID = 0;
            keyToKey1.sKeyID = 0;
            keyToKey1.sFid = 0;

            keyToKey1.lDeviceBean = null;
            keyToKey1.lKeyBean = null;
            keyToKey1.lMacroBean = null;

            keyToKey1.lDeviceID = 0;
            keyToKey1.lKeyID = 0;
            keyToKey1.lFid = 0;
            for (KeyToKeyBean keyToKey : keyToKeyList) {
                if (keyToKey1.keyID == keyToKey.keyID) {

                    keyToKey1.sDeviceBean = keyToKey.sDeviceBean;
                    keyToKey1.sKeyBean = keyToKey.sKeyBean;
                    keyToKey1.sMacroBean  = keyToKey.sMacroBean;

                    keyToKey1.sDeviceID = keyToKey.sDeviceID;
                    keyToKey1.sKeyID = keyToKey.sKeyID;
                    keyToKey1.sFid = keyToKey.sFid;

                    keyToKey1.lDeviceBean = keyToKey.lDeviceBean;
                    keyToKey1.lKeyBean = keyToKey.lKeyBean;
                    keyToKey1.lMacroBean = keyToKey.lMacroBean;

                    keyToKey1.lDeviceID = keyToKey.lDeviceID;
                    keyToKey1.lKeyID = keyToKey.lKeyID;
                    keyToKey1.lFid = keyToKey.lFid;
                }
            }
        }
        adapter.setData(keyToKeyList2);

    }

    @Override
    public void bindUI(View rootView) {
        tipText = (TextView) findViewById(R.id.tv_tip);
        tipText.setText(getString(R.string.x_device_remote_0));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AcKeyToKeyAdpter(this);

        recyclerView.setAdapter(adapter);

        // The tapped row's bean goes to AcKeyMsgActivity, which edits it and decodes keyID to pick
        // the key icon.
        adapter.setOnKeyToKeyClickListener(new AcKeyToKeyAdpter.OnKeyToKeyClickListener() {
            @Override
            public void onKeyClick(KeyToKeyBean keyToKey) {

                ActivityNavigator.with(AcKeyToKeyActivity.this)
                        .putExtra("DeviceBean", device)
                        .putExtra("KeyToKeyBean", keyToKey)
                        .putExtra("DeviceBeans", devices)
                        .putInt("keyID", keyToKey.keyID)
                        .forResult(1001)
                        .to(AcKeyMsgActivity.class)
                        .start();
            }
        });

    }

    /**
     * Shows the same rows as mergeKeyToKeyList, but with no saved bindings merged in, so every
     * slot is empty.
     */
    public void
    fail() {
        List<KeyToKeyBean> keyToKeyList2 = KeyCodes.buildKeyList();
        for (KeyToKeyBean keyToKey1 : keyToKeyList2) {
            keyToKey1.deviceID = device.deviceID;
            keyToKey1.keyID = KeyCodes.encodeKeyId(keyToKey1.keyID);

            keyToKey1.sDeviceBean = null;
            keyToKey1.sKeyBean = null;
            keyToKey1.sMacroBean = null;

            keyToKey1.sDeviceID = 0;
            keyToKey1.sKeyID = 0;
            keyToKey1.sFid = 0;

            keyToKey1.lDeviceBean = null;
            keyToKey1.lKeyBean = null;
            keyToKey1.lMacroBean = null;

            keyToKey1.lDeviceID = 0;
            keyToKey1.lKeyID = 0;
            keyToKey1.lFid = 0;
        }
        adapter.setData(keyToKeyList2);

    }

    @Override
    public int getActivityTitle() {
        return R.string.x_afk_1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_keytokey;
    }

    /**
     * Only sets a flag. The reload waits for onResume, so it runs once, after AcKeyMsgActivity has
     * finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void
    handleEvent(KeyToKeyBean status) {
        refresh = true;
    }

    @Override
    public void
    initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in onDestroy, so events posted from AcKeyMsgActivity reach
        // handleEvent while this screen sits in the back stack.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");

            ((KeyToKeyPresenter) getP()).loadDeviceList(device);
        }
    }

    @Override
    protected void
    onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by handleEvent and cleared in onResume before reloading, so any number of events before
     * a resume lead to a single reload.
     */
    private boolean refresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            ((KeyToKeyPresenter) getP()).loadDeviceList(device);
        }
    }
}
