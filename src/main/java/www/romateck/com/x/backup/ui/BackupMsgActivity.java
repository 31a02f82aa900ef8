/*
 * Builds a hub backup on the server as a chain of callbacks, each step started by the answer to
 * the one before. addBackup creates the record and keeps its id in mBackUpBean. upload walks one
 * index across the chosen devices and then the chosen activities. It reads codes and macros
 * through read and sends each item through upItem, which calls upload with the next index. Past
 * the last item, confirmBackup closes the record. Any failed server call or parse ends the screen
 * through fail, so nothing is retried.
 */
package www.romateck.com.x.backup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import app.im.ToastUtils;
import app.protocol.Packet;
import app.tcp.SocketManager;
import hub.RemoteConfig;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import json.JsonUtils;

import www.romateck.com.socket.tcp.listener.PacketDialogListener;
import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackUpBean;
import www.romateck.com.x.backup.bean.BackupDevice;
import www.romateck.com.x.backup.bean.BackupHubBean;
import www.romateck.com.x.backup.bean.BackupMsg;
import www.romateck.com.x.backup.get.CodesGets;
import www.romateck.com.x.backup.get.MacroGets;
import www.romateck.com.x.backup.get.XGets;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.base.XActivityTack;

/**
 * Last backup step: creates the backup on the server, reads each chosen device's codes and macros
 * (and each chosen activity's macros) from the hub, uploads them one by
 * one, and confirms the backup once all are up.
 */
public class BackupMsgActivity extends TActivity {

    /**
     * Both lists come from the intent extras and stay empty when an extra is absent.
     */
    private ArrayList<BackupDevice> mBackupDevices = new ArrayList<>();
    private ArrayList<BackupDevice> mBackupActivitys = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView tv_state;
    /**
     * Set by addBackup's answer; its id ties every upload and the confirm to the one backup.
     */
    private BackUpBean mBackUpBean;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_loading;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_backup_data;
    }

    @Override
    public void bindUI(View rootView) {
        progressBar = findViewById(R.id.progressBar);
        tv_state = findViewById(R.id.tv_state);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getSerializableExtra("BackupDevices") != null)
                mBackupDevices = (ArrayList<BackupDevice>) intent.getSerializableExtra("BackupDevices");
            if (intent.getSerializableExtra("BackupDevices2") != null)
                mBackupActivitys = (ArrayList<BackupDevice>) intent.getSerializableExtra("BackupDevices2");
        }
        // One step per item plus the confirm. With 2 devices and 1 activity the max is 4, and
        // upload(3) sets progress 4 just before confirming.
        progressBar.setMax(mBackupDevices.size() + mBackupActivitys.size() + 1);
        addBackup();
    }

    private void addBackup() {
        // Assumes a current hub; its name, versions and batch go up as the backup's msg.
        HubBean hub = RemoteConfig.getInstance().getCurrentHub();
        BackupHubBean hubBean = new BackupHubBean();
        hubBean.name = hub.name;
        hubBean.firmwareVersion = hub.firmware_version;
        hubBean.hardwareVersion = hub.hardware_version;
        hubBean.productionBatch = hub.production_batch;
        HttpClient.<String>post(Urls.addBackup).tag(this)
                .params("email", DataHelper.getStringSF(this, "esp_email"))
                .params("name", hub.name)
                .params("mac", hub.mac)
                .params("num", mBackupDevices.size() + mBackupActivitys.size())
                .params("msg", JsonUtils.toJson(hubBean))
                .execute(new HttpDialogCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        mBackUpBean = JsonUtils.fromJson(response.getBody(), BackUpBean.class);
                        if (mBackUpBean == null) {
                            fail();
                            return;
                        }
                        // Uploads start only once the server has given the backup an id.
                        upload(0);
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        fail();
                    }
                });
    }

    /** Reads item {@code index} (devices first, then activities) from the hub and uploads it. */
    private void upload(final int index) {
        // Progress is set before the end check, so the confirm step fills the bar.
        progressBar.setProgress(index + 1);
        if (index >= mBackupDevices.size() + mBackupActivitys.size()) {
            confirmBackup();
            return;
        }
        final boolean isDevice = index < mBackupDevices.size();
        // Indexes past the device count point into the activities: with 3 devices, index 4 is
        // activity 1.
        final BackupDevice device = isDevice ? mBackupDevices.get(index) : mBackupActivitys.get(index - mBackupDevices.size());
        tv_state.setText(device.devicename);
        final BackupMsg msg = new BackupMsg();
        msg.deviceMsg = device;
        // Activities hold no codes of their own: only their macros are read.
        read(this, isDevice ? new CodesGets() : null, device.deviceid, new Done() {
            @Override
            public void done(Object codes) {
                msg.codeMsg = (List) codes;
                // Macros are read only once the codes are in, since each read sets the one
                // listener on SocketManager.
                read(BackupMsgActivity.this, new MacroGets(), device.deviceid, new Done() {
                    @Override
                    public void done(Object macros) {
                        msg.macroMsg = (List) macros;
                        // The URL follows the item kind, and upItem continues the chain.
                        upItem(isDevice ? Urls.upDevice : Urls.upActivity, device, msg, index);
                    }
                });
            }
        });
    }

    interface Done {
        void done(Object result);
    }

    /** One multi-packet read; nothing stored on the hub (or no answer) gives an empty list. */
    static <K> void read(TActivity activity, final XGets<K, ? extends List> gets, K key, final Done done) {
        // A null reader stands for nothing to read and answers at once with an empty list, without
        // touching the socket.
        if (gets == null) {
            done.done(new ArrayList<>());
            return;
        }
        SocketManager.getInstance().setListener(new PacketDialogListener(activity) {
            @Override
            public void onFail(int reason) {
                super.onFail(reason);
                // Any other reason gives an empty list so the chain goes on; reason 3 leaves done
                // uncalled.
                if (reason != 3)
                    done.done(new ArrayList<>());
            }

            @Override
            public void onReceives(List<Packet> list) {
                super.onReceives(list);
                // The reader turns the answered packets into its list type.
                done.done(gets.parse(list));
            }
        }).sendFrames(gets.get(key));
    }

    /** The item goes up as its own fields, what was read from the hub as JSON in msg. */
    private void upItem(String url, BackupDevice device, BackupMsg msg, final int index) {
        // msg is cleared before the item is turned into fields, so only the msg built from the hub
        // goes up under that name.
        device.msg = null;
        HttpRequest<String> request = HttpClient.<String>post(url).tag(this);
        for (Map.Entry<String, JsonElement> field : JsonUtils.parse(JsonUtils.toJson(device)).getAsJsonObject().entrySet()) {
            // Each top-level field of the item's JSON becomes one form parameter, with its value
            // as a string.
            request.params(field.getKey(), field.getValue().getAsString());
        }
        request.params("backup_id", mBackUpBean.id)
                .params("msg", JsonUtils.toJson(msg))
                .execute(new HttpDialogCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // The next item is read only after this one is stored, one request at a
                        // time.
                        upload(index + 1);
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        fail();
                    }
                });
    }

    private void confirmBackup() {
        HttpClient.<String>post(Urls.confirmBackup).tag(this)
                .params("id", mBackUpBean.id)
                .execute(new HttpDialogCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        ToastUtils.showShort(R.string.x_success);
                        XActivityTack.tack.finishToActivity(BackupListActivity.class);
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        fail();
                    }
                });
    }

    private void fail() {
        // No confirm is sent for a backup that fails part way.
        ToastUtils.showShort(R.string.x_fail);
        finish();
    }
}
