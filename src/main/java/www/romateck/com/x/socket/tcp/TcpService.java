/*
 * Runs as a foreground service that hosts a TCP server, keeps at most one accepted peer
 * connection, and relays its traffic to and from the rest of the app over the default EventBus.
 * onCreate registers for EventBus and for Wi-Fi and connectivity broadcasts, shows a notification
 * and starts the server. The server listener passes each accepted socket to startClient, which
 * wraps it in a TcpConnection and republishes received, sent and error events as SocketEvent. The
 * serverStarted flag is shared by the listeners, the receiver and the handlers; it stops
 * startServer from starting twice and is cleared whenever the server, Wi-Fi or the connection
 * drops. On a disconnect the service sends target info over UDP and, if no new accept arrives
 * within 20 seconds, sends the user back to scanning.
 */
package www.romateck.com.x.socket.tcp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import java.net.Socket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import hub.RemoteConfig;

import app.protocol.command.TargetInfoPacketBuilder;

import app.tcp.TcpConnection;
import app.tcp.TcpServer;
import app.tcp.TcpUtils;

import app.protocol.Endpoint;
import app.protocol.Packet;
import app.protocol.SocketEvent;

import app.udp.UdpBroadcaster;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.CTargetInfo;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.WifiState;
import www.romateck.com.socket.tcp.listener.TcpMessageListener;
import www.romateck.com.socket.tcp.listener.SocketStateListener;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

