/*
 * Runs as a foreground service that owns the single BLE link. A BleDevice posted on EventBus
 * starts connect2, which connects, retries failures, then enables notifications through
 * enableNotify; success is reported only once notifications work. Byte arrays posted on EventBus
 * are written to the device, and incoming notifications, write results and connection changes are
 * posted back as BleDataEvent and BleEvent. The static connectedDevice is the shared state: it is
 * set on connection and cleared on disconnect, on Bluetooth state changes and after the final
 * notify failure. When Urls.isSaveBleLog is on, a LogWriterThread appends timestamped traffic
 * lines to a per-connection file in the external cache directory.
 */
package www.romateck.com.u.ble;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Date;

import app.placeholder.FrameDispatcher;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.clj.fastble.BleManager;
import www.clj.fastble.callback.BleGattCallback;
import www.clj.fastble.callback.BleNotifyCallback;
import www.clj.fastble.callback.BleWriteCallback;
import www.clj.fastble.data.BleDevice;
import www.clj.fastble.exception.BleException;
import www.romateck.com.u.BluetoothListenerReceiver;
import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.UpgradeActivity;
import www.romateck.com.u.ui.activity.add.bt.BRemoteFireTVTipActivity;
import www.romateck.com.u.ui.activity.add.bt.BRemoteOtherTipActivity;
import www.thl.com.utils.DateTimeUtils;
import www.thl.com.utils.FileIOUtils;
import www.thl.mvp.base.Urls;
import www.thl.mvp.base.XActivityTack;

public class BleService extends Service {

    /**
     * Static, so other code can read the device in use. Null means there is no usable link, and
     * event(byte[]) and enableNotify both act on whatever it holds at the moment they are called.
     */
    public static BleDevice connectedDevice;
    /**
     * Id of the channel created in onCreate on Android O and later; createNotification tags its
     * notification with this same id.
     */
    private String channelId = "channelId";
    private String channelName = "channelName";
    private BluetoothListenerReceiver receiver;
    private NotificationManager notificationManager;
    /**
     * Set in onDestroy so that both navigation helpers stop opening screens once the service is
     * gone.
     */
    private boolean destroyed = false;
    /**
     * Holds the log file path once connect2 has set it; LogWriterThread reads it on every write.
     */
    public String logPath = "BleService";

