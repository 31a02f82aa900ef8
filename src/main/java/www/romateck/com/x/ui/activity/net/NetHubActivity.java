/*
 * Scans over BLE for provisionable devices and lists each new one. A tap connects to the device,
 * and the capabilities it reports pick the next provisioning screen. Scanning starts in onResume
 * and stops in onPause. While the screen is active, a completed scan schedules another one 5 s
 * later, and the `scanning` flag makes repeated start or stop calls do nothing. A tap also
 * schedules a 10 s connection retry and a 20 s timeout; any DeviceConnectionEvent, delivered by
 * EventBus on the main thread, cancels both. Three connection failures, or any scan failure,
 * switch the Bluetooth adapter off and on again, and a registered receiver reacts to adapter state
 * changes.
 */
package www.romateck.com.x.ui.activity.net;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.espressif.provisioning.DeviceConnectionEvent;
import com.espressif.provisioning.ESPConstants;
import com.espressif.provisioning.ESPProvisionManager;
import com.espressif.provisioning.listeners.BleScanListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.device2.BleDeviceInfo;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import www.clj.fastble.BleManager;
import www.romateck.com.u.BluetoothListenerReceiver;
import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;

public class NetHubActivity extends TActivity {

    /**
     * Only value 1 sends a device that lacks the "no_pop" capability to the proof-of-possession
     * screen; any other value skips that step.
     */
    private int popMode = 1;   // ==0 不需要，==1，需要输入pop
    /**
     * True from onResume until onPause. scanCompleted and onFailure act only while it is true, so
     * they don't rescan or restart the adapter after the screen is paused.
     */
    private boolean running = true;

