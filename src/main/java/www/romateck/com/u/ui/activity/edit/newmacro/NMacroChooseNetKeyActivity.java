/*
 * Builds one macro step. The user picks a device in the left menu, then a key from that device's
 * list, which is fetched over HTTP. A key can be test-sent over Bluetooth, and Done returns a new
 * KMacroBean with result code 102. The intent can supply a macro being edited (its device and key
 * are preselected), a fallback DeviceBean, and btDeviceBeanID, which limits codeType 3 devices to
 * that one ID. selectedDevice is checked by HTTP callbacks to drop stale replies; selectedFid and
 * macroBean only drive the first highlight and are cleared after it.
 */
package www.romateck.com.u.ui.activity.edit.newmacro;

import json.JsonUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import http.HttpResponse;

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
import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.adapter.DeviceKeysAdaptKeyer;
import www.romateck.com.u.ui.adapter.DeviceMenuAdapter;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.mvp.XActivity;

public class NMacroChooseNetKeyActivity extends XActivity implements View.OnClickListener {
    private RecyclerView menuRecycler, keyRecycler;
    private TextView doneButton;
    private DeviceMenuAdapter menuAdapter;
    private DeviceKeysAdaptKeyer keyAdapter;
    private StateLayoutManager statusView;
    /**
     * Set by the key adapter's onSelect; Done can return a result only once this is non-null.
     */
    private KeyBean selectedKey;
    /**
     * The macro being edited. Its pulse highlights a codeType 3 key, and a user menu tap sets it
     * to null.
     */
    private KMacroBean macroBean;
    private DeviceBean selectedDevice, initialDevice;
    private List<DeviceBean> deviceList;
    /**
     * selectedFid is the fid to highlight in the next key list (-1 means none) and is reset after
     * every showKeys; btDeviceId of -1 means no Bluetooth device restriction.
     */
    private int selectedFid = -1, btDeviceId = -1;

