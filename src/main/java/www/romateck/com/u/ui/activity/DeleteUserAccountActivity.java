package www.romateck.com.u.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import http.HttpResponse;

import http.HttpRequest;

import http.HttpClient;

import app.callback.BaseLoadingCallback;

import session.SessionManager;

import www.romateck.com.u.R;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * Deletes the account after a verification code is entered and confirmed, then clears the local
 * session and credentials.
 */
public class DeleteUserAccountActivity extends TActivity implements View.OnClickListener {
    private EditText etCode;

    @SuppressLint("SetTextI18n")
    @Override
    public void bindUI(View rootView) {
        etCode = findViewById(R.id.et_code);
        ClickUtils.click(findViewById(R.id.btn_next), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.deletes_user_account;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_esp_code;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            String code = etCode.getText().toString();

            // An empty code is rejected before the confirmation dialog is shown. The server still
            // checks whether a non-empty code is valid.
            if (TextUtils.isEmpty(code)) {
                showShort(getString(R.string.please_enter_the_verification_code));

                return;
            }
            CustomAlertDialog customDialog = new CustomAlertDialog(this);
            customDialog.initView();
            customDialog
                    .setMessage(getString(R.string.are_you_sure_to_delete_this_account))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel),
                            view -> {

                            }).setPositiveButton(getString(R.string.confirm), view -> {
                        deleteAccount(code);
                    }).show();
        }
    }

    private void deleteAccount(String code) {
        // The stored token is sent as-is as the Authorization header, with no scheme prefix.
        String token = DataHelper.getStringSF(this, "esp_access_token");

        // The code is appended to the query string without URL encoding.
        HttpRequest request = HttpClient.delete("https://api.vendor.example/dev/v1/user?verification_code=" + code);
        request.tag(this);
        request.headers("Authorization", token);
        // Up to 3 retries on a request that deletes the account.
        request.retryCount(3);

        request.execute(new BaseLoadingCallback(this) {
            @Override
            public void error(HttpResponse<String> response) {
                super.error(response);
                // Any error is reported as a wrong verification code, whatever its cause.
                showShort("Verification code error");
            }

            @Override
            public void success(HttpResponse<String> response) {
                showShort("Success");
                exit();
            }

        });
    }

    /**
     * Clears the session and the saved email, user id and password, then leaves through the
     * rainmaker deep link instead of finishing this activity.
     */
    private void exit() {
        SessionManager.clear();
        DataHelper.setStringSF(this, "esp_email", "");
        DataHelper.setStringSF(this, "esp_userid", "");
        DataHelper.setStringSF(this, "esp_password", "");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // This only works if some app on the device handles this scheme. If none does,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("rainmaker://www.romateck.com.u1/success");
        intent.setData(uri);
        startActivity(intent);
    }
}