    private ESPProvisionManager provisionManager;
    private String deviceName;
    private Handler reconnectHandler = new Handler();
    /**
     * Replaced on each tap, so only the latest tapped device has a retry pending; it stays null
     * until the first tap.
     */
    private Runnable reconnectRunnable = null;
    private View troubleshootingView;
    /**
     * Shows the troubleshooting link 3 s after onResume, unless onPeripheralFound cancels it first
     * because a device appeared.
     */
    private Handler showViewHandler = new Handler();
    private Runnable showViewRunnable = new Runnable() {
        @Override
        public void run() {
            troubleshootingView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Fires 20 s after a tap if no connection event arrived. The error dialog's confirm button
     * finishes this activity.
     */
    private Handler timeoutHandler = new Handler();
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showErrorDialog(getString(R.string.error_device_not_supported));
        }
    };
    private Handler rescanHandler = new Handler();
    private Runnable rescanRunnable = new Runnable() {
        @Override
        public void run() {
            startScan();
        }
    };
    private Handler enableHandler = new Handler();
    /**
     * On API 31+ this returns without enabling the adapter if BLUETOOTH_CONNECT is not granted.
     */
    private Runnable enableBluetoothRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(NetHubActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            adapter.enable();
        }
    };
    private Handler disableHandler = new Handler();
    /**
     * Turns the adapter off, then posts the enable runnable 1 s later, so the adapter cycles off
     * and back on. The permission check on API 31+ skips the whole cycle, including the toast.
     */
    private Runnable disableBluetoothRunnable = new Runnable() {
        @Override
        public void run() {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(NetHubActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.disable();
            enableHandler.postDelayed(enableBluetoothRunnable, 1000);
            showShort(R.string.chongqilanya);
        }
    };
    private RecyclerView recyclerView;
    private NetBleAdpter adapter;
    /**
     * Keyed by BluetoothDevice so repeated scan results for the same device add only one list row;
     * the value is the first advertised service UUID, or "" if none was advertised.
     */
    private HashMap<BluetoothDevice, String> foundDevices;
    /**
     * The same list instance is handed to the adapter through setData, so it is changed in place
     * and followed by notifyDataSetChanged.
     */
    private ArrayList<BleDeviceInfo> devices;
    /**
     * Counts connection failures and is reset only on a successful connection. Once it reaches 3,
     * each further failure before a connection also triggers the adapter restart.
     */
    private int failCount = 0;
    private BluetoothListenerReceiver bleReceiver;

    /**
     * Forwards deviceName, which holds the advertised device name, under the "device_name" extra;
     * openWiFiConfig below passes no extras.
     */
    private void openWiFiScan() {
        Intent intent = new Intent(getApplicationContext(), WiFiScanActivity.class);
        intent.putExtra("device_name", deviceName);
        startActivity(intent);
    }

    private void openProofOfPossession() {
        Intent intent = new Intent(getApplicationContext(), ProofOfPossessionActivity.class);
        intent.putExtra("device_name", deviceName);
        startActivity(intent);
    }

    private void openWiFiConfig() {
        Intent intent = new Intent(getApplicationContext(), WiFiConfigActivity.class);
        startActivity(intent);
    }

    private void showErrorDialog(String message) {
        new CustomAlertDialog(this)
                .initView()
                .setMessage(message)
                .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .show();
    }

    private void showBluetoothDisabledDialog() {
        new CustomAlertDialog(this)
                .initView()
                .setMessage(getString(R.string.x_net_tip5))
                .setPositiveButton(getString(R.string.x_c_open), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BleManager.getInstance().enableBluetooth();
                    }
                })
                .show();
    }

    private boolean scanning = false;

    /**
     * Always cancels a pending rescan first, even when no scan is running, so a rescan scheduled
     * before onPause cannot restart scanning afterwards.
     */
    private void stopScan() {
        if (rescanHandler != null && rescanRunnable != null) {
            rescanHandler.removeCallbacks(rescanRunnable);
        }
        if (scanning == false) {
            return;
        }
        scanning = false;
        Logger.debug("stopScan:" + System.currentTimeMillis());
        // On API 31+ stopBleScan is called only with fine location granted. `scanning` is cleared
        // either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(NetHubActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
            Logger.debug("关闭蓝牙扫描");
            provisionManager.stopBleScan();
        }


    }

    /**
     * Cancels any pending rescan, then returns early if a scan is already marked as running, so
     * overlapping calls from onResume, stateOn and the rescan runnable start only one search.
     */
    private void startScan() {
        if (rescanHandler != null && rescanRunnable != null) {
            rescanHandler.removeCallbacks(rescanRunnable);
        }
        if (scanning == true) {
            return;
        }
        scanning = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(NetHubActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Results arrive in scanListener; this string is the filter argument passed to the
        // provisioning library's BLE search.
        provisionManager.searchBleEspDevices("Sofa", scanListener);

    }

    /**
     * Sets up the troubleshooting link, the device list and the adapter-state receiver. It also
     * creates the provisioning device object that the tap handler, onResume and onEvent later
     * reach through getEspDevice.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        troubleshootingView = findViewById(R.id.llt_troubleshooting);
        troubleshootingView.setVisibility(View.GONE);
        TextView tv_troubleshooting = findViewById(R.id.tv_troubleshooting);
        tv_troubleshooting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_troubleshooting.getPaint().setAntiAlias(true);//抗锯齿
        ClickUtils.click(tv_troubleshooting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.with(NetHubActivity.this).target(NetTroubleshootingActivity.class).start();
            }
        });
        foundDevices = new HashMap<>();
        devices = new ArrayList<>();

        provisionManager = ESPProvisionManager.getInstance(getApplicationContext());
        // Creates the BLE device with SECURITY_1; later getEspDevice calls use this instance.
        provisionManager.createESPDevice(ESPConstants.TransportType.TRANSPORT_BLE, ESPConstants.SecurityType.SECURITY_1);

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new NetBleAdpter(this);
        adapter.setOnHubClickListener(new NetBleAdpter.OnHubClickListener() {
            @Override
            public void onHubClick(BleDeviceInfo BleDeviceInfo) {
                // BleDeviceInfo's name field holds the first service UUID stored by
                // onPeripheralFound, and its address field holds the advertised device name. Both
                // are used here as stored.
                final String name = BleDeviceInfo.getName();//设备广播的服务UUID
                deviceName = BleDeviceInfo.getAddress();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(NetHubActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                provisionManager.getEspDevice().connectBLEDevice(BleDeviceInfo.getDevice(), name);
                // The timeout is posted after the connect call. Any later connection event removes
                // it, along with the retry.
                timeoutHandler.postDelayed(timeoutRunnable, 20 * 1000);

                // Removing the previous retry before creating a new one keeps a retry from an
                // earlier tap from connecting to the wrong device.
                if (reconnectHandler != null && reconnectRunnable != null) {
                    reconnectHandler.removeCallbacks(reconnectRunnable);
                }
                reconnectRunnable = new Runnable() {
                    @Override
                    public void run() {
                        provisionManager.getEspDevice().connectBLEDevice(BleDeviceInfo.getDevice(), name);
                    }
                };
                // Repeats the same connect call 10 s later, unless onEvent removes it first.
                reconnectHandler.postDelayed(reconnectRunnable, 10000);
            }
        });
        adapter.setData(devices);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        bleReceiver = new BluetoothListenerReceiver();
        bleReceiver.setStateListener(new BluetoothListenerReceiver.StateListener() {
            @Override
            public void stateOff() {
                // Clears devices but leaves foundDevices alone; stateOn clears both, so every
                // device can show up again once scanning restarts.
                stopScan();
                showBluetoothDisabledDialog();
                devices.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void stateOn() {
                foundDevices.clear();
                devices.clear();
                adapter.notifyDataSetChanged();
                startScan();
            }

            @Override
            public void stateTurningOff() {

            }

            @Override
            public void stateTurningOn() {

            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.bendilanya;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_net_scan;
    }

    /**
     * Removes the timeout, enable, disable and retry callbacks so none runs after destruction. The
     * rescan and troubleshooting callbacks are already removed in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if (enableHandler != null && enableBluetoothRunnable != null) {
            enableHandler.removeCallbacks(enableBluetoothRunnable);
        }
        if (enableHandler != null && enableBluetoothRunnable != null) {
            enableHandler.removeCallbacks(enableBluetoothRunnable);
        }
        if (disableHandler != null && disableBluetoothRunnable != null) {
            disableHandler.removeCallbacks(disableBluetoothRunnable);
        }
        if (reconnectHandler != null && reconnectRunnable != null) {
            reconnectHandler.removeCallbacks(reconnectRunnable);
        }
    }

    /**
     * Every connection event cancels the timeout and retry first. For example, capabilities
     * ["wifi_scan"] with popMode 1 go to proof of possession, because "no_pop" is absent.
     * Capabilities ["no_pop","wifi_scan"] go to the WiFi scan screen. Null capabilities go to the
     * WiFi config screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceConnectionEvent event) {

        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if (reconnectHandler != null && reconnectRunnable != null) {
            reconnectHandler.removeCallbacks(reconnectRunnable);
        }
        switch (event.getEventType()) {
            case ESPConstants.EVENT_DEVICE_CONNECTED:
                failCount = 0;
                ArrayList<String> capabilities = provisionManager.getEspDevice().getDeviceCapabilities();

                if (capabilities != null && !capabilities.contains("no_pop") && popMode == 1) {
                    openProofOfPossession();
                } else if (capabilities != null && capabilities.contains("wifi_scan")) {
                    openWiFiScan();
                } else {
                    openWiFiConfig();
                }
                break;

            case ESPConstants.EVENT_DEVICE_CONNECTION_FAILED:
                failCount++;
                // The first two failures only show a toast; the third posts the adapter off/on
                // cycle.
                if (failCount >= 3) {
                    disableHandler.post(disableBluetoothRunnable);
                } else {
                    showShort(R.string.linajieshebeishibai);
                }
                break;

            // A disconnect needs nothing beyond the cancellations already done above.
            case ESPConstants.EVENT_DEVICE_DISCONNECTED:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters here because onResume registers again; registering twice would make EventBus
        // throw.
        EventBus.getDefault().unregister(this);
        // Cleared before stopScan, so a scanCompleted or onFailure arriving afterwards neither
        // rescans nor restarts the adapter.
        running = false;
        Logger.debug("onPause:" + System.currentTimeMillis());
        stopScan();

        // Matches the registration in onResume; the receiver is registered only while the screen
        // is resumed.
        unregisterReceiver(bleReceiver);


        troubleshootingView.setVisibility(View.GONE);
        if (showViewHandler != null && showViewRunnable != null) {
            showViewHandler.removeCallbacks(showViewRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        running = true;
        Logger.debug("onResume:" + System.currentTimeMillis());
        startScan();
        IntentFilter bleFilter = new IntentFilter();
        bleFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(bleReceiver, bleFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(bleReceiver, bleFilter);
        }
        troubleshootingView.setVisibility(View.GONE);
        // Hides the troubleshooting link on each resume and shows it again after 3 s if no new
        // device is found.
        showViewHandler.postDelayed(showViewRunnable, 3000);

        if (provisionManager != null) {
            // Drops any connection left over from a previous tap each time the screen resumes, for
            // example when returning from a later provisioning screen.
            provisionManager.getEspDevice().disconnectDevice();
        }

    }

    private BleScanListener scanListener = new BleScanListener() {
        @Override
        public void scanStartFailed() {
            showShort(R.string.qingdakailanya);
            Logger.debug("scanStartFailed:" + System.currentTimeMillis() + "---isRuning:" + running);
        }

        @Override
        public void onPeripheralFound(BluetoothDevice device, ScanResult scanResult) {

            // Locks on the listener instance; the lists and views are changed only inside this
            // block.
            synchronized (this) {
                String serviceUuid = "";
                // Takes the first advertised service UUID; without one, serviceUuid stays "".
                if (scanResult.getScanRecord().getServiceUuids() != null && scanResult.getScanRecord().getServiceUuids().size() > 0) {
                    serviceUuid = scanResult.getScanRecord().getServiceUuids().get(0).toString();
                }
                // The first sighting of a device hides the troubleshooting link and cancels its
                // pending show, then appends a row.
                if (!foundDevices.containsKey(device)) {
                    troubleshootingView.setVisibility(View.GONE);
                    showViewHandler.removeCallbacks(showViewRunnable);
                    BleDeviceInfo bleDevice = new BleDeviceInfo();
                    bleDevice.setAddress(scanResult.getScanRecord().getDeviceName());
                    bleDevice.setDevice(device);
                    bleDevice.setName(serviceUuid);
                    foundDevices.put(device, serviceUuid);
                    devices.add(bleDevice);
                    adapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void scanCompleted() {
            // Clears the flag so the rescan's startScan is not blocked; while running, the next
            // search begins 5 s later.
            scanning = false;
            Logger.debug("scanCompleted reScanRunable:" + System.currentTimeMillis() + "---isRuning:" + running);
            if (running) {
                rescanHandler.postDelayed(rescanRunnable, 5000);
            }

        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            scanning = false;
            Logger.debug("onFailure reScanRunable:" + System.currentTimeMillis() + "---isRuning:" + running);
            // A scan failure cycles the adapter instead of rescanning.
            if (running) {
                disableHandler.post(disableBluetoothRunnable);
            }
        }
    };
}
