/*
 * Drives one firmware update as a chain of library callbacks. initData checks the extras and
 * registers the listeners. The service listeners bind and then link to the remote. The procedure
 * listener picks the mode, loads and starts the image, and forwards progress, while the error
 * listener reports failures. Every outcome (success, failure, or leaving by back) goes through
 * showEndDialog, which the ended flag lets run only once. ota stays null when the extras are
 * missing, and onDestroy tears the library down only when it was built.
 */
package www.romateck.com.u.ui.activity;

import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

import app.navigation.ActivityNavigator;
import com.talnevik.ota_library.OTA.ErrorReportListener;
import com.talnevik.ota_library.OTA.OTA_Main;
import com.talnevik.ota_library.OTA.ProcedureListener;
import com.talnevik.ota_library.OTA.ServiceConnectionListener;
import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.ui.views.ColorfulRingProgress;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.mvp.XActivity;

/**
 * Runs the firmware update ConnectActivity downloaded (extras data, name, mac) through the OTA
 * library: binds its services, links to the remote by mac, and once the remote reports it is ready
 * loads the image and starts the update. At the end (or on an error) the user goes back to connect,
 * since the remote restarts.
 */
public class UpgradeActivity extends XActivity {

    private ColorfulRingProgress progressRing;
    private TextView percentView;
    private FirmwareUpdata firmware;
    private String mac;
    /**
     * Built in initData only when the extras are complete; all the callbacks and onDestroy go
     * through it.
     */
    private OTA_Main ota;
    /**
     * Set by the first showEndDialog call; after that, later results and errors show nothing and
     * the back key no longer asks.
     */
    private boolean ended;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_upgrade_remote;
    }

    @Override
    public int getActivityTitle() {
        return R.string.update_firmware;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.llt_title;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Keeps the display awake for the whole update; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        percentView = findViewById(R.id.tvPercent);
        progressRing = findViewById(R.id.crpv);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        firmware = (FirmwareUpdata) getIntent().getSerializableExtra("data");
        mac = getIntent().getStringExtra("mac");
        // Without a firmware path or a mac no update can run, so the failure dialog shows and ota
        // stays null.
        if (firmware == null || firmware.filePath == null || mac == null) {
            showEndDialog(getString(R.string.fail));
            return;
        }
        // The library binds its scan service first, then its BLE service; the link opens once
        // the second is bound.
        ota = new OTA_Main(this, new ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                ota.bindBleService();
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
        // Replaces the constructor's listener, so the next connection event leads to the link with
        // the remote instead of another bind.
        ota.setServiceConnectionListener(new ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                ota.newProcedure();
                // The remote is found by the mac from the extras; from here on the run is driven
                // by the procedure listener below.
                ota.getBleManager().connect(mac);
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
        ota.setOTAMainProcedureListener(new ProcedureListener() {
            @Override
            public void onOTAModeChoosing() {
                // A remote offering only the 3-byte procedure goes on to it by itself; one that
                // also offers AnsOTA waits for the choice: AnsOTA (0), on the service the library
                // took for it.
                if (ota.getBleManager().getSupportedGattService(OTA_Main.UUID_OTA) != null
                        || ota.getBleManager().getSupportedGattService(OTA_Main.UUID_STANDARD_OTA) != null) {
                    ota.ProcedureChoose(0);
                }
            }

            @Override
            public void onProgressInit(int max) {
                // Resets the display to 0% for an update of max units.
                updateProgress(0, max);
            }

            @Override
            public void onProgressUpdate(double now, double max) {
                // The doubles are cut to whole numbers before the percent is taken, e.g. now 512.7
                // and max 2048 give 512 * 100 / 2048 = 25%.
                updateProgress((int) now, (int) max);
            }

            @Override
            public void onProcedureEnd() {
                // The remote restarts on the new image; linking again lets the library read the
                // version it now runs and report the result.
                ota.getBleManager().connect(mac);
            }

            @Override
            public void onProcedureFinished(boolean result) {
                // A true result shows the success text and false the failure text; if an error
                // already ended the run, ended keeps a second dialog from showing.
                showEndDialog(getString(result ? R.string.x_upgrade_s : R.string.fail));
            }

            @Override
            public void onRemoteDeviceInformationChecked(int currentVersion, int newVersion, BluetoothGattService service) {
                // newVersion carries the remote's state: ready for the image, or already updated.
                // The image is checked against the update mode, so it is loaded only now.
                if (newVersion == OTA_Main.UPDATE_IS_COMPLETE) {
                    showEndDialog(getString(R.string.x_upgrade_s));
                    return;
                }
                // The file at firmware.filePath is the image sent; startUpdate returning false
                // ends the run with the failure text.
                ota.importFile(new File(firmware.filePath), 1);
                if (!ota.startUpdate()) {
                    showEndDialog(getString(R.string.fail));
                }
            }

            @Override
            public void FeatureSupported(int flag) {
            }
        });
        ota.setErrorReportListener(new ErrorReportListener() {
            @Override
            public void ErrorReport(int errorcode, String error) {
                // NORMAL reports an image that passed the library's check.
                if (errorcode == OTA_Main.NORMAL) {
                    return;
                }
                // Any other code ends the run, showing the failure text followed by the code in
                // brackets, e.g. code 3 adds " (3)".
                showEndDialog(getString(R.string.fail) + " (" + errorcode + ")");
            }
        });
    }

    /**
     * Turns a count into a whole percent with integer division: 300 of 1200 gives 30000 / 1200 =
     * 25. A total of 0 or less changes nothing, which also keeps the division from dividing by
     * zero.
     */
    public void updateProgress(int current, int total) {
        if (total > 0) {
            percentView.setText(current * 100 / total + "%");
            progressRing.setPercent(current * 100 / total);
        }
    }

    /**
     * Shows the single closing dialog of the run. It cannot be cancelled, so its confirm button is
     * the way out: it opens ConnectActivity and finishes this one, whose onDestroy then stops the
     * update.
     */
    private void showEndDialog(String msg) {
        if (ended) {
            return;
        }
        ended = true;
        new CustomAlertDialog(this).initView().setMessage(msg).setCancelable(false)
                .setNegativeButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.with(UpgradeActivity.this).to(ConnectActivity.class).launch();
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during the update asks first; confirming leaves, and onDestroy stops the update.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ended) {
            showEndDialog(getString(R.string.x_tuichushengji));
            return true;
        }
        // Once the end dialog has shown, the back key takes the normal path.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ota is null when initData stopped at missing extras. Otherwise the update is stopped
        // first, then the link is closed and the service unbound.
        if (ota != null) {
            ota.stopUpdateProcess();
            if (ota.getBleManager() != null) {
                ota.getBleManager().close();
            }
            ota.unBindBleService();
        }
    }
}
