/*
 * Bottom sheet that finds hubs on the local network, connects to the one the user picks and then
 * runs a firmware check. While resumed, discovery runs in two ways: NSD service discovery, whose
 * results are resolved one at a time, and a UDP listener paired with a broadcast repeated every
 * two seconds on a single-thread executor; both feed HubAdpter. Picking a hub points the repeated
 * send at that hub and sets connected. The TCP listener's onAccept then stops scanning and starts
 * checkFirmwareVersion: status query, HTTP check, optional download and UpgradeActivity. Each path
 * ends in fetchHubMsg, whose completion dismisses the sheet.
 */
package www.romateck.com.x.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import http.HttpResponse;

import http.HttpRequest;

import hub.RemoteConfig;

import app.parse.HubInfoParser;

import app.protocol.command.StaticFrameBuilder;
import app.protocol.command.StatusQueryBuilder;
import app.protocol.command.TargetInfoPacketBuilder;

import app.tcp.SocketManager;
import app.tcp.TcpUtils;

import app.protocol.UpdateInfo;
import app.protocol.SocketEvent;

import app.udp.UdpListener;
import app.udp.UdpBroadcaster;


import app.navigation.ActivityNavigator;

import app.logging.Logger;

import http.HttpClient;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.bean.CTargetInfo;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.x.bean.WifiState;
import www.romateck.com.x.ui.activity.HubSetNameActivity;
import www.romateck.com.x.ui.activity.UpgradeActivity;
import www.romateck.com.x.ui.activity.net.SetupHubOneActivity;
import www.romateck.com.x.ui.adapter.HubAdpter;
import www.romateck.com.x.utils.HexUtils;
import www.romateck.com.x.utils.RemoteOtaNew;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogFileCallback;
import www.thl.mvp.dialog.CustomAlertDialog;

