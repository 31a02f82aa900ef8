/*
 * Walks a hub through setup over the ESP provisioning library, from linking the signed-in user to
 * confirming the cloud binding. bindUI sends a user id and a random secret key to the device. The
 * reply reaches onUserMappingResponse through ProvisionResponseListener, and checkNode and
 * CheckOrderDialog must pass before startProvisioning sends the Wi-Fi credentials. After device
 * success, a delayed addNodeMapping registers the node and queryBindState checks the request
 * status; both read the nodeId and secretKey fields set earlier. Any failure marks its step and
 * enables the OK button, which disconnects and returns to scanning.
 */
package www.romateck.com.x.ui.activity.net;

import json.JsonUtils;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.espressif.provisioning.DeviceConnectionEvent;
import com.espressif.provisioning.ESPConstants;
import com.espressif.provisioning.ESPProvisionManager;
import com.espressif.provisioning.listeners.ProvisionListener;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import http.HttpResponse;

import http.HttpRequest;

import app.device2.StatusCallback;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import view.form.FormButtonHelper;

import http.HttpClient;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import www.romateck.com.x.ui.views.CheckOrderDialog;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;

import cloud.Cloud;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.ui.activity.ConnectX1Activity;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

public class ProvisionActivity extends TActivity {
    /**
     * Preference keys: the id token supplies the user id claim, and the access token is sent as
     * the Authorization header on both mapping requests.
     */
    private static final String KEY_ESP_TOKEN = "esp_id_token";
    private static final String KEY_ESP_ACCESS_TOKEN = "esp_access_token";
    /**
     * The server base comes from the u1.server system property, falling back to a built-in
     * default; this URL takes the POST that adds the node mapping.
     */
    private static final String ADD_NODE_MAPPING_URL = System.getProperty("u1.server", "https://api.provisioning.example/") + "dev/v1/user/nodes/mapping";
    /**
     * Built the same way and on the same path as the add URL; it is called with GET and a
     * request_id parameter to read the mapping status.
     */
    private static final String QUERY_BIND_STATE_URL = System.getProperty("u1.server", "https://api.provisioning.example/") + "dev/v1/user/nodes/mapping";
    private ESPProvisionManager provisionManager;
    /**
     * nodeId and secretKey stay null until the device accepts the user mapping; password starts
     * empty but bindUI overwrites it with the intent extra, which can be null.
     */
    private String ssid, password = "", nodeId, secretKey;

    private View buttonLayout;
    private ImageView stepOneTick, stepThreeTick, stepFourTick, stepFiveTick;
    private ContentLoadingProgressBar stepOneProgress, stepThreeProgress, stepFourProgress, stepFiveProgress;
    private TextView stepOneError, stepThreeError, stepFourError, stepFiveError, generalError;
    private TextView okButtonText;
    private CardView okButton;
    /**
     * Set once the device or the status query reports success; while it is false, a device
     * disconnect event raises the disconnected dialog.
     */
    private boolean provisioned = false;
    /**
     * Created during construction on the main thread, so it uses the main looper, and the delayed
     * mapping runs where it may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so that onDestroy can cancel a mapping that deviceProvisioningSuccess
     * scheduled but that has not run yet.
     */
    private Runnable mappingRunnable = new Runnable() {
        @Override
        public void run() {
            addNodeMapping();
        }
    };

