/*
 * Android bound service that owns one BleManager, registers itself as that manager's listener in
 * onCreate, and relays connection, disconnection, service-discovery and data events to one
 * optional BleServiceListener. Each relay is posted to a Handler on the main looper, so the
 * outside listener is called on the UI thread. Clients reach the service through LocalBinder, and
 * unbinding closes the manager. The ACTION_ and EXTRA_ names are package-prefixed strings for
 * broadcast intents.
 */
package com.talnevik.ota_library.Ble;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * 接收與管理 BLE 事件的服務.
 */
public class BleService extends Service implements BleServiceListener {
    /**
     * Returned from onBind; a client in the same process can cast the IBinder to LocalBinder and
     * call getService to reach this instance directly.
     */
    public class LocalBinder extends Binder {
        /**
         * 取得 BLE 服務.
         *
         * @return BLE 服務
         */
        public BleService getService() {
            return BleService.this;
        }
    }

    /**
     * 分析 BLE 事件的管理員.
     */
    private final BleManager bleManager;
    /**
     * 返回的資訊服務.
     */
    private final IBinder binder;
    /**
     * 控制事件的處理.
     */
    private final Handler uiThreadHandler;

    /**
     * 藍牙已連線.
     */
    public static final String ACTION_GATT_CONNECTED;
    /**
     * 藍牙已中斷連線.
     */
    public static final String ACTION_GATT_DISCONNECTED;
    /**
     * 伺服器和特徵已就緒.
     */
    public static final String ACTION_GATT_SERVICES_DISCOVERED;
    /**
     * 從裝置收到資料傳輸.
     */
    public static final String ACTION_DATA_AVAILABLE;
    /**
     * 額外的資料指標.
     */
    public static final String EXTRA_SERVICE_UUID;
    /**
     * 特徵資料指標.
     */
    public static final String EXTRA_CHARACTERISTIC_UUID;
    /**
     * 特徵傳輸資料.
     */
    public static final String EXTRA_DATA;
    /**
     * 特徵文字資料.
     */
    public static final String EXTRA_TEXT;
    /**
     * 意圖訊息字首.
     */
    private static final String INTENT_PREFIX;
    /**
     * 除錯標籤.
     */
    private static final String TAG;

    static {
        // Every action and extra name takes the package name as its prefix, for example the
        // package name followed by .ACTION_GATT_CONNECTED, which keeps them distinct from
        // broadcasts of other packages.
        INTENT_PREFIX = BleService.class.getPackage().getName();
        ACTION_GATT_CONNECTED = (INTENT_PREFIX + ".ACTION_GATT_CONNECTED");
        ACTION_GATT_DISCONNECTED = (INTENT_PREFIX + ".ACTION_GATT_DISCONNECTED");
        ACTION_GATT_SERVICES_DISCOVERED = (INTENT_PREFIX + ".ACTION_GATT_SERVICES_DISCOVERED");
        ACTION_DATA_AVAILABLE = (INTENT_PREFIX + ".ACTION_DATA_AVAILABLE");

        EXTRA_SERVICE_UUID = (INTENT_PREFIX + ".EXTRA_SERVICE_UUID");
        EXTRA_CHARACTERISTIC_UUID = (INTENT_PREFIX + ".EXTRA_CHARACTERISTIC_UUID");
        EXTRA_DATA = (INTENT_PREFIX + ".EXTRA_DATA");
        EXTRA_TEXT = (INTENT_PREFIX + ".EXTRA_TEXT");

        TAG = BleService.class.getSimpleName();
    }

    public BleService() {
        binder = new LocalBinder();
        // Bound to the main looper rather than the constructing thread, so posted relays run on
        // the UI thread whichever thread BleManager reports from.
        uiThreadHandler = new Handler(Looper.getMainLooper());
        bleManager = new BleManager();
    }

    /**
     * 廣播藍芽事件.
     *
     * @param action 事件名稱
     */
    private void broadcastUpdate(final String action)
    {
        // Sends a bare broadcast that carries only the action; no EXTRA_ key is attached here.
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * 取得 BLE 裝置管理員.
     *
     * @return 事件管理員
     */
    public BleManager getBleManager() {
        return bleManager;
    }

    /**
     * 回傳資訊服務.
     *
     * @param intent 意圖
     * @return 服務
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onConnected() {
        // The listener is read inside run(), when the main thread executes the post, not when the
        // event arrives; if it is cleared in between, the event is dropped.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serviceListener != null) {
                    serviceListener.onConnected();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hands this service to BleManager as its BleServiceListener, which is what routes manager
        // events into the relay methods of this class.
        bleManager.setServiceListener(this);
    }

    @Override
    public void onDataAvailable(final BluetoothGattCharacteristic characteristic) {
        // The same characteristic object is handed over later on the main thread; nothing here
        // copies its value first.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serviceListener != null) {
                    serviceListener.onDataAvailable(characteristic);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDisconnected(final int status) {
        // status is captured as a final int so the runnable forwards the exact code received.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serviceListener != null) {
                    serviceListener.onDisconnected(status);
                }
            }
        });
    }
    @Override
    public void onServiceDiscovered(final BluetoothGatt gatt, final int status) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (serviceListener != null) {
                    serviceListener.onServiceDiscovered(gatt, status);
                }
            }
        });
    }

    /**
     * 結束 BLE 服務.
     *
     * @param intent 意圖
     * @return true/false
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // Closes the manager when clients unbind; returning super's result (false by default)
        // means onRebind is not called on later binds.
        bleManager.close();
        return super.onUnbind(intent);
    }

    /**
     * 接收伺服器事件的監聽者.
     */
    private BleServiceListener serviceListener;
    /**
     * May be set to null to stop relays; every posted runnable checks for null before calling it.
     */
    public void setServiceListener(BleServiceListener listener) {
        this.serviceListener = listener;
    }
}
