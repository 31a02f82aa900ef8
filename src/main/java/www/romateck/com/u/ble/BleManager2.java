/*
 * Queues BLE command packets and sends them one at a time over the default EventBus, advancing on
 * each write confirmation and judging replies from the device. A transfer is either one flat
 * packet list or a list of groups, where each group starts only after the previous group's reply
 * reports success. The two fetch-first methods send a NoOpCommand first and swap in the real
 * packets from a temporary BleCallback once its reply succeeds. All transfer state lives in the
 * shared singleton's fields, so a new send replaces any transfer in progress. Replies arrive
 * through handleEvent, which startBleService registers.
 */
package www.romateck.com.u.ble;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.transfer.TransferListener;
import app.transfer.BleActivityCallback;
import app.transfer.BleListCallback;
import app.transfer.BleCallback;

import app.protocol.frame.NoOpCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.clj.fastble.BleManager;

public class BleManager2 {

    /**
     * Selects how handleEvent reads replies: true waits for a success reply before each next
     * group, false treats any reply that is not a failure as success.
     */
    boolean multiGroup = false;
    /**
     * Position in groups of the group whose packets currently fill packets.
     */
    private int groupIndex = 0;
    /**
     * Each inner list holds one group's packets, added from the caller's list when the group
     * transfer starts.
     */
    private List<List<byte[]>> groups = new ArrayList<>();
    /**
     * Receives start, progress, success and failure; during the NoOp step of the fetch-first
     * methods it holds the temporary BleCallback, which later hands over to the caller's listener.
     */
    private TransferListener callback;
    /**
     * Packets of the current group or flat transfer; sendNextPacket reads from it by packetIndex.
     */
    private List<byte[]> packets = new ArrayList<>();
    /**
     * Index of the next packet to post; after a post it equals the number of packets of the
     * current list already sent.
     */
    private int packetIndex = 0;

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and once, as
     * Java class initialization guarantees.
     */
    public static BleManager2 getInstance() {
        return Inner.MANAGER;
    }

    private static class Inner {
        private static final BleManager2 MANAGER = new BleManager2();
    }

    private BleManager2() {
    }

    /**
     * Posts at most one packet and advances the index; once the index reaches the list size it
     * does nothing, so later packets go out only when handleEvent sees onWriteSuccess or a group
     * advances.
     */
    private void sendNextPacket() {
        if (packets != null && packets.size() > packetIndex) {
            byte[] packet = packets.get(packetIndex);
            packetIndex++;
            EventBus.getDefault().post(packet);
        }
    }


    /**
     * Dismisses the dialog of the current listener when it is one of the two dialog callback
     * types, then drops the listener and clears every transfer field so later events find nothing
     * to send.
     */
    public void reset() {
        if (callback != null) {
            if (callback instanceof BleActivityCallback) {
                ((BleActivityCallback) callback).dismissDialog();
            }
            if (callback instanceof BleListCallback) {
                ((BleListCallback) callback).dismissDialog();
            }
        }
        callback = null;
        multiGroup = false;
        groups.clear();
        groupIndex = 0;
        packetIndex = 0;
        packets.clear();
    }

