/*
 * Shows a blinking warning image, and its next button refreshes login tokens with a JSON POST
 * before opening the hub scan screen. If the stored isoauthlogin flag is 1, the username is the
 * stored user id; otherwise it is the stored email. On success the returned tokens are saved, the
 * flag is reset to 0, the user id is cleared and the hub screen opens. An error code instead
 * clears all stored credentials and fires a VIEW intent for a fixed URI.
 */
package www.romateck.com.x.ui.activity.net;

import json.JsonUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.HashMap;

import http.HttpResponse;

import http.HttpRequest;

import ui.callback.LoadingCallback;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import org.json.JSONObject;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;

public class NetTipActivity extends TActivity {
    private ImageView errorImage;

    private void login() {
        String username;
        if (DataHelper.getIntergerSF(this, "isoauthlogin") == 1) {
            username = DataHelper.getStringSF(this, "esp_userid");
        } else {
            username = DataHelper.getStringSF(this, "esp_email");
        }
        String refreshToken = DataHelper.getStringSF(this, "esp_refresh_token");
        // The base URL comes from the "u1.server" system property, with a default that ends in a
        // slash, so the path is appended directly.
        String url = System.getProperty("u1.server", "https://auth.example/") + "dev/v1/login";
        HashMap map = new HashMap();
        map.put("user_name", username);
        map.put("refreshtoken", refreshToken);
        String json = JsonUtils.toJson(map);
        HttpRequest request = HttpClient.post(url);
        request.upJson(json)
                .tag(this)
                .execute(new LoadingCallback(this) {
                    @Override
                    public void showErrorCode(int code) {
                        exit();
                    }

                    @Override
                    public void success(HttpResponse<String> body) {

                        // optString returns "" for a missing key, so any absent token overwrites
                        // the stored one with an empty string. A parse failure is only printed,
                        // and the hub screen still opens because that call sits outside the try.
                        try {

                            String res = body.body();
                            JSONObject json = new JSONObject(res);
                            String idtoken = json.optString("idtoken");
                            String accesstoken = json.optString("accesstoken");
                            String refreshtoken = json.optString("refreshtoken");

                            DataHelper.setStringSF(NetTipActivity.this, "esp_id_token", idtoken);
                            DataHelper.setStringSF(NetTipActivity.this, "esp_access_token", accesstoken);
                            DataHelper.setStringSF(NetTipActivity.this, "esp_refresh_token", refreshtoken);
                            DataHelper.setIntergerSF(NetTipActivity.this, "isoauthlogin", 0);
                            DataHelper.setStringSF(NetTipActivity.this, "esp_userid", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        openNetHubActivity();
                    }
                });
    }

    private void openNetHubActivity() {
        // Opens the hub scan screen with request code 1001.
        ActivityNavigator.with(this).requestCode(1001).target(NetHubActivity.class).start();
    }

    /**
     * Runs on any error code from the login call; it resets every stored credential and the
     * login-mode flag before firing the intent.
     */
    private void exit() {

        DataHelper.setStringSF(NetTipActivity.this, "esp_email", "");
        DataHelper.setStringSF(NetTipActivity.this, "esp_userid", "");
        DataHelper.setStringSF(NetTipActivity.this, "esp_password", "");
        DataHelper.setStringSF(NetTipActivity.this, "esp_id_token", "");
        DataHelper.setStringSF(NetTipActivity.this, "esp_access_token", "");
        DataHelper.setStringSF(NetTipActivity.this, "esp_refresh_token", "");
        DataHelper.setIntergerSF(NetTipActivity.this, "isoauthlogin", 0);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("rainmaker://provisioning.example/success"));
        startActivity(intent);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        errorImage = findViewById(R.id.iv_shancuo);
        // Fades from fully opaque to transparent over 1 s, and reverse mode fades it back in, so
        // the image blinks once every 2 s.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        //一直循环闪烁
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        errorImage.startAnimation(alphaAnimation);
        View btn_next = findViewById(R.id.btn_next);
        ClickUtils.click(btn_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.jinrupeiwang;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_scan_tip2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless blink when the activity is destroyed.
        errorImage.clearAnimation();
    }
}
