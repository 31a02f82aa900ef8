/*
 * Account settings screen. It shows the current language and the stored email, opens the language
 * switcher, and offers logout and account deletion, each behind a cancelable confirmation. exit()
 * clears the session, posts an onStopTcpClient event, blanks the stored credential entries and
 * resets isoauthlogin. It then fires a view intent for a custom-scheme URI. deleteAccount sends a
 * DELETE request authorized with the stored access token. On success it opens
 * DeleteUserAccountActivity. On any reported error code it logs out.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import http.HttpResponse;

import ui.callback.LoadingCallback;

import session.SessionManager;

import app.language.LanguageHelper;

import app.navigation.ActivityNavigator;

import app.protocol.SocketEvent;

import hub.RemoteConfig;

import http.HttpClient;

import www.romateck.com.x.R;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.dialog.CustomAlertDialog;

public class SettingActivity extends TActivity implements View.OnClickListener {

    private TextView languageView;
    private TextView emailView;

    @Override
    public void bindUI(View rootView) {
        // Only three views get this activity as click listener, and onClick handles exactly those
        // three ids.
        languageView = (TextView) findViewById(R.id.tv_language);
        emailView = (TextView) findViewById(R.id.tv_email);
        findViewById(R.id.cv_switch_language).setOnClickListener(this);
        findViewById(R.id.cv_exit).setOnClickListener(this);

        findViewById(R.id.cv_deletes).setOnClickListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both labels are refreshed on resume, so a language chosen in SwitchLanguageActivity
        // shows when the user returns.
        languageView.setText(LanguageHelper.getLanguageName(SettingActivity.this));
        emailView.setText(RemoteConfig.getInstance().getEspEmail());
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_setting;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_set;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_switch_language) {
            ActivityNavigator.create(this).to(SwitchLanguageActivity.class).launch();
        } else if (id == R.id.cv_exit) {

            // The dialog is cancelable, so tapping outside or pressing cancel does nothing. Only
            // the positive button calls exit().
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.x_exit_tip))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exit();
                        }
                    })
                    .show();
        } else if (id == R.id.cv_deletes) {
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.are_you_sure_to_delete_this_account))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAccount();
                        }
                    })
                    .show();
        }
    }

    /**
     * 删除账户
     */
    private void deleteAccount() {
        // The stored access token is sent unchanged as the Authorization header value. After
        // exit() has blanked it, this reads an empty string.
        String token = DataHelper.getStringSF(this, "esp_access_token");
        // The base address comes from the u1.server system property, falling back to a built-in
        // default. retryCount(3) lets the client retry the request before reporting failure.
        HttpClient.<String>delete(System.getProperty("u1.server", "https://api-gateway.example/") + "dev/v1/user?request=true")
                .tag(this)
                .headers("Authorization", token)
                .retryCount(3)
                .execute(new LoadingCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        ActivityNavigator.create(SettingActivity.this).to(DeleteUserAccountActivity.class).launch();
                    }

                    @Override
                    public void showErrorCode(int code) {
                        // Every error code ends in exit(). Code -1 additionally shows a
                        // login-expired toast first.
                        if (code == -1) {
                            showShort(R.string.login_expired_please_log_in_again);
                        }
                        exit();
                    }

                });
    }

    private void exit() {
        SessionManager.clear();
        // The session is cleared and the TCP client is told to stop before the stored credentials
        // are blanked.
        EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onStopTcpClient, null));

        DataHelper.setStringSF(this, "esp_email", "");
        DataHelper.setStringSF(this, "esp_userid", "");
        DataHelper.setStringSF(this, "esp_password", "");
        DataHelper.setStringSF(this, "esp_id_token", "");
        DataHelper.setStringSF(this, "esp_access_token", "");
        DataHelper.setStringSF(this, "esp_refresh_token", "");
        // isoauthlogin is set back to 0 alongside the blanked credential strings.
        DataHelper.setIntergerSF(this, "isoauthlogin", 0);

        // The view intent hands control to whatever activity handles this URI. exit() itself does
        // not finish this activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("rainmaker://app.example/success"));
        this.startActivity(intent);
    }
}
