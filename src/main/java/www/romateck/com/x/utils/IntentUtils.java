/*
 * Opens the support chat page in WebViewActivity with a signed query string built from the
 * account, device and hub model held in BConfig and RemoteConfig. Before building the URL it posts
 * a CountEvent on EventBus and fires the mark-read request. The signature is a SHA-256 over the
 * nonce, timestamp and web token plus a fixed key, and the same three values are repeated in the
 * URL.
 */
package www.romateck.com.x.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import common.CountEvent;
import http.HttpClient;
import http.HttpResponse;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

import app.language.LocaleFlag;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import hub.RemoteConfig;

import www.romateck.com.x.ui.activity.WebViewActivity;
import www.thl.com.utils.EncryptUtils;
import www.thl.mvp.base.BConfig;

public final class IntentUtils {
    /**
     * Posts event 0 and marks the messages read (as U's support page does) before opening the
     * support page.
     */
    public static void toTroubleshooting(Activity activity, String tags) {
        EventBus.getDefault().post(new CountEvent(0));
        // The success callback is empty, and nothing below waits for or uses this reply.
        HttpClient.post(Urls.SETREAD).execute(new HttpCallback() {
            @Override
            public void success(HttpResponse<String> s) {
            }
        });
        String model = RemoteConfig.getInstance().getHubModel();
        // The nonce (0 to 9999) and the millisecond timestamp are both signed and sent, so the URL
        // must reuse these exact values rather than new ones.
        int nonce = new Random().nextInt(10000);
        long timestamp = System.currentTimeMillis();
        String webToken = BConfig.account;
        StringBuilder builder = new StringBuilder();
        builder.append("nonce=");
        builder.append(nonce);
        builder.append("&");
        builder.append("timestamp=");
        builder.append(timestamp);
        builder.append("&");
        builder.append("web_token=");
        builder.append(webToken);
        builder.append("&YOUR_SIGNING_KEY");
        // The signed text joins the fields in a fixed order (nonce, timestamp, web_token, then the
        // key), and the digest string from EncryptUtils is uppercased.
        String signature = EncryptUtils.encryptSHA256ToString(builder.toString()).toUpperCase();
        // Prefers the device id and falls back to the account when it is empty; for model "M1" and
        // device id "42" the name is "M1-42".
        String name = model + "-" + (TextUtils.isEmpty(BConfig.device_id) ? BConfig.account : BConfig.device_id);
        // Uses the device name, or the account when it is empty. After filtering, a name with no
        // ASCII letters or digits, such as one written in Chinese, becomes empty.
        String desc = TextUtils.isEmpty(BConfig.device_name) ? BConfig.account : BConfig.device_name;
        // Non-alphanumerics are removed, so the description is URL-safe. The name, email, tags and
        // token are encoded when appended to the URL ("@" may stay as it is in a query).
        desc = desc.replaceAll("[^a-zA-Z0-9]", "");
        String email = BConfig.account;
        String c_tags = model + "," + tags;
        // Flag 1 selects English, and any other value selects Chinese.
        String language = LocaleFlag.getLanguageFlag() == 1 ? "en-us" : "zh-cn";
        StringBuilder builder1 = new StringBuilder();
        // Takes the base address from the u1.server system property, with a built-in default.
        builder1.append(System.getProperty("u1.server", "https://support.example/") + "im_client?");
        builder1.append("web_plugin_id=");
        builder1.append("YOUR_WEB_PLUGIN_ID");
        builder1.append("&");
        builder1.append("language=");
        builder1.append(language);
        builder1.append("&");
        builder1.append("c_name=");
        builder1.append(Uri.encode(name, "@"));
        builder1.append("&");
        builder1.append("c_desc=");
        builder1.append(desc);
        builder1.append("&");
        builder1.append("c_email=");
        builder1.append(Uri.encode(email, "@"));
        builder1.append("&");
        builder1.append("c_tags=");
        // Tags are encoded with no allowed characters, so the comma between model and tags becomes
        // %2C.
        builder1.append(Uri.encode(c_tags));
        builder1.append("&");
        builder1.append("timestamp=");
        builder1.append(timestamp);
        builder1.append("&");
        builder1.append("web_token=");
        builder1.append(Uri.encode(webToken, "@"));
        builder1.append("&");
        builder1.append("nonce=");
        builder1.append(nonce);
        builder1.append("&");
        builder1.append("signature=");
        builder1.append(signature);
        builder1.append("&");
        builder1.append("encryption_algorithm=");
        builder1.append("SHA256");
        String url = builder1.toString();
        Logger.log(url);
        // Passes the URL to WebViewActivity as the "url" extra.
        ActivityNavigator.with(activity)
                .putExtra("url", url)
                .to(WebViewActivity.class)
                .start();
    }
}
