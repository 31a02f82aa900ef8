/*
 * Wraps an HTTP callback with a loading dialog and turns each server reply into either a success
 * call or one localized error message. onStart shows the dialog and onFinish dismisses it.
 * onSuccess parses the body as JSON and calls success only when status equals "success"; otherwise
 * it goes to handleError, as onError does after reading the raw response body. handleError maps
 * the server's error_code to a string resource and ends in showError, which forwards to
 * showErrorCode. Subclasses override success, and override showErrorCode or showError (the latter
 * to also get the code); both hooks do nothing here.
 */
package ui.callback;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import http.HttpRequest;

import okhttp3.Response;

import app.logging.Logger;

import http.AbstractCallback;

import http.HttpResponse;

import org.json.JSONObject;

import www.romateck.com.x.R;
import www.thl.mvp.base.LoadingDialog;

public abstract class LoadingCallback extends AbstractCallback<String> {
    /**
     * Created in the constructor from the given Activity, so each callback instance owns its own
     * dialog.
     */
    private LoadingDialog dialog;

    public LoadingCallback(Activity activity) {
        this.dialog = new LoadingDialog(activity);
    }

    /**
     * The server code is dropped here. Override this method instead of showErrorCode to receive
     * it, for example "101009", or "-1" when no body could be parsed.
     */
    public void showError(int str, String code) {
        showErrorCode(str);
    }

    public void showErrorCode(int str) {
    }