    /**
     * Sends codeFrom and ecode_id (remoteId). The reply is cached for 1000*60*10 = 600000 ms, and
     * a cached reply is used before a new request.
     */
    private void requestKeyCodes(final DeviceBean device) {
        HttpClient.get(Urls.GETCODEMSG2).tag(this)
                .params("codeFrom", device.codeFrom)
                .cacheTime(1000 * 60 * 10)
                .cachePolicy(CachePolicy.IF_NONE_CACHE_REQUEST)
                .params("ecode_id", "" + device.remoteId)
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {
                        // Skips the reply if the user has since picked another device, so a slow
                        // answer for an earlier tap cannot overwrite the current list.
                        if (device != selectedDevice) return;
                        showShort(getString(R.string.fail));
                        statusView.withEmptyText(getString(R.string.no_data_available)).showEmpty();
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        if (device != selectedDevice) return;
                        String body = response.getBody();
                        try {
                            JSONObject json = new JSONObject(body);
                            // The "keys" field is read as text and parsed into KeyBean objects.
                            String keysJson = json.optString("keys");
                            ArrayList<KeyBean> keys = (ArrayList<KeyBean>) JsonUtils.parseList(keysJson, KeyBean.class);
                            showKeys(keys);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showShort(getString(R.string.fail));
                        }
                    }
                });
    }

    /**
     * isEcho is true only for the preselection in initData, which keeps macroBean so its key can
     * be highlighted; menu taps pass false and discard it.
     */
    private void selectDevice(DeviceBean device, boolean isEcho) {
        if (!isEcho) {
            macroBean = null;
        }
        selectedDevice = device;
        // The test action is hidden for codeType 3 devices.
        if (device.codeType == 3) {
            keyAdapter.setTestVisible(false);
        } else {
            keyAdapter.setTestVisible(true);
        }
        // codeType 2 devices never load keys; only a message is shown.
        if (device.codeType == 2) {
            // Learned codes cannot be re-assigned
            statusView.withEmptyText(getString(R.string.the_learned_code_base_cannot_be_reassigned)).showEmpty();
        } else {
            // Example: btDeviceId 5 and a tapped codeType 3 device with deviceID 7 is blocked with
            // a dialog and message, and no request is made. Device 5, or btDeviceId -1, loads
            // normally.
            if (device.codeType == 3 && btDeviceId != device.deviceID && btDeviceId != -1) {
                showMultiDeviceWarning();
                statusView.withEmptyText(getString(R.string.a_macro_cannot_include_commands_from_multiple_bluetooth_devices_to_avoid_macro_errors_caused_by_connection_delays)).showEmpty();
                return;
            }
            // Clears the previous device's keys before the loading state.
            keyAdapter.clearDatas();
            statusView.showLoading();
            requestKeyCodes(device);
        }
    }

    private void showKeys(ArrayList<KeyBean> keys) {
        for (KeyBean key : keys) {
            key.toString();
        }
        if (keys.size() < 1) {
            statusView.withEmptyText(getString(R.string.no_data_available)).showEmpty();
        } else {
            statusView.showContent();
            // Stays -1 if nothing matches; if several match, the last one wins. codeType 3 matches
            // the macro's pulse without regard to case, and other types match selectedFid.
            int scrollPos = -1;
            int codeType = selectedDevice.codeType;
            for (int i = 0; i < keys.size(); i++) {
                KeyBean key = keys.get(i);
                if (codeType == 3) {
                    if (macroBean != null && !TextUtils.isEmpty(macroBean.pulse)
                            && macroBean.pulse.toLowerCase().equals(key.pulse.toLowerCase())) {
                        scrollPos = i;
                    }
                } else {
                    if (key.fid == selectedFid) {
                        scrollPos = i;
                    }
                }
            }
            // Places the highlighted key about three rows down; for example, a match at index 10
            // scrolls to 7.
            keyRecycler.scrollToPosition(scrollPos - 3);
            keyAdapter.setSelectedPosition(scrollPos);
            keyAdapter.setData(keys);
        }
        // Reset so the fid from the intent highlights only the first list loaded.
        selectedFid = -1;
    }

    private void showMultiDeviceWarning() {
        new CustomAlertDialog(this)
                .initView()
                .setMessage(getString(R.string.a_macro_cannot_include_commands_from_multiple_bluetooth_devices_to_avoid_macro_errors_caused_by_connection_delays))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                })
                .show();
    }

    /**
     * Sends GetStatusCommand first and sends the key only if that succeeds; on failure nothing
     * more is sent.
     */
    public void prepareSend(KeyBean testKey) {
        BleManager2.getInstance().sendAfterFetch(new GetStatusCommand().encode(null), new BleCallback() {
            @Override
            public void onFail(int error) {
                super.onFail(error);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                sendKey(testKey);
            }
        });
    }

    public void endBleSession() {
        // Runs after every key send, success or failure; its reply is not used.
        BleManager2.getInstance().sendAfterFetch(new QueryModeCommand().encode(null), new BleCallback() {
            @Override
            public void onFail(int error) {
                super.onFail(error);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
            }
        });
    }

    public void sendKey(KeyBean testKey) {
        // Vibrates, sends the key's pulse code, shows a success or failure message, then calls
        // endBleSession.
        IrTestSession.vibrate2();
        BleManager2.getInstance().sendPackets(new SendPulseCodeCommand().encode(testKey), new BleCallback() {
            @Override
            public void onFail(int error) {
                super.onFail(error);
                showShort(getString(R.string.fail));
                endBleSession();
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                showShort(getString(R.string.sent_successfully));
                endBleSession();
            }
        });
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        menuRecycler = (RecyclerView) findViewById(R.id.rlv_menu);
        keyRecycler = (RecyclerView) findViewById(R.id.rlv_content);
        doneButton = (TextView) findViewById(R.id.tv_menu);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);
        doneButton.setText("Done");
        // Done starts grey and unclickable, and onSelect enables it; onClick still checks both
        // selections.
        doneButton.setClickable(false);
        doneButton.setTextColor(Color.parseColor("#696767"));
        menuAdapter = new DeviceMenuAdapter(this, R.layout.item_device_menu);
        menuRecycler.setHasFixedSize(true);
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(this);
        menuRecycler.setLayoutManager(menuLayoutManager);
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setOnMenuClickListener(new DeviceMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(DeviceBean device) {
                selectDevice(device, false);
            }
        });
        // Shared with MainActivity; initData stores positions in this list for the menu.
        deviceList = MainActivity.deviceList;
        menuAdapter.setData(deviceList);
        keyAdapter = new DeviceKeysAdaptKeyer(this, R.layout.item_key_content);
        keyRecycler.setHasFixedSize(true);
        LinearLayoutManager keyLayoutManager = new LinearLayoutManager(this);
        keyRecycler.setLayoutManager(keyLayoutManager);
        keyRecycler.setAdapter(keyAdapter);
        keyAdapter.setKeyActionListener(new DeviceKeysAdaptKeyer.KeyActionListener() {
            @Override
            public void onTest(KeyBean key) {
                prepareSend(key);
            }

            @Override
            public void onSelect(KeyBean key) {
                selectedKey = key;
                doneButton.setClickable(true);
                doneButton.setTextColor(Color.parseColor("#4CAAE9"));
            }
        });
        statusView = StateLayoutManager.create(this)
                .setContainer(keyRecycler)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_key_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Used when neither the macro's device nor initialDevice is found in the list.
        int defaultIndex = 0;
        Intent intent = getIntent();
        if (intent != null) {
            macroBean = (KMacroBean) intent.getSerializableExtra("KMacroBean");
            initialDevice = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            btDeviceId = intent.getIntExtra("btDeviceBeanID", -1);
            int macroDeviceId = -1;
            int targetIndex = -1;
            // The macro's device is tried first (only when deviceID > 0), then initialDevice.
            // selectedFid is set only when the macro's device is found.
            if (macroBean != null) {
                macroDeviceId = macroBean == null ? -1 : macroBean.deviceID;
                if (macroDeviceId > 0) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (deviceList.get(i).deviceID == macroDeviceId) {
                            targetIndex = i;
                        }
                    }
                }
                if (targetIndex != -1) {
                    selectedFid = macroBean == null ? -1 : macroBean.fid;
                }
            }
            if (targetIndex == -1) {
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).deviceID == initialDevice.deviceID) {
                        targetIndex = i;
                    }
                }
            }
            if (targetIndex != -1) {
                menuAdapter.setSelectedPosition(targetIndex);
                // Scrolls so the selected entry sits about three rows down, matching the key list.
                menuRecycler.scrollToPosition(targetIndex - 3);
            }
            // isEcho true keeps macroBean so its key is highlighted once the list loads.
            selectDevice(deviceList.get(targetIndex != -1 ? targetIndex : defaultIndex), true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_menu) {
            if (selectedDevice == null) {
                showShort(getString(R.string.please_select_the_device));
                return;
            }
            if (selectedKey == null) {
                showShort(getString(R.string.please_select_the_key));
                return;
            }
            KMacroBean result = new KMacroBean();
            // time 1, btnID 0 and codeFrom 1 are always fixed; everything else is copied from the
            // selected device and key.
            result.time = 1;
            result.deviceID = selectedDevice.deviceID;
            result.btnID = 0;
            result.codeType = selectedDevice.codeType;
            result.remoteId = selectedDevice.remoteId;
            result.remoteType = selectedDevice.remoteType;
            result.fid = selectedKey.fid;
            // codeType 3 keys store fre 0; other types parse the key's fre text, and
            // Integer.parseInt throws NumberFormatException if it is not a number.
            if (result.codeType == 3) {
                result.fre = 0;
            } else {
                result.fre = Integer.parseInt(selectedKey.fre);
            }
            result.pulse = selectedKey.pulse;
            result.icon = selectedDevice.icon;
            result.deviceName = selectedDevice.name;
            result.keyName = selectedKey.keyname;
            result.codeFrom = 1;
            Intent intent = new Intent();
            intent.putExtra("KMacroBean", result);
            // Returns result code 102 with the new step under the "KMacroBean" extra.
            setResult(102, intent);
            finish();
        }
    }
}
