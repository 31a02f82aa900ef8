/*
 * Settings screen for a hub that turns row taps into navigation, confirmation dialogs and an app
 * update check. bindUI registers this activity as the click listener for each row, and onClick
 * dispatches on the view id. The update check posts the app type and version code to the
 * update-log endpoint and shows the returned changelog, possibly as a forced update. The
 * reset-remote and delete rows act only after confirmation, by posting events on the default
 * EventBus. onResume refreshes the displayed hub name from RemoteConfig's current hub.
 */
package www.romateck.com.x.ui.activity;

import json.JsonUtils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import http.HttpResponse;

import http.HttpRequest;

import app.presenter2.XSettingPresenter;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import hub.RemoteConfig;
import app.protocol.SocketEvent;
import www.romateck.com.x.R;
import www.romateck.com.x.backup.ui.BackupListActivity;
import www.romateck.com.x.bean.AppUpdateLog;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.NumBean;
import www.romateck.com.x.ui.activity.x2setting.PairRepeaterActivity;
import www.romateck.com.x.ui.activity.x2setting.PairX2RemoteActivity;
import www.romateck.com.x.ui.activity.x2setting.PairedRemoteListActivity;
import www.romateck.com.x.ui.activity.x2setting.PairedRepeaterListActivity;
import www.romateck.com.x.ui.dialog.AppUpdateLogDialog;
import www.thl.com.utils.AppUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class X2SettingActivity extends TActivity implements View.OnClickListener {

    /**
     * Filled in onResume rather than bindUI, so it shows the current hub each time this screen
     * comes back to the front.
     */
    private TextView tvHubName;

    @Override
    public XSettingPresenter newP() {
        return new XSettingPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {
        tvHubName = (TextView) findViewById(R.id.tv_hub_name);
        ClickUtils.click(findViewById(R.id.cv_set_name), this);
        ClickUtils.click(findViewById(R.id.tv_backup), this);
        ClickUtils.click(findViewById(R.id.tv_check), this);
        ClickUtils.click(findViewById(R.id.tv_banben), this);
        ClickUtils.click(findViewById(R.id.tv_hubgujian), this);
        ClickUtils.click(findViewById(R.id.cv_reset_remote), this);
        ClickUtils.click(findViewById(R.id.cv_delete), this);

        ClickUtils.click(findViewById(R.id.tv_paired_remotes), this);
        ClickUtils.click(findViewById(R.id.tv_pair_with_remote), this);
        ClickUtils.click(findViewById(R.id.tv_paired_repeaters), this);
        ClickUtils.click(findViewById(R.id.tv_pair_with_repeater), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x1_setting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_x2_setting;
    }

    @Override
    public void onClick(View v) {
        // Ids are tested in one if-else chain; an id matching no branch does nothing.
        final int id = v.getId();
        if (id == R.id.cv_set_name) {
            ActivityNavigator.with(this).to(HubSetNameActivity.class).start();
        } else if (id == R.id.tv_paired_remotes) {
            ActivityNavigator.with(this).to(PairedRemoteListActivity.class).start();
        } else if (id == R.id.tv_pair_with_remote) {
            ActivityNavigator.with(this).to(PairX2RemoteActivity.class).start();
        } else if (id == R.id.tv_paired_repeaters) {
            ActivityNavigator.with(this).to(PairedRepeaterListActivity.class).start();
        } else if (id == R.id.tv_pair_with_repeater) {
            ActivityNavigator.with(this).to(PairRepeaterActivity.class).start();
        } else if (id == R.id.tv_check) {
            checkAppUpdate();
        } else if (id == R.id.tv_backup) {
            ActivityNavigator.with(this).to(BackupListActivity.class).start();
        }
        else if (id == R.id.cv_reset_remote) {
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.chongxinpeiwang_tishi))
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming only posts an onDisconnect SocketEvent; any reaction
                            // belongs to whichever EventBus subscriber receives it. Cancel does
                            // nothing itself.
                            EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onDisconnect));
                        }
                    })
                    .show();
        }
        else if (id == R.id.cv_delete) {
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.x_huifu_tip))
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A NumBean holding 0 is posted first, and then the presenter's
                            // updateHubName is called with this activity. The cancel handler does
                            // nothing.
                            EventBus.getDefault().post(new NumBean(0));
                            ((XSettingPresenter) getP()).updateHubName(X2SettingActivity.this);
                        }
                    })
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }

        else if (id == R.id.tv_banben) {
            ActivityNavigator.with(this).to(VsersionActivity.class).start();
        } else if (id == R.id.tv_hubgujian) {
            // The "type" extra is 1 for the tv_hubgujian row; XSettingActivity opens the same
            // screen with 0 for its tv_yaokongqigujian row.
            ActivityNavigator.with(this).putExtra("type", 1).to(FirmwaresActivity.class).start();
        }
    }

    /**
     * Posts apptype and versioncode to Urls.APPUPDATELOG. apptype is "android-test" when
     * Urls.isOtaTest is set and "android" otherwise. A successful response opens
     * AppUpdateLogDialog. Any error response is reported to the user as already being on the
     * latest version.
     */
    public void checkAppUpdate() {
        String type = "android";
        if (Urls.isOtaTest) {
            type = "android-test";
        }
        HttpRequest request = HttpClient.post(Urls.APPUPDATELOG)
                .tag(this)
                .params("apptype", type)
                .params("versioncode", AppUtils.getAppVersionCode());
        request.execute(new HttpDialogCallback(this) {
            @Override
            public void success(HttpResponse<String> response) {
                // The changelog list is parsed from body(), while the forced flag is read
                // separately from getRawBody().
                List<AppUpdateLog> logs = JsonUtils.parseList(response.body(), AppUpdateLog.class);
                boolean forced = false;
                try {
                    // optInt yields 0 when forcedUpdate is absent, so only an exact 1 forces the
                    // update. For example, {"forcedUpdate":1} gives true, while 0, 2 or a missing
                    // key give false. A raw body that is not a JSON object throws JSONException
                    // and leaves forced false.
                    int forcedUpdate = new JSONObject(response.getRawBody()).optInt("forcedUpdate");
                    forced = forcedUpdate == 1?true:false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // the changelog is shown even when the flag cannot be read
                    new AppUpdateLogDialog().setUpdateLogs(logs, forced).show(getSupportFragmentManager(), "AppUpdateLogDialog");
                }
            }

            @Override
            public void error(HttpResponse<String> response) {
                ToastUtils.showShort(R.string.it_s_already_the_latest_version);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HubBean currentHub = RemoteConfig.getInstance().getCurrentHub();
        if (currentHub != null) {
            // With no current hub, the text keeps whatever it showed before.
            tvHubName.setText(currentHub.name);
        }
    }
}
