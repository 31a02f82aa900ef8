/*
 * Shows and edits a connected remote's settings (brightness, screen timeout, vibration) alongside
 * language choice, logout, account deletion and factory reset. initData asks the presenter for the
 * remote's current values, and the public setters setBrightnessLevel, setScreenTimeoutText and
 * setSwitchChecked render such values into the views. User choices made in the action-sheet
 * dialogs or the switch update the view first and are then handed to the presenter. While the
 * screen is in the foreground it listens on EventBus, re-querying on each connect event. Logout
 * and a failed account deletion both end in exit, which wipes stored credentials.
 */
package www.romateck.com.u.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseLoadingCallback;
import app.presenter.SettingPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import http.HttpResponse;

import http.HttpClient;

import session.SessionManager;

import app.language.LanguageHelper;

import app.navigation.ActivityNavigator;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.u.R;
import www.romateck.com.u.ble.BleEvent;
import www.romateck.com.u.ui.view.SwitchButton;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.dialog.ActionSheetDialog;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.mvp.XActivity;

public class SettingActivity extends XActivity<SettingPresenter> implements View.OnClickListener {
    private TextView screenTimeText, brightnessText, emailText, languageText;
    private SwitchButton switchButton;
    /**
     * Written only by the timeout dialog; setScreenTimeoutText shows a value without storing it
     * here.
     */
    private int screenTimeout = 1;//单位秒
    /**
     * After any update this holds one of 1, 3 or 10, because both setBrightnessLevel and the
     * dialog snap to those levels.
     */
    private int brightness = 1;//level 1-10
    /**
     * Kept as a field so setSwitchChecked can detach and reattach this same instance around a
     * programmatic change.
     */
    private final SwitchButton.OnCheckedChangeListener vibrationListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            getP().setVibration(isChecked);
        }
    };

    /**
     * Snaps any level to one of three bands and stores the band, not the raw value: 0 to 2 become
     * 1 (low), 3 to 7 become 3 (medium), anything else becomes 10 (bright). For example 5 stores 3
     * and shows medium, 9 stores 10 and shows bright, and a negative value falls into low.
     */
    public void setBrightnessLevel(int value) {
        this.brightness = value;
        if (value < 3) {
            this.brightness = 1;
            brightnessText.setText(R.string.low);
        } else if (value >= 3 && value < 8) {
            this.brightness = 3;
            brightnessText.setText(R.string.medium);
        } else {
            this.brightness = 10;
            brightnessText.setText(getString(R.string.bright));
        }
    }

    /**
     * Appends the localized unit string to the number, so 30 shows as "30" plus that unit; the
     * screenTimeout field is left unchanged.
     */
    public void setScreenTimeoutText(int value) {
        screenTimeText.setText(value + getString(R.string.miao));
    }

    public void setSwitchChecked(int value) {
        // Showing the remote's own value sends nothing back to it.
        switchButton.setOnCheckedChangeListener(null);
        // Only 0 means off; any other value, such as 2, shows the switch as on.
        if (value == 0) {
            switchButton.setChecked(false);
        } else {
            switchButton.setChecked(true);
        }
        // Reattaching afterwards is what lets later user taps reach the presenter again.
        switchButton.setOnCheckedChangeListener(vibrationListener);
    }

    @Override
    public SettingPresenter newP() {
        return new SettingPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.settings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        screenTimeText = (TextView) findViewById(R.id.tv_screen_time);
        brightnessText = (TextView) findViewById(R.id.tv_brightness);
        emailText = (TextView) findViewById(R.id.tv_email);
        languageText = (TextView) findViewById(R.id.tv_language);
        findViewById(R.id.llt_brightness).setOnClickListener(this);
        findViewById(R.id.llt_screen_time).setOnClickListener(this);
        ClickUtils.click(findViewById(R.id.llt_language), this);
        ClickUtils.click(findViewById(R.id.bt_start), this);
        ClickUtils.click(findViewById(R.id.tv_logout), this);
        ClickUtils.click(findViewById(R.id.tv_delete), this);
        // A tap on the switch is forwarded at once to the presenter as the vibration setting.
        switchButton.setOnCheckedChangeListener(vibrationListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Asks for the remote's current settings as the screen opens; the same query runs again on
        // every connect event received by event.
        getP().queryRemoteSettings();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.llt_brightness) {
            showBrightnessDialog();
        } else if (viewId == R.id.llt_screen_time) {
            showScreenTimeoutDialog();
        } else if (viewId == R.id.llt_language) {
            ActivityNavigator.from(this).to(SwitchLanguageActivity.class).start();
        } else if (viewId == R.id.bt_start) {
            // Not cancelable, so the user must press a button; only confirm calls resetFactory.
            new CustomAlertDialog(this).initView().setMessage(getString(R.string.resetting_action_will_erase_all_your_data_are_you_sure_you_want_to_continue)).setCancelable(false).setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getP().resetFactory();
                }
            }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        } else if (viewId == R.id.tv_logout) {
            // Cancelable logout prompt; only confirm reaches exit.
            new CustomAlertDialog(this).initView().setMessage(getString(R.string.log_out_or_not)).
                    setCancelable(true).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();//退出登录
                }
            }).show();

        } else if (viewId == R.id.tv_delete) {
            // Only confirm starts the account deletion request.
            new CustomAlertDialog(this).initView().setMessage(getString(R.string.are_you_sure_to_delete_this_account)).
                    setCancelable(true).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAccount();
                }
            }).show();
        }
    }

    /**
     * Sends a DELETE with the stored access token as the Authorization header, retrying up to 3
     * times. The base URL is the "u1.server" system property when set, otherwise the built-in
     * default.
     */
    private void deleteAccount() {
        String token = DataHelper.getStringSF(this, "esp_access_token");
        HttpClient.<String>delete(System.getProperty("u1.server", "https://user-api.example/") + "dev/v1/user?request=true").tag(this).headers("Authorization", token).retryCount(3).execute(new BaseLoadingCallback(this) {
            @Override
            public void error(HttpResponse<String> response) {
                super.error(response);
                // On failure the base callback runs first, then the local session is cleared
                // through exit; success instead opens DeleteUserAccountActivity and does not call
                // exit here.
                exit();
            }

            @Override
            public void success(HttpResponse<String> response) {
                ActivityNavigator.from(SettingActivity.this).to(DeleteUserAccountActivity.class).start();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void event(BleEvent event) {
        // Only connect-success events matter; a fresh connection re-queries so the screen shows
        // the newly connected remote's values, and other event types are ignored.
        if (event.type == BleEvent.EventType.onConnectSuccess) {
            getP().queryRemoteSettings();
        }
    }

    private void showBrightnessDialog() {
        // Offers only bright (10) and medium (3); the low level appears only when
        // setBrightnessLevel receives a value below 3.
        ActionSheetDialog dialog = new ActionSheetDialog(SettingActivity.this).create().setTitle(getString(R.string.brightness_setting)).setCancelText(getResources().getString(R.string.cancel)).
                addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.bright), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // The field is set before the call so the presenter receives the new
                        // level.
                        brightness = 10;
                        brightnessText.setText(getString(R.string.bright));
                        ((SettingPresenter) getP()).setBrightness(brightness);
                    }
                })).addSheetItem(new ActionSheetDialog.SheetItem(getString(R.string.medium), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        brightness = 3;
                        brightnessText.setText(getString(R.string.medium));
                        ((SettingPresenter) getP()).setBrightness(brightness);
                    }
                }));
        dialog.show();
    }

    private void showScreenTimeoutDialog() {
        // Offers 5, 10 and 30 seconds; each choice updates the field and label, then passes the
        // seconds to the presenter's setVolume.
        ActionSheetDialog dialog = new ActionSheetDialog(SettingActivity.this).create().setTitle(getString(R.string.remote_screen_timeout)).setCancelText(getResources().getString(R.string.cancel)).
                addSheetItem(new ActionSheetDialog.SheetItem("5" + getString(R.string.miao), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        screenTimeout = 5;
                        screenTimeText.setText("5" + getString(R.string.miao));
                        ((SettingPresenter) getP()).setVolume(screenTimeout);
                    }
                })).addSheetItem(new ActionSheetDialog.SheetItem("10" + getString(R.string.miao), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        screenTimeout = 10;
                        screenTimeText.setText("10" + getString(R.string.miao));
                        ((SettingPresenter) getP()).setVolume(screenTimeout);
                    }
                })).addSheetItem(new ActionSheetDialog.SheetItem("30" + getString(R.string.miao), new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        screenTimeout = 30;
                        screenTimeText.setText("30" + getString(R.string.miao));
                        ((SettingPresenter) getP()).setVolume(screenTimeout);
                    }
                }));
        dialog.show();
    }

    private void exit() {
        // Clears the session, then blanks the stored email, user id and password so the next
        // launch has no saved login.
        SessionManager.clear();
        DataHelper.setStringSF(this, "esp_email", "");
        DataHelper.setStringSF(this, "esp_userid", "");
        DataHelper.setStringSF(this, "esp_password", "");
        // An ACTION_VIEW intent with a deep-link URI hands control to whichever app handles it;
        // startActivity throws ActivityNotFoundException if none does.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("rainmaker://vendor-app.example/success"));
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume so events arrive only while this screen is in the
        // foreground and it is never registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Refreshed on every resume so a language change or new login shows when returning to this
        // screen.
        languageText.setText(LanguageHelper.getLanguageName(this));
        String email = DataHelper.getStringSF(this, "esp_email");
        emailText.setText(email);
    }
}
