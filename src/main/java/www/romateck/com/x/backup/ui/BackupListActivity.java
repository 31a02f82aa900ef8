/*
 * Start screen of the backup feature: it lists the backups returned by Urls.listBackup and offers
 * to make or load one. listBackup runs on every onStart, sends the email stored under esp_email,
 * and shows either the parsed list or the empty layout. Tapping a row opens InfoActivity with that
 * BackUpBean. Backup goes to BackupDevicesActivity only when DeviceFragment.deviceList has
 * entries, and Load goes to LoadByTokenActivity.
 */
package www.romateck.com.x.backup.ui;

import json.JsonUtils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import http.HttpResponse;

import http.HttpRequest;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackUpBean;
import www.romateck.com.x.backup.ui.adpter.BackupListAdpter;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.fragment.DeviceFragment;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class BackupListActivity extends TActivity implements View.OnClickListener {
    private BackupListAdpter mBackupListAdpter;
    private StateLayoutManager mStateManager;

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.btn_backup), this);
        ClickUtils.click(findViewById(R.id.btn_load), this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mBackupListAdpter = new BackupListAdpter(this);
        // Each row click hands that row's BackUpBean to InfoActivity under the BackUpBean key.
        mBackupListAdpter.setmOnClickListener(new BackupListAdpter.OnClickListener() {
            @Override
            public void onClick(BackUpBean info) {
                ActivityNavigator
                        .from(BackupListActivity.this)
                        .to(InfoActivity.class)
                        .putExtra("BackUpBean", info)
                        .start();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mBackupListAdpter);
        final View target = findViewById(R.id.flt_state);
        // The empty layout is shown both when the request fails and when it returns no backups.
        mStateManager = StateLayoutManager.create(this)
                .setContainer(target)
                .setEmptyLayoutRes(R.layout.x_layout_backup_empty)
                .build();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_backup;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_list;
    }

    public void listBackup() {
        String email = DataHelper.getStringSF(this, "esp_email");
        HttpRequest request = HttpClient.get(Urls.listBackup).tag(this)
                .params("email", email);
        request.execute(new HttpDialogCallback(this) {
            @Override
            public void error(HttpResponse<String> response, int tag) {
                // The base callback's error handling runs before the empty layout replaces the
                // list.
                super.error(response, tag);
                mStateManager.showEmpty();
            }

            @Override
            public void success(HttpResponse<String> response) {
                List<BackUpBean> backUpBeans = JsonUtils.parseList(response.getBody(), BackUpBean.class);
                // A null or empty result uses the same empty state as a failed request.
                if (backUpBeans == null || backUpBeans.size() < 1) {
                    mStateManager.showEmpty();
                } else {
                    mStateManager.showContent();
                    // Each successful non-empty load passes the newly parsed list to setData.
                    mBackupListAdpter.setData(backUpBeans);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_backup) {
            // Reads the static device list kept by DeviceFragment; null and empty both count as no
            // devices.
            List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
            if (deviceBeans == null || deviceBeans.isEmpty()) {
                // The OK button's listener does nothing; the dialog only informs, and the return
                // below stops navigation.
                new CustomAlertDialog(this)
                        .initView()
                        .setMessage(getString(R.string.no_device_tip))
                        .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                return;
            }
            ActivityNavigator.from(this).to(BackupDevicesActivity.class).start();
        } else if (id == R.id.btn_load) {
            ActivityNavigator.from(this).to(LoadByTokenActivity.class).start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        listBackup();
    }
}
