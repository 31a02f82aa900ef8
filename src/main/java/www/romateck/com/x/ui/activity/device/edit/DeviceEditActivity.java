/*
 * Lists what can be changed on one device and opens the matching screen with the device passed
 * along. Most entries only pick a target class, and one shared start at the end of onClick opens
 * it; Bluetooth reconnect and delete take their own paths. Delete asks first and then hands the
 * device to the presenter. syncWithRemotes, the step after the deletion, syncs the remotes and
 * closes with RESULT_OK. confirmDelete and syncRemotes are static, so other screens can use the
 * same dialog and sync.
 */
package www.romateck.com.x.ui.activity.device.edit;

import android.content.Intent;
import android.view.View;

import app.navigation.ActivityNavigator;
import app.presenter2.DeviceEditPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.ChooseInputActivity;
import www.romateck.com.x.ui.activity.ShareModelActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlTroubleshootingActivity;
import www.romateck.com.x.ui.activity.device.add.bt.BtAddSuccessActivity;
import www.romateck.com.x.ui.activity.device.edit.power2.PowerStateActivity;
import www.romateck.com.x.ui.activity.device.edit.wifi.WifiKeyListActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * Edit menu of one device (the "DeviceBean" extra): each entry opens the screen that edits that
 * part; delete removes the device from the hub and then syncs the remotes.
 */
public class DeviceEditActivity extends TActivity<DeviceEditPresenter> implements View.OnClickListener {

    private DeviceBean device;

    @Override
    public DeviceEditPresenter newP() {
        return new DeviceEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_device_edit;
    }

    @Override
    public void bindUI(View rootView) {
        // The DeviceBean extra is required; every entry below reads it.
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        setMTitle(device.name);
        // Only Wi-Fi devices (sign 3) have IP commands.
        findViewById(R.id.cv_wifi).setVisibility(device.sign == 3 ? View.VISIBLE : View.GONE);
        // Only Bluetooth devices (sign 2) pair again.
        findViewById(R.id.cv_bt_connect).setVisibility(device.sign == 2 ? View.VISIBLE : View.GONE);
        // The Wi-Fi and Bluetooth rows get listeners even when hidden; a hidden view receives no
        // taps.
        int[] ids = {R.id.cv_msg, R.id.cv_set_delayed, R.id.ll_remote_set, R.id.ll_remote_key, R.id.cv_wifi,
                R.id.llt_power_state, R.id.ll_set_input, R.id.ll_fix_key, R.id.tv_share, R.id.llt_troubleshooting,
                R.id.cv_bt_connect, R.id.cv_del};
        for (int id : ids) {
            ClickUtils.click(findViewById(id), this);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Stays null for entries that start their own screen or dialog, so the shared start below
        // is skipped for them.
        Class<?> target = null;
        if (id == R.id.cv_msg) {
            target = UpdateDeviceMsgActivity.class;
        } else if (id == R.id.cv_set_delayed) {
            target = SetDelayedActivity.class;
        } else if (id == R.id.ll_remote_set) {
            target = SetRemoteActivity.class;
        } else if (id == R.id.ll_remote_key) {
            target = KeyToKeyActivity.class;
        } else if (id == R.id.cv_wifi) {
            target = WifiKeyListActivity.class;
        } else if (id == R.id.llt_power_state) {
            target = PowerStateActivity.class;
        } else if (id == R.id.ll_set_input) {
            target = ChooseInputActivity.class;
        } else if (id == R.id.ll_fix_key) {
            target = FixKeyActivity.class;
        } else if (id == R.id.tv_share) {
            target = ShareModelActivity.class;
        } else if (id == R.id.llt_troubleshooting) {
            target = DeviceControlTroubleshootingActivity.class;
        } else if (id == R.id.cv_bt_connect) {
            // Reconnect reuses the Bluetooth add flow; it is marked by isReConnect 1 and also gets
            // the device id on its own.
            ActivityNavigator.with(this).to(BtAddSuccessActivity.class).putExtra("DeviceBean", device)
                    .putExtra("isReConnect", 1).putExtra("deviceID", device.deviceID).start();
        } else if (id == R.id.cv_del) {
            confirmDelete(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only after the user confirms.
                    getP().deleteDevice(DeviceEditActivity.this, device);
                }
            });
        }
        if (target != null) {
            ActivityNavigator.with(this).to(target).putExtra("DeviceBean", device).start();
        }
    }

    /**
     * The device is deleted: the remotes are synced, and the control screen behind is told by
     * RESULT_OK that its device is gone.
     */
    public void syncWithRemotes() {
        syncRemotes(this, new Runnable() {
            @Override
            public void run() {
                // RESULT_OK with an empty Intent; the control screen closes on that result.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    /** Asks whether to delete; confirm runs delete. */
    public static void confirmDelete(TActivity activity, View.OnClickListener delete) {
        // Cancel's listener is empty, so it runs no action of its own.
        new CustomAlertDialog(activity).initView()
                .setMessage(activity.getString(R.string.shifoushanchu))
                .setNegativeButton(activity.getString(R.string.x_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton(activity.getString(R.string.x_confirm), delete).show();
    }

    /** Syncs the remotes after a delete, says how it went, then runs then. */
    public static void syncRemotes(final TActivity activity, final Runnable then) {
        // then runs after both success and failure, so a failed sync still closes the caller's
        // screen in syncWithRemotes; only the message differs.
        SocketUtils.snyRemotes(new SocketUtils.StateListener() {
            @Override
            public void success() {
                activity.showShort(R.string.x_success);
                then.run();
            }

            @Override
            public void fail() {
                activity.showShort(R.string.x_fail);
                then.run();
            }
        });
    }
}
