/*
 * Deletes the user's account after they enter a verification code and confirm in a dialog. The
 * code goes as a query parameter on a DELETE request that carries the stored access token in the
 * Authorization header. On success, exit clears the session and asks for the TCP client to stop.
 * It then blanks every stored credential and opens a rainmaker deep link.
 */
package www.romateck.com.x.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import http.HttpResponse;

import http.HttpRequest;

import ui.callback.LoadingCallback;

import app.protocol.SocketEvent;

import session.SessionManager;

import http.HttpClient;

import www.romateck.com.x.R;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.dialog.CustomAlertDialog;

public class DeleteUserAccountActivity extends TActivity implements View.OnClickListener {
    /**
     * Source of the verification code; it is read only when the next button is clicked.
     */
    private EditText codeInput;

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {
        codeInput = findViewById(R.id.et_code);
        ClickUtils.click(findViewById(R.id.btn_next), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_delete_esp_code;
    }

    @Override
    public int getActivityTitle() {
        return R.string.deletes_user_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            String code = codeInput.getText().toString();
            // An empty code stops here with a prompt, so the confirmation dialog and the request
            // never happen.
            if (TextUtils.isEmpty(code)) {
                showShort(R.string.please_enter_the_verification_code);
                return;
            }

            new CustomAlertDialog(this).initView()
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
                            // The code captured when the dialog opened is the one sent, even if
                            // the field is edited while the dialog is showing.
                            deleteAccount(code);

                        }
                    }).show();
        }
    }

    private void deleteAccount(String code) {
        String accessToken = DataHelper.getStringSF(this, "esp_access_token");
        // The base address comes from the u1.server system property, with a built-in default when
        // it is unset. Failed attempts are retried up to 3 times by the request builder.
        HttpRequest<String> request = (HttpRequest<String>) HttpClient.<String>delete(System.getProperty("u1.server", "https://user-api.example/") + "dev/v1/user?verification_code=" + code)
                .tag(this)
                .headers("Authorization", accessToken)
                .retryCount(3);
        request.execute(new LoadingCallback(this) {
            @Override
            public void success(HttpResponse<String> response) {
                showShort(R.string.x_success);
                exit();
            }

            @Override
            public void showErrorCode(int errorCode) {
                // Only error code -1 gets a message here, naming a wrong verification code; this
                // override shows nothing for other codes.
                if (errorCode == -1) {
                    showShort(R.string.verification_code_error);
                }
            }
        });
    }

    private void exit() {
        // Session state is cleared, and the TCP client stop is posted on EventBus, before the
        // stored keys are wiped.
        SessionManager.clear();
        EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onStopTcpClient, null));
        // 清除邮箱、密码
        DataHelper.setStringSF(this, "esp_email", "");
        DataHelper.setStringSF(this, "esp_userid", "");
        DataHelper.setStringSF(this, "esp_password", "");
        DataHelper.setStringSF(this, "esp_id_token", "");
        DataHelper.setStringSF(this, "esp_access_token", "");
        DataHelper.setStringSF(this, "esp_refresh_token", "");
        // Resetting isoauthlogin to 0 means later requests would choose the email key, which is
        // now empty as well.
        DataHelper.setIntergerSF(this, "isoauthlogin", 0);

        // Control passes to whatever component handles this URI; this activity does not call
        // finish here.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("rainmaker://www.romateck.com.u1/success"));
        startActivity(intent);
    }
}
