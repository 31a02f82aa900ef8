/*
 * Finds hubs on the local network and connects the phone to one of them. Two discovery paths fill
 * the same list. A 2 s timer resends a UDP discovery broadcast, and replies of type 0xC2 are
 * parsed into hubs. An NSD search for "_x1hub._udp." queues services that are resolved one at a
 * time. Connecting replaces the broadcast with a target-info frame sent straight to the chosen
 * hub, naming this phone's address and TCP port, while 30 s timers wait for the hub to connect to
 * the SocketManager server; onResume starts this cycle and onPause stops it.
 */
package www.romateck.com.x.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.protocol.command.StaticFrameBuilder;
import app.protocol.command.TargetInfoPacketBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import http.HttpClient;

import hub.RemoteConfig;

import app.logging.Logger;

import app.navigation.ActivityNavigator;

import app.parse.HubInfoParser;

import app.presenter2.ScanPresenter;

import app.protocol.Packet;
import app.protocol.SocketEvent;
import app.protocol.UpdateInfo;

import http.HttpResponse;

import view.state.StateLayoutManager;

import app.tcp.SocketManager;
import app.tcp.TcpUtils;


import app.udp.UdpBroadcaster;
import app.udp.UdpListener;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.bean.CTargetInfo;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.SystemMessage;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.bean.WifiState;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.net.SetupHubZeroActivity;
import www.romateck.com.x.ui.adapter.HubAdpter;
import www.romateck.com.x.ui.dialog.SystemMessageDialog;
import www.romateck.com.x.ui.views.ConnectErrorDialog;
import www.romateck.com.x.utils.HexUtils;
import www.romateck.com.x.utils.RemoteOtaNew;
import www.romateck.com.x.utils.SharedPreferencesUtil;
import www.romateck.com.x.utils.TextSpannUtils;
import www.thl.mvp.base.HttpDialogFileCallback;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * The fields below are shared by the UI thread, the Timer thread (which only posts back to the UI
 * thread), NSD callbacks and the single-thread executor that runs UDP sends.
 */