    // Sends the signed-in user's id and a fresh secret key to the device before provisioning.
    private void sendUserMapping() {
        String token = DataHelper.getStringSF(this, KEY_ESP_TOKEN);
        JWT jwt = null;
        if (!TextUtils.isEmpty(token)) {
            try {
                jwt = new JWT(token);
            } catch (DecodeException e) {
                e.printStackTrace();
            }
        }
        // With no stored token, the user id sent to the device is the empty string.
        String userId = !TextUtils.isEmpty(token) ? jwt.getClaim("custom:user_id").asString() : "";

        // A new key is made on each call and travels with the response listener. It is copied into
        // the field only when the device answers Success, so the key later sent to the server is
        // the one the device accepted.
        String secretKey = UUID.randomUUID().toString();

        Cloud.CmdGetSetDetails cmdSetUserMapping = Cloud.CmdGetSetDetails.newBuilder()
                .setUserID(userId)
                .setSecretKey(secretKey)
                .build();

        Cloud.CloudConfigMsgType clientMsgType = Cloud.CloudConfigMsgType.TypeCmdGetSetDetails;

        Cloud.CloudConfigPayload rMakerConfigPayload = Cloud.CloudConfigPayload.newBuilder()
                .setMsg(clientMsgType)
                .setCmdGetSetDetails(cmdSetUserMapping)
                .build();

        // The payload goes to the device's cloud_user_assoc endpoint; the listener posts the reply
        // to onUserMappingResponse on the UI thread.
        provisionManager.getEspDevice().sendDataToCustomEndPoint("cloud_user_assoc", rMakerConfigPayload.toByteArray(), new ProvisionResponseListener(this, secretKey));
    }

