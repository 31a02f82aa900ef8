/*
 * Shows a loading dialog from construction and reassembles a multi-frame BLE reply with the same
 * header counters as BatchCollector, under a 10-second inactivity timeout. onStart and every
 * incoming frame re-arm the timeout, and if it fires, onFail(0) runs and the dialog closes. When
 * the final packet of the final object arrives, the dialog is dismissed and the accumulated frames
 * go to the onBatchSuccess hook. dismissDialog nulls the handler and the timeout task, so no
 * re-arming happens after it.
 */
package app.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.utils.HexUtils;
import www.thl.mvp.base.LoadingDialog;

//蓝牙指令回调，带有loading加载框，还有接收到蓝牙数据之后的处理，处理后可以提供需要的业务数据给Activity
public class BleListCallback implements TransferListener {


    private int expectedObjects = 0;
    private int expectedPackets = 0;
    private int receivedPackets = 0;
    private int receivedObjects = 0;
    /**
     * Bound to the Looper of the constructing thread, so the timeout runs on that thread.
     */
    private Handler handler = new Handler();
    private final int timeout = 10000;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onFail(0);
            if (loadingDialog != null)
                loadingDialog.dismiss();

        }
    };


    private List<BleDataEvent> received;

    //loading弹窗
    private LoadingDialog loadingDialog;

    /**
     * The timeout is not posted here, so until onStart or the first frame arrives, the dialog has
     * no time limit.
     */
    public BleListCallback(Activity activity) {
        received = new ArrayList<>();
        // With a null activity, loadingDialog stays null, so no dialog is shown.
        if (activity == null) {
            return;
        }
        expectedObjects = 0;
        expectedPackets = 0;
        receivedPackets = 0;
        receivedObjects = 0;
        loadingDialog = new LoadingDialog(activity);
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
        loadingDialog.show();
    }

    public void onSuccess(BleDataEvent event) {

        // Re-arming comes before the frame check, so even frames that fail HexUtils.check keep the
        // transfer alive.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeout);
        }
        byte[] bytes = event.data;

        if (!HexUtils.check(bytes)) {
            return;
        }

        received.add(event);

        int objets;//对象总数


        int oc = bytes[4];
        int pageket_number = HexUtils.bytes2Int(bytes, 5, 2);

        if (pageket_number == 1) {
            objets = bytes[7];
            expectedPackets = HexUtils.bytes2Int(bytes, 8, 2);
            expectedObjects = objets;
            receivedObjects++;
            receivedPackets = 0;

        }
        // The counter is one-based after the increment, so it equals the packet number when frames
        // arrive in order.
        receivedPackets = ++receivedPackets;

        // A zero object or packet total, or an ordinal or packet number out of step with the
        // counts, leads to the reset branch.
        if (expectedObjects != 0 && expectedPackets != 0 && receivedObjects == oc && receivedPackets == pageket_number) {
            if (oc == expectedObjects && pageket_number == expectedPackets) {
                // The counters and the received list are not reset after delivery. dismissDialog
                // also stops the timeout, so later frames no longer re-arm it.
                dismissDialog();
                onBatchSuccess(received);
            }
        } else {
            received = new ArrayList<>();
            expectedObjects = 0;
            expectedPackets = 0;
            receivedPackets = 0;
            receivedObjects = 0;
        }

    }

    public void onBatchSuccess(List<BleDataEvent> batchData) {
        //do nothing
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
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeout);

        }
    }

    public void dismissDialog() {
        try {
            if (handler != null && timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                handler = null;
                timeoutTask = null;
            }
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
