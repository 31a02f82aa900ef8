package www.romateck.com.x.ui.activity.net;

import json.JsonUtils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpResponse;

import ui.callback.LoadingCallback;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import view.form.FormButtonHelper;

import http.HttpClient;

import org.json.JSONObject;

import www.clj.fastble.BleManager;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.ui.activity.ConnectX1Activity;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * Second hub setup step: the user confirms the light is blinking, then Bluetooth, location and
 * permissions are checked before logging in and opening the hub screen.
 */
public class SetupHubTwoActivity extends TActivity {
    private CheckBox checkBox;
    private ImageView blinkImage;

    /**
     * Checks run in a fixed order and stop at the first unmet one, so each dialog or request shows
     * alone. BLE support comes first, since without it nothing else matters.
     */
    private void checkBleEnvironment() {
        if (!BleManager.getInstance().isSupportBle()) {
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.nosupportble_tip))
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without BLE support setup cannot go on, so the stack is unwound to
                            // the scan, connect or main screen.
                            XActivityTack tack = XActivityTack.tack;
                            List list = new ArrayList<>();
                            list.add(ScanActivity.class);
                            list.add(ConnectX1Activity.class);
                            list.add(XMainActivity.class);
                            tack.finishToActivity2(list);
                        }
                    }).show();
        } else if (!BleManager.getInstance().isBlueEnable()) {
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.x_net_tip5))
                    .setPositiveButton(getString(R.string.x_c_open), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        }
                    }).show();
        } else if (!isLocationEnabled()) {
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.x_net_tip4))
                    .setPositiveButton(getString(R.string.x_c_open), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent locTnt = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 1 is passed, but this class does not override
                            // onActivityResult, so the user must press next again after enabling
                            // location.
                            startActivityForResult(locTnt, 1);
                        }
                    }).show();
        } else if (!XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Runs the whole check again rather than calling login directly, so
                            // the Bluetooth permission step that follows is not skipped.
                            checkBleEnvironment();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {

                        }
                    });
        } else if (!XXPermissions.isGranted(this, Permission.Group.BLUETOOTH)) {
            XXPermissions.with(this)
                    .permission(Permission.Group.BLUETOOTH)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Reached only once every earlier check has passed, so login can go
                            // ahead.
                            login();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            new CustomAlertDialog(SetupHubTwoActivity.this)
                                    .initView()
                                    .setMessage(getString(R.string.x_net_tip3))
                                    .setPositiveButton(getString(R.string.x_c_open), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        }
                    });
        } else {
            login();
        }
    }

    /**
     * Only the GPS provider is checked, so a device with network location alone counts as
     * disabled. A missing LocationManager also counts as disabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        } else {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    /**
     * The user name is the stored user id after an OAuth login (flag value 1), otherwise the
     * stored email. The refresh token is sent with it to obtain a new access token.
     */
    private void login() {
        String username;
        if (DataHelper.getIntergerSF(this, "isoauthlogin") == 1) {
            username = DataHelper.getStringSF(this, "esp_userid");
        } else {
            username = DataHelper.getStringSF(this, "esp_email");
        }
        String refreshToken = DataHelper.getStringSF(this, "esp_refresh_token");

        Map<String, String> cookie = new HashMap<>();
        cookie.put("user_name", username);
        cookie.put("refreshtoken", refreshToken);
        String json = JsonUtils.toJson(cookie);

        HttpClient.post("https://api.hub-service.example/dev/v1/login")
                .upJson(json)
                .tag(this)
                .execute(new LoadingCallback(this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        try {
                            String json = response.getBody();
                            Logger.log(json);
                            JSONObject jsonObject = new JSONObject(json);
                            String accessToken = jsonObject.optString("accesstoken");
                            // An empty or missing access token leaves the stored one unchanged.
                            if (!TextUtils.isEmpty(accessToken)) {
                                DataHelper.setStringSF(SetupHubTwoActivity.this, "esp_access_token", accessToken);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The hub screen opens even when parsing fails or no token came back,
                            // so a malformed success reply still moves setup forward.
                            openNetHub();
                        }
                    }

                    @Override
                    public void showErrorCode(int errCode) {
                        // Any error code clears the stored account and hands control over through
                        // the rainmaker deep link.
                        exit();
                    }
                });
    }

    private void openNetHub() {
        ActivityNavigator.from(this)
                .to(NetHubActivity.class)
                .start();
    }

    /**
     * Every stored credential is blanked and the OAuth flag is reset to 0, so the next login uses
     * the email branch and has no refresh token.
     */
    private void exit() {
        DataHelper.setStringSF(this, "esp_email", "");
        DataHelper.setStringSF(this, "esp_userid", "");
        DataHelper.setStringSF(this, "esp_password", "");
        DataHelper.setStringSF(this, "esp_id_token", "");
        DataHelper.setStringSF(this, "esp_access_token", "");
        DataHelper.setStringSF(this, "esp_refresh_token", "");
        DataHelper.setIntergerSF(this, "isoauthlogin", 0);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("rainmaker://www.romateck.com.u1/success"));
        startActivity(intent);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        checkBox = findViewById(R.id.checkbox);
        blinkImage = findViewById(R.id.iv_shancuo);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        // With fill-before and reverse repeat, the image fades from opaque to clear and back every
        // second, without end, until cleared in onDestroy.
        alphaAnimation.setFillBefore(true);  // 动画执行完后，动画保持在第一帧的状态
        alphaAnimation.setInterpolator(new LinearInterpolator());   // 动画时间执行的频率
        alphaAnimation.setRepeatCount(Animation.INFINITE);  // 动画重复执行的次数
        alphaAnimation.setRepeatMode(Animation.REVERSE); // 动画执行的模式
        blinkImage.startAnimation(alphaAnimation);

        final View nextButton = findViewById(R.id.btn_next);
        ClickUtils.click(nextButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also guarded here, although the button is disabled until the box is ticked.
                if (!checkBox.isChecked()) {
                    showShort(R.string.blue_is_flashes);
                    return;
                }
                checkBleEnvironment();
            }
        });
        // Starts disabled and is re-enabled only while the checkbox stays ticked.
        FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FormButtonHelper.setButtonEnabledSmall(SetupHubTwoActivity.this, nextButton, b);
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.setup_new_hub;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_setup_two;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless blink animation. It assumes bindUI ran, since blinkImage is set there.
        blinkImage.clearAnimation();
    }
}
