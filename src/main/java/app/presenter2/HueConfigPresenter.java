/*
 * Builds KeyBean entries for a Hue bridge by reading its groups and then its lights over plain
 * HTTP. loadGroups clears all four lists, fetches /groups and then chains into loadLights, which
 * fetches /lights and, in onFinish, hands all four lists to HueConfigDeviceActivity. Each kept
 * group and each light yields an on key, an off key and three brightness keys, each carrying a
 * bridge path and a fixed request body. The lists are presenter fields filled by both callbacks,
 * so one call fills them in order: group keys first, then light keys.
 */
package app.presenter2;

import java.util.ArrayList;
import java.util.Iterator;

import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpResponse;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.add.wifi.HueConfigDeviceActivity;
import www.thl.mvp.base.DialogCallback;
import www.thl.mvp.mvp.BasePresenter;

public class HueConfigPresenter extends BasePresenter<HueConfigDeviceActivity> {


    /**
     * On and off keys for groups go here and brightness keys into groupDimKeys; the two light
     * lists mirror this split.
     */
    private ArrayList<KeyBean> groupKeys = new ArrayList<>();
    private ArrayList<KeyBean> groupDimKeys = new ArrayList<>();

    private ArrayList<KeyBean> lightKeys = new ArrayList<>();

    private ArrayList<KeyBean> lightDimKeys = new ArrayList<>();


    /**
     * 获取组信息
     */
    public void loadGroups(String ip, String username) {

        // Clearing here keeps a repeated loadGroups from appending duplicates; loadLights does not
        // clear, so calling it alone appends to whatever light keys are already held.
        groupKeys.clear();
        groupDimKeys.clear();
        lightKeys.clear();
        lightDimKeys.clear();

        String url = "http://" + ip + "/api/" + username + "/groups";

        HttpClient.get(url).tag(this).execute(new DialogCallback(getV()) {


            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();

                try {
                    JSONObject enmpty = new JSONObject(data);

                    Iterator<String> keys = enmpty.keys();
                    // Each kept group advances keyIndex five times, once before each of its keys,
                    // so the first group gets 5201 to 5205 and the second 5206 to 5210.
                    int keyIndex = 5200;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject group = enmpty.optJSONObject(key);
                        String name = group.optString("name");
                        String type = group.optString("type");

                        // Groups of type LightGroup produce no keys and do not advance keyIndex.
                        if (!type.equals("LightGroup")) {
                            keyIndex++;

                            // The on and off keys use the same fixed codes 5907 and 5912 for every
                            // group, while the last argument carries the running keyIndex.
                            KeyBean onKey = new KeyBean(5907, "api/" + username + "/groups/" + key + "/action", "Content-Length:16\n" +
                                    "\n" +
                                    "{\n" +
                                    "\"on\": true\n" +
                                    "}", name + " on", 5, keyIndex);


                            groupKeys.add(onKey);

                            keyIndex++;

                            KeyBean offKey = new KeyBean(5912, "api/" + username + "/groups/" + key + "/action", "Content-Length:17\n" +
                                    "\n" +
                                    "{\n" +
                                    "\"on\": false\n" +
                                    "}", name + " off", 5, keyIndex);


                            groupKeys.add(offKey);

                            keyIndex++;
                            // The brightness key codes are offset from keyIndex: for the first
                            // group keyIndex is 5203 here, giving 60001 + 5203 = 65204, then 60004
                            // + 5204 = 65208 and 60006 + 5205 = 65211.
                            KeyBean dim10Key = new KeyBean(60001 + keyIndex, "api/" + username + "/groups/" + key + "/action", "Content-Length:16\n" +
                                    "\n" +
                                    "{\n" +
                                    "\"bri\": 25\n" +
                                    "}", name + " 10% Brightness", 5, keyIndex);
                            groupDimKeys.add(dim10Key);

                            keyIndex++;
                            KeyBean dim50Key = new KeyBean(60004 + keyIndex, "api/" + username + "/groups/" + key + "/action", "Content-Length:17\n" +
                                    "\n" +
                                    "{\n" +
                                    "\"bri\": 127\n" +
                                    "}", name + " 50% Brightness", 5, keyIndex);
                            groupDimKeys.add(dim50Key);


                            keyIndex++;
                            KeyBean dim80Key = new KeyBean(60006 + keyIndex, "api/" + username + "/groups/" + key + "/action", "Content-Length:17\n" +
                                    "\n" +
                                    "{\n" +
                                    "\"bri\": 203\n" +
                                    "}", name + " 80% Brightness", 5, keyIndex);
                            groupDimKeys.add(dim80Key);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block starts the lights request whether the group parse
                    // completed or threw, so a malformed groups body still leads to the light keys
                    // being loaded.
                    loadLights(ip, username);
                }

            }
        });
    }


