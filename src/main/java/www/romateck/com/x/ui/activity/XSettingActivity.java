/*
 * Settings screen for a hub and its remotes. Each row registered in bindUI leads through onClick
 * to another screen, a confirmation dialog, a socket ping, a remote sync or an app update check.
 * The ping and sync rows talk to the hub through the shared SocketManager and SocketUtils and
 * report results as toasts. checkAppUpdate posts the app type and version code and shows the
 * returned changelog. onResume refreshes the hub name from RemoteConfig. The public success() and
 * fail() methods let a caller report an outcome: success() syncs remotes and then closes the
 * screen either way, and fail() only shows a toast.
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

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import hub.RemoteConfig;
import app.protocol.command.PingCommand;
import app.protocol.SocketEvent;
import www.romateck.com.x.R;
import www.romateck.com.x.backup.ui.BackupListActivity;
import www.romateck.com.x.bean.AppUpdateLog;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.NumBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.dialog.AppUpdateLogDialog;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.com.utils.AppUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

public class XSettingActivity extends TActivity implements View.OnClickListener {

    /**
     * Filled in onResume rather than bindUI, so a hub name changed elsewhere appears whenever this
     * screen returns to the front.
     */
    private TextView tvHubName;

    @Override
    public XSettingPresenter newP() {
        // Supplies the presenter for this screen; the delete confirmation casts getP() back to
        // XSettingPresenter to call it.
        return new XSettingPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {
        tvHubName = (TextView) findViewById(R.id.tv_hub_name);
        ClickUtils.click(findViewById(R.id.cv_set_name), this);
        ClickUtils.click(findViewById(R.id.tv_backup), this);
        ClickUtils.click(findViewById(R.id.tv_check), this);
        ClickUtils.click(findViewById(R.id.tv_yaokongqipeidui), this);
        ClickUtils.click(findViewById(R.id.tv_xuzhaoyaokongqi), this);
        ClickUtils.click(findViewById(R.id.tv_tongbuyaokongqi), this);
        ClickUtils.click(findViewById(R.id.tv_banben), this);
        ClickUtils.click(findViewById(R.id.tv_yaokongqigujian), this);
        ClickUtils.click(findViewById(R.id.tv_hubgujian), this);
        ClickUtils.click(findViewById(R.id.cv_reset_remote), this);
        ClickUtils.click(findViewById(R.id.cv_delete), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x1_setting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_x_setting;
    }

    @Override
    public void onClick(View v) {
        // Ids are tested in one if-else chain; an id matching no branch does nothing.
        final int id = v.getId();
        if (id == R.id.cv_set_name) {
            ActivityNavigator.with(this).to(HubSetNameActivity.class).start();
        } else if (id == R.id.tv_check) {
            checkAppUpdate();
        } else if (id == R.id.tv_backup) {
            ActivityNavigator.with(this).to(BackupListActivity.class).start();
        } else if (id == R.id.tv_yaokongqipeidui) {
            // Pairing starts only after the user confirms. The dialog is cancelable, and cancel
            // leaves the screen as it is.
            new CustomAlertDialog(this).initView()
                    .setMessage(getString(R.string.ask_pairing_remote))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.with(XSettingActivity.this).to(PairRemoteActivity.class).start();
                        }
                    })
                    .show();
        } else if (id == R.id.tv_xuzhaoyaokongqi) {
            // The searching toast appears at once, before any reply arrives.
            showShort(R.string.searching_remote_tip);
            // The listener is set on the shared SocketManager in the same chain before the ping
            // frames are sent, so even an immediate reply reaches it. Any packet received counts
            // as success and shows the success toast. onFail only runs the default handling, so a
            // failure shows nothing here.
            SocketManager.getInstance().setListener(new DefaultTcpListener() {
                @Override
                public void onFail(int reason) {
                    super.onFail(reason);
                }

                @Override
                public void onReceive(Packet packet) {
                    super.onReceive(packet);
                    showShort(R.string.x_success);
                }
            }).sendFrames(new PingCommand().buildPingFrames(""));
        } else if (id == R.id.tv_tongbuyaokongqi) {
            // Success shows the sync tip; a failed sync is silently ignored.
            SocketUtils.snyRemotes(new SocketUtils.StateListener() {
                @Override
                public void success() {
                    showShort(R.string.x_syn_tip);
                }

                @Override
                public void fail() {

                }
            });
        } else if (id == R.id.cv_reset_remote) {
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
                            // belongs to whichever EventBus subscriber receives it.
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
                            ((XSettingPresenter) getP()).updateHubName(XSettingActivity.this);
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
        } else if (id == R.id.tv_yaokongqigujian) {
            // Both firmware rows open FirmwaresActivity and differ only in the "type" extra: 0 for
            // this row and 1 for tv_hubgujian.
            ActivityNavigator.with(this).putExtra("type", 0).to(FirmwaresActivity.class).start();
        } else if (id == R.id.tv_hubgujian) {
            ActivityNavigator.with(this).putExtra("type", 1).to(FirmwaresActivity.class).start();
        }
    }

    /**
     * Posts apptype and versioncode to Urls.APPUPDATELOG, with "android-test" as apptype when
     * Urls.isOtaTest is set. A successful response opens AppUpdateLogDialog. Any error response is
     * shown as the already-latest-version toast.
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
                    // optInt yields 0 for a missing key, so only an exact 1 forces the update. For
                    // example, {"forcedUpdate":1} gives true, while 0 or 2 give false. A non-JSON
                    // raw body throws and leaves forced false.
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
            // With no current hub, the text keeps its previous value.
            tvHubName.setText(currentHub.name);
        }
    }

    public void fail() {
        // Shows the failure toast and, unlike success(), leaves the screen open.
        showShort(R.string.x_fail);
    }

    public void success() {
        // Runs a remote sync and finishes the activity whatever the result, showing x_success or
        // x_fail just before closing.
        SocketUtils.snyRemotes(new SocketUtils.StateListener() {
            @Override
            public void success() {
                showShort(R.string.x_success);
                finish();
            }

            @Override
            public void fail() {
                showShort(R.string.x_fail);
                finish();
            }
        });
    }

}