public class TcpService extends Service {
    /**
     * The alert opened by showMessageDialog, kept so a later message or a Wi-Fi reconnect can
     * dismiss it.
     */
    private CustomAlertDialog dialog;
    /**
     * Used both to create the channel in onCreate and to tag the notification in
     * buildNotification, so the two stay in step.
     */
    private String channelId = "channelId";
    private String channelName = "channelName";
    private WifiBroadcastReceiver wifiReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("TcpService onCreate");
        // Registering the same subscriber twice makes EventBus throw, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The receiver is created and registered only once; onDestroy unregisters the same
        // instance.
        if (wifiReceiver==null){
            wifiReceiver = new WifiBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(wifiReceiver, filter);
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and the channel must exist before
        // startForeground posts a notification that refers to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = buildNotification();
        startForeground(1, notification);
        // Brings up the server only after the receiver and EventBus registration are in place, so
        // the first state changes are not missed.
        startServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        Logger.log("TcpService onDestroy");
        if (handler != null) {
            // Drops a pending 20-second fallback so navigateToScan cannot run after the service is
            // gone.
            handler.removeCallbacks(reconnectRunnable);
        }
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        stopServer();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.log("TcpService onTaskRemoved");
        // Swiping the app's task away stops the service, which runs onDestroy and closes the
        // server and connection.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created on the thread that builds the service, so reconnectRunnable runs on the main thread.
     */
    private Handler handler = new Handler();
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            navigateToScan();
        }
    };

    // 重连
    private void reconnect() {
        // Builds a target-info frame from this device's local IP, the current hub's mac and the
        // local TCP port, then sends it to the hub's address by UDP.
        HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
        if (hubBean == null) {
            // With no current hub nothing is sent, but handleEvent still schedules the 20-second
            // fallback.
            return;
        }
        CTargetInfo targetInfo = new CTargetInfo(TcpUtils.getLocalIp(this), hubBean.mac, TcpUtils.getPort());
        TargetInfoPacketBuilder builder = new TargetInfoPacketBuilder();
        byte[] data = builder.buildTargetInfoFrame(targetInfo);
        UdpBroadcaster sender = new UdpBroadcaster(hubBean.ip, hubBean.port, data);
        // The UDP send runs on its own thread because handleEvent, the caller, runs on the main
        // thread.
        new Thread(sender).start();
    }

    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.x_icon_app)
                .setContentTitle("HubControl")
                .setContentText("");
        // From API 26 the notification must name its channel, or it will not be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        return notification;
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to 0, the value of WIFI_STATE_DISABLING, so it is
                // handled as disabling.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Every Wi-Fi state is posted to subscribers before the two cases below act on it.
                EventBus.getDefault().post(new WifiState(wifiState));
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        // Only the flag is cleared here, so the next startServer call tears down
                        // and replaces the old server.
                        serverStarted = false;
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        // When Wi-Fi is fully off, a blocking dialog is shown and the server and
                        // connection are closed.
                        showMessageDialog(getString(R.string.disconnect_msg));
                        stopServer();
                        serverStarted = false;
                        break;
                    default:
                        break;
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (NetworkInfo.State.CONNECTED.equals(info.getState())) {
                    // This checks only that the Wi-Fi radio is on; the network in the broadcast is
                    // not compared with Wi-Fi.
                    boolean isWifiConnect = isWifiEnabled2();
                    if (isWifiConnect) {
                        // wifi 已连接：更新状态并重新启动服务
                        EventBus.getDefault().post(new WifiState(3));
                        // Repeated connectivity broadcasts are harmless because startServer
                        // returns at once while serverStarted is true.
                        startServer();
                        dismissDialog();
                    }
                }
            }
        }
    }

    private void dismissDialog() {
        XActivityTack tack = XActivityTack.tack;
        Activity activity = tack.getFristActivity();
        // The dialog is closed only when the activity from getFristActivity is a ScanActivity.
        if (activity != null && activity instanceof ScanActivity) {
            if (dialog != null) {
                dialog.dismissDialog();
            }
        }
    }

    public boolean isWifiEnabled2() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    private TcpServer tcpServer;
    private TcpConnection tcpClient;

    boolean serverStarted = false;

    public void startServer() {
        // Guards against a second server while one is marked running.
        if (serverStarted) {
            return;
        }
        // A server or connection left from a run whose flag was cleared by onServerClosed, onError
        // or Wi-Fi disabling is released before a new one is built.
        if (tcpServer != null) {
            tcpServer.stop();
            tcpServer = null;
        }
        if (tcpClient != null) {
            tcpClient.close();
            tcpClient = null;
        }
        tcpServer = new TcpServer();
        tcpServer.setListener(new SocketStateListener() {
            @Override
            public void onSocketConnected(Socket socket) {
                // Each new socket replaces the current peer, because startClient closes any
                // earlier connection.
                startClient(socket);
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onAccept));
            }

            @Override
            public void onServerClosed() {
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onServerClosed));
                // Clearing the flag lets the next startServer call build a fresh server.
                serverStarted = false;
            }

            @Override
            public void onConnectChanged(boolean isCreated) {
                if (isCreated) {
                    EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onCreated));
                } else {
                    EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onCreatedFail));
                }
            }
        });
        tcpServer.start2();
        // The flag is set as soon as start2 returns; the outcome of creation arrives later through
        // onConnectChanged.
        serverStarted = true;
    }

    public void stopServer() {
        // The flag is cleared first so a later startServer call is not blocked, then the
        // connection is closed before the server.
        serverStarted = false;
        if (tcpClient != null) {
            tcpClient.close();
            tcpClient = null;
        }
        if (tcpServer != null) {
            tcpServer.stop();
            tcpServer = null;
        }
    }


    private void startClient(Socket socket) {
        // Only one peer is served at a time, so the old connection is closed before the new socket
        // is wrapped.
        if (tcpClient != null) {
            tcpClient.close();
            tcpClient = null;
        }
        Endpoint endpoint = new Endpoint(socket.getInetAddress().getHostAddress(), socket.getPort());
        // The peer's address and port are handed to TcpUtils before the connection starts.
        TcpUtils.setListener(endpoint);
        tcpClient = new TcpConnection(socket, endpoint);
        tcpClient.setListener(new TcpMessageListener() {
            @Override
            public void onReceived(Packet data) {
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onReceive, data));
            }

            @Override
            public void onError(String error) {
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onDisconnect));
                // Posting onDisconnect makes handleEvent close the connection and start the UDP
                // announce, and the cleared flag allows a later restart.
                serverStarted = false;
            }

            @Override
            public void onSended(Packet data) {
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onSended, data));
            }
        });
        // The listener is attached before start, so no early packet or error goes unreported.
        tcpClient.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(byte[] bytes) {
        if (tcpClient != null) {
            tcpClient.send(bytes);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SocketEvent socketEvent) {
        if (socketEvent.event == SocketEvent.EventType.onAccept) {
            if (handler != null) {
                // removeCallbacks removes every pending copy, even when several disconnects each
                // scheduled one.
                handler.removeCallbacks(reconnectRunnable);//成功连接即移除
            }
        } else if (socketEvent.event == SocketEvent.EventType.onDisconnect) {
            if (tcpClient != null) {
                tcpClient.close();
                tcpClient = null;
            }
            reconnect();
            // If no onAccept arrives within 20000 ms, reconnectRunnable sends the user to the scan
            // screen.
            handler.postDelayed(reconnectRunnable, 20 * 1000);
        } else if (socketEvent.event == SocketEvent.EventType.onStopTcpClient) {
            if (tcpServer != null) {
                // Starts the existing server listening again and then drops the current peer,
                // leaving serverStarted unchanged.
                tcpServer.start2();
            }
            if (tcpClient != null) {
                tcpClient.close();
                tcpClient = null;
            }
        }
    }

    private void showMessageDialog(String message) {
        if (dialog != null) {
            // Only one dialog is kept; the earlier one is closed before a new one is built.
            dialog.dismissDialog();
        }
        XActivityTack tack = XActivityTack.tack;
        Activity activity = tack.getFristActivity();
        // With no activity, no dialog is shown and the field keeps the one just dismissed.
        if (activity != null) {
            dialog = new CustomAlertDialog(activity).initView()
                    .setCancelable(false)//不可取消
                    .setMessage(message)//设置message
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {//设置确认按钮
                        @Override
                        public void onClick(View v) {
                            navigateToScan();
                        }
                    });
            dialog.show();
        }
    }

    private void navigateToScan(){
        // The package name picks the path: one package navigates here directly, any other posts
        // WifiState(100) for subscribers to handle.
        if ("www.romateck.com.u1".equals(getPackageName())) {
            // U1 的跳转
            XActivityTack tack = XActivityTack.tack;
            Activity activity = tack.getFristActivity();
            // Skipped when the found activity is already the scan screen, so it is not opened
            // twice.
            if (activity != null && !(activity instanceof ScanActivity)) {
                ActivityNavigator.with(activity).to(ScanActivity.class)
                        .putExtra("disconnect", 1)
                        .start();
                // After starting ScanActivity, the activity stack is asked to finish down to
                // ScanActivity.
                tack.finishToActivity(ScanActivity.class);
            }
        }else {
            EventBus.getDefault().post(new WifiState(100));
        }
    }
}
