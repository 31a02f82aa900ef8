/*
 * Lists a device's key-to-key mappings and lets the user remap or clear each one. Loading goes
 * through EventBus: initData registers and posts an empty KeyToKeyBean, and handleEvent receives
 * it and asks the presenter to load the list. onKeysLoaded then merges the loaded mappings into
 * the full key list for the adapter. Tapping a row stores its keyID and opens a key chooser with
 * request code 1001. onActivityResult saves or clears the mapping for that stored key. syncRemote
 * reuses the same event to reload after syncing.
 */
package www.romateck.com.x.ui.activity.device.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import hub.KeyCodes;

import app.presenter2.KeyToKeyPresenter2;

import app.navigation.ActivityNavigator;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.ChooseKeyOnLineActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.KeyToKeyAdpter;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.mvp.Presenter;

public class KeyToKeyActivity extends TActivity
        implements View.OnClickListener  {

    private RecyclerView recyclerView;
    private TextView tipView;
    private DeviceBean device;
    private KeyToKeyAdpter adapter;

    /**
     * Set through setKeys. When it holds at least one key, rows open the online chooser and pass
     * this list along.
     */
    private ArrayList<KeyBean> keys;
    /**
     * keyID of the last tapped row. onActivityResult uses it to address the mapping, since the
     * result intent does not carry it.
     */
    private int selectedKeyId;

    public KeyToKeyPresenter2 newKeyToKeyPresenter() {
        return new KeyToKeyPresenter2();
    }

    /**
     * Callers must pass an ArrayList, or the cast throws ClassCastException.
     */
    public void setKeys(List<KeyBean> keys) {
        this.keys = (ArrayList<KeyBean>) keys;

    }

    /**
     * Starts from the full key list in KeyCodes, not from the loaded list, so keys with no stored
     * mapping still appear as empty rows. Every entry gets the device's id, an encoded keyID, and
     * cleared source (s*) and l* fields. Source fields are then copied from any loaded entry with
     * the same keyID; if several match, the last one wins. Needs device to be non-null.
     */
    public void onKeysLoaded(List<KeyToKeyBean> keys) {
        List<KeyToKeyBean> keyToKeyBeans = KeyCodes.buildKeyList();
        for (KeyToKeyBean needBean : keyToKeyBeans) {
            needBean.deviceID = device.deviceID;
            // Encoding happens before the match below, so loaded entries must carry keyIDs in the
            // encoded form.
            needBean.keyID = KeyCodes.encodeKeyId(needBean.keyID);
            needBean.sDeviceBean = null;
            needBean.sKeyBean = null;
            needBean.sMacroBean = null;
            needBean.sDeviceID = 0;
            needBean.sKeyID = 0;
            needBean.sFid = 0;


            needBean.lDeviceBean = null;
            needBean.lKeyBean = null;
            needBean.lMacroBean = null;
            needBean.lDeviceID = 0;
            needBean.lKeyID = 0;
            needBean.lFid = 0;
            for (KeyToKeyBean bean : keys) {
                if (needBean.keyID == bean.keyID) {
                    needBean.sDeviceBean = bean.sDeviceBean;
                    needBean.sKeyBean = bean.sKeyBean;
                    needBean.sMacroBean = bean.sMacroBean;
                    needBean.sDeviceID = bean.sDeviceID;
                    needBean.sKeyID = bean.sKeyID;
                    needBean.sFid = bean.sFid;


                    // l* fields are cleared again even on a match; only the source fields come
                    // from the loaded data.
                    needBean.lDeviceBean = null;
                    needBean.lKeyBean = null;
                    needBean.lMacroBean = null;
                    needBean.lDeviceID = 0;
                    needBean.lKeyID = 0;
                    needBean.lFid = 0;
                }
            }
        }

        adapter.setData(keyToKeyBeans);
    }

    @Override
    public Presenter newP() {
        return newKeyToKeyPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        tipView = findViewById(R.id.tv_tip);

        tipView.setText(getString(R.string.x_device_remote_0));

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KeyToKeyAdpter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new KeyToKeyAdpter.KeyToKeyListener() {
            @Override
            public void onKeyToKeyClick(KeyToKeyBean bean) {
                selectedKeyId = bean.keyID;
                // With a known key list the online chooser gets it; otherwise the other chooser
                // opens without one. Both receive the row's current source key and isClear true.
                if (keys != null && keys.size() >= 1) {
                    ActivityNavigator.with(KeyToKeyActivity.this)
                            .putSerializable("KeyBean", bean.sKeyBean)
                            .putSerializable("keys", keys)
                            .putSerializable("DeviceBean", device)
                            .putBoolean("isClear", true)
                            .requestCode(1001)
                            .to(ChooseKeyOnLineActivity.class)
                            .launch();
                } else {
                    ActivityNavigator.with(KeyToKeyActivity.this)
                            .putSerializable("KeyBean", bean.sKeyBean)
                            .putSerializable("DeviceBean", device)
                            .putBoolean("isClear", true)
                            .requestCode(1001)
                            .to(ChooseKeyActivity.class)
                            .launch();
                }
            }
        });
    }

    /**
     * Success and failure both post the trigger event, so the list is reloaded whichever way the
     * sync ends.
     */
    public void syncRemote() {
        SocketUtils.snyRemote(device.deviceID, new SocketUtils.StateListener() {
            @Override
            public void success() {
                EventBus.getDefault().post(new KeyToKeyBean());
            }

            @Override
            public void fail() {
                EventBus.getDefault().post(new KeyToKeyBean());
            }
        });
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
     * The posted bean only acts as a trigger and its contents are ignored. Nothing loads while no
     * device is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(KeyToKeyBean bean) {
        if (device == null) return;
        ((KeyToKeyPresenter2) getP()).loadKeyToKeyList(device);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration must come before the post below; the event is not sticky, so posting first
        // would leave the list unloaded.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            EventBus.getDefault().post(new KeyToKeyBean());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request and the result code are 1001, which is the chooser's
        // success code here.
        if (requestCode == 1001 && 1001 == resultCode) {
            KeyBean key = (KeyBean) data.getSerializableExtra("KeyBean");

            // Maps the tapped key of this device to the chosen key, taking the source device, fid
            // and key from the result and zeroing the l* fields.
            KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
            keyToKeyBean.deviceID = device.deviceID;
            keyToKeyBean.keyID = selectedKeyId;
            keyToKeyBean.sDeviceID = key.deviceID;
            keyToKeyBean.sFid = key.fid;
            keyToKeyBean.sKeyID = key.keyID;

            keyToKeyBean.lDeviceID = 0;
            keyToKeyBean.lKeyID = 0;
            keyToKeyBean.lFid = 0;

            // A chosen key with a zero deviceID or keyID clears the mapping instead of saving it.
            if (key.deviceID == 0 || key.keyID == 0) {
                ((KeyToKeyPresenter2) getP()).clearKey(keyToKeyBean);
                return;
            }

            //edit key event
            ((KeyToKeyPresenter2) getP()).saveKey(keyToKeyBean);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so a closed screen no longer receives reload
        // events.
        EventBus.getDefault().unregister(this);
    }
}
