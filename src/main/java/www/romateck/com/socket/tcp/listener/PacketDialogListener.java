/*
 * Collects packets the same way as PacketCollectingListener while showing a loading dialog, on a
 * 10-second timer. The constructor shows the dialog. Completion, failure or server close runs
 * dismiss, which stops the timer, makes onReceived ignore further packets and closes the dialog.
 * Each timer firing counts a miss, clears the partial list and posts an onReSended event, and the
 * third miss while unfinished ends in onFail(1). The dismiss listener and dismiss share the
 * handler and runnable; whichever runs first removes the callback and nulls both.
 */
package www.romateck.com.socket.tcp.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.protocol.SocketEvent;
import app.protocol.Packet;

import www.romateck.com.x.utils.HexUtils;
import www.thl.mvp.base.LoadingDialog;

public class PacketDialogListener implements TcpListener {
    private final int DELAY_TIME = 10000;
    private LoadingDialog mLoadingDialog;
    private Handler mHandler;
    private Runnable runnable;
    private int objects = 0;
    private int objectTotalPageket = 0;
    private int cPageket = 0;
    private int cObjects = 0;
    private boolean isRun = true;
    protected boolean isFinished = false;
    protected boolean isSuccess = true;
    private int failNum = 0;
    private List<Packet> datas;

    public PacketDialogListener(Activity activity) {
        this(activity, true);
    }

    /**
     * Must run on a thread with a Looper for the no-argument Handler; isCancel goes to
     * setCancelable, and the dialog is shown before returning.
     */
    public PacketDialogListener(Activity activity, boolean isCancel) {
        this.mHandler = new Handler();
        this.runnable = new Runnable() {
            @Override
            public void run() {
                PacketDialogListener.this.failNum = PacketDialogListener.this.failNum + 1;
                if (PacketDialogListener.this.failNum > 2 && !PacketDialogListener.this.isFinished) {
                    PacketDialogListener.this.isRun = false;
                    PacketDialogListener.this.onFail(1);
                }
                if (PacketDialogListener.this.isRun) {
                    PacketDialogListener.this.datas = new ArrayList();
                    PacketDialogListener.this.objects = 0;
                    PacketDialogListener.this.objectTotalPageket = 0;
                    PacketDialogListener.this.cPageket = 0;
                    PacketDialogListener.this.cObjects = 0;
                    EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onReSended, null));
                }
            }
        };
        this.isRun = true;
        this.datas = new ArrayList();
        this.objects = 0;
        this.objectTotalPageket = 0;
        this.cPageket = 0;
        this.cObjects = 0;
        this.mLoadingDialog = new LoadingDialog(activity);
        this.mLoadingDialog.setCancelable(isCancel);
        // Closing the dialog by any route stops the timer but leaves isRun true. Packets therefore
        // still parse and can still reach onReceives after the dialog is gone.
        this.mLoadingDialog.setOnDismissListener(new LoadingDialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (PacketDialogListener.this.mHandler != null && PacketDialogListener.this.runnable != null) {
                        PacketDialogListener.this.mHandler.removeCallbacks(PacketDialogListener.this.runnable);
                        PacketDialogListener.this.mHandler = null;
                        PacketDialogListener.this.runnable = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.mLoadingDialog.show();
    }

    private void dismiss() {
        // Cleared first so that, even if closing the dialog throws, later packets are ignored.
        this.isRun = false;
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
        // isSuccess is false only between onSended and a completed collection, so an onAccept call
        // mid-reply drops the partial list and posts onReSended.
        if (!this.isSuccess) {
            this.datas = new ArrayList();
            this.objects = 0;
            this.objectTotalPageket = 0;
            this.cPageket = 0;
            this.cObjects = 0;
            EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onReSended, null));
        }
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
        byte[] rs = tcpResponse.data;
        // Null data, fewer than seven bytes or a failed HexUtils.check drop the packet without
        // touching the counters.
        if (rs != null && rs.length >= 7) {
            if (!HexUtils.check(rs)) {
                return;
            }
            this.datas.add(tcpResponse);
            // byte 4: object index, bytes 5-6: packet index; the first packet of an object
            // also carries the object count (byte 7) and its packet total (bytes 8-9)
            int currObjectIndex = rs[4];
            int currPageketIndex = HexUtils.bytes2Int(rs, 5, 2);
            // A first packet starts a new object. It reloads the object count and that object's
            // packet total, or zeroes them if the packet is shorter than ten bytes, which forces
            // the reset below.
            if (currPageketIndex == 1) {
                if (rs.length >= 10) {
                    this.objects = rs[7];
                    this.objectTotalPageket = HexUtils.bytes2Int(rs, 8, 2);
                } else {
                    this.objects = 0;
                    this.objectTotalPageket = 0;
                }
                this.cObjects++;
                this.cPageket = 0;
            }
            this.cPageket++;
            // A mismatch resets everything; for example, a lost packet makes index 3 arrive while
            // cPageket is 2. No onReSended is posted here, so only the timer or onAccept asks
            // again.
            if (this.objects == 0 || this.objectTotalPageket == 0 || this.cObjects != currObjectIndex || this.cPageket != currPageketIndex) {
                this.datas = new ArrayList();
                this.objects = 0;
                this.objectTotalPageket = 0;
                this.cPageket = 0;
                this.cObjects = 0;
            } else if (currObjectIndex == this.objects && currPageketIndex == this.objectTotalPageket) {
                this.isFinished = true;
                this.isSuccess = true;
                dismiss();
                onReceives(this.datas);
            }
        }
    }

    @Override
    public void onReceived(Packet tcpResponse) {
        // Every packet, even one the parser drops, pushes the deadline back 10 seconds.
        if (this.mHandler != null && this.runnable != null) {
            this.mHandler.removeCallbacks(this.runnable);
            this.mHandler.postDelayed(this.runnable, 10000);
        }
        if (this.isRun) {
            onReceive(tcpResponse);
        }
    }

    public void onReceives(List<Packet> tcpResponses) {
    }

    @Override
    public void onSended(Packet tcpResponse) {
        this.isFinished = false;
        this.isSuccess = false;
        // Skipped after the dialog or dismiss has nulled the handler, so such a send gets no
        // timeout and no retries.
        if (this.mHandler != null && this.runnable != null) {
            this.mHandler.removeCallbacks(this.runnable);
            this.mHandler.postDelayed(this.runnable, 10000);
        }
    }

    @Override
    public void onServerClosed() {
        dismiss();
    }

    /**
     * Changes the dialog's tip text while the request runs.
     */
    public void setLoadMsg(String msg) {
        if (this.mLoadingDialog != null) {
            this.mLoadingDialog.setTip(msg);
        }
    }
}