public class ScanDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public static String TAG = "ScanDialog";

    private RecyclerView recyclerView ;

    /**
     * A new multicast lock is created and acquired on each resume and released on pause, so the
     * device can receive the multicast traffic that discovery uses.
     */
    private WifiManager.MulticastLock lock;

    private HubAdpter hubAdapter ;
    /**
     * Runs each send task in turn, off the UI thread; it is created in onViewCreated, then shut
     * down and nulled in onDestroyView.
     */
    private  ExecutorService executor;

    private Timer timer;
    /**
     * The frame the timer repeats: the discovery broadcast after startScanning, the target-info
     * frame for the picked hub after connectToHub, and null after stopScanning.
     */
    private Runnable task;
    private UdpListener udp;

    private NsdManager mNsdManager;
    private NsdManager.DiscoveryListener mDiscoveryListener ;
    private CustomAlertDialog mDialog;

    /**
     * Services found by NSD that still wait to be resolved; onServiceFound appends to the tail and
     * resolveNextService polls from the head.
     */
    private ConcurrentLinkedDeque<NsdServiceInfo> infos = new ConcurrentLinkedDeque<>();
    /**
     * Gate for resolveNextService: true means no resolve is in flight. It is cleared before each
     * resolveService call and set again when that resolve succeeds or fails. It is also set when
     * discovery starts and cleared in onDestroyView.
     */
    private AtomicBoolean atomicBoolean = new AtomicBoolean(true);
    /**
     * Set once the user connects to a hub from this sheet; fetchHubMsg offers the naming screen
     * only when it is true.
     */
    private boolean setting =false ;
    /**
     * True after a hub is picked. Until then onAccept ignores accepts; while it is true the timer
     * sends only on every fifth tick. startScanning and openUpgradeActivity reset it.
     */
    private boolean connected =false ;
    /**
     * Timer tick counter used together with connected; startScanning and connectToHub reset it to
     * 0.
     */
    private int count;
    /**
     * Built on the first showUpgradeDialog call and reused afterwards.
     */
    private CustomAlertDialog upgradeDialog;
    @Override
    public void onResume() {
        super.onResume();
        Context activity = getActivity();
        if( activity == null) return;
        lock = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createMulticastLock("localWifi");
        lock.acquire();
        hubAdapter.clearDatas();
        // This listener acts only after connectToHub has set connected, so an accept during plain
        // scanning leaves the sheet open. When it acts, it stops scanning, detaches itself so
        // later accepts are ignored, posts the update events and starts the firmware check.
        SocketManager.getInstance().setListener(new DefaultTcpListener(){
            @Override
            public void onAccept() {
                super.onAccept();
                if( !connected)return;
                stopScanning();
                SocketManager.getInstance().setListener(null);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
               checkFirmwareVersion();
            }
        });

        // A failed start is only logged; scanning below still starts.
        try {
            SocketManager.getInstance().start(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mNsdManager is set in onViewCreated, which runs before onResume. Clearing the queue
        // keeps services from an earlier round from being resolved.
        if (mNsdManager!= null){
            infos.clear();
            mNsdManager.discoverServices("_x1hub._udp.", NsdManager.PROTOCOL_DNS_SD,mDiscoveryListener);
        }
        startScanning();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (lock != null){
            lock.release();
        }
        // NsdManager.stopServiceDiscovery throws IllegalArgumentException when the listener is not
        // registered, for example when discovery never started; that case is logged and ignored.
        if( mNsdManager!= null)
            try {
                mNsdManager.stopServiceDiscovery(mDiscoveryListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        stopScanning();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is also cleared in onResume, so each visible round starts empty.
        hubAdapter.clearDatas();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClickUtils.click(view.findViewById(R.id.iv_dismiss),this);
        ClickUtils.click(view.findViewById(R.id.btn_set_net2),this);
        recyclerView = view.findViewById(R.id.recyclerview) ;

        // Tapping a hub asks for confirmation first; only the positive button calls connectToHub,
        // and the negative one does nothing.
        hubAdapter = new HubAdpter(getActivity()) ;
        hubAdapter.setListener(new HubAdpter.OnHubClickListener() {
            @Override
            public void onHubClick(HubBean hub) {

                new CustomAlertDialog(getActivity()).initView().setMessage(getString(R.string.connect_tip)).setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        connectToHub( hub);
                    }
                }).show();
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager) ;
        recyclerView.setAdapter(hubAdapter);
        // Created before the first onResume, so the timer started there has an executor to run
        // sends on.
        executor = Executors.newSingleThreadExecutor();
        initNsdDiscovery();

    }


    // 连接Hub
    private void connectToHub( HubBean hub) {
        // 先停止TCP客户端
        EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onStopTcpClient,null));

        // With count back at 0, the next timer tick sends the new task, and after that one tick in
        // five does. For example, ticks with count 0, 5 and 10 send, which is every 10 seconds at
        // the 2-second period.
        setting = true;
        connected =  true;
        count = 0;
        RemoteConfig.getInstance().setCurrentHub( hub);
        // When TcpUtils.getPort returns 8000, the failed_wifi message is shown and task is left as
        // it was. Any other port builds a target-info frame from the local ip, the hub's mac and
        // that port.
        int port = TcpUtils.getPort();
        if( port == 8000){
            showErrorDialog(getString(R.string.failed_wifi));
        }else {
            CTargetInfo info = new CTargetInfo(TcpUtils.getLocalIp(getActivity()), hub.mac, port );
            byte[] bytes = new TargetInfoPacketBuilder().buildTargetInfoFrame(info) ;
            // Replacing task redirects the running timer: from now on it sends this frame to the
            // hub's own ip and port instead of the broadcast.
            task = new UdpBroadcaster(hub.ip,hub.port,bytes);
        }
    }
    // 初始化发现服务
    private void initNsdDiscovery() {
        if (getActivity() == null) return ;
        // Only the manager and listener are prepared here; discovery itself starts in onResume and
        // stops in onPause.
        mNsdManager = (NsdManager) getActivity().getSystemService(Context.NSD_SERVICE);
// Instantiate a new DiscoveryListener
        mDiscoveryListener = new NsdManager.DiscoveryListener() {

            // Called as soon as service discovery begins.
            @Override
            public void onDiscoveryStarted(String regType) {
                atomicBoolean.set(true);
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                try {
                    // Each found service is queued and a resolve is attempted. If a resolve is
                    // already running, the gate makes that attempt return, and the queued service
                    // waits for the chain to reach it.
                    infos.add(service);
                    resolveNextService();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {

            }

            @Override
            public void onDiscoveryStopped(String serviceType) {

            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            }
        };

    }

    // 逐个解析发现的服务
    private void resolveNextService() {
        Activity activity = getActivity();
        if( activity == null) return;
        // The gate is checked and changed on the UI thread, so two found services cannot both pass
        // it before it is cleared.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (this){
                    // Returns when nothing is queued or a resolve is in flight. The running
                    // resolve's callback calls this method again, which drains the queue one
                    // service at a time.
                    if( infos.isEmpty() || !atomicBoolean.get()) {
                        return;
                    }
                    atomicBoolean.set(false);
                    NsdServiceInfo   service =infos.poll();
                    mNsdManager.resolveService(service, new NsdManager.ResolveListener() {
                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                            // A failed resolve drops that service and moves on to the next one.
                            Logger.log("onResolveFailed:"+errorCode);
                            atomicBoolean.set(true);
                            resolveNextService();
                        }

                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            Activity activity= getActivity();
                            if( activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        HubBean hubBean = new HubBean();
                                        // The service name is the default; a NAME attribute below
                                        // overrides it.
                                        hubBean.name = serviceInfo.getServiceName() + "";

                                        // 解析广播包
                                        Map<String ,byte[]> datas =serviceInfo .getAttributes();

                                        // Every TXT value is turned into text with
                                        // HexUtils.format. MAC is read as it is, while NO, AVER,
                                        // HVER and NAME are read only when present.
                                        hubBean.mac = HexUtils.format(datas.get("MAC")) ;
                                        byte[] values = datas.get("NO");
                                        if( values != null){
                                            hubBean.production_batch = HexUtils.format(values);
                                        }
                                        values = datas.get("AVER");
                                        if(values!= null){
                                            try {
                                                // AVER and HVER must format to decimal digits; a
                                                // value that does not parse is logged and the
                                                // version keeps its default.
                                                hubBean.firmware_version = Integer.parseInt(HexUtils.format(values));
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                        values = datas.get("HVER");
                                        if(values!= null){
                                            try {
                                                hubBean.hardware_version = Integer.parseInt( HexUtils.format(values));
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                        values = datas.get("NAME");
                                        if( values != null){
                                            hubBean.name = HexUtils.format(values);
                                        }
                                        String info = serviceInfo.getHost().getHostAddress();
                                        hubBean.electricity =1;
                                        String[] ipKey = info.split("\\.");
                                        byte[] ip = new byte[4];
                                        for (int i = 0; i < ipKey.length; i++) {
                                            ip[i] = (byte) Integer.parseInt(ipKey[i]);
                                        }
                                        hubBean.bip = ip;
                                        hubBean.ip = info;
                                        hubBean.port = serviceInfo.getPort();
                                        hubAdapter.addHub(hubBean);
                                        // The gate reopens only after the hub is added, and then
                                        // the next queued service is resolved.
                                        atomicBoolean.set(true);
                                        resolveNextService();
                                    }catch (Exception e){
                                        // A failure while building the bean still reopens the gate
                                        // and moves on, so one bad service does not stall the
                                        // queue.
                                        e.printStackTrace();
                                        atomicBoolean.set(true);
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

    // 显示错误弹出框
    private void showErrorDialog(String text){
        FragmentActivity activity = getActivity();
        if( activity == null)return;
        // Kept in mDialog so onDestroyView can dismiss it; the confirm button only closes the
        // dialog.
        mDialog = new CustomAlertDialog(activity);
        mDialog.initView().setMessage(  text ).setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_scan, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the gate stops resolveNextService from starting new resolves unless a pending
        // resolve callback sets it again.
        atomicBoolean.set(false);
        if( mDialog != null){
            mDialog.dismissDialog();
        }
        // HTTP requests are cancelled through cancelAll, not by this sheet's tag.
        HttpClient.getInstance().cancelAll();
        EventBus.getDefault().unregister(this);
        // The null and isShutdown checks keep a repeated call from shutting the executor down
        // twice.
        if( executor != null && !executor.isShutdown()){
            executor.shutdown();
            executor =null;
        }
    }

    /**
     * Delivered on the main thread; a WifiState of 1 empties the hub list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(WifiState state){
        if( state.wifiState == 1){
            hubAdapter.clearDatas();
        }
    }
    /**
     *  扫描设备
     */
    private void startScanning(){
        // An earlier listener is stopped first, so this method never leaves two UDP listeners
        // running.
        if(udp != null){
            udp.stop();
            udp = null;
        }
        udp = new UdpListener();
        udp.setListener(new UdpListener.DataListener() {
            @Override
            public void onDataReceived(final byte[] ip, final String ip2, final int port, final byte[] datas) {
                synchronized (this){
                    final Activity activity = getActivity();
                    if( activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // The mask turns the signed byte into the range 0 to 255 so it can
                                // match 0xC2: a raw byte of 0xC2 is -62 and would never equal 194.
                                // Only packets whose fourth byte matches are parsed into a hub;
                                // all others are dropped.
                                int code  = datas[3] & 0xff ;
                                if( code == 0xC2){
                                    HubBean hubBean = new HubInfoParser().parse(datas);
                                    // saveIpAndPort gives the bean the sender's address as it
                                    // arrived with the packet.
                                    hubBean.saveIpAndPort(ip,ip2,port);
                                    hubAdapter.addHub(hubBean);
                                }

                        }
                    });
                }
            }
        });
        udp.start3();
        // Restarting cancels any earlier timer and resets connected and count, so a fresh scan
        // sends on every tick until a hub is picked.
        if( timer !=null) {
            timer.cancel();
            timer = null;
        }
        connected =false;
        count=0;
        task = new UdpBroadcaster("255.255.255.255", 8102,new StaticFrameBuilder().buildFrame(null));
        timer = new Timer();
        // Runs on the Timer thread at once and then every 2000 ms. Each send is moved to the UI
        // thread, where task is read, and from there onto the executor, so the network I/O stays
        // off the UI thread.
        timer.schedule(new TimerTask() {
            public void run() {

                // While connected, only ticks whose count is a multiple of 5 send; count grows on
                // every tick either way.
                if (!connected || count % 5 == 0) {
                    count ++ ;
                    Activity activity = getActivity();
                    if( activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                           // task is read when this runs, so a stopScanning between scheduling and
                           // running turns the send into a no-op.
                           if( task != null)executor.execute(task);
                        }
                    });
                }else{
                    count ++ ;
                }
            }
        }, 0, 2000);

    }
    public void checkFirmwareVersion(){
        // new Handler() binds to the calling thread's Looper, so the 30-second fallback runs on
        // that thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                fetchHubMsg();
            }
        };
        // If no firmware-check outcome cancels it within 30 seconds, fetchHubMsg runs anyway, so
        // the flow still ends when the hub never answers.
        handler.postDelayed(runnable,1000*30);
        // The listener is installed before the status query goes out, so the reply reaches
        // FirmwareCheckListener.
        SocketManager.getInstance().setListener(new FirmwareCheckListener(this, handler, runnable)).sendFrames(new StatusQueryBuilder().buildFrame(""));

    }
    public void showUpgradeDialog(FirmwareUpdata updataFirmare){
        // The dialog is built only on the first call; later calls reuse it with the first update's
        // message and buttons.
        if( upgradeDialog == null){

            FragmentActivity activity = getActivity();
            if( activity == null) return;
            upgradeDialog  = new CustomAlertDialog(activity).initView();
            upgradeDialog.setTitle(getString(R.string.x_updrade_tip));
            String tip =  updataFirmare.getMdg(activity);
            upgradeDialog.setMessage( tip);
            // The dialog can't be cancelled, so the user must pick a button. When is_force equals
            // 1 there is no later button, and the only way on is the download.
            upgradeDialog.setCancelable(false);
            if( updataFirmare.is_force != 1){
                upgradeDialog.setNegativeButton(getString(R.string.x_next_updrade), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skipping the upgrade goes on to fetchHubMsg, the same end as the other
                        // branches.
                        fetchHubMsg();
                    }
                });
            }
            upgradeDialog.setPositiveButton(getString(R.string.x_updrade), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadFirmware(updataFirmare);
                }
            });
        }
        // Exceptions from show are logged and swallowed.
        try {
            upgradeDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void fetchHubMsg(){

        // Common end of the flow: RemoteOtaNew.getHubMsg runs, and when it finishes the sheet is
        // dismissed and update events are posted. An exception while setting this up is only
        // logged and leaves the sheet open.
        try {
            FragmentActivity activity = getActivity();
            if( activity == null)return;
            RemoteOtaNew ron = new RemoteOtaNew(activity);
            ron.setFinishlistener(new RemoteOtaNew.Finishlistener() {
                @Override
                public void onFinish() {
                    HubBean hubBean =RemoteConfig.getInstance().getCurrentHub();
                    // The naming screen, with state 0, opens only when this sheet made the
                    // connection and the hub still has one of the two default names.
                    if( setting && (hubBean.name.equals("X1 HUB") || hubBean.name.equals("X1S HUB"))){
                        ActivityNavigator.with(activity).putExtra("state",0).to(HubSetNameActivity.class).start();
                    }
                    dismiss();
                    EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update_i));
                    EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.activity_update));
                }
            });
            ron.getHubMsg();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void downloadFirmware( FirmwareUpdata firmare){
        Context activity = getActivity();
        if( activity == null) return;

        // The firmware is saved under the app's external files directory named bin.
        File externalFileDir = activity.getExternalFilesDir("bin");
        String dirppath = externalFileDir.getAbsolutePath();
        HttpRequest httpRequest  = HttpClient.get(firmare.url).tag(this);
        // An error, or a success without a file, falls back to fetchHubMsg; only a downloaded file
        // leads on to UpgradeActivity.
        httpRequest.retryCount(0).execute(new HttpDialogFileCallback(getActivity(),dirppath,"",getString(R.string.xiazaigujian)) {
            @Override
            public void onError(HttpResponse<File> response) {
                fetchHubMsg();
            }

            @Override
            public void onSuccess( HttpResponse<File> response) {
                File file = response.body();
                if( file != null){
                    // The download path is written into the update object, which is then handed to
                    // UpgradeActivity.
                    firmare.filePath = file.getAbsolutePath();
                    openUpgradeActivity(firmare);
                }else{
                    fetchHubMsg();
                }

            }
        });
    }

    // 停止扫描
    private void stopScanning(){
        if( timer !=null) {
            timer.cancel();
            timer = null;
        }
        if(udp != null){
            udp.stop();
            udp = null;
        }
        // Clearing task matters because the timer's UI runnable checks it: a send queued before
        // the timer was cancelled then does nothing.
        task = null;
    }
    // 打开升级界面

    private void openUpgradeActivity( FirmwareUpdata updataFirmare){
        // Stored hub data is cleared and connected reset before UpgradeActivity opens with the
        // update, which now carries filePath.
        RemoteConfig.getInstance().clearHubStorage();
        connected = false ;
        ActivityNavigator.with(getActivity()).putExtra("UpdataFirmare",updataFirmare).to(UpgradeActivity.class).start();
    }

    @Override
    public void show( FragmentManager manager,  String tag) {
        // commitAllowingStateLoss lets the sheet be shown even after the host has saved its state,
        // where commit would throw; in exchange, the add can be lost on restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // The close button dismisses the sheet; the network setup button opens SetupHubOneActivity
        // and leaves the sheet in place.
        int id = view.getId();
        if( id == R.id.iv_dismiss){
            dismiss();
        }else if( id == R.id.btn_set_net2){
            ActivityNavigator.with(getActivity()).to(SetupHubOneActivity.class).start();
        }
    }
}
