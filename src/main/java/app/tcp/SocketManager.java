/*
 * Runs a frame-by-frame upload over the TCP service through the default EventBus. sendFrames
 * stores a list of frames and posts the first one as a byte[] event. Each reply then reaches
 * handleEvent as a SocketEvent, which posts the next frame, jumps back to a requested frame, or
 * reports success or failure to the single TcpListener. start registers this object on the bus and
 * starts TcpService, and stop unregisters it and stops the service, so replies reach handleEvent
 * only between those calls. The state shared across calls is the pending frame list, sendIndex and
 * the connected flag set by accept and disconnect events.
 */
package app.tcp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.protocol.UpdateInfo;
import app.protocol.SocketEvent;
import app.protocol.Packet;

import www.romateck.com.x.utils.HexUtils;

import app.logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.socket.tcp.TcpService;
import www.romateck.com.socket.tcp.listener.TcpListener;

public class SocketManager {

    private TcpListener listener;
    /**
     * Frames of the current upload; sendFrames replaces its contents wholesale and reset clears
     * it.
     */
    private List<byte[]> pendingFrames = new ArrayList<>();
    /**
     * Index of the next frame sendNextFrame will post; it equals pendingFrames.size() once every
     * frame has gone out.
     */
    private int sendIndex = 0;
    /**
     * Most recent event type seen by handleEvent, readable from outside; starts as onDisconnect.
     */
    public SocketEvent.EventType lastState = SocketEvent.EventType.onDisconnect;
    private boolean connected=false;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that construction happen once.
     */
    private static class InstanceHolder {
        private static final SocketManager INSTANCE = new SocketManager();
    }

    public static SocketManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SocketManager() {
    }

    /**
     * 每次发送一帧，
     * 然后更新sendIndex
     */
    private void sendNextFrame() {
        // An index out of range makes this a no-op. Example: with 3 frames and sendIndex 2, frame
        // 2 is posted and sendIndex becomes 3, after which calls post nothing.
        if (pendingFrames != null && sendIndex >= 0 && pendingFrames.size() > sendIndex) {
            byte[] frame = pendingFrames.get(sendIndex);
            sendIndex++;
            // The frame leaves this class only as a byte[] event on the default bus.
            EventBus.getDefault().post(frame);
        }
    }

    public void reset() {
        pendingFrames.clear();
        sendIndex = 0;
        // The dropped listener gets no onInterrupt, unlike a listener replaced through
        // setListener.
        listener = null;
        EventBus.clearCaches();
    }