    /**
     * Runs on the UI thread. Wi-Fi provisioning starts only on a Success status; any other status
     * shows the step one error and enables the OK button.
     */
    final void onUserMappingResponse(byte[] responseData, String secretKey) {
        try {
            Cloud.CloudConfigPayload rMakerConfigPayload = Cloud.CloudConfigPayload.parseFrom(responseData);
            Cloud.RespGetSetDetails respSetUserMapping = rMakerConfigPayload.getRespGetSetDetails();
            if (respSetUserMapping.getStatus() == Cloud.CloudConfigStatus.Success) {
                // The node id is read from the response's device-secret field and is later sent to
                // checkNode and to the mapping request.
                nodeId = respSetUserMapping.getDeviceSecret();
                Logger.debug("receivedNodeId:" + nodeId);
                this.secretKey = secretKey;
                checkNode();
            } else {
                showFirstStepError(R.drawable.ic_error, R.string.error_prov_step_1);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            showFirstStepError(R.drawable.ic_error, R.string.error_prov_step_1);
        }
    }

    /**
     * The purchase check: the server logs the node's activation, then the order number is asked
     * for (CheckOrderDialog) before the hub gets the Wi-Fi credentials.
     */
    private void checkNode() {
        HttpClient.post(Urls.CHECKNODE).tag(this).params("nodeid", nodeId).execute(new HttpDialogCallback(this) {
            @Override
            public void success(HttpResponse<String> response) {
                // Stays empty if the body is not JSON, and optString also gives empty when id is
                // absent; the dialog is shown either way.
                String activatelogId = "";
                try {
                    activatelogId = new JSONObject(response.body()).optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CheckOrderDialog(ProvisionActivity.this, nodeId, activatelogId).setOnListener(new CheckOrderDialog.OnListener() {
                    @Override
                    public void provisioning() {
                        // Only this callback continues to Wi-Fi provisioning; dofinish closes the
                        // screen instead.
                        startProvisioning();
                    }

                    @Override
                    public void dofinish() {
                        finish();
                    }
                }).show();
            }

            @Override
            public void error(HttpResponse<String> response) {
                showFirstStepError(R.drawable.ic_error, R.string.error_prov_step_1);
            }
        });
    }

    private void addNodeMapping() {
        // The stored access token is used as the Authorization value exactly as stored; no scheme
        // prefix is added here.
        String token = DataHelper.getStringSF(this, KEY_ESP_ACCESS_TOKEN);
        HashMap<String, Object> params = new HashMap<>();
        params.put("node_id", nodeId);
        params.put("secret_key", secretKey);
        params.put("operation", "add");

        // The body is a JSON object with node_id, secret_key and operation "add", and the request
        // carries retryCount 3.
        HttpRequest call = HttpClient.post(ADD_NODE_MAPPING_URL).upJson(JsonUtils.toJson(params))
                .tag(this).headers("Authorization", token).retryCount(3);
        call.execute(new StatusCallback() {

            @Override
            public void error(HttpResponse<String> response) {
                super.error(response);
                showStepError(stepFourTick, R.drawable.ic_error, stepFourProgress, stepFourError, R.string.error_prov_step_4);
            }

            @Override
            public void success(HttpResponse<String> response) {
                try {
                    String responseStr = response.getBody();
                    JSONObject result = new JSONObject(responseStr);
                    // request_id identifies the mapping request for the status query; if it is
                    // absent, optString gives empty and the query still runs with that value.
                    String requestId = result.optString("request_id");
                    stepFourTick.setImageResource(R.drawable.ic_checkbox_on);
                    stepFourTick.setVisibility(View.VISIBLE);
                    stepFourProgress.setVisibility(View.GONE);
                    // Step five's spinner is shown before the status query is sent.
                    stepFiveTick.setVisibility(View.GONE);
                    stepFiveProgress.setVisibility(View.VISIBLE);
                    queryBindState(requestId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not JSON ends up here and marks step four as failed.
                    showStepError(stepFourTick, R.drawable.ic_error, stepFourProgress, stepFourError, R.string.error_prov_step_4);
                }
            }
        });
    }

    private void bindViews() {
        buttonLayout = findViewById(R.id.layout_btn);
        stepOneTick = findViewById(R.id.iv_tick_1);
        stepThreeTick = findViewById(R.id.iv_tick_3);
        stepFourTick = findViewById(R.id.iv_tick_4);
        stepFiveTick = findViewById(R.id.iv_tick_5);

        stepOneProgress = findViewById(R.id.prov_progress_1);
        stepThreeProgress = findViewById(R.id.prov_progress_3);
        stepFourProgress = findViewById(R.id.prov_progress_4);
        stepFiveProgress = findViewById(R.id.prov_progress_5);

        stepOneError = findViewById(R.id.tv_prov_error_1);
        stepThreeError = findViewById(R.id.tv_prov_error_3);
        stepFourError = findViewById(R.id.tv_prov_error_4);
        stepFiveError = findViewById(R.id.tv_prov_error_5);
        generalError = findViewById(R.id.tv_prov_error);

        okButton = findViewById(R.id.btn_ok);
        okButtonText = findViewById(R.id.text_btn);
        View arrowIcon = okButton.findViewById(R.id.iv_arrow);
        arrowIcon.setVisibility(View.GONE);
        okButtonText.setText(R.string.btn_ok);
        // The listener is attached now, but bindUI disables the button until some step ends in
        // success or failure.
        okButton.setOnClickListener(backToScanListener);

        // The button starts with the inactive style, matching the disabled state.
        FormButtonHelper.setButtonStyle(this, buttonLayout, false, false);
        findViewById(R.id.tv_back).setVisibility(View.GONE);
    }

    private void startProvisioning() {
        // Step one's spinner is shown again because step one also covers sending the Wi-Fi
        // credentials.
        stepOneTick.setVisibility(View.GONE);
        stepOneProgress.setVisibility(View.VISIBLE);

        // Callbacks that change views either post through runOnUiThread or call showStepError,
        // which posts itself.
        provisionManager.getEspDevice().provision(ssid, password, new ProvisionListener() {

            @Override
            public void createSessionFailed(Exception e) {
                showStepError(stepOneTick, R.drawable.ic_error, stepOneProgress, stepOneError, R.string.error_session_creation);
            }

            @Override
            public void wifiConfigSent() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stepOneTick.setImageResource(R.drawable.ic_checkbox_on);
                        stepOneTick.setVisibility(View.VISIBLE);
                        stepOneProgress.setVisibility(View.GONE);
                        // Once the credentials are sent, step one is ticked and the spinner moves
                        // to step three.
                        stepThreeTick.setVisibility(View.GONE);
                        stepThreeProgress.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void wifiConfigFailed(Exception e) {
                showStepError(stepOneTick, R.drawable.ic_error, stepOneProgress, stepOneError, R.string.error_prov_step_1);
            }

            @Override
            public void wifiConfigApplied() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Applying the config keeps step three in progress; the later callbacks
                        // report success or failure.
                        stepThreeTick.setVisibility(View.GONE);
                        stepThreeProgress.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void wifiConfigApplyFailed(Exception e) {
                // A failure to apply is shown on step three's row, but with the step two message.
                showStepError(stepThreeTick, R.drawable.ic_error, stepThreeProgress, stepThreeError, R.string.error_prov_step_2);
            }

            @Override
            public void provisioningFailedFromDevice(ESPConstants.ProvisionFailureReason failureReason) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // DEVICE_DISCONNECTED and UNKNOWN share the generic step three message;
                        // AUTH_FAILED and NETWORK_NOT_FOUND each get a specific one.
                        switch (failureReason) {
                            case AUTH_FAILED:
                                stepThreeError.setText(R.string.error_authentication_failed);
                                break;
                            case NETWORK_NOT_FOUND:
                                stepThreeError.setText(R.string.error_network_not_found);
                                break;
                            case DEVICE_DISCONNECTED:
                            case UNKNOWN:
                                stepThreeError.setText(R.string.error_prov_step_3);
                                break;
                        }
                        stepThreeTick.setImageResource(R.drawable.ic_error);
                        stepThreeTick.setVisibility(View.VISIBLE);
                        stepThreeProgress.setVisibility(View.GONE);
                        stepThreeError.setVisibility(View.VISIBLE);
                        generalError.setVisibility(View.VISIBLE);

                        enableOkButton();
                    }
                });
            }

            @Override
            public void deviceProvisioningSuccess() {
                // Setting the flag here stops onEvent from showing the disconnect dialog once the
                // device reports success.
                provisioned = true;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        stepThreeTick.setImageResource(R.drawable.ic_checkbox_on);
                        stepThreeTick.setVisibility(View.VISIBLE);
                        stepThreeProgress.setVisibility(View.GONE);
                        stepFourTick.setVisibility(View.GONE);
                        stepFourProgress.setVisibility(View.VISIBLE);
                        // Give the device time to come online before registering the node mapping.
                        handler.postDelayed(mappingRunnable, 5000);
                    }
                });
            }

            @Override
            public void onProvisioningFailed(Exception e) {
                // General provisioning failures are also reported on step three.
                showStepError(stepThreeTick, R.drawable.ic_error, stepThreeProgress, stepThreeError, R.string.error_prov_step_3);
            }
        });
    }

    private void queryBindState(final String requestId) {
        String token = DataHelper.getStringSF(this, KEY_ESP_ACCESS_TOKEN);
        HttpClient.get(QUERY_BIND_STATE_URL)
                .tag(this).headers("Authorization", token).param("request_id", requestId).retryCount(3)
                .execute(new StatusCallback() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        // An HTTP failure of the status query marks step five as failed.
                        showStepError(stepFiveTick, R.drawable.ic_error, stepFiveProgress, stepFiveError, R.string.error_prov_step_5);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject result = new JSONObject(response.getBody());
                            String status = result.optString("request_status");
                            // A timed-out or declined request, or none, is not bound: the
                            // server's description is shown.
                            if (TextUtils.isEmpty(status) || "timedout".equals(status) || "declined".equals(status)) {
                                showStepError(stepFiveTick, R.drawable.ic_error, stepFiveProgress, stepFiveError, R.string.error_prov_step_5);
                                ProvisionActivity.this.showShort(result.optString("description"));
                                return;
                            }
                            // Any other non-empty status counts as bound: step five is ticked and
                            // OK is enabled.
                            provisioned = true;
                            stepFiveTick.setImageResource(R.drawable.ic_checkbox_on);
                            stepFiveTick.setVisibility(View.VISIBLE);
                            stepFiveProgress.setVisibility(View.GONE);
                            enableOkButton();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * onEvent shows this when the device drops before provisioning succeeds; confirming goes back
     * to NetHubActivity through XActivityTack.
     */
    private void showDisconnectedDialog() {
        new CustomAlertDialog(this).initView()
                .setMessage(getString(R.string.shebeiduankailainjie))
                .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XActivityTack.tack.finishToActivity(NetHubActivity.class);
                    }
                }).show();
    }

    /**
     * Can be called from any thread because it posts to the UI thread. It marks the given step
     * with the icon and message, shows the general error, and enables OK so the user can leave.
     */
    private void showStepError(final ImageView errorView, final int iconResource, final ContentLoadingProgressBar progressBar, final TextView textView, final int errMsgResource) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorView.setImageResource(iconResource);
                errorView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(errMsgResource);
                generalError.setVisibility(View.VISIBLE);
                enableOkButton();
            }
        });
    }

    /**
     * Sets the button to half opacity and applies the inactive style; enableOkButton reverses all
     * three changes.
     */
    private void disableOkButton() {
        okButton.setEnabled(false);
        okButton.setAlpha(0.5f);
        FormButtonHelper.setButtonStyle(this, buttonLayout, false, false);
    }

    /**
     * Package-visible so ProvisionResponseListener can report a failed exchange; unlike
     * showStepError, it does not show the general error.
     */
    final void showFirstStepError(final int iconResource, final int errMsgResource) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stepOneTick.setImageResource(iconResource);
                stepOneTick.setVisibility(View.VISIBLE);
                stepOneProgress.setVisibility(View.GONE);
                stepOneError.setVisibility(View.VISIBLE);
                stepOneError.setText(errMsgResource);
                enableOkButton();
            }
        });
    }

    public void enableOkButton() {
        okButton.setEnabled(true);
        okButton.setAlpha(1f);
        FormButtonHelper.setButtonStyle(this, buttonLayout, true, false);
    }

    @Override
    public void bindUI(View rootView) {
        // ssid and password come from the launching intent; a missing extra gives null.
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        // Every device exchange on this screen goes through this shared manager's getEspDevice.
        provisionManager = ESPProvisionManager.getInstance(getApplicationContext());

        // Views are bound before sendUserMapping runs, because its failure path writes to step
        // one's views and disableOkButton needs okButton.
        bindViews();
        disableOkButton();
        sendUserMapping();
    }

    @Override
    public int getActivityTitle() {
        return R.string.btn_provision;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_provision;
    }

    @Override
    protected void onDestroy() {
        // Cancels a mapping that is still waiting on its five second delay, so it does not run
        // after the screen is destroyed.
        handler.removeCallbacks(mappingRunnable);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceConnectionEvent event) {
        // Only a disconnect is handled, and only before provisioning succeeds and while the screen
        // is not finishing.
        if (event.getEventType() == ESPConstants.EVENT_DEVICE_DISCONNECTED) {
            if (!isFinishing() && !provisioned) {
                showDisconnectedDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered in onResume and unregistered here, so the screen receives disconnect events
        // only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    private View.OnClickListener backToScanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The device link is closed first. If ScanActivity is not already tracked, it is
            // started with isFristAutoConnect set to 1.
            provisionManager.getEspDevice().disconnectDevice();
            XActivityTack tack = XActivityTack.tack;
            if (!tack.contains(ScanActivity.class)) {
                ActivityNavigator.with(ProvisionActivity.this).putExtra("isFristAutoConnect", 1).to(ScanActivity.class).start();
            }

            // These three classes are passed to the tracker's finishToActivity2; starting
            // ScanActivity beforehand puts it among the tracked screens by then.
            List<Class<?>> toInclude = new ArrayList<>();
            toInclude.add(ScanActivity.class);
            toInclude.add(ConnectX1Activity.class);
            toInclude.add(XMainActivity.class);
            tack.finishToActivity2(toInclude);

        }
    };
}
