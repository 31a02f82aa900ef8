/*
 * Looks up a backup by the share token typed in, passes the resulting BackUpBean to InfoActivity,
 * and finishes, so Back from InfoActivity skips this screen. An empty token is refused with the
 * fail toast before any request is made.
 */
package www.romateck.com.u.backup.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.navigation.ActivityNavigator;

import http.HttpClient;
import http.HttpResponse;

import json.JsonUtils;

import www.romateck.com.u.R;
import www.romateck.com.u.backup.bean.BackUpBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.Urls;

/**
 * Finds a backup by the share key another user gave and opens it.
 */
public class LoadByTokenActivity extends TActivity {
    private TextView tv_token;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_loadbytoken;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_backup;
    }

    @Override
    public void bindUI(View rootView) {
        tv_token = findViewById(R.id.tv_token);
        ClickUtils.click(findViewById(R.id.btn_import), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is trimmed, so one made only of spaces counts as empty, and the
                // trimmed value is what gets sent.
                String token = tv_token.getText().toString().trim();
                if (TextUtils.isEmpty(token)) {
                    showShort(R.string.fail);
                    return;
                }
                load(token);
            }
        });
    }

    private void load(String token) {
        HttpClient.get(Urls.getBackupByTokenU).tag(this)
                .params("token", token)
                .execute(new FailToastCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        BackUpBean bean = JsonUtils.fromJson(response.getBody(), BackUpBean.class);
                        // A reply that yields no bean keeps the user on this screen with a fail
                        // toast, so the token can be corrected and tried again.
                        if (bean == null) {
                            showShort(R.string.fail);
                            return;
                        }
                        ActivityNavigator.from(LoadByTokenActivity.this).to(InfoActivity.class)
                                .putSerializable("BackUpBean", bean).start();
                        finish();
                    }
                });
    }
}
