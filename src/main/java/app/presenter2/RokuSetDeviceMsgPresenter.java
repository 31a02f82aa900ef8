/*
 * Talks HTTP for a device-setup screen. logAddDevice reports an added device to the ADDLOG
 * endpoint. loadRokuApps asks a device on the local network for its app list and turns the XML
 * answer into AppBean entries. A request error, a missing or empty app field, or an exception
 * while parsing each end in startSyncDefault on the attached view, so the screen always has a
 * fallback path. Both requests are tagged with this presenter.
 */
package app.presenter2;

import android.app.Activity;
import android.text.TextUtils;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.List;

import http.HttpClient;

import org.json.JSONObject;

import hub.RemoteConfig;

import http.HttpResponse;
import http.HttpRequest;

import json.JsonUtils;

import www.romateck.com.x.bean.AppBean;
import www.romateck.com.x.ui.activity.device.add.wifi.RokuSetDeviceMsgActivity;
import www.thl.mvp.base.DialogCallback;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class RokuSetDeviceMsgPresenter extends BasePresenter<RokuSetDeviceMsgActivity> {
    /**
     * key is sent as model_name, key2 as brand_name and key3 as etype_id. device_id and account
     * come from the MAC of the current hub in RemoteConfig and the stored email, so a current hub
     * must be set before calling.
     */
    public void logAddDevice(String key ,String key2,String key3) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();

        HttpRequest httpRequest = HttpClient.get(Urls.ADDLOG)
                .tag(this)
                .params("device_id", remoteConfig.getCurrentHub().mac)
                .params("account", remoteConfig.getEspEmail())
                .params("etype_id", key3)
                .params("model_name", key)
                .params("brand_name", key2);

        httpRequest.execute(new HttpCallback() {
            @Override
            public void error(HttpResponse<String> response) {
            }

            @Override
            public void success(HttpResponse<String> response) {
            }
        });
    }

    public void loadRokuApps(String key,Activity activity){
        String url = "http://" + key + ":8060/query/apps";

        HttpRequest httpCall = HttpClient.post(url)
                .tag(this);

        // DialogCallback is built with activity, and the view is fetched separately through getV()
        // in each branch.
        httpCall.execute(new DialogCallback(activity) {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);

                RokuSetDeviceMsgActivity activity1 = getV();

                if(activity1 != null) {
                    activity1.startSyncDefault();
                }
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    String xml = response.getBody();

                    // The XML body is converted to JSON so that JsonUtils can map the app entries
                    // to AppBean objects.
                    XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
                    JSONObject jsonObject = xmlToJson.toJson();
                    RokuSetDeviceMsgActivity activity2 = getV();

                    // The apps object must exist and its app field must be a non-empty string.
                    // optString gives the text of a JSON array or object, which parseList then
                    // reads as a list.
                    if(jsonObject != null && jsonObject.optJSONObject("apps") != null && !TextUtils.isEmpty(jsonObject.optJSONObject("apps").optString("app"))){
                        List<AppBean> appBeans = JsonUtils.parseList(jsonObject.optJSONObject("apps").optString("app"), AppBean.class);

                        if(activity2 != null) {
                            activity2.addAppKeys(appBeans);
                        }

                    }else {
                        if(activity2 != null) {
                            activity2.startSyncDefault();
                        }
                    }

                } catch (Exception e) {
                    // Any failure in conversion or parsing falls back to the default sync, just
                    // like a request error.
                    e.printStackTrace();

                    RokuSetDeviceMsgActivity activity3 = getV();
                    if(activity3 != null) {
                        activity3.startSyncDefault();
                    }
                }
            }
        });

    }
}
