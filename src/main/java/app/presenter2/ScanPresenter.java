/*
 * Checks the hub when the scan screen starts: fetchHubInfo queries the hub status over TCP,
 * carries stored connection fields into the parsed hub, and then either continues at once or asks
 * the server about a firmware update. A 30-second task on timeoutHandler guards the whole chain;
 * the exit paths remove it, and if it fires it calls continueAfterOta(false). The view learns the
 * result through continueAfterOta or showUpdateDialog. fetchSystemMessages separately loads server
 * messages using a stored time, then saves the time the server returns.
 */
package app.presenter2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.parse.HubStatusParser;
import app.protocol.Packet;
import app.protocol.command.StatusQueryBuilder;
import app.tcp.SocketManager;

import hub.RemoteConfig;

import app.logging.Logger;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.SystemMessage;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.thl.mvp.base.BConfig;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

import http.HttpResponse;
import http.HttpClient;
import json.JsonUtils;

public class ScanPresenter extends BasePresenter<ScanActivity> {
    /**
     * These are fields so that the TCP callbacks and the HTTP callbacks can all cancel the same
     * pending timeout task.
     */
    Handler timeoutHandler = new Handler();
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ScanActivity activity = getV();
            if (activity != null) activity.continueAfterOta(false);
        }
    };

    /**
     * The product name comes from two flags. With the second hardware and OTA test on, it is
     * "test-x1s"; with the second hardware only, "x1s"; with test only, "test-x1"; with neither,
     * "x1".
     */
    private void checkFirmwareUpgrade(Activity activity, HubBean bean) {
        String productName = "";
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            if (Urls.isOtaTest) {
                productName = "test-x1s";
            } else {
                productName = "x1s";
            }
        } else {
            if (Urls.isOtaTest) {
                productName = "test-x1";
            } else {
                productName = "x1";
            }
        }
        HttpClient.<String>post(Urls.CHECKFIRMWAREUPGRADE)
                .tag(this)
                .params("product_name", productName)
                .params("software_code", bean.firmware_version)
                .params("hardware_code", bean.hardware_version)
                .params("production_time", bean.production_batch)
                .retryCount(0)
                .execute(new HttpDialogCallback(activity) {
                    @Override
                    public void error(HttpResponse<String> response) {
                        Logger.log("ota error");
                        // The timer is removed before the view is told, so continueAfterOta is not
                        // called again by the timer. This path passes true, while the timeout and
                        // TCP-failure paths pass false.
                        timeoutHandler.removeCallbacks(timeoutTask);
                        ScanActivity mV = getV();
                        if (mV != null) {
                            mV.continueAfterOta(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Logger.log("ota onFinish");
                        // onFinish also removes the timer, which covers any ending that neither
                        // error nor success handles.
                        timeoutHandler.removeCallbacks(timeoutTask);
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        Logger.log("ota success");
                        timeoutHandler.removeCallbacks(timeoutTask);
                        // The body is parsed into a FirmwareUpdata and handed to showUpdateDialog;
                        // this path does not call continueAfterOta.
                        FirmwareUpdata updataFirmare = JsonUtils.fromJson(response.body(), FirmwareUpdata.class);
                        ScanActivity mV = getV();
                        if (mV != null) {
                            mV.showUpdateDialog(updataFirmare);
                        }
                    }
                });

    }

    /**
     * The 30-second timer starts before the status query and is cancelled by the OTA
     * callbacks, a TCP failure or electricity == 1, so continueAfterOta(false) is not called
     * again later.
     */
    public void fetchHubInfo(final Activity activity) {
        // The timer is posted before the query is sent, so it covers a TCP reply that never
        // arrives.
        timeoutHandler.postDelayed(timeoutTask, 30000L);
        SocketManager.getInstance().setListener(new DefaultTcpListener() {

            @Override
            public void onFail(int state) {
                super.onFail(state);
                timeoutHandler.removeCallbacks(timeoutTask);
                ScanActivity mV = getV();
                if (mV != null) {
                    mV.continueAfterOta(false);
                }
            }

            @Override
            public void onReceive(Packet p) {
                super.onReceive(p);
                HubStatusParser parser = new HubStatusParser();
                // The hub is rebuilt from the reply's data bytes.
                HubBean hub = parser.parse(p.data);
                HubBean oldHub = RemoteConfig.getInstance().getCurrentHub();
                // The address, port and the other two fields are copied from the previous hub only
                // when one exists, and only then are the BConfig ID and name updated. With no
                // previous hub, the parsed values are kept and BConfig is left unchanged.
                if (null != oldHub) {
                    hub.ip = oldHub.ip;
                    hub.port = oldHub.port;
                    hub.biaoji = oldHub.biaoji;
                    hub.yuliu = oldHub.yuliu;
                    BConfig.device_id = hub.mac;
                    BConfig.device_name = hub.name;
                }
                RemoteConfig.getInstance().setCurrentHub(hub);
                // The listener is cleared once the status reply has been handled.
                SocketManager.getInstance().setListener(null);
                // When electricity is 1, the firmware check is skipped and the view continues with
                // false. Any other value goes on to the server check, which will cancel the timer
                // itself.
                if (hub.electricity == 1) {
                    timeoutHandler.removeCallbacks(timeoutTask);
                    ScanActivity mV = getV();
                    if (mV != null) {
                        mV.continueAfterOta(false);
                    }
                } else {
                    checkFirmwareUpgrade(activity, hub);
                }
            }
        }).sendFrames(new StatusQueryBuilder().buildFrame(""));
    }

    public void fetchSystemMessages() {
        // The stored time is sent as add_time.
        String messageTime = RemoteConfig.getMessageTime();
        String info = "messageTime:" + messageTime;
        HttpClient.<String>post(Urls.SYSTEMMESSAGE)
                .tag(this)
                .params("add_time", messageTime)
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {

                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        String msg = response.body();
                        // The same body is parsed into a message list and shown before the time is
                        // read.
                        List<SystemMessage> systemMessages = JsonUtils.parseList(msg, SystemMessage.class);
                        ScanActivity activity = getV();
                        if (activity != null) {
                            activity.showSystemMessages(systemMessages);
                        }
                        try {
                            // The raw body is parsed a second time to read "time". optString
                            // yields an empty string when the key is missing, so the stored time
                            // is replaced only when the server sends a non-empty value. A
                            // JSONException is only logged, and the messages have already been
                            // shown.
                            JSONObject jsonObject = new JSONObject(response.getRawBody());
                            String time = jsonObject.optString("time") + "";
                            if (!TextUtils.isEmpty(time)) {
                                RemoteConfig.setMessageTime(time);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
