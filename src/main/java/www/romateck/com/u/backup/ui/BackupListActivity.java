/*
 * Lists the backups stored on the server for the email kept in shared preferences, and routes to
 * the other backup screens. Tapping a row opens InfoActivity with that BackUpBean, Backup opens
 * BackupDevicesActivity and Load opens LoadByTokenActivity. The state manager switches between the
 * list and the empty layout according to the server's reply.
 */
package www.romateck.com.u.backup.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.navigation.ActivityNavigator;

import http.HttpClient;
import http.HttpResponse;

import json.JsonUtils;

import view.state.StateLayoutManager;

import www.romateck.com.u.R;
import www.romateck.com.u.backup.bean.BackUpBean;
import www.romateck.com.u.backup.ui.adpter.BackupListAdpter;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * The remote's cloud backups for the stored email: start a new backup, load one by its share key,
 * or open one to restore or delete it.
 */
public class BackupListActivity extends TActivity implements View.OnClickListener {
    private BackupListAdpter mBackupListAdpter;
    private StateLayoutManager mStateManager;

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.btn_backup), this);
        ClickUtils.click(findViewById(R.id.btn_load), this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        mBackupListAdpter = new BackupListAdpter(this);
        mBackupListAdpter.setmOnClickListener(new BackupListAdpter.OnClickListener() {
            @Override
            public void onClick(BackUpBean item) {
                // The bean travels as a Serializable extra under the key "BackUpBean", and
                // InfoActivity reads it back by the same key.
                ActivityNavigator.from(BackupListActivity.this).to(InfoActivity.class)
                        .putSerializable("BackUpBean", item).start();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mBackupListAdpter);
        mStateManager = StateLayoutManager.create(this)
                .setContainer(findViewById(R.id.flt_state))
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
        // This call uses HttpDialogCallback directly, not FailToastCallback, so a failed request
        // shows the empty layout instead of a toast.
        HttpClient.get(Urls.listBackupU).tag(this)
                .params("email", DataHelper.getStringSF(this, "esp_email"))
                .execute(new HttpDialogCallback(this) {
                    @Override
                    public void error(HttpResponse<String> response) {
                        mStateManager.showEmpty();
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        List<BackUpBean> backUpBeans = JsonUtils.parseList(response.getBody(), BackUpBean.class);
                        // A body that does not parse and an empty array both show the empty
                        // layout. setData still receives the parsed value, null included, so the
                        // adapter's data is replaced either way.
                        if (backUpBeans == null || backUpBeans.isEmpty()) {
                            mStateManager.showEmpty();
                        } else {
                            mStateManager.showContent();
                        }
                        mBackupListAdpter.setData(backUpBeans);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_backup) {
            // A backup needs the devices the home screen has read from the remote.
            if (MainActivity.deviceList == null || MainActivity.deviceList.isEmpty()) {
                // The OK handler is empty; the user stays on this screen and no backup is started.
                new CustomAlertDialog(this).initView()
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
        // The list is fetched on every onStart, not once at creation. Coming back after a backup
        // is made in BackupDevicesActivity or deleted in InfoActivity therefore shows the current
        // list.
        listBackup();
    }
}