    /**
     * Compares each running service's class name with the given fully qualified name.
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (serviceName.equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Sends a command first; the given packets follow once its reply succeeds.
    public void sendAfterFetch(List<byte[]> newPackets, TransferListener listener) {
        // The temporary callback receives the NoOp reply; its onSuccess loads newPackets, hands
        // callback over to listener and sends the first packet, while a null or empty list leaves
        // this callback in place and sends nothing.
        callback = new BleCallback() {
            @Override
            public void onFail(int error) {
                super.onFail(error);
                // listener may be null, so it is checked here as in the success path.
                if (listener != null) {
                    listener.onFail(error);
                }
            }
            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                if(newPackets != null && newPackets.size() >= 1){
                    multiGroup = false;
                    groups.clear();
                    groupIndex = 0;
                    packets.clear();
                    packets.addAll(newPackets);
                    packetIndex = 0;
                    callback = listener;
                    if (callback != null) {
                        callback.onStart();
                    }
                    sendNextPacket();
                }
            }
        };
        // The NoOp packets are sent with multiGroup false, so handleEvent judges their reply in
        // single-list mode.
        multiGroup = false;
        groups.clear();
        groupIndex = 0;
        packetIndex = 0;
        packets.clear();
        NoOpCommand command = new NoOpCommand();
        packets.addAll(command.encode(null));
        sendNextPacket();
    }
    /**
     * Starts a flat transfer with no NoOp step; a null or empty list is ignored and leaves any
     * earlier transfer untouched.
     */
    public void  sendPackets(List<byte[]> newPackets,TransferListener listener) {
        if(newPackets != null && newPackets.size() >= 1){
            multiGroup = false;
            groups.clear();
            groupIndex = 0;
            packets.clear();
            packets.addAll(newPackets);
            packetIndex = 0;
            callback = listener;
            if (callback != null) {
                callback.onStart();
            }
            sendNextPacket();
        }
    }
    /**
     * Like sendAfterFetch, but the NoOp reply is judged in group mode: with groups still empty,
     * groupIndex + 1 >= 0 holds, so the first success reply counts as the last group and reaches
     * the temporary callback's onSuccess.
     */
    public void sendPacketGroups(List<List<byte[]>> groupList,TransferListener listener){
        callback = new BleCallback() {
            @Override
            public void onFail(int error) {
                super.onFail(error);
                if (listener != null) {
                    listener.onFail(error);
                }
            }
            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                if(groupList != null && groupList.size() >= 1){
                    multiGroup = true;
                    groups.clear();
                    groupIndex = 0;
                    groups.addAll(groupList);
                    List<byte[]> planFilters = groups.get(groupIndex);
                    packets.clear();
                    packets.addAll(planFilters);
                    packetIndex = 0;
                    callback = listener;
                    if (callback != null) {
                        callback.onStart();
                        int total = 0;
                        for (List<byte[]> group : groups) {
                            total += group.size();
                        }
                        // Reports zero of the packet count across all groups, e.g. groups of 3 and
                        // 2 packets give onProgress(0, 5).
                        callback.onProgress(0, total);
                    }
                    sendNextPacket();
                }
            }
        };
        // Set before the NoOp is sent so its reply goes through the group branch of handleEvent.
        multiGroup = true;
        groups.clear();
        groupIndex = 0;
        packetIndex = 0;
        packets.clear();
        NoOpCommand command = new NoOpCommand();
        packets.addAll(command.encode(null));
        sendNextPacket();

    }
    /**
     * Readies the BLE library for this app, then starts the BleService.
     */
    public void init(Activity activity) {
        BleManager.getInstance().init(activity.getApplication());
        startBleService(activity);
    }

    /**
     * Returns early when the service already runs, which also skips EventBus registration here;
     * the isRegistered check keeps register from being called twice.
     */
    public void startBleService(Activity activity){
        try {
            if (isServiceRunning(activity, BleService.class.getName())) {
                return;
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // From Android O on, a service started this way must be started with
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(new Intent(activity, BleService.class));
            } else {
                activity.startService(new Intent(activity, BleService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unregisters only when the service is running, after which replies no longer reach
     * handleEvent.
     */
    public void stopBleService(Activity activity){
        try {
            if (!isServiceRunning(activity, BleService.class.getName())) {
                return;
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            activity.stopService(new Intent(activity, BleService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, so listener calls and packet posts made from here happen there too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BleDataEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == BleDataEvent.DataEventType.onCharacteristicChanged) {
            if (multiGroup) {
                // Byte 3 is read as an unsigned command type and byte 4 as a state; only command
                // type 3 with state 0 lets the next group start, and any other reply aborts the
                // whole transfer.
                int cmdType = event.data[3] & 0xFF;
                int state = event.data[4] & 0xFF;
                boolean stateSuccess = cmdType == 3 && state == 0;
                if (!stateSuccess) {
                    multiGroup = true;
                    groups.clear();
                    groupIndex = 0;
                    packetIndex = 0;
                    packets.clear();
                    if (callback != null) {
                        // The state byte is passed signed, so 0x81 arrives as -127.
                        callback.onFail(event.data[4]);
                    }
                } else {
                    // With 3 groups, indices 0 and 1 advance to the next group and index 2 is the
                    // last.
                    boolean lastGroup = groupIndex + 1 >= groups.size();
                    if (lastGroup) {
                        // Only the last group's success reaches the listener, when one is set.
                        if (callback != null) {
                            callback.onSuccess(event);
                        }
                    } else {
                        groupIndex++;
                        List<byte[]> planFilters = groups.get(groupIndex);
                        packets.clear();
                        packets.addAll(planFilters);
                        packetIndex = 0;
                        sendNextPacket();
                    }
                }
            } else {
                int cmdType = event.data[3] & 0xFF;
                int state = event.data[4] & 0xFF;
                // Unlike group mode, a reply with another command type counts as success; only
                // command type 3 with a nonzero state fails.
                boolean stateFailed = cmdType == 3 && state != 0;
                if (stateFailed) {
                    multiGroup = true;
                    groups.clear();
                    groupIndex = 0;
                    packetIndex = 0;
                    packets.clear();
                    if (callback != null) {
                        callback.onFail(event.data[4]);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(event);
                    }
                }
            }
        } else if (event.type == BleDataEvent.DataEventType.onWriteSuccess) {
            // Each confirmed write releases the next packet; after the last packet of a group
            // nothing is sent until a reply starts the next group.
            sendNextPacket();
            if (multiGroup) {
                // Progress counts all packets of groups before groupIndex plus packetIndex, e.g.
                // group sizes 3 and 2 with groupIndex 1 and packetIndex 1 give 4 of 5.
                int total = 0;
                int index = 0;
                int current = 0;
                for (List<byte[]> group : groups) {
                    total += group.size();
                    if (groupIndex > index) {
                        current += group.size();
                    }
                    index++;
                }
                current += packetIndex;
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }
        }
    }

}
