/*
 * Collects a multi-packet reply into a list and passes it to onReceives once the last packet of
 * the last object arrives in order. Each received packet re-arms a 5-second timer. Unless
 * collection has stopped, each firing counts a miss, clears the partial list and posts an
 * onReSended event, and the third miss while unfinished ends in onFail(1). dismiss stops the timer
 * and makes onReceived ignore further packets. The parser, the timer runnable and onAccept share
 * the counters and list, and all three reset them the same way.
 */
package www.romateck.com.socket.tcp.listener;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.protocol.SocketEvent;
import app.protocol.Packet;

import www.romateck.com.x.utils.HexUtils;

public class PacketCollectingListener implements TcpListener {
    private final int DELAY_TIME = 5000;
    private Handler mHandler;
    private Runnable runnable;
    /**
     * objects and objectTotalPageket come from the latest first packet; cObjects and cPageket
     * count what has arrived, and all four reset to zero together.
     */
    private int objects = 0;
    private int objectTotalPageket = 0;
    private int cPageket = 0;
    private int cObjects = 0;
    private boolean isRun = true;
    protected boolean isFinished = false;
    protected boolean isSuccess = true;
    /**
     * Counts timer firings; nothing here sets it back to zero, so the limit of three spans all
     * sends on this listener.
     */
    private int failNum = 0;
    private List<Packet> datas;

    /**
     * Must run on a thread with a Looper, since the no-argument Handler binds to it.
     */
    public PacketCollectingListener() {
        this.mHandler = new Handler();
        this.runnable = new Runnable() {
            @Override
            public void run() {
                failNum++;
                if (failNum > 2 && !isFinished) {
                    isRun = false;
                    onFail(1);
                }
                if (isRun) {
                    datas = new ArrayList<>();
                    objects = 0;
                    objectTotalPageket = 0;
                    cPageket = 0;
                    cObjects = 0;
                    EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onReSended, null));
                }
            }
        };
        this.isRun = true;
        this.datas = new ArrayList<>();
        this.objects = 0;
        this.objectTotalPageket = 0;
        this.cPageket = 0;
        this.cObjects = 0;
    }

    private void dismiss() {
        this.isRun = false;
        if (this.mHandler != null && this.runnable != null) {
            this.mHandler.removeCallbacks(this.runnable);
            this.mHandler = null;
            this.runnable = null;
        }
    }

    @Override
    public void onAccept() {
        if (!this.isSuccess) {
            this.datas = new ArrayList<>();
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
            // Any mismatch restarts collection from scratch. For example, a lost packet makes
            // index 3 arrive while cPageket is 2. A packet that comes before any first packet also
            // triggers a reset, because objects is still 0.
            if (this.objects == 0 || this.objectTotalPageket == 0 || this.cObjects != currObjectIndex || this.cPageket != currPageketIndex) {
                this.datas = new ArrayList<>();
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
        // Every packet, even one the parser drops, pushes the deadline back 5 seconds.
        if (this.mHandler != null && this.runnable != null) {
            this.mHandler.removeCallbacks(this.runnable);
            this.mHandler.postDelayed(this.runnable, 5000);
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
        if (this.mHandler != null && this.runnable != null) {
            this.mHandler.removeCallbacks(this.runnable);
            this.mHandler.postDelayed(this.runnable, 5000);
        }
    }

    @Override
    public void onServerClosed() {
        dismiss();
    }
}
