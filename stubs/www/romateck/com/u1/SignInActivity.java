package www.romateck.com.u1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.auth0.android.jwt.JWT;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import http.HttpResponse;
import json.JsonUtils;
import ui.callback.LoadingCallback;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.BConfig;

/**
 * Stand-in for the cloud sign-in service, which is not rebuilt: one screen, email and password,
 * signed in against the cloud login ("dev/v1/login", the call the code's token refresh makes). It
 * stores what the code reads (esp_email, esp_userid, esp_id_token, esp_access_token,
 * esp_refresh_token), sets BConfig.account, and goes back to the product chooser that showed it;
 * a refused sign-in shows the cloud's error on the screen.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u1_activity_sign_in);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email = ((EditText) findViewById(R.id.et_email)).getText().toString().trim();
        Map<String, String> body = new HashMap<>();
        body.put("user_name", email);
        body.put("password", ((EditText) findViewById(R.id.et_password)).getText().toString());
        ((TextView) findViewById(R.id.tv_msg)).setText("");
        HttpClient.post(System.getProperty("u1.server") + "dev/v1/login")
                .upJson(JsonUtils.toJson(body))
                .tag(this)
                .execute(new LoadingCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.getBody());
                            String idToken = json.optString("idtoken");
                            DataHelper.setStringSF(SignInActivity.this, "esp_email", email);
                            DataHelper.setStringSF(SignInActivity.this, "esp_userid", new JWT(idToken).getClaim("custom:user_id").asString());
                            DataHelper.setStringSF(SignInActivity.this, "esp_id_token", idToken);
                            DataHelper.setStringSF(SignInActivity.this, "esp_access_token", json.optString("accesstoken"));
                            DataHelper.setStringSF(SignInActivity.this, "esp_refresh_token", json.optString("refreshtoken"));
                            BConfig.account = email;
                            finish();
                        } catch (Exception e) {
                            showErrorCode(R.string.loginfailed);
                        }
                    }

                    @Override
                    public void showErrorCode(int str) {
                        ((TextView) findViewById(R.id.tv_msg)).setText(str);
                    }
                });
    }

    /** Without an account the app does not go on: back leaves it. */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }
}