    /**
     * 获取灯光信息
     */
    public void loadLights(String ip, String username) {

        String url = "http://" + ip + "/api/" + username + "/lights";//获取灯光信息

        HttpClient.get(url).tag(this).execute(new DialogCallback(getV()) {

            // This counter lives in the callback object, so every loadLights call restarts it at
            // 5000 and light keys start at 5001, apart from the group range, which starts at 5201.
            int keyIndex = 5000;

            @Override
            public void onFinish() {
                super.onFinish();

                HueConfigDeviceActivity activity = getV();
                if (activity != null) {
                    // The activity receives the field lists themselves, not copies made here.
                    activity.goToNextStep(groupKeys, groupDimKeys, lightKeys, lightDimKeys);
                }


            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();

                try {
                    JSONObject enmpty = new JSONObject(data);

                    Iterator<String> keys = enmpty.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject json = enmpty.optJSONObject(key);
                        String name = json.optString("name");

                        // Every light gets keys, with no type filter as for groups; keyIndex again
                        // advances five times per entry.
                        keyIndex++;

                        KeyBean onKey = new KeyBean(5907, "api/" + username + "/lights/" + key + "/state", "Content-Length:16\n" +
                                "\n" +
                                "{\n" +
                                "\"on\": true\n" +
                                "}", name + " on", 5, keyIndex);


                        lightKeys.add(onKey);

                        keyIndex++;

                        KeyBean offKey = new KeyBean(5912, "api/" + username + "/lights/" + key + "/state", "Content-Length:17\n" +
                                "\n" +
                                "{\n" +
                                "\"on\": false\n" +
                                "}", name + " off", 5, keyIndex);


                        lightKeys.add(offKey);


                        keyIndex++;
                        // For the first light keyIndex is 5003 here, so this code is 70001 + 5003
                        // = 75004; the 50% and 80% codes follow as 75008 and 75011.
                        KeyBean dim10Key = new KeyBean(70001 + keyIndex, "api/" + username + "/lights/" + key + "/state", "Content-Length:16\n" +
                                "\n" +
                                "{\n" +
                                "\"bri\": 25\n" +
                                "}", name + " 10% Brightness", 5, keyIndex);
                        lightDimKeys.add(dim10Key);

                        keyIndex++;
                        KeyBean dim50Key = new KeyBean(70004 + keyIndex, "api/" + username + "/lights/" + key + "/state", "Content-Length:17\n" +
                                "\n" +
                                "{\n" +
                                "\"bri\": 127\n" +
                                "}", name + " 50% Brightness", 5, keyIndex);
                        lightDimKeys.add(dim50Key);


                        keyIndex++;
                        KeyBean dim80Key = new KeyBean(70006 + keyIndex, "api/" + username + "/lights/" + key + "/state", "Content-Length:17\n" +
                                "\n" +
                                "{\n" +
                                "\"bri\": 203\n" +
                                "}", name + " 80% Brightness", 5, keyIndex);
                        lightDimKeys.add(dim80Key);


                    }
                } catch (JSONException e) {
                    // A parse failure only prints the trace; keys built before it stay in the
                    // lists.
                    e.printStackTrace();
                }


            }
        });


    }


}
