/*
 * Lets the user pick one key from any device in MainActivity.deviceList and assign it to button
 * `key` of the device passed in. bindUI wires a device menu on the left and a key list on the
 * right. initData then preselects a device and calls selectDevice, which either shows why that
 * device cannot supply keys or fetches its keys from the server. A test tap goes over Bluetooth as
 * a status query, then the pulse code, then a mode query. Done copies the chosen source device's
 * ids onto the KeyBean and returns it with result code 102.
 */
package www.romateck.com.u.ui.activity.edit;

import json.JsonUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import http.HttpResponse;

import app.transfer.BleActivityCallback;
import app.transfer.BleCallback;

import app.protocol.frame.GetStatusCommand;
import app.protocol.frame.QueryModeCommand;
import app.protocol.frame.SendPulseCodeCommand;

import app.im.IrTestSession;

import view.state.StateLayoutManager;

import http.CachePolicy;

import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import www.romateck.com.u.R;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.adapter.DeviceKeysAdaptKeyer;
import www.romateck.com.u.ui.adapter.DeviceMenuAdapter;
import www.romateck.com.u.utils.IconUtils;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.XActivity;

@SuppressWarnings("all")
public class KeysActivity extends XActivity implements View.OnClickListener {

    private TextView tv_menu;
    private ImageView iv_title;
    private RecyclerView rlv_menu;
    private RecyclerView rlv_content;
    private DeviceMenuAdapter deviceMenuAdapter;
    private DeviceKeysAdaptKeyer deviceKeysAdaptKeyer;
    private List<DeviceBean> deviceBeanList;
    /**
     * Starts as the key currently on the button (from the intent), becomes whichever key the user
     * taps, and is cleared when the user switches device.
     */
    private KeyBean oldKeyBean;
    /**
     * The device whose button is being edited. Its deviceID and codeType decide what can be
     * assigned, and it is only set in initData.
     */
    private DeviceBean deviceBean;
    /**
     * Button id being assigned; 39 is handled as the global key.
     */
    private int key;
    /**
     * Function id to preselect in the first key list. -1 means none, and showKeys resets it to -1
     * after one use.
     */
    private int fid=-1;
    /**
     * Device whose keys are currently shown or loading; replies for any other device are discarded
     * by comparing against it.
     */
    private DeviceBean mSelectDeviceBean;
    private StateLayoutManager statusLayoutManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_key_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            oldKeyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            key = intent.getIntExtra("key", 0);
            iv_title.setImageResource(IconUtils.getIcon(key));
            int selectIndex = -1;
            if (oldKeyBean != null) {
                int deviceID = -1;
                int remoteID = -1;
                if (oldKeyBean != null) {
                    deviceID = oldKeyBean.deviceID;
                }
                if (oldKeyBean != null) {
                    remoteID = oldKeyBean.remoteId;
                }
                // The source device is looked up by the old key's remoteId. The loop does not
                // break, so the last match wins: remoteIds [5, 8, 5] with remoteID 5 give index 2.
                if (remoteID > 0) {
                    for (int i = 0; i < deviceBeanList.size(); i++) {
                        if (deviceBeanList.get(i).remoteId == remoteID) {
                            selectIndex = i;
                        }
                    }
                }
                // fid is taken only when the old key's remote device is in the list, so fid-based
                // preselection happens only in that case.
                if (selectIndex != -1) {
                    fid = oldKeyBean == null ? -1 : oldKeyBean.fid;
                }
            }
            // Fallback: select the device being edited, matched by deviceID.
            if (selectIndex == -1) {
                for (int i = 0; i < deviceBeanList.size(); i++) {
                    if (deviceBeanList.get(i).deviceID == deviceBean.deviceID) {
                        selectIndex = i;
                    }
                }
            }
            //select position menu item
            if (selectIndex != -1) {
                deviceMenuAdapter.setSelectedPosition(selectIndex);
                // Scrolls to three rows above the selection so it is not pinned to the top; index
                // 7 scrolls to row 4.
                rlv_menu.scrollToPosition(selectIndex - 3);
            }
            // With no match the first device in the list is shown.
            int i = selectIndex == -1 ? 0 : selectIndex;
            // just select handle when enter
            selectDevice(deviceBeanList.get(i), true);

        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);

        iv_title = (ImageView) findViewById(R.id.iv_title);
        rlv_menu = (RecyclerView) findViewById(R.id.rlv_menu);
        rlv_content = (RecyclerView) findViewById(R.id.rlv_content);
        tv_menu = (TextView) findViewById(R.id.tv_menu);
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setOnClickListener(this);
        tv_menu.setText(getString(R.string.done));
        // Done stays disabled and grey until onSelect enables it.
        tv_menu.setClickable(false);
        tv_menu.setTextColor(Color.parseColor("#696767"));

        deviceMenuAdapter = new DeviceMenuAdapter(this, R.layout.item_device_menu);
        rlv_menu.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlv_menu.setLayoutManager(linearLayoutManager);
        rlv_menu.setAdapter(deviceMenuAdapter);
        deviceMenuAdapter.setOnMenuClickListener(new DeviceMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(DeviceBean menu) {
                selectDevice(menu, false);

            }
        });
        // Takes the same list object as MainActivity.deviceList, so indexes here match that list.
        deviceBeanList = MainActivity.deviceList;
        deviceMenuAdapter.setData(deviceBeanList);

        deviceKeysAdaptKeyer = new DeviceKeysAdaptKeyer(this, R.layout.item_key_content);
        rlv_content.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rlv_content.setLayoutManager(linearLayoutManager2);
        rlv_content.setAdapter(deviceKeysAdaptKeyer);
        deviceKeysAdaptKeyer.setKeyActionListener(new DeviceKeysAdaptKeyer.KeyActionListener() {
            @Override
            public void onTest(final KeyBean content) {
                prepareKeySend(content);
            }

            @Override
            public void onSelect(KeyBean content) {
                // Selecting a key replaces the one passed in and enables Done.
                oldKeyBean = content;
                tv_menu.setClickable(true);
                tv_menu.setTextColor(Color.parseColor("#4CAAE9"));
            }

        });
        statusLayoutManager = StateLayoutManager.create(this).withTarget(rlv_content).build();
    }

    private void selectDevice(DeviceBean menu, boolean isInit) {
        if (!isInit) {
            // On a user-driven switch the previous choice is dropped. At entry it is kept so
            // showKeys can preselect it.
            oldKeyBean = null;
        }
        mSelectDeviceBean = menu;

        if (menu.codeType == 3) {
            // The test action is hidden for code type 3 devices.
            deviceKeysAdaptKeyer.setTestVisible(false);
        } else {
            deviceKeysAdaptKeyer.setTestVisible(true);
        }
        int codeType = menu.codeType;
        // Branches are checked in order. A code type 3 menu device that is the edited device
        // itself, also type 3, with key 39, passes the first three checks and gets only the
        // global-key message.
        if (codeType == 2) {
            statusLayoutManager.withEmptyText(getString(R.string.the_learned_code_base_cannot_be_reassigned)).showEmpty();
        } else if (codeType == 3 && deviceBean.codeType != 3) {
            statusLayoutManager.withEmptyText(getString(R.string.non_bluetooth_code_library_cannot_reassign_bluetooth_keys)).showEmpty();
        } else if (codeType == 3 && deviceBean.deviceID != menu.deviceID) {
            statusLayoutManager.withEmptyText(String.format(getString(R.string.due_to_connection_latency_the_button_cannot_be_assigned_commands_from_other_bluetooth_devices_if_you_accept_the_delay_please_add_them_using_macro_commands))).showEmpty();
        } else if (key == 39 && codeType == 3) {
            statusLayoutManager.withEmptyText(getString(R.string.this_key_is_a_global_key_and_bluetooth_keys_cannot_be_set)).showEmpty();
        } else {
            // Clears the old list before the request; a late reply for another device is dropped.
            deviceKeysAdaptKeyer.clearDatas();
            statusLayoutManager.showLoading();
            getKeys(menu);
        }
    }

    private void getKeys(final DeviceBean menu) {
        // Requests keys by codeFrom and ecode_id (the device's remoteId), with a cache time of
        // 600000 ms, which is ten minutes.
        HttpClient.<String>post(Urls.GETCODEMSG2).tag(this)
                .params("codeFrom", menu.codeFrom)
                .cacheTime(10 * 60 * 1000).cachePolicy(CachePolicy.IF_NONE_CACHE_REQUEST)
                .param("ecode_id", "" + menu.remoteId).execute(new HttpCallback() {

            @Override
            public void success(HttpResponse<String> response) {
                // The check is by reference. If the user picks A, then B, then the same A instance
                // again, A's first reply is still accepted.
                if (menu != mSelectDeviceBean) return;
                String body = response.body();
                try {
                    JSONObject jsonObjectOut = new JSONObject(body);
                    // The body is a JSON object whose "keys" member holds the key list as a
                    // string.
                    String keys = jsonObjectOut.optString("keys");
                    ArrayList<KeyBean> keyBeans = (ArrayList<KeyBean>) JsonUtils.parseList(keys, KeyBean.class);
                    showKeys(keyBeans);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showShort(getString(R.string.fail));
                }
            }

            @Override
            public void error(HttpResponse<String> response) {
                if (menu != mSelectDeviceBean) return;
                showShort(getString(R.string.fail));
                statusLayoutManager.withEmptyText(getString(R.string.no_data_available)).showEmpty();
            }
        });
    }

    private void showKeys(ArrayList<KeyBean> data) {
        // A null or empty list shows the no-data message instead.
        if (data != null && data.size() >= 1) {
            statusLayoutManager.showContent();
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                KeyBean content = data.get(i);
                // Code type 3 keys are matched to the old key by pulse text ignoring case, and the
                // others by fid. There is no break, so the last match wins; with no match,
                // position stays -1.
                if (mSelectDeviceBean.codeType == 3) {
                    if (oldKeyBean != null && !TextUtils.isEmpty(oldKeyBean.pulse)&&oldKeyBean.pulse.toLowerCase().equals(content.pulse.toLowerCase())) {
                        position=i;
                    }
                } else {
                    if (content.fid == fid) {
                        position = i;
                    }
                }
            }
            // Scrolls to three rows above the match; position 10 scrolls to 7.
            rlv_content.scrollToPosition(position - 3);
            deviceKeysAdaptKeyer.setSelectedPosition(position);
            deviceKeysAdaptKeyer.setData(data);
        }else {
            statusLayoutManager.withEmptyText(getString(R.string.no_data_available)).showEmpty();
        }
        // fid applies only to the first list shown after entry; later lists compare against -1.
        fid = -1;
    }

    public void prepareKeySend(KeyBean key) {
        // A status query goes first. The key itself is sent only if that query succeeds, and a
        // failure is silent.
        List<byte[]> commands = new GetStatusCommand().encode(null);
        BleManager2.getInstance().sendPackets(commands, new BleCallback() {
            @Override
            public void onSuccess(BleDataEvent bleEvent) {
                super.onSuccess(bleEvent);
                sendKeyCommand(key);
            }

            @Override
            public void onFail(int failCode) {
                super.onFail(failCode);
            }
        });
    }

    /**
     * Sent after every key test, on success or failure; its result is not acted on.
     */
    public void sendReleaseCommand() {
        List<byte[]> command = new QueryModeCommand().encode(null);
        BleManager2.getInstance().sendPackets(command, new BleCallback() {

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
            }

            @Override
            public void onFail(int failCode) {
                super.onFail(failCode);
            }
        });
    }

    public void sendKeyCommand(KeyBean content) {
        // Each key sent vibrates once.
        IrTestSession.vibrate2();
        SendPulseCodeCommand codeCommand = new SendPulseCodeCommand();
        List<byte[]> command = codeCommand.encode(content);
        // Unlike the status query, this uses sendAfterFetch and a callback bound to this activity.
        BleManager2.getInstance().sendAfterFetch(command, new BleActivityCallback(this) {
            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                showShort(getString(R.string.sent_successfully));
                sendReleaseCommand();
            }

            @Override
            public void onFail(int failCode) {
                super.onFail(failCode);
                showShort(getString(R.string.fail));
                sendReleaseCommand();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_menu:
                // Both a source device and a key are required before anything is returned.
                if (mSelectDeviceBean == null) {
                    showShort(getString(R.string.please_select_the_device));
                    return;
                }
                if (oldKeyBean == null) {
                    showShort(R.string.please_select_the_function);
                    return;
                }
                oldKeyBean.remoteId = mSelectDeviceBean.remoteId;
                oldKeyBean.remoteType = mSelectDeviceBean.remoteType;
                // format must be a decimal integer string, so "3" gives code_type 3;
                // Integer.parseInt throws NumberFormatException otherwise.
                oldKeyBean.code_type = Integer.parseInt(oldKeyBean.format);
                oldKeyBean.btnID = key;
                // the global key (39) is not bound to a device
                if (oldKeyBean.btnID == 39) {
                    oldKeyBean.deviceID = 0;
                } else {
                    // deviceID is the edited device's id, not the source device's, while remoteId
                    // and remoteType above come from the source device.
                    oldKeyBean.deviceID = deviceBean.deviceID;
                }
                Intent data = new Intent();
                data.putExtra("KeyBean", oldKeyBean);
                // The caller receives the updated KeyBean under "KeyBean" with result code 102.
                setResult(102, data);
                finish();
                break;
        }
    }

}
