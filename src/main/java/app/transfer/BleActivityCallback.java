/*
 * Ties a loading dialog to one BLE command. onStart shows the dialog and schedules a timeout, and
 * success, failure or the timeout all go through dismissDialog. Cancelling the timeout clears the
 * handler and task fields, so onStart must run before any dismissal.
 */
package app.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import www.romateck.com.u.ble.BleDataEvent;
import www.thl.mvp.base.LoadingDialog;

/**
 * Shows a loading dialog while a BLE command runs and dismisses it on success, failure or
 * timeout.
 */
public class BleActivityCallback implements TransferListener {

    private int timeoutMillis = 20000;
    /**
     * Created on the constructing thread, so the object must be built on a thread with a Looper,
     * and the timeout runs on that thread.
     */
    private Handler handler = new Handler();

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    private LoadingDialog loadingDialog;

    public BleActivityCallback(Activity activity) {
        this(activity, 20000);
    }

    public BleActivityCallback(Activity activity, int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        loadingDialog = new LoadingDialog(activity);
        // Cancels the pending timeout however the dialog closes, so a dismissal outside
        // dismissDialog leaves no delayed task behind.
        loadingDialog.setOnDismissListener(new LoadingDialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                        handler = null;
                        timeoutTask = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onSuccess(BleDataEvent data) {
        dismissDialog();
    }

    @Override
    public void onFail(int failType) {
        dismissDialog();
    }

    @Override
    public void onProgress(int total, int current) {

    }

    @Override
    public void onStart() {
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the timeout fires it only dismisses the dialog; it does not call onFail.
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    public void dismissDialog() {
        try {
            if (handler != null && timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                handler = null;
                timeoutTask = null;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