    public boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningService : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            // Class names are compared exactly; false when no running service matches.
            if (className.equals(runningService.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public SocketManager setListener(TcpListener listener) {
        // The replaced listener is told it was interrupted before the new one takes over; returns
        // this for chaining.
        if (this.listener != null) {
            this.listener.onInterrupt();
        }
        this.listener = listener;
        return this;
    }

    public void sendFrames(List<byte[]> frames) {
        // Null or empty input leaves the previous list and index untouched.
        if(frames==null)return;
        if (frames.size() < 1) return;
        pendingFrames.clear();
        pendingFrames.addAll(frames);
        sendIndex = 0;
        // Only the first frame is posted here; the rest follow one per reply in handleEvent.
        sendNextFrame();
    }


    public void start(Activity activity) {
        // If the service already runs, nothing is registered or started again. The listener gets
        // onCreated only when the port has moved off its initial 8000, which TcpServer does only
        // after a successful bind.
        if (isServiceRunning(activity, TcpService.class.getName())) {
            if (TcpUtils.getPort() != 8000) {
                if (listener != null) {
                    listener.onCreated();
                }
            }
            return;
        }
        // The check avoids the error EventBus raises when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            // From Android O on, the service is started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(new Intent(activity, TcpService.class));
            } else {
                activity.startService(new Intent(activity, TcpService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stop(Activity activity) {
        boolean runService = isServiceRunning(activity, TcpService.class.getName());
        Logger.d("TcpService 运行状态：" + runService);
        // Unregistering and stopping both happen only when the service is found running.
        if (!runService) {
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        activity.stopService(new Intent(activity, TcpService.class));
    }

    /**
     * Called on the main thread for each SocketEvent posted to the default bus while this object
     * is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SocketEvent socketEvent) {
        // Until an onAccept event has set connected, every event first reports onDisconnect, ahead
        // of the type-specific callback below.
        if(!connected){
            if(listener!=null){
                listener.onDisconnect();
            }
        }
        SocketEvent.EventType eventType = socketEvent.event;
        lastState = eventType;
        // A resend event restarts the whole list from frame 0.
        if (eventType == SocketEvent.EventType.onReSended) {
            sendIndex = 0;
            sendNextFrame();
        } else if (eventType == SocketEvent.EventType.onCreated) {
            if (listener != null) {
                listener.onCreated();
            }
        } else if (eventType == SocketEvent.EventType.onCreatedFail) {
            if (listener != null) {
                listener.onCreatedFail();
            }
        } else if (eventType == SocketEvent.EventType.onAccept) {
            if (listener != null) {
                listener.onAccept();
            }
            connected=true;
        } else if (eventType == SocketEvent.EventType.onServerClosed) {
            if (listener != null) {
                listener.onServerClosed();
            }
        } else if (eventType == SocketEvent.EventType.onDisconnect) {
            if (listener != null) {
                listener.onDisconnect();
            }
            connected=false;
        } else if (eventType == SocketEvent.EventType.onSended) {
            if (listener != null) {
                listener.onSended(socketEvent.packet);
            }
        } else if (eventType == SocketEvent.EventType.onReceive) {
            // Progress is reported before byte 3 of the payload is examined, using the count of
            // frames already posted.
            if (socketEvent.packet != null) {
                byte[] dataBytes = socketEvent.packet.data;
                int size = pendingFrames.size();
                if (listener != null) {
                    //设置接收进度
                    listener.onProgress(sendIndex, size);
                }
                // A null packet and payloads of 4 bytes or fewer fail with code 1; the other
                // failures below use code 2.
                if (dataBytes != null && dataBytes.length > 4) {
                    // 校验同步命令
                    boolean isSync = (dataBytes[3] & 0xff) == 0x03;
                    boolean isAck = (dataBytes[3] & 0xff) == 0x3E;
                    // This code and the next end handling after posting an UpdateInfo, leaving the
                    // upload state unchanged.
                    if( (dataBytes[3] & 0xff) == 0x67){
                        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.ota_update));
                        return;
                    }
                    if( (dataBytes[3] & 0xff) == 0x60){
                        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                        return;
                    }
                    if ((dataBytes[3] & 0xff) == 0x15) {
                        // The three bytes from index 4, as decoded by HexUtils.bytes2Int, give a
                        // 1-based frame number, so a value of 1 restarts at frame 0. A payload
                        // shorter than 7 bytes gives -1 and fails.
                        int resendIndex = dataBytes.length >= 7 ? HexUtils.bytes2Int(dataBytes, 4, 3) - 1 : -1;
                        // The accepted range is 0 to size inclusive; anything else reports failure
                        // and leaves sendIndex as it was.
                        if (resendIndex < 0 || resendIndex > size) {
                            if (listener != null) {
                                listener.onFail(2);
                            }
                            return;
                        }
                        sendIndex = resendIndex;
                        sendNextFrame();
                        return;
                    }
                    // A sync reply whose byte 4 is zero, or an ack, advances to the next frame
                    // while frames remain.
                    if (isSync && (dataBytes[4] & 0xff) == 0x0000 && sendIndex < size) {
                        sendNextFrame();
                    } else if (isAck && sendIndex < size) {
                        sendNextFrame();
                    } else if (sendIndex == size) {
                        if (isSync && (dataBytes[4] & 0xff) != 0x0000) {
                            if (listener != null) {
                                listener.onFail(2);
                            }
                        } else {
                            if (listener != null) {
                                listener.onReceived(socketEvent.packet);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(2);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(1);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFail(1);
                }
            }
        }
    }
}
