/*
 * Opens a support-chat web page for the current account and device inside WebViewActivity. Before
 * that it posts CountEvent(0) on the default EventBus and sends a POST to Urls.SETREAD, ignoring
 * the reply. It then builds a signed query from a random nonce, the current time and
 * BConfig.account, logs the URL and starts the activity with it as the "url" extra. The HTTP call
 * is asynchronous, so the page opens without waiting for it.
 */
package www.romateck.com.u.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;

import app.device.RemoteState;

import common.CountEvent;
import http.HttpClient;
import http.HttpResponse;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

import app.language.LocaleFlag;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import www.romateck.com.u.ui.activity.WebViewActivity;
import www.thl.com.utils.EncryptUtils;
import www.thl.mvp.base.BConfig;

public class IntentUtils {

    public static void toTroubleshooting(Activity activity, String desc) {
        EventBus.getDefault().post(new CountEvent(0));
        HttpClient.post(Urls.SETREAD).execute(new HttpCallback() {
            @Override
            public void success(HttpResponse<String> s) {
            }
        });
        String deviceName = RemoteState.getModelName()+"";
        SecureRandom random = new SecureRandom();
        // The nonce is a random number from 0 to 9999, sent as decimal text.
        String nonce = random.nextInt(10000)+"";
        long timestamp = System.currentTimeMillis();
        String web_token = BConfig.account;
        String secret_key = "YOUR_SECRET_KEY";
        // The signed string joins nonce, timestamp and web_token in exactly this order plus the
        // key, and the hex digest is uppercased; the server must rebuild the same string, so
        // neither the order nor the case can change.
        String signature = EncryptUtils.encryptSHA256ToString("nonce="+nonce+"&timestamp="+timestamp+"&web_token="+web_token+"&"+secret_key).toUpperCase();
        // The name falls back to the account when no device id is stored, e.g. "Model-user@x" in
        // place of "Model-1234".
        String c_name = deviceName+"-"+(TextUtils.isEmpty(BConfig.device_id)?BConfig.account:BConfig.device_id);
        String c_email = BConfig.account;
        String c_tags = deviceName+","+desc;
        int type=0;
        // Flag 1 gives type 0, which selects English below; every other flag, including unknown
        // ones, selects Chinese.
        switch (LocaleFlag.getLanguageFlag()){
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            default:
                type = 1;
                break;
        }
        // The base address can be overridden by the "u1.server" system property; "@" is left
        // unencoded in the name, email and token fields so addresses keep their form.
        String result_url = System.getProperty("u1.server", "https://support.example/") + "im_client"
                + "?web_plugin_id=YOUR_WEB_PLUGIN_ID"
                + "&language="+ (type == 1 ? "zh-cn" : "en-us")
                + "&c_name="+Uri.encode(c_name, "@")
                + "&c_email="+Uri.encode(c_email, "@")
                + "&c_tags="+Uri.encode(c_tags)
                + "&timestamp="+timestamp
                + "&web_token="+Uri.encode(web_token, "@")
                + "&nonce="+nonce
                + "&signature="+signature
                + "&encryption_algorithm=SHA256";
        Logger.log(result_url);
        ActivityNavigator.with(activity).putExtra("url",result_url).to(WebViewActivity.class).start();
    }
}