    /**
     * Builds the notification that startForeground needs. The channel id is set only on O and
     * later, where the builder has that setter.
     */
    private Notification createNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.x_icon_app)
                .setContentTitle("HomeRemote")
                .setContentText("");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        return builder.build();
    }

    /**
     * Listens for adapter on/off changes. Both on and off clear connectedDevice so nothing keeps
     * writing to a device from before the change; only off also sends the user to the connect
     * screen.
     */
    private void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        receiver = new BluetoothListenerReceiver();
        receiver.setStateListener(new BluetoothListenerReceiver.StateListener() {
            @Override
            public void stateOn() {
                connectedDevice = null;
            }

            @Override
            public void stateOff() {
                connectedDevice = null;

                navigateToConnectPage();
            }

            @Override
            public void stateTurningOn() {

            }

            @Override
            public void stateTurningOff() {

            }
        });
        // The flag-taking registerReceiver overload exists from API 26; the exported flag lets the
        // system's adapter-state broadcast reach this receiver.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            this.registerReceiver(this.receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(this.receiver, filter);
        }
    }

    /**
     * 跳转到连接页面
     */
    private void navigateToConnectPage() {
        // Called only when Bluetooth turns off. Unlike navigateToConnectPageExceptUpgrade, it does
        // not spare UpgradeActivity, so switching Bluetooth off also leaves an upgrade screen.
        if (destroyed) {
            return;
        }
        //当前activity
        Activity fristActivity = XActivityTack.tack.getFristActivity();
        if (fristActivity == null) {
            return;//中断
        }
        // Front screens already on the connect flow are left alone; any other screen opens
        // ConnectActivity with disconnect2 set to 1.
        if (fristActivity instanceof BRemoteFireTVTipActivity
                || fristActivity instanceof BRemoteOtherTipActivity
                || fristActivity instanceof ConnectActivity) {//不处理
        } else {
            ActivityNavigator.from(fristActivity).to(ConnectActivity.class)
                    .putExtra("disconnect2", 1).start();
            XActivityTack.tack.finishUnActivity(ConnectActivity.class);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Entry point for a new connection request. All retry counters start from zero and the
     * previous device is forgotten before connect2, so retries used up on an earlier device cannot
     * cut this one short.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BleDevice device) {

        connectRetryCount = 0;
        reconnectCount = 0;
        notifyRetryCount = 0;

        connectedDevice = null;
        connect2(device);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        destroyed = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.log("TcpService onCreate");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Notification id 1 keeps the service in the foreground; onDestroy removes it again with
        // stopForeground(true).
        startForeground(1, createNotification());

        registerStateReceiver();

        connectedDevice = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;

        BleManager.getInstance().disconnectAllDevice();

        EventBus.getDefault().unregister(this);

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        stopForeground(true);

        // When logging is on, a final what=0 message makes the writer append this line and quit
        // its looper. If the thread has already stopped or has no handler yet, the line is
        // dropped.
        if (Urls.isSaveBleLog) {
            if (logThread != null && logThread.isRunning()) {
                Handler handler = logThread.getHandler();
                if (handler != null) {
                    String msg = System.currentTimeMillis() + "-" + "断开连接" + "\n";
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = msg;
                    handler.sendMessage(message);
                }
            }
        }

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(byte[] data) {
        appendBleLog("发送：" + FrameDispatcher.format(data));

        BleManager.getInstance().write(
                connectedDevice,
                "0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff2-0000-1000-8000-00805f9b34fb",
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        EventBus.getDefault().post(new BleDataEvent(BleDataEvent.DataEventType.onWriteSuccess, data));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        EventBus.getDefault().post(new BleDataEvent(BleDataEvent.DataEventType.onWriteFailure, data));
                    }
                });
    }

    /**
     * connectRetryCount and notifyRetryCount count extra attempts and allow three each. All
     * counters return to zero on a new request or once notifications succeed.
     */
    private int connectRetryCount = 0;
    private int reconnectCount = 0;
    private int notifyRetryCount = 0;


    /**
     * Bridge built on each successful connect. enableNotify forwards notify results to it, and it
     * finishes the connection on the first notify success. It is nulled then, or after the final
     * notify failure, so later results are no longer forwarded.
     */
    private BleNotifyCallback notifyCallback;
    /**
     * Called for a fresh request and again by each connect retry. With logging on, every call
     * opens a new file named <mac>-<yyyy-MM-dd HH:mm:ss>.txt in the external cache dir and starts
     * a new writer thread before connecting.
     */
    public void connect2(final BleDevice device) {
        if (Urls.isSaveBleLog) {
            String path = getExternalCacheDir().getAbsolutePath();
            String fileName = device.getMac() + "-" + DateTimeUtils.formatDateTime(new Date(), "yyyy-MM-dd HH:mm:ss") + ".txt";
            logPath = path + File.separator + fileName;
            logThread = new LogWriterThread();
            logThread.start();
        }
        BleManager.getInstance().connect(device, new BleGattCallback() {

            @Override
            public void onStartConnect() {
                EventBus.getDefault().post(new BleEvent(BleEvent.EventType.onStartConnect));
                appendBleLog("开始连接");
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                appendBleLog("连接失败:" + device.getMac());

                // Retry trace: over three failed retries, connectRetryCount goes 0 to 1 to 2 to 3,
                // so the fourth failure in a row posts onConnectFail; that is four attempts in
                // total.
                if (connectRetryCount < 3) {
                    connectRetryCount++;
                    connect2(device);
                } else {
                    EventBus.getDefault().post(new BleEvent(BleEvent.EventType.onConnectFail));
                }
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                appendBleLog("连接成功:" + device.getMac());
                // Stored before enableNotify because enableNotify subscribes on connectedDevice.
                // Success is not announced here, only after notifications are enabled.
                connectedDevice = device;

                notifyCallback = new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // Runs once notifications are active. It resets the counters, announces
                        // the link with a DeviceBean and then an onConnectSuccess event, and
                        // clears the bridge so success is announced only once.
                        connectedDevice = device;

                        connectRetryCount = 0;
                        reconnectCount = 0;
                        notifyRetryCount = 0;

                        notifyCallback = null;
                        EventBus.getDefault().post(new DeviceBean());
                        EventBus.getDefault().post(new BleEvent(BleEvent.EventType.onConnectSuccess, device));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {

                    }
                };

                enableNotify();
            }


            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Every disconnect stops the log writer: the what=0 message is written and quits
                // its looper, so lines for a later connection need the new thread that connect2
                // starts.
                appendBleLog("主动断开连接:" + device.getMac());

                if (Urls.isSaveBleLog) {
                    if (logThread != null && logThread.isRunning()) {
                        Handler handler = logThread.getHandler();
                        if (handler != null) {
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            message.obj = "断开连接";
                            handler.sendMessage(message);
                        }
                    }
                }

                // Disconnects are reported only for the device currently held. If a notify failure
                // or an adapter state change has already cleared it, or a different device is
                // held, nothing is posted and no screen opens.
                if (connectedDevice == null) {
                    return;//没有连接上的设备
                }
                if (device.getMac().equals(connectedDevice.getMac())) {
                    connectedDevice = null;
                    EventBus.getDefault().post(new BleEvent(BleEvent.EventType.onDisConnected, device));

                    // Unlike the Bluetooth-off path, an upgrade screen is left open here.
                    navigateToConnectPageExceptUpgrade();
                }

            }
        });
    }

    /**
     * Subscribes to characteristic fff1 of service fff0 on connectedDevice, so it must run only
     * after connectedDevice is set. Every incoming packet is logged and posted as an
     * onCharacteristicChanged BleDataEvent, whether or not notifyCallback is set.
     */
    public void enableNotify() {
        BleManager.getInstance().notify(
                connectedDevice,
                "0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff1-0000-1000-8000-00805f9b34fb",
                new BleNotifyCallback() {
                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String msg = "返回：" + FrameDispatcher.format(data);
                        appendBleLog(msg);
                        EventBus.getDefault().post(new BleDataEvent(BleDataEvent.DataEventType.onCharacteristicChanged, data));
                        if (notifyCallback != null) {
                            notifyCallback.onCharacteristicChanged(data);
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // Retries go through the same path; after the last failure the local
                        // callback is told, a connect failure is posted and the link is closed.
                        if (notifyRetryCount < 3) {
                            // Like the connect retries, this runs 0 to 3 over three retries, so
                            // the fourth failure in a row takes the else branch.
                            notifyRetryCount++;

                            enableNotify();
                        } else {
                            if (notifyCallback != null) {
                                notifyCallback.onNotifyFailure(exception);
                            }
                            notifyCallback = null;
                            // The device is copied before clearing connectedDevice so the
                            // disconnect still has a target. If onDisConnected follows, it finds
                            // connectedDevice null and returns without posting or navigating.
                            BleDevice failedDevice = connectedDevice;
                            connectedDevice = null;
                            EventBus.getDefault().post(new BleEvent(BleEvent.EventType.onConnectFail));
                            if (failedDevice != null) {
                                BleManager.getInstance().disconnect(failedDevice);
                            }
                        }
                    }

                    @Override
                    public void onNotifySuccess() {
                        // Forwarded only while the bridge exists, so the connection is announced
                        // once per connect.
                        if (notifyCallback != null) {
                            notifyCallback.onNotifySuccess();
                        }
                    }
                });
    }


    /**
     * 跳转到连接页面,除升级页面
     */
    public void navigateToConnectPageExceptUpgrade() {
        if (destroyed) {
            return;
        }
        //当前activity
        Activity fristActivity = XActivityTack.tack.getFristActivity();
        if (fristActivity == null) {
            return;//中断
        }
        if (fristActivity instanceof BRemoteFireTVTipActivity
                || fristActivity instanceof BRemoteOtherTipActivity
                || fristActivity instanceof ConnectActivity
                || fristActivity instanceof UpgradeActivity
        ) {//不处理
        } else {
            ActivityNavigator.from(fristActivity).to(ConnectActivity.class)
                    .putExtra("disconnect2", 1).start();
            XActivityTack.tack.finishUnActivity(ConnectActivity.class);
        }
    }

    /**
     * Formats a line as millis, dash, message, newline; for example, time 1500 and msg "abc" give
     * "1500-abc\n". what=1 keeps the writer running. Nothing is written when logging is off, the
     * thread has stopped, or its handler does not exist yet.
     */
    private void appendBleLog(String msg) {
        String log = System.currentTimeMillis() + "-" + msg + "\n";

        if (Urls.isSaveBleLog) {
            if (logThread != null && logThread.isRunning()) {
                Handler handler = logThread.getHandler();
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = log;
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Writer for the current log file; each connect2 call replaces it while logging is on.
     */
    private LogWriterThread logThread = null;

    /**
     * Looper thread that moves file writes off the calling thread. Each message's obj is appended
     * to the file, and a what=0 message is written first and then ends the loop.
     */
    private class LogWriterThread extends Thread {
        private Handler handler;
        private volatile boolean running = true;

        @Override
        public void run() {
            Looper.prepare();
            // The handler exists only after run has started, so getHandler can return null just
            // after start(); callers check for that and drop the line.
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    String log = (String) msg.obj;
                    writeLog(log);
                    if (msg.what == 0) {
                        // running is cleared before quitting, so senders see isRunning as false
                        // and stop queuing. The field is volatile so the main thread sees the
                        // change.
                        running = false;
                        Looper.myLooper().quit();
                    }
                }
            };

            Looper.loop();
        }

        private void writeLog(String log) {
            // Reads the service's logPath at each write, so after another connect2 call every live
            // writer appends to the newest file. The true flag appends rather than overwrites.
            FileIOUtils.writeFileFromString(logPath, log, true);
        }

        public Handler getHandler() {
            return handler;
        }

        public boolean isRunning() {
            return running;
        }
    }
}
