/*
 * Scans for Bluetooth remotes, lists them in a picker dialog, and reacts to connection results by
 * moving on to the main screen or to a firmware upgrade. onStart resets the BLE stack, registers
 * with EventBus and starts a scan through the presenter; onStop unregisters and stops it, so
 * scanning runs only while the screen is visible. Picking a device posts that BleDevice on
 * EventBus, and connection outcomes come back as BleEvent on the main thread. The public methods
 * onScanStarted, onDeviceFound and showUpdateDialog pass scan and firmware results into the UI.
 * The field dialog holds the latest tip dialog, and each new tip dismisses the previous one first.
 */
package www.romateck.com.u;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import http.HttpResponse;

import app.presenter.ConnectPresenter;

import app.protocol.frame.QueryRemoteCommand;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import org.greenrobot.eventbus.ThreadMode;

import www.clj.fastble.BleManager;
import www.clj.fastble.data.BleDevice;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.u.ble.BleEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ble.BleService;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.UpgradeActivity;
import www.romateck.com.u.ui.view.ListsDialog;
import www.romateck.com.u.utils.TextSpannUtils;
import www.thl.mvp.base.HttpDialogFileCallback;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

public class ConnectActivity extends TActivity<ConnectPresenter> {

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so showPairingRunnable may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Assigned in bindUI. startScanning, stopScanning and onDeviceFound dereference it, so they
     * must not run before bindUI.
     */
    private ListsDialog devicesDialog;
    /**
     * Only one tracked tip dialog exists at a time. The connect-failure dialog in event is never
     * stored here, so dismissals of this field do not close it.
     */
    private CustomAlertDialog dialog;
    /**
     * Kept apart from dialog so that a disconnect and onDestroy can close the firmware prompt on
     * their own.
     */
    private CustomAlertDialog updateDialog;
    private TextView pairingText;
    // Shows the pairing help link when no device has been found a while after scanning started
    private Runnable showPairingRunnable = new Runnable() {
        @Override
        public void run() {
            pairingText.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Undoes everything startScanning set up. Removing the pending hint keeps the pairing link
     * from appearing after scanning has already stopped.
     */
    private void stopScanning() {
        devicesDialog.clearDatas();
        devicesDialog.dismiss();
        if (dialog != null) {
            dialog.dismissDialog();
        }
        getP().stopScan();
        pairingText.setVisibility(View.GONE);
        handler.removeCallbacks(showPairingRunnable);
    }

    /**
     * Its confirm handler is empty, so unlike showDisconnectedDialog it never restarts a scan.
     */
    private void showConnectedElsewhereDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        (dialog = new CustomAlertDialog(this)).initView().setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.your_remote_is_now_connected_with_your_bluetooth_device_thus_disconnected_from_the_app))
                .setCancelable(false).setNegativeButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * The dialog is not cancelable, so confirming is the only way out, and confirming starts a
     * fresh scan.
     */
    private void showDisconnectedDialog() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        (dialog = new CustomAlertDialog(this)).initView().setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.app_has_disconnected_bluetooth_from_u_series)).setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectActivity.this.startScanning();
            }
        }).show();
    }

    /**
     * Clears the previous results so devices from an earlier scan do not stay listed. The pairing
     * hint appears after 3000 ms unless onDeviceFound or stopScanning cancels it first.
     */
    private void startScanning() {
        devicesDialog.clearDatas();
        devicesDialog.dismiss();
        getP().startScan();
        pairingText.setVisibility(View.GONE);
        handler.postDelayed(showPairingRunnable, 3000L);
    }

    @Override
    public ConnectPresenter newP() {
        return new ConnectPresenter();
    }

    /**
     * A successful start does nothing here. A failed start shows a blocking dialog whose only
     * button closes every activity through XActivityTack.
     */
    public void onScanStarted(boolean success) {
        if (!success) {
            if (dialog != null) {
                dialog.dismissDialog();
            }
            (dialog = new CustomAlertDialog(this)).initView().setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.bluetooth_scanning_failed_to_start_please_restart_the_app))
                    .setCancelable(false).setNegativeButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XActivityTack.tack.finishAllActivity();
                }
            }).show();
        }
    }

    /**
     * Any found device proves pairing works, so the hint is hidden and its pending display is
     * cancelled.
     */
    public void onDeviceFound(BleDevice device) {
        devicesDialog.addData(device);
        pairingText.setVisibility(View.GONE);
        handler.removeCallbacks(showPairingRunnable);
    }

    /**
     * Any earlier prompt is dismissed and dropped, so the dialog always shows this firmware's
     * message. When is_force is 1, no "no" button is added and upgrading is the only choice.
     */
    public void showUpdateDialog(FirmwareUpdata firmware) {
        if (updateDialog != null) {
            updateDialog.dismissDialog();
            updateDialog = null;
        }
        if (updateDialog == null) {
            (updateDialog = new CustomAlertDialog(this).initView()).setTitle(getString(R.string.update_firmware));
            String msg = firmware.getMdg(this);
            updateDialog.setMessage(msg);
            updateDialog.setCancelable(false);
            // A forced update offers no way to skip it
            if (firmware.is_force != 1) {
                updateDialog.setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConnectActivity.this.toMainActivity();
                    }
                });
            }
            updateDialog.setPositiveButton(getString(R.string.updrade), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConnectActivity.this.downloadFirmware(firmware);
                }
            });
        }
        // If show throws, the stack trace is printed and no prompt appears, which leaves the user
        // on this screen.
        try {
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached on declining the update, on a download error, or when the download has no file. This
     * activity is not finished here, unlike on the upgrade path.
     */
    public void toMainActivity() {
        showShort(getString(R.string.successfully_connected));
        ActivityNavigator.with(context).to(MainActivity.class).launch();
    }

    /**
     * The file is saved in the app's external "bin" directory. retryCount(0) allows a single
     * attempt, and tag(this) ties the request to this activity.
     */
    public void downloadFirmware(FirmwareUpdata firmware) {
        String absolutePath = getExternalFilesDir("bin").getAbsolutePath();
        HttpClient.<File>get(firmware.url).tag(this).retryCount(0)
                .execute(new HttpDialogFileCallback(this, absolutePath, "", getString(R.string.downloading_firmware)) {
            @Override
            public void onError(HttpResponse<File> response) {
                ConnectActivity.this.toMainActivity();
            }

            @Override
            public void onSuccess(HttpResponse<File> response) {
                // A null body is handled like a failed download and falls back to the main screen.
                File file = response.body();
                if (file != null) {
                    // A QueryRemoteCommand is sent over BLE with no callback before leaving this
                    // screen.
                    BleManager2.getInstance().sendPackets(new QueryRemoteCommand().encode(null), null);
                    // This relies on BleService.connectedDevice being set; otherwise getName
                    // throws.
                    BleDevice device = BleService.connectedDevice;
                    String name = device.getName();
                    String mac = device.getMac();
                    // The path travels inside the serializable firmware extra "data", together
                    // with the device name and MAC. Finishing afterwards keeps Back from returning
                    // to the scan screen.
                    firmware.filePath = file.getAbsolutePath();
                    ActivityNavigator.with(ConnectActivity.this).putSerializable("data", firmware).putString("name", name)
                            .putString("mac", mac).to(UpgradeActivity.class).launch();
                    ConnectActivity.this.finish();
                } else {
                    ConnectActivity.this.toMainActivity();
                }
            }
        });
    }

    /**
     * The loading image's rotation is started but the image is then hidden. The device picker does
     * not connect itself; it only posts the chosen BleDevice to EventBus.
     */
    @Override
    public void bindUI(View view) {
        super.bindUI(view);
        ImageView loadingImage = findViewById(R.id.img_loading);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(animation);
        loadingImage.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_tip2)).setText(Html.fromHtml(getString(R.string.u_connect_tip)));
        devicesDialog = new ListsDialog(this).init().setCancelable(false)
                .setBleConnectListener(new ListsDialog.BleConnectListener() {
            @Override
            public void connect(BleDevice device) {
                EventBus.getDefault().post(device);
            }
        });
        pairingText = findViewById(R.id.tv_pairing);
        String pairingProblem = getString(R.string.bluetooth_pairing_problem_check);
        String solutions = getString(R.string.troubleshooting_solutions);
        // setSpanText receives the full sentence, the solutions text and a span that opens
        // TroubleshootingActivity.
        TextSpannUtils.setSpanText(this, pairingText, pairingProblem, solutions, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityNavigator.with(ConnectActivity.this).to(TroubleshootingActivity.class).launch();
            }
        });
    }

    /**
     * Delivered on the main thread so dialogs can be built directly. Events arrive only between
     * onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BleEvent event) {
        BleEvent.EventType type = event.type;
        if (type == BleEvent.EventType.onConnectSuccess) {
            // On success the presenter fetches the remote's details, and later steps come through
            // the public callbacks.
            getP().fetchRemote();
        } else if (type == BleEvent.EventType.onConnectFail) {
            new CustomAlertDialog(this).initView().setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.bluetooth_connection_failed_please_try_again)).setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        } else if (type == BleEvent.EventType.onDisConnected) {
            // Closes both prompts, stops scanning and asks the user to rescan.
            if (updateDialog != null) {
                updateDialog.dismissDialog();
            }
            if (dialog != null) {
                dialog.dismissDialog();
            }
            stopScanning();
            showDisconnectedDialog();
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.connect_remote;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start2;
    }

    @Override
    public void initData(Bundle bundle) {
        // Missing extras default to 0. "disconnect" takes priority, and the return prevents a
        // second dialog from replacing the first.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getIntExtra("disconnect", 0) == 1) {
                showConnectedElsewhereDialog();
                return;
            }
            if (intent.getIntExtra("disconnect2", 0) == 1) {
                showDisconnectedDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the update prompt is closed here; the tip dialog is already closed by stopScanning
        // in onStop.
        super.onDestroy();
        if (updateDialog != null) {
            updateDialog.dismissDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back disconnects and tears down the BLE manager before finishing, and it consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Resets the Bluetooth stack and scans for remotes again each time the screen becomes visible
    @Override
    protected void onStart() {
        super.onStart();
        // The stack is destroyed before BleManager2 initializes so that each visit starts from a
        // clean state.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        BleManager2.getInstance().init(this);
        // Registration happens before startScanning so that no event from the new scan is missed.
        // EventBus throws on double registration, which is why onStop always unregisters.
        EventBus.getDefault().register(this);
        startScanning();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        stopScanning();
    }
}