public class ScanActivity extends TActivity<ScanPresenter> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HubAdpter hubAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Read from the "XMainActivity" intent extra and only passed on, under the same key, to
     * UpgradeActivity.
     */
    private int sourceFlag = 0;
    /**
     * Value 1 (from "isFristAutoConnect") skips reconnecting to the stored hub and instead picks
     * an X1 or X1S hub from the list 2 s after scanning starts.
     */
    private int firstAutoConnect = 0;
    private StateLayoutManager statusViewHelper;
    private CustomAlertDialog wifiDialog, disconnectDialog;
    private CustomAlertDialog updateDialog;

    private Timer timer;
    /**
     * True while a directed connect is underway. It pauses the 180 s NSD refresh in the timer and
     * lets startScanTimer keep an existing directed pendingSendTask instead of broadcasting.
     */
    private boolean connecting = false;
    /**
     * Set from the "autoConnect" extra and cleared once any connect starts. autoConnectTask only
     * falls back to broadcasting while this is still true, so clearing it cancels that fallback.
     */
    private boolean autoConnectEnabled = true;
    private Handler autoConnectHandler = new Handler();
    /**
     * Fallback for the stored-hub reconnect, posted 1 s or 5 s after startScanTimer tries the
     * saved hub. If no accept or manual connect has cleared the flag by then, it swaps the
     * directed frame for the discovery broadcast and arms the 3 s empty-state check.
     */
    private Runnable autoConnectTask = new Runnable() {
        @Override
        public void run() {
            if (autoConnectEnabled == true) {
                scanTimeoutHandler.removeCallbacks(scanTimeoutTask);
                scanTimeoutHandler.postDelayed(scanTimeoutTask, 1000 * 3);
                autoConnectEnabled = false;
                connecting = false;
                pendingSendTask = new UdpBroadcaster("255.255.255.255", 8102, new StaticFrameBuilder().buildFrame(null));
            }
        }
    };


    private Handler scanTimeoutHandler = new Handler();
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // This runs 3 s after a scan or fallback starts. The empty state is shown only if
            // neither UDP replies nor NSD resolution have added a hub by then.
            if (hubAdapter.isHaveData() == false) {
                statusViewHelper.showEmpty();
            }
        }
    };

    private Handler hubSelectHandler = new Handler();
    /**
     * Used when firstAutoConnect is 1. It connects to an X1 or X1S hub if one has been listed
     * within 2 s of the scan start; if none is listed, nothing happens.
     */
    private Runnable selectX1HubTask = new Runnable() {
        @Override
        public void run() {
            HubBean hubBean = null;
            List<HubBean> lists = hubAdapter.getData();
            // There is no break, so with several matching hubs the last one in the adapter's order
            // is chosen.
            for (HubBean hub : lists) {
                if (hub.name.equals("X1 HUB") || hub.name.equals("X1S HUB")) {
                    hubBean = hub;
                }
            }
            if (hubBean != null) {
                connectToHub(hubBean);
            }
        }
    };

    private Handler connectErrorHandler = new Handler();
    /**
     * Posted for 30 s by connectToHub and removed by onAccept, so it runs only when the chosen hub
     * has not connected back in that time. It lets the user enter another address, which takes the
     * place of this phone's own IP in a new target-info frame.
     */
    private Runnable connectErrorTask = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ConnectErrorDialog connectErrorDialog = new ConnectErrorDialog(ScanActivity.this).setOnListener(new ConnectErrorDialog.OnListener() {
                @Override
                public void ip(byte[] ip) {
                    // The frame is rebuilt with the entered ip, the current hub's mac and the
                    // local TCP port, and is still sent to the hub's known ip and port. This retry
                    // arms connectTimeoutTask, so a second silence ends in the failure dialog
                    // rather than this dialog again.
                    HubBean bean = RemoteConfig.getInstance().getCurrentHub();
                    int port = TcpUtils.getPort();
                    if (port == 8000) {
                        showWifiDialog(getString(R.string.failed_wifi));
                    } else {
                        CTargetInfo cTargetInfo = new CTargetInfo(ip, bean.mac, port);
                        TargetInfoPacketBuilder targetInfoPacketBuilder = new TargetInfoPacketBuilder();
                        byte[] sendByte = targetInfoPacketBuilder.buildTargetInfoFrame(cTargetInfo);
                        pendingSendTask = new UdpBroadcaster(bean.ip, bean.port, sendByte);
                        showShort(getString(R.string.x_connecting));
                        if (connectTimeoutHandler != null && connectTimeoutTask != null) {
                            connectTimeoutHandler.removeCallbacks(connectTimeoutTask);
                            connectTimeoutHandler.postDelayed(connectTimeoutTask, 1000 * 30);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }
                }
            });
            connectErrorDialog.show(); // 显示Dialog
        }
    };

    private Handler connectTimeoutHandler = new Handler();
    /**
     * Last timeout of a connect attempt, armed by the address-entry retry and by onActivityResult.
     * When 30 s pass with no accept, it closes the loading dialog and shows a plain failure
     * message.
     */
    private Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // 连接超时
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showConfirmDialog(getString(R.string.lianjieshiabi));
        }
    };

    /**
     * The single UDP sender that the timer hands to the executor on every fifth tick. Assigning it
     * switches the scan between the broadcast discovery frame and a frame aimed at one hub; null
     * stops sending.
     */
    private Runnable pendingSendTask;
    private UdpListener udpListener;
    /**
     * Timer tick count, at 2 s per tick. Resetting it to 0 makes the next tick send at once,
     * because 0 % 5 is 0.
     */
    private int scanNum = 0;


    /**
     * A single thread, so queued UDP sends run one after another off the UI thread.
     */
    private ExecutorService executor;
    private NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;
    /**
     * NSD services waiting to be resolved. It is filled from discovery callbacks and drained on
     * the UI thread, one entry per resolve.
     */
    private ConcurrentLinkedDeque<NsdServiceInfo> serviceQueue = new ConcurrentLinkedDeque<>();
    /**
     * This gate lets only one resolveService call be outstanding at a time. It is cleared before a
     * resolve starts and set again once the resolve has ended, whether or not it succeeded.
     */
    private AtomicBoolean resolving = new AtomicBoolean(true);
    /**
     * Held between onResume and onPause so that the Wi-Fi interface passes multicast packets to
     * the app, which NSD discovery needs.
     */
    private WifiManager.MulticastLock multicastLock;

    @Override
    public ScanPresenter newP() {
        return new ScanPresenter();
    }

    /**
     * Shows nothing when the list is null or empty.
     */
    public void showSystemMessages(List<SystemMessage> messages) {
        if (messages != null && messages.size() > 0) {
            SystemMessageDialog systemMessageDialog = new SystemMessageDialog();
            systemMessageDialog.setMessages(messages);
            systemMessageDialog.show(getSupportFragmentManager(), "ChooseFunDialog");
        }
    }

    public void showUpdateDialog(FirmwareUpdata updataFirmare) {
        // The dialog is built once from the first firmware object. Later calls show that same
        // dialog even if a different FirmwareUpdata is passed.
        if (updateDialog == null) {
            updateDialog = new CustomAlertDialog(ScanActivity.this).initView();
            updateDialog.setTitle(getString(R.string.x_updrade_tip));
            String newMdg = updataFirmare.getMdg(this);
            updateDialog.setMessage(newMdg);
            updateDialog.setCancelable(false);
            // With is_force equal to 1 no negative button is added and the dialog is not
            // cancelable, leaving only the download button.
            if (updataFirmare.is_force != 1) {
                updateDialog.setNegativeButton(getString(R.string.next_time), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skipping the update still runs continueAfterOta(true), the same path as
                        // a failed download.
                        continueAfterOta(true);
                    }
                });
            }
            updateDialog.setPositiveButton(getString(R.string.x_updrade), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFirmware(updataFirmare);
                }
            });
        }
        // An exception from show is only printed, so failing to display the dialog does not stop
        // the screen.
        try {
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With true, RemoteOtaNew first queries the hub through getHubMsg and navigation waits for its
     * finish callback; with false, navigation happens at once. Each caller in this class passes
     * true.
     */
    public void continueAfterOta(boolean ota) {
        if (ota) {
            RemoteOtaNew remoteOtaNew = new RemoteOtaNew(this);
            remoteOtaNew.setFinishlistener(new RemoteOtaNew.Finishlistener() {
                @Override
                public void onFinish() {
                    navigateAfterConnect();
                }
            });
            remoteOtaNew.getHubMsg();
        } else {
            navigateAfterConnect();
        }
    }

    /**
     * Downloads the firmware into the app's external "bin" directory with no retries. A failure or
     * an empty body falls back to continueAfterOta(true); a file has its path stored on the
     * firmware object and starts the hub upgrade.
     */
    public void downloadFirmware(FirmwareUpdata updataFirmare) {
        String path = getExternalFilesDir("bin").getAbsolutePath();
        HttpClient.get(updataFirmare.url).tag(this).retryCount(0).execute(new HttpDialogFileCallback(this, path, "", getString(R.string.xiazaigujian)) {
            @Override
            public void onError(HttpResponse<File> response) {
                showShort(R.string.x_get_update_fail);
                continueAfterOta(true);
            }

            @Override
            public void onSuccess(HttpResponse<File> response) {
                File file = response.body();
                if (file != null) {
                    updataFirmare.filePath = file.getAbsolutePath();
                    startFirmwareUpgrade(updataFirmare);
                } else {
                    continueAfterOta(true);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.btn_set_net2).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        // Registered here and unregistered in onDestroy, so WifiState events reach event() until
        // the screen is destroyed.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        recyclerView = findViewById(R.id.recyclerview);
        hubAdapter = new HubAdpter(this);
        // Tapping a listed hub starts a manual connect to it.
        hubAdapter.setListener(new HubAdpter.OnHubClickListener() {
            @Override
            public void onHubClick(HubBean bean) {
                connectToHub(bean);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(hubAdapter);

        //设置空页面需要展示的内容
        View wifiEmptyView = LayoutInflater.from(this).inflate(R.layout.x_layout_wifi_empty, null);
        TextView textView = wifiEmptyView.findViewById(R.id.tv_tip);
        String firstText = getString(R.string.troubleshooting_solution_tip);
        String clickableText = getString(R.string.troubleshooting_solutions);
        TextSpannUtils.setSpanText(this, textView, firstText, clickableText, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opened with request code 10001 so that its result returns to onActivityResult.
                // The btn_set_net2 button opens the same screen without a code and gets no result
                // back.
                ActivityNavigator.from(ScanActivity.this).requestCode(10001).to(SetupHubZeroActivity.class).start();
            }
        });

        //关联到内容区域
        View flt_state = findViewById(R.id.flt_state);
        //构建页面状态控制帮助类
        statusViewHelper = StateLayoutManager.create(this)
                .setContainer(flt_state) //需要显示内容的真实视图（必须）
                .setEmptyView(wifiEmptyView)
                .build();

        // The screen starts on its content. It switches to empty only through
        // scanTimeoutTask and returns to the content whenever a hub is added.
        statusViewHelper.showContent();
    }


    /**
     * Handles Wi-Fi state events on the main thread. State 1 clears the list and stops NSD
     * discovery; state 3 closes the Wi-Fi prompt and starts a fresh scan; other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(WifiState bean) {
        int wifiState = bean.wifiState;
        if (wifiState == 1) {
            hubAdapter.clearDatas();
            if (nsdManager != null) {
                // stopServiceDiscovery throws IllegalArgumentException when the listener is not in
                // an active discovery, so that case is only logged.
                try {
                    nsdManager.stopServiceDiscovery(discoveryListener);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } else if (wifiState == 3) {
            dismissWifiDialog();
            startScan();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.x_activity_scan;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_connect_hub;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SetupHubZeroActivity  跳转回显示设置过程
        if (requestCode == 10001) {
            // Result code 10001 carries the phone's Wi-Fi IP in "pip" and the hub's IP in "hip" as
            // dotted strings. The hub is then contacted directly instead of being picked from the
            // scan list.
            if (resultCode == 10001) {
                String pip = data.getStringExtra("pip"); // wifi的ip地址
                byte[] bip = new byte[4];
                String[] iparrs = pip.split("\\.");
                bip[0] = (byte) (Integer.parseInt(iparrs[0]));
                bip[1] = (byte) (Integer.parseInt(iparrs[1]));
                bip[2] = (byte) (Integer.parseInt(iparrs[2]));
                bip[3] = (byte) (Integer.parseInt(iparrs[3]));

                String hip = data.getStringExtra("hip"); // hub 的ip地址
                byte[] bipHub = new byte[4];
                String[] hubArrs = hip.split("\\.");
                bipHub[0] = (byte) (Integer.parseInt(hubArrs[0]));
                bipHub[1] = (byte) (Integer.parseInt(hubArrs[1]));
                bipHub[2] = (byte) (Integer.parseInt(hubArrs[2]));
                bipHub[3] = (byte) (Integer.parseInt(hubArrs[3]));
                //mac  和端口 默认的 8102;
                connecting = true;
                autoConnectEnabled = false;
                HubBean selhub = new HubBean();
                // The mac is unknown here, so the hub is stored with an empty mac and the fixed
                // port 8102.
                selhub.mac = "";
                selhub.saveIpAndPort(bipHub, hip, 8102);
                RemoteConfig.getInstance().setCurrentHub(selhub);
                RemoteConfig.getInstance().getCurrentHub();
                int port = TcpUtils.getPort();
                if (port == 8000) {
                    showWifiDialog(getString(R.string.failed_wifi));
                } else {
                    // Unlike connectToHub, this frame names the phone address from "pip" and a
                    // fixed mac string. The 30 s wait is connectTimeoutTask, so a silent hub ends
                    // in the failure dialog without offering address entry.
                    CTargetInfo cTargetInfo = new CTargetInfo(bip, "20240506", port);
                    TargetInfoPacketBuilder targetInfoPacketBuilder = new TargetInfoPacketBuilder();
                    byte[] sendByte = targetInfoPacketBuilder.buildTargetInfoFrame(cTargetInfo);
                    pendingSendTask = new UdpBroadcaster(selhub.ip, selhub.port, sendByte);
                    showShort(getString(R.string.x_connecting));
                    if (connectTimeoutHandler != null && connectTimeoutTask != null) {
                        connectTimeoutHandler.removeCallbacks(connectTimeoutTask);
                        connectTimeoutHandler.postDelayed(connectTimeoutTask, 1000 * 30);
                    }
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        ScanPresenter scanPresenter = getP();
        scanPresenter.fetchSystemMessages();
        Intent intent = getIntent();
        if (intent != null) {
            // sourceFlag and firstAutoConnect default to 0 when the extras are absent.
            sourceFlag = intent.getIntExtra("XMainActivity", 0);
            firstAutoConnect = intent.getIntExtra("isFristAutoConnect", 0);
            int disconnect = intent.getIntExtra("disconnect", 0);
            // disconnect values 1 and 2 show different disconnect messages; 0 or any other value
            // shows none.
            if (disconnect == 1) {
                //因为异常断开连接了，弹框提示
                showConfirmDialog(getString(R.string.disconnect_msg));
            } else if (disconnect == 2) {
                showConfirmDialog(getString(R.string.disconnect_msg2));
            }
            int autoConnect = intent.getIntExtra("autoConnect", 0);
            // Auto reconnect is on only when "autoConnect" is 0 or absent.
            autoConnectEnabled = autoConnect == 0 ? true : false;
        }
        // The scan timer uses both the executor and nsdManager without checking for null.
        executor = Executors.newSingleThreadExecutor();
        initDiscoveryListener();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_set_net2) {
            ActivityNavigator.from(this).to(SetupHubZeroActivity.class).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the gate keeps a resolve callback still in flight from starting another resolve
        // after the screen is gone.
        resolving.set(false);
        if (disconnectDialog != null) {
            disconnectDialog.dismissDialog();
        }
        EventBus.getDefault().unregister(this);
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        if (autoConnectHandler != null && autoConnectTask != null) {
            autoConnectHandler.removeCallbacks(autoConnectTask);
        }
        if (scanTimeoutHandler != null && scanTimeoutTask != null) {
            scanTimeoutHandler.removeCallbacks(scanTimeoutTask);
        }
        if (hubSelectHandler != null && selectX1HubTask != null) {
            hubSelectHandler.removeCallbacks(selectX1HubTask);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new lock is created and acquired on each onResume, so each acquire here is paired with
        // this release.
        if (multicastLock != null) {
            multicastLock.release();
        }

        if (nsdManager != null) {
            try {
                nsdManager.stopServiceDiscovery(discoveryListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // stopScan also drops pendingSendTask and the connect timeouts, so a connect in progress
        // is neither resent nor timed out while the screen is paused.
        stopScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wm.createMulticastLock("localWifi");
        multicastLock.acquire();

        SocketManager instance = SocketManager.getInstance();
        // Watches the TCP server for the hub connecting back after a target-info frame. The
        // listener is replaced on every resume and by startFirmwareUpgrade.
        instance.setListener(new DefaultTcpListener() {
            @Override
            public void onAccept() {
                super.onAccept();
                //接收到连接，取消连接异常的timeout
                if (connectErrorHandler != null && connectErrorTask != null) {
                    connectErrorHandler.removeCallbacks(connectErrorTask);
                }
                if (connectTimeoutHandler != null && connectTimeoutTask != null) {
                    connectTimeoutHandler.removeCallbacks(connectTimeoutTask);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                //UDP连接成功，关闭自动发现
                autoConnectEnabled = false;
                // Clearing autoConnectEnabled just above keeps a pending autoConnectTask from
                // reverting to broadcast; stopScan then ends the timer, the listener and the
                // timeouts.
                stopScan();
                // Removing the listener makes this the only accept handled by this screen until
                // the next resume.
                SocketManager.getInstance().setListener(null);
                UpdateInfo update = new UpdateInfo(UpdateInfo.UpdateType.device_update);
                EventBus.getDefault().post(update);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                ScanPresenter scanPresenter = getP();
                // Hub information is requested only after the two UpdateInfo events have been
                // posted.
                scanPresenter.fetchHubInfo(ScanActivity.this);
            }
        });
        // A start failure is only logged; scanning still begins.
        try {
            instance.start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startScan();
    }


    /**
     * Connects to a hub picked manually or by selectX1HubTask. It records the hub as current, then
     * queues a target-info frame naming this phone's local IP, the hub's mac and the TCP port,
     * sent straight to the hub's ip and port instead of the broadcast.
     */
    private void connectToHub(HubBean bean) {
        RemoteConfig.getInstance().setCurrentHub(bean); // 设置当前hub信息
        RemoteConfig.getInstance().getCurrentHub();
        int port = TcpUtils.getPort();
        // A port of 8000 from TcpUtils counts as unusable, as in the other connect paths. Only the
        // Wi-Fi dialog is shown and no frame is queued, yet the flags below are still set.
        if (port == 8000) {
            showWifiDialog(getString(R.string.failed_wifi));
        } else {
            CTargetInfo cTargetInfo = new CTargetInfo(TcpUtils.getLocalIp(this), bean.mac, port);
            TargetInfoPacketBuilder targetInfoPacketBuilder = new TargetInfoPacketBuilder();
            byte[] sendByte = targetInfoPacketBuilder.buildTargetInfoFrame(cTargetInfo);
            pendingSendTask = new UdpBroadcaster(bean.ip, bean.port, sendByte);
            showShort(getString(R.string.x_connecting));
            if (connectErrorHandler != null && connectErrorTask != null) {
                connectErrorHandler.removeCallbacks(connectErrorTask);
                // The 30 s wait restarts here, so picking hubs again leaves only one error dialog
                // pending.
                connectErrorHandler.postDelayed(connectErrorTask, 1000 * 30);
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
        connecting = true;
        autoConnectEnabled = false;
        // scanNum 0 makes the next tick send the new frame at once, instead of up to 10 s later.
        scanNum = 0;
    }

    private void dismissWifiDialog() {
        if (wifiDialog != null) {
            wifiDialog.dismissDialog();
        }
    }

    /**
     * Clears both the list and the NSD queue before discovery, so entries from an earlier scan are
     * neither shown nor resolved again.
     */
    private void startScan() {
        hubAdapter.clearDatas(); // 清空列表数据
        if (nsdManager != null) {
            serviceQueue.clear();
            nsdManager.discoverServices("_x1hub._udp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        }
        startScanTimer();
    }

    /**
     * Only the start, stop, started and found callbacks do work. Lost services are ignored, so a
     * hub that disappears stays listed until the list is cleared.
     */
    private void initDiscoveryListener() {
        nsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                try {
                    // A failed start or stop is answered with stopServiceDiscovery; its
                    // IllegalArgumentException for an unregistered listener is only logged.
                    nsdManager.stopServiceDiscovery(this);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                try {
                    nsdManager.stopServiceDiscovery(this);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                // Each discovery start reopens the resolve gate.
                resolving.set(true);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {

            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                try {
                    // Each found service is queued and a resolve is attempted. If one is already
                    // running, the call returns and the service waits in the queue.
                    serviceQueue.add(serviceInfo);
                    resolveNextService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
            }
        };
    }

    /**
     * Resolves queued services one at a time on the UI thread. It returns when the queue is empty
     * or the gate is closed; otherwise it takes the head and starts resolveService. Both resolve
     * outcomes reopen the gate and call back in, so the queue drains as a chain.
     */
    private void resolveNextService() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    if (serviceQueue.isEmpty() || !resolving.get()) {
                        return;
                    }
                    // 开始解析一个新的服务
                    resolving.set(false);
                    NsdServiceInfo serviceInfo = serviceQueue.poll();
                    nsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                            Logger.log("onResolveFailed:" + errorCode);
                            resolving.set(true);
                            resolveNextService();
                        }

                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any exception while building the hub goes to the catch
                                    // below. That catch reopens the gate and moves on to the next
                                    // service, so one bad record does not stall the queue.
                                    try {
                                        HubBean hubBean = new HubBean();
                                        // The service name is only a default; a NAME attribute
                                        // below overrides it.
                                        hubBean.name = serviceInfo.getServiceName() + "";
                                        Map<String, byte[]> attributes = serviceInfo.getAttributes();

                                        hubBean.mac = HexUtils.format(attributes.get("MAC"));
                                        byte[] NO = attributes.get("NO");
                                        if (NO != null) {
                                            hubBean.production_batch = HexUtils.format(NO);
                                        }
                                        byte[] AVER = attributes.get("AVER");
                                        if (null != AVER) {
                                            try {
                                                String format = HexUtils.format(AVER);
                                                // AVER and HVER are formatted by HexUtils and parsed
                                                // as decimal ints. A value that does not parse
                                                // leaves that version unset without dropping the
                                                // hub.
                                                int firmware_version = Integer.parseInt(format);
                                                hubBean.firmware_version = firmware_version;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        byte[] HVER = attributes.get("HVER");
                                        if (null != HVER) {
                                            try {
                                                String format = HexUtils.format(HVER);
                                                int hardware_version = Integer.parseInt(format);
                                                hubBean.hardware_version = hardware_version;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        byte[] name = attributes.get("NAME");
                                        if (null != name) {
                                            hubBean.name = HexUtils.format(name);
                                        }
                                        String hostAddress = serviceInfo.getHost().getHostAddress();
                                        hubBean.electricity = 1;
                                        byte[] bip = new byte[4];
                                        // The host address is split on dots into bip, so it must
                                        // be IPv4. More than four parts overflow the array and
                                        // land in the catch.
                                        String[] iparrs = hostAddress.split("\\.");
                                        for (int i = 0; i < iparrs.length; i++) {
                                            bip[i] = (byte) (Integer.parseInt(iparrs[i]));
                                        }
                                        hubBean.bip = bip;
                                        hubBean.ip = hostAddress;
                                        hubBean.port = serviceInfo.getPort();
                                        hubAdapter.addHub(hubBean);
                                        statusViewHelper.showContent();
                                        // The gate reopens, and the next queued service is
                                        // then resolved.
                                        resolving.set(true);
                                        resolveNextService();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        resolving.set(true);
                                        resolveNextService();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts or restarts the UDP reply listener and the 2 s tick timer, and chooses what
     * pendingSendTask sends. That is the stored hub's target-info frame when auto reconnect
     * applies; otherwise it is the discovery broadcast, unless a directed connect is already
     * queued.
     */
    private void startScanTimer() {
        // Any earlier listener and timer are stopped first, so repeated calls do not leave two
        // running.
        if (udpListener != null) {
            udpListener.stop();
            udpListener = null;
        }
        udpListener = new UdpListener();
        udpListener.setListener(new UdpListener.DataListener() {
            @Override
            public void onDataReceived(byte[] mac, String ip, int port, byte[] data) {
                synchronized (this) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Byte 3 of a reply is its type. Java bytes are signed, so 0xC2 reads
                            // as -62; masking with 0xFF gives 194, which matches 0xC2.
                            int dataYpe = data[3];
                            if ((dataYpe & 0xFF) == 0xC2) {
                                // Only type 0xC2 frames become hubs, stamped with the sender's
                                // mac, ip and port from the listener; other types are dropped.
                                HubBean bean = new HubInfoParser().parse(data);
                                bean.saveIpAndPort(mac, ip, port);
                                hubAdapter.addHub(bean);
                                statusViewHelper.showContent();
                            }
                        }
                    });
                }
            }
        });
        udpListener.start3();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Auto reconnect needs a stored hub, autoConnectEnabled still true, and firstAutoConnect
        // other than 1.
        HubBean hubBean = RemoteConfig.getInstance().loadHubFromStorage();
        if (hubBean != null && autoConnectEnabled && (firstAutoConnect != 1)) {
            // connecting stays true during this attempt, which pauses the NSD refresh;
            // autoConnectTask resets it.
            connecting = true;
            RemoteConfig.getInstance().setCurrentHub(hubBean);
            int port = TcpUtils.getPort();
            Logger.log("端口：" + port);
            // With port 8000, only the Wi-Fi dialog appears and the broadcast fallback runs after
            // 1 s. Otherwise the tick at 0 s sends one directed frame, the fallback replaces it at
            // 5 s, and the tick at 10 s sends the broadcast.
            if (port == 8000) {
                autoConnectHandler.postDelayed(autoConnectTask, 1000);
                showWifiDialog(getString(R.string.failed_wifi));
            } else {
                autoConnectHandler.postDelayed(autoConnectTask, 1000 * 5);
                CTargetInfo cTargetInfo = new CTargetInfo(TcpUtils.getLocalIp(this), hubBean.mac, port);
                TargetInfoPacketBuilder targetInfoPacketBuilder = new TargetInfoPacketBuilder();
                byte[] sendByte = targetInfoPacketBuilder.buildTargetInfoFrame(cTargetInfo);
                pendingSendTask = new UdpBroadcaster(hubBean.ip, hubBean.port, sendByte);
            }
        } else if (!connecting || pendingSendTask == null) {
            // Else a connect by typed address (set in onActivityResult, before this resume) keeps its target.
            scanTimeoutHandler.removeCallbacks(scanTimeoutTask);
            scanTimeoutHandler.postDelayed(scanTimeoutTask, 1000 * 3);

            // 首次自动连接时，稍后自动选择 X1 HUB
            if (firstAutoConnect == 1) {
                hubSelectHandler.removeCallbacks(selectX1HubTask);
                // The pick is rearmed on each scan start, so its 2 s count from the latest scan.
                hubSelectHandler.postDelayed(selectX1HubTask, 1000 * 2);
            }
            connecting = false;
            pendingSendTask = new UdpBroadcaster("255.255.255.255", 8102, new StaticFrameBuilder().buildFrame(null));
        }

        // Starting at 0 makes the first tick send immediately.
        scanNum = 0;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While not connecting, NSD is cycled every 90 ticks (180 s): at scanNum
                        // 90 the list is cleared and discovery stopped, at 91 discovery restarts,
                        // and the same happens at 180 and 181. The scanNum > 1 check keeps ticks 0
                        // and 1 out.
                        if (!connecting) {
                            if (scanNum > 1) {
                                int i = scanNum % 90;
                                if (i == 0) {
                                    hubAdapter.clearDatas();
                                    try {
                                        nsdManager.stopServiceDiscovery(discoveryListener);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (i == 1) {
                                    nsdManager.discoverServices("_x1hub._udp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
                                }
                            }
                        }
                        // pendingSendTask runs on the executor every fifth tick, that is every 10
                        // s, at scanNum 0, 5, 10 and so on.
                        int v = scanNum % 5;
                        if (v == 0) {
                            if (pendingSendTask != null) {
                                executor.execute(pendingSendTask);
                            }
                        }
                        scanNum += 1;

                    }
                });
            }
        }, 0, 2000);
    }

    /**
     * Built once with the first message. Later calls show that same dialog, so a different message
     * is not applied.
     */
    private void showWifiDialog(String mdg) {
        if (wifiDialog == null) {
            wifiDialog = new CustomAlertDialog(this).initView().setMessage(mdg).setPositiveButton(getString(R.string.x_to), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent wifiIntent = new Intent();
                    // Opens the system Wi-Fi picker (WifiManager.ACTION_PICK_WIFI_NETWORK).
                    wifiIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(wifiIntent);
                }
            });
        }
        wifiDialog.show();
    }

    /**
     * Stops the tick timer and UDP listener, drops the queued sender, and removes the scan,
     * hub-select, connect-error and connect-timeout callbacks. NSD discovery is not stopped here.
     */
    private void stopScan() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (udpListener != null) {
            udpListener.stop();
            udpListener = null;
        }

        pendingSendTask = null;

        if (scanTimeoutHandler != null && scanTimeoutTask != null) {
            scanTimeoutHandler.removeCallbacks(scanTimeoutTask);
        }
        if (hubSelectHandler != null && selectX1HubTask != null) {
            hubSelectHandler.removeCallbacks(selectX1HubTask);
        }
        if (connectErrorHandler != null && connectErrorTask != null) {
            connectErrorHandler.removeCallbacks(connectErrorTask);
        }
        if (connectTimeoutHandler != null && connectTimeoutTask != null) {
            connectTimeoutHandler.removeCallbacks(connectTimeoutTask);
        }
    }

    /**
     * Clears the stored hub and both connect flags, then sends one frame through SocketManager. If
     * the hub answers or the send fails, the TCP client is stopped through the bus and
     * UpgradeActivity opens with the firmware and sourceFlag.
     */
    private void startFirmwareUpgrade(FirmwareUpdata updataFirmare) {
        RemoteConfig.getInstance().clearHubStorage();
        connecting = false;
        autoConnectEnabled = false;
        List<byte[]> cmds = new ArrayList<>();
        // The last slot is a placeholder, 0 when HexUtils.getCheckCode receives the array, and is
        // then overwritten with its result.
        byte[] bytes = new byte[]{(byte) 0xA5, 0x5A, 0x00, 0x24, 0x00};
        bytes[4] = HexUtils.getCheckCode(bytes);
        cmds.add(bytes);
        SocketManager instance = SocketManager.getInstance();
        instance.setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int error) {
                super.onFail(error);
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onStopTcpClient, null));
                ActivityNavigator.from(ScanActivity.this)
                        .putExtra("XMainActivity", sourceFlag)
                        .putExtra("UpdataFirmare", updataFirmare)
                        .to(UpgradeActivity.class).start();
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onStopTcpClient, null));
                ActivityNavigator.from(ScanActivity.this)
                        .putExtra("XMainActivity", sourceFlag)
                        .putExtra("UpdataFirmare", updataFirmare)
                        .to(UpgradeActivity.class).start();
            }
        }).sendFrames(cmds);
    }


    /**
     * Creates a new dialog on each call and keeps only the latest in disconnectDialog, which is
     * the one onDestroy dismisses. The confirm button adds no action of its own.
     */
    private void showConfirmDialog(String msg) {
        disconnectDialog = new CustomAlertDialog(ScanActivity.this);
        disconnectDialog.initView().setMessage(msg).setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Chooses the next screen after a connect and the optional OTA check. The naming screen opens
     * only for a hub named X1 HUB or X1S HUB whose "frist"+mac preference is not "1" (missing
     * reads as "0"); any other case goes to XMainActivity.
     */
    private void navigateAfterConnect() {
        showShort(getString(R.string.x_connect_s));
        HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
        String frist = (String) SharedPreferencesUtil.getData("frist" + hubBean.mac, "0");
        // Example: flag "0", supportsFirmwareAboveOne true and biaoji 0 pass this test, while the
        // same values with biaoji 1 go straight to the main screen.
        if (!frist.equals("1") && (!RemoteConfig.getInstance().supportsFirmwareAboveOne() || hubBean.biaoji != 1)) {
            if (hubBean.name.equals("X1 HUB") || hubBean.name.equals("X1S HUB")) {
                //进入 初始化 hub 
                ActivityNavigator.from(this).putExtra("state", 1).to(HubSetNameActivity.class).start();
                XActivityTack.tack.finishToActivity(HubSetNameActivity.class);
            } else {
                // 可以跳转首页
                ActivityNavigator.from(this).to(XMainActivity.class).start();
                XActivityTack.tack.finishToActivity(XMainActivity.class);
            }
        } else {
            // 可以跳转首页
            ActivityNavigator.from(this).to(XMainActivity.class).start();
            XActivityTack.tack.finishToActivity(XMainActivity.class);
        }
    }
}