    @Override
    public void onError(HttpResponse<String> response) {
        super.onError(response);
        Response responseBody = response.getRawResponse();
        String body = "";
        try {
            // convertResponse reads the raw body. If it throws, body stays empty and handleError
            // reports the generic x_fail message.
            body = convertResponse(responseBody);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        handleError(response, body);
    }

    // Maps the server's error_code to a message resource and reports it.
    private final void handleError(HttpResponse<String> response, String body) {
        // These defaults are used when the body is empty, is not JSON or carries an unknown code.
        // optString returns an empty string when the key is absent, so a JSON body without
        // error_code reports code "" rather than "-1".
        int i = R.string.x_fail;
        String errorCode = "-1";
        try {
            if (!TextUtils.isEmpty(body)) {
                // Non-JSON text throws JSONException here, which skips all mapping but still
                // reaches finally with the defaults.
                JSONObject jsonObject = new JSONObject(body);
                errorCode = jsonObject.optString("error_code");
                // Worked case: {"error_code":"101009"} sets i to incorrect_user_name_or_password
                // and reports it with "101009". An unmatched code keeps x_fail but still passes
                // the real code on.
                if (errorCode.equals("100006")) {
                    i = R.string.invalid_request_body;
                } else if (errorCode.equals("101009")) {
                    i = R.string.incorrect_user_name_or_password;
                } else if (errorCode.equals("101015")) {
                    i = R.string.accountisnotverified;
                } else if (errorCode.equals("101016")) {
                    i = R.string.loginfailed;
                } else if (errorCode.equals("101017")) {
                    i = R.string.refreshtokenfailed;
                } else if (errorCode.equals("101001")) {
                    i = R.string.usernameismissing;
                } else if (errorCode.equals("101002")) {
                    i = R.string.emailformat;
                } else if (errorCode.equals("101003")) {
                    i = R.string.password_missing;
                } else if (errorCode.equals("101004")) {
                    // SDK_INT above 30 means API level 31 or newer, which gets a different
                    // password message for the same code.
                    i = Build.VERSION.SDK_INT > 30 ? R.string.please_set_password_required : R.string.password_number;
                } else if (errorCode.equals("101006")) {
                    i = R.string.user_exist;
                } else if (errorCode.equals("101011")) {
                    i = R.string.user_verified;
                } else if (errorCode.equals("101012")) {
                    i = R.string.verification_incorrect;
                } else if (errorCode.equals("101058")) {
                    i = R.string.max_time;
                } else if (errorCode.equals("101030")) {
                    i = R.string.verification_missing;
                } else if (errorCode.equals("101031")) {
                    i = R.string.forgot_failed;
                } else if (errorCode.equals("101032")) {
                    i = R.string.password_is_missing;
                } else if (errorCode.equals("100002")) {
                    i = R.string.api_supported;
                } else if (errorCode.equals("100007")) {
                    i = R.string.either_provided;
                } else if (errorCode.equals("100009")) {
                    i = R.string.node_missing;
                } else if (errorCode.equals("100010")) {
                    i = R.string.node_user;
                } else if (errorCode.equals("103003")) {
                    i = R.string.invalid_remove;
                } else if (errorCode.equals("103004")) {
                    i = R.string.secret_blank;
                } else if (errorCode.equals("103005")) {
                    i = R.string.nodeid_long;
                } else if (errorCode.equals("103005")) {
                    i = R.string.secret_long;
                } else if (errorCode.equals("103007")) {
                    i = R.string.fetching_failed;
                } else if (errorCode.equals("103008")) {
                    i = R.string.adding_failed;
                } else if (errorCode.equals("103009")) {
                    i = R.string.error_user;
                } else if (errorCode.equals("103010")) {
                    i = R.string.adding_user_failed;
                } else if (errorCode.equals("103011")) {
                    i = R.string.user_out;
                } else if (errorCode.equals("103012")) {
                    i = R.string.removing_failed;
                } else if (errorCode.equals("103013")) {
                    i = R.string.user_node_exist;
                } else if (errorCode.equals("103019")) {
                    i = R.string.removing_node_failed;
                } else if (errorCode.equals("105046")) {
                    i = R.string.some_value;
                } else if (errorCode.equals("105046")) {
                    i = R.string.either_id_provided;
                } else if (errorCode.equals("100018")) {
                    i = R.string.user_found;
                } else if (errorCode.equals("103016")) {
                    i = R.string.requestid_missing;
                } else if (errorCode.equals("103017")) {
                    i = R.string.fetching_node_request_failed;
                } else if (errorCode.equals("100008")) {
                    i = R.string.error_in_fetching_tenant_context_details;
                } else if (errorCode.equals("101019")) {
                    i = R.string.attempt_limit_exceeded_please_try_after_some_time;
                } else if (errorCode.equals("101005")) {
                    i = R.string.sending_verification_code_failed;
                } else if (errorCode.equals("101008")) {
                    i = R.string.creating_user_failed;
                } else if (errorCode.equals("101013")) {
                    i = R.string.user_confirmation_failed;
                } else if (errorCode.equals("101025")) {
                    i = R.string.user_does_not_exist;
                } else if (errorCode.equals("100012")) {
                    i = R.string.invalid_request;
                } else if (errorCode.equals("100012")) {
                    i = R.string.user_node_mapping_request_not_found;
                } else if (errorCode.equals("103006")) {
                    i = R.string.secret_key_is_too_long;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally guarantees exactly one report per handleError call, whether parsing
            // succeeded or threw.
            showError(i, errorCode);
        }
    }

    @Override
    public void onStart(HttpRequest<String> request) {
        super.onStart(request);
        LoadingDialog loadingDialog = this.dialog;
        // The constructor always assigns the dialog, so this check is only a guard before showing.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        // Dismisses the dialog after the base finish handling, pairing with the show in onStart.
        super.onFinish();
        LoadingDialog loadingDialog = this.dialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        String body = response.getBody();
        String str = "";
        try {
            // Logs the raw body before any checks, including when it is empty.
            Logger.log("esp返回数据：" + body);
            if (TextUtils.isEmpty(body)) {
                // An empty body counts as a failure: onError re-reads the raw response and reports
                // the error through handleError.
                onError(response);
                return;
            }
            JSONObject jSONObject = new JSONObject(body);
            str = jSONObject.optString("status");
            // Only the exact lowercase value "success" counts. A missing status gives "" and is
            // treated as an error, and the body is kept so its error_code can still be mapped.
            if (str.equals("success")) {
                success(response);
            } else {
                handleError(response, body);
            }
        } catch (Exception e) {
            // This catches JSON parse failures and anything thrown by success or onError, so a
            // success override that throws is also reported as an error.
            e.printStackTrace();
            handleError(response, body);
        }
    }

    /**
     * Called only when status is "success"; the response still holds the full body for the
     * subclass to parse.
     */
    public void success(HttpResponse<String> response) {
    }
}
