/*
 * Shows a loading dialog from construction until the request ends, then closes it. Each onSended
 * restarts a one-shot timer of delay_time milliseconds whose runnable only closes the dialog,
 * while a reply, failure or server close closes it directly. The timer and the dialog's dismiss
 * listener share the handler and runnable; whichever runs first removes the pending callback and
 * nulls both, so no later send can re-arm the timer. Subclasses override onReceive to handle the
 * reply.
 */
package www.romateck.com.socket.tcp.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

import app.protocol.SocketEvent;
import app.protocol.Packet;

import www.thl.mvp.base.LoadingDialog;

public class LoadingTcpListener implements TcpListener {
    /**
     * Each constructor sets this; those without a delay argument pass 30000 ms.
     */
    private int delay_time = 20000;
    protected boolean isFinished = false;
    protected boolean isSuccess = true;
    private LoadingDialog mLoadingDialog;
    /**
     * Created with the no-argument Handler, so the listener must be built on a thread with a
     * Looper, and the timeout runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public LoadingTcpListener(Activity activity) {
        this(activity, 30000, true);
    }

    public LoadingTcpListener(Activity activity, int delay_time) {
        this(activity, delay_time, true);
    }

    public LoadingTcpListener(Activity activity, boolean isCancel) {
        this(activity, 30000, isCancel);
    }

    /**
     * isCancel is handed to setCancelable; however the dialog closes, its listener cancels the
     * pending timeout, and the dialog is shown before the constructor returns.
     */
    public LoadingTcpListener(Activity activity, int delay_time, boolean isCancel) {
        this.delay_time = delay_time;
        this.mLoadingDialog = new LoadingDialog(activity);
        this.mLoadingDialog.setCancelable(isCancel);
        this.mLoadingDialog.setOnDismissListener(new LoadingDialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (mHandler != null && runnable != null) {
                        mHandler.removeCallbacks(runnable);
                        mHandler = null;
                        runnable = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.mLoadingDialog.show();
    }

    private void dismiss() {
        try {
            if (this.mHandler != null && this.runnable != null) {
                this.mHandler.removeCallbacks(this.runnable);
                this.mHandler = null;
                this.runnable = null;
            }
            if (this.mLoadingDialog != null) {
                this.mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccept() {
            if(!isSuccess)
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onReSended, null));
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onCreatedFail() {

    }

    @Override
    public void onDisconnect() {
        if (this.isFinished) {
            return;
        }
        onFail(0);
    }

    @Override
    public void onFail(int state) {
        this.isFinished = true;
        dismiss();
    }

    @Override
    public void onInterrupt() {
        if (this.isFinished) {
            return;
        }
        onFail(3);
    }

    @Override
    public void onProgress(int upload, int total) {

    }

    public void onReceive(Packet tcpResponse) {

    }

    @Override
    public void onReceived(Packet tcpResponse) {
        // Closing first means onReceive runs with the dialog already gone.
        dismiss();
        this.isFinished = true;
        this.isSuccess = true;
        onReceive(tcpResponse);
    }

    @Override
    public void onSended(Packet tcpResponse) {
        this.isFinished = false;
        this.isSuccess = false;
        // Skipped once dismiss or the dismiss listener has nulled these, so a send after the
        // dialog closed gets no timeout.
        if (this.mHandler != null && this.runnable != null) {
            this.mHandler.removeCallbacks(this.runnable);
            this.mHandler.postDelayed(this.runnable, (long) this.delay_time);
        }
    }

    @Override
    public void onServerClosed() {
        dismiss();
    }

    public void setLoadMsg(String message) {
        if (this.mLoadingDialog != null) {
            this.mLoadingDialog.setTip(message);
        }
    }
}
