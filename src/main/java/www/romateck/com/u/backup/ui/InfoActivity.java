/*
 * Shows one BackUpBean passed in by the list or token screen and acts on it. The copy icon puts
 * its share token on the clipboard, delete removes it on the server, and import restores it after
 * a confirm dialog. Restore fetches the backup's devices and turns each device and its codes into
 * BLE packet groups, kept in order. It sends them all in one sendPacketGroups call, and on success
 * returns to MainActivity through XActivityTack. mBackUpBean is read from the intent in initData,
 * and every action uses it.
 */
package www.romateck.com.u.backup.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.transfer.BleActivityCallback;

import http.HttpClient;
import http.HttpResponse;

import json.JsonUtils;

import www.romateck.com.u.R;
import www.romateck.com.u.backup.bean.BackUpBean;
import www.romateck.com.u.backup.bean.BackupDevice;
import www.romateck.com.u.backup.bean.BackupKey;
import www.romateck.com.u.backup.set.CodesSets;
import www.romateck.com.u.backup.set.DeviceSets;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.Urls;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * One backup: its name, time and share key; restore writes its devices and their codes to the
 * remote, delete removes it from the server.
 */
public class InfoActivity extends TActivity {
    private BackUpBean mBackUpBean;
    private TextView tv_key, tv_name, tv_time, tv_from;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_info;
    }

    @Override
    public int getActivityTitle() {
        return R.string.backup_file_infomation;
    }

    @Override
    public void bindUI(View rootView) {
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_from = findViewById(R.id.tv_from);
        tv_key = findViewById(R.id.tv_key);
        ClickUtils.click(findViewById(R.id.btn_import), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restore runs only after the user picks Yes; the No handler is empty.
                new CustomAlertDialog(InfoActivity.this).initView()
                        .setMessage(getString(R.string.importing_backup_data_will_delete_and_overwrite_existing_device_and_activity_data_please_confirm_if_you_wish_to_proceed))
                        .setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                restore();
                            }
                        })
                        .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
        ClickUtils.click(findViewById(R.id.btn_del), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del();
            }
        });
        ClickUtils.click(findViewById(R.id.iv_copy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copy is skipped when no bean came with the intent, so the tap then does
                // nothing.
                if (cmb != null && mBackUpBean != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("label", mBackUpBean.token));
                    showShort(R.string.x_success);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mBackUpBean = (BackUpBean) intent.getSerializableExtra("BackUpBean");
        }
        // tv_from shows the mac that BackupDevicesActivity sent when it created the backup, which
        // is the remote it was taken from.
        if (mBackUpBean != null) {
            tv_name.setText(mBackUpBean.name);
            tv_time.setText(mBackUpBean.add_time);
            tv_from.setText(mBackUpBean.mac);
            tv_key.setText(mBackUpBean.token);
        }
    }

    /** Reads the backup's devices from the server, then writes each, with its codes, to the remote. */
    private void restore() {
        HttpClient.get(Urls.listDeviceU).tag(this)
                .params("id", mBackUpBean.id)
                .execute(new FailToastCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        List<BackupDevice> devices = JsonUtils.parseList(response.getBody(), BackupDevice.class);
                        List<List<byte[]>> groups = new ArrayList<>();
                        for (BackupDevice device : devices) {
                            // Order matters: each device's own packets come before its code
                            // groups. If parse2 yields three groups for the first device and two
                            // for the second, the list reads device 1, its three code groups,
                            // device 2, its two code groups.
                            groups.add(new DeviceSets().parse(device));
                            List<BackupKey> keys = JsonUtils.parseList(device.msg, BackupKey.class);
                            // A device whose msg does not parse to a key list is still written,
                            // only without codes.
                            if (keys != null) {
                                groups.addAll(new CodesSets().parse2(keys));
                            }
                        }
                        write(groups);
                    }
                });
    }

    private void write(List<List<byte[]>> groups) {
        // All groups go out in a single call. The success path shows a toast and finishes
        // activities through XActivityTack up to MainActivity, and a failure only shows the fail
        // toast.
        BleManager2.getInstance().sendPacketGroups(groups, new BleActivityCallback(this) {
            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                showShort(R.string.x_success);
                XActivityTack.tack.finishToActivity(MainActivity.class);
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                showShort(R.string.fail);
            }
        });
    }

    private void del() {
        // On success this screen finishes. Both ways in return to BackupListActivity, since
        // LoadByTokenActivity finishes itself when it opens this screen, and the list's onStart
        // then reloads without the deleted backup.
        HttpClient.get(Urls.delBackupU).tag(this)
                .params("id", mBackUpBean.id)
                .execute(new FailToastCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        showShort(R.string.x_success);
                        finish();
                    }
                });
    }
}
