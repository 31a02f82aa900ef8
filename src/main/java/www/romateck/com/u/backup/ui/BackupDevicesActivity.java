/*
 * Builds a cloud backup of the remote as a chain of steps, each started from the previous step's
 * callback. The device list is read over BLE when the screen binds. Next creates the backup record
 * on the server. upDevice then walks mBackupDevices by index, reading one device's codes over BLE
 * and uploading that device before moving to the next, and confirmBackup runs after the last one.
 * mBackupDevices is the single list shared by the adapter, the Next button state and the upload
 * chain, which reads it by index, so it has to stay unchanged while a chain runs.
 */
package www.romateck.com.u.backup.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import app.device.RemoteState;
import app.transfer.BleListCallback;

import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

import json.JsonUtils;

import view.state.StateLayoutManager;

import www.romateck.com.u.R;
import www.romateck.com.u.backup.bean.BackUpBean;
import www.romateck.com.u.backup.bean.BackupDevice;
import www.romateck.com.u.backup.bean.BackupKey;
import www.romateck.com.u.backup.get.CodesGets;
import www.romateck.com.u.backup.get.DeviceGets;
import www.romateck.com.u.backup.ui.adpter.BackupDeviceAdpter;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ble.BleService;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.Urls;

/**
 * Backs the remote up: reads its devices, then on Next creates the backup, reads each device's
 * codes and uploads the device with them, and confirms the backup once all are up.
 */
public class BackupDevicesActivity extends TActivity implements View.OnClickListener {
    private View btn_next;
    private BackupDeviceAdpter mBackupDeviceAdpter;
    /**
     * Handed to the adapter once in bindUI and later refilled in place. The adapter keeps the same
     * list object, so notifyDataSetChanged is enough to refresh it.
     */
    private final ArrayList<BackupDevice> mBackupDevices = new ArrayList<>();
    private StateLayoutManager mStateManager;

    @Override
    public void bindUI(View rootView) {
        btn_next = findViewById(R.id.btn_next);
        ClickUtils.click(btn_next, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mBackupDeviceAdpter = new BackupDeviceAdpter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mBackupDeviceAdpter);
        mBackupDeviceAdpter.setData(mBackupDevices);
        mStateManager = StateLayoutManager.create(this)
                .setContainer(findViewById(R.id.flt_state))
                .setEmptyLayoutRes(R.layout.x_layout_backup_empty)
                .build();
        // Next stays disabled until a non-empty device list has arrived, so a backup cannot be
        // created before the read finishes or with num 0.
        btn_next.setEnabled(false);
        getDeviceList();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_backup_data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_devices;
    }

    public void getDeviceList() {
        final DeviceGets gets = new DeviceGets();
        // One DeviceGets instance both builds the request packets and later parses the batch of
        // replies.
        BleManager2.getInstance().sendPackets(gets.get(null), new BleListCallback(this) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                mBackupDevices.clear();
                mBackupDevices.addAll(gets.parse(list));
                mBackupDeviceAdpter.notifyDataSetChanged();
                mStateManager.showContent();
                // An empty reply shows the content view with no rows and Next disabled. A BLE
                // failure shows the empty layout instead.
                btn_next.setEnabled(!mBackupDevices.isEmpty());
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                mStateManager.showEmpty();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            addBackup();
        }
    }

    private void addBackup() {
        // Creates the backup record. name is RemoteState's model name made a String by + "", so a
        // null becomes the text "null". mac is the connected remote's mac, or an empty string when
        // none is connected. num is the count of devices read earlier. The id in the returned
        // BackUpBean links every later upload to this record.
        HttpClient.post(Urls.addBackupU).tag(this)
                .params("email", DataHelper.getStringSF(this, "esp_email"))
                .params("name", RemoteState.getModelName() + "")
                .params("mac", BleService.connectedDevice != null ? BleService.connectedDevice.getMac() : "")
                .params("num", mBackupDevices.size())
                .execute(new FailToastCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        BackUpBean backUp = JsonUtils.fromJson(response.getBody(), BackUpBean.class);
                        if (backUp == null) {
                            showShort(R.string.fail);
                            return;
                        }
                        upDevice(backUp, 0);
                    }
                });
    }

    /** Reads the codes of device {@code index}, uploads it with them, then goes on to the next. */
    private void upDevice(final BackUpBean backUp, final int index) {
        // This is the end of the chain. With three devices, calls with index 0, 1 and 2 upload,
        // and the call with index 3 confirms.
        if (index >= mBackupDevices.size()) {
            confirmBackup(backUp);
            return;
        }
        final BackupDevice device = mBackupDevices.get(index);
        final CodesGets gets = new CodesGets();
        // Each BLE read starts only after the previous device's upload has succeeded, so devices
        // go strictly one at a time. A BLE failure or an HTTP error only shows a toast and does
        // not call upDevice again, leaving the backup unconfirmed.
        BleManager2.getInstance().sendPackets(gets.get(device.deviceid), new BleListCallback(this) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                List<BackupKey> keys = gets.parse(list);
                // The device goes up as its own fields, its codes as JSON in msg.
                device.msg = JsonUtils.toJson(keys);
                HttpRequest request = HttpClient.post(Urls.upDeviceU).tag(BackupDevicesActivity.this);
                // Serialises the device to JSON and posts each top-level field, including the msg
                // just set, as a form parameter under its own name. This relies on every
                // serialised field being a primitive, since Gson's getAsString throws for a JSON
                // object or array.
                for (Map.Entry<String, JsonElement> field : JsonUtils.parse(JsonUtils.toJson(device)).getAsJsonObject().entrySet()) {
                    request.params(field.getKey(), field.getValue().getAsString());
                }
                // backup_id ties this device to the record created in addBackup.
                request.params("backup_id", backUp.id)
                        .execute(new FailToastCallback(BackupDevicesActivity.this) {
                            @Override
                            public void success(HttpResponse<String> response) {
                                upDevice(backUp, index + 1);
                            }
                        });
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                showShort(R.string.fail);
            }
        });
    }

    private void confirmBackup(BackUpBean backUp) {
        HttpClient.post(Urls.confirmBackupU).tag(this)
                .params("id", backUp.id)
                .execute(new FailToastCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        showShort(R.string.x_success);
                        finish();
                    }
                });
    }
}
