package www.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import www.clj.fastble.callback.BleGattCallback;
import www.clj.fastble.callback.BleNotifyCallback;
import www.clj.fastble.callback.BleScanCallback;
import www.clj.fastble.callback.BleWriteCallback;
import www.clj.fastble.data.BleDevice;
import www.clj.fastble.exception.BleException;

/**
 * Stands in for FastBle's BleManager (com.clj.fastble, not served here), with only the calls this
 * app makes: an LE scan, and per device one GATT link over android.bluetooth that connects
 * (success once services are discovered), switches notify on through the client configuration
 * descriptor and writes one value at a time. Every callback runs on the main thread, posted.
 */
public class BleManager {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private final List<BleDevice> scanned = new ArrayList<>();
    private Context context;
    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isSupportBle() {
        return adapter() != null;
    }

    public boolean isBlueEnable() {
        return adapter() != null && adapter().isEnabled();
    }

    public void enableBluetooth() {
        if (adapter() != null) {
            adapter().enable();
        }
    }

    /**
     * Scans until cancelScan; onScanStarted(false) when Bluetooth is off.
     */
    public void scan(final BleScanCallback callback) {
        // Only cancelScan ends this scan, while FastBle's scan also stops by itself once its
        // configured scan timeout passes and then calls onScanFinished.
        BluetoothLeScanner scanner = isBlueEnable() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        stopScan();
        scanned.clear();
        scanCallback = callback;
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanCallback != callback) {
                            return;
                        }
                        BleDevice device = new BleDevice(result.getDevice(),
                                result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                        callback.onLeScan(device);
                        for (BleDevice d : scanned) {
                            if (d.getMac().equals(device.getMac())) {
                                return;
                            }
                        }
                        scanned.add(device);
                        callback.onScanning(device);
                    }
                });
            }
        };
        callback.onScanStarted(true);
        scanner.startScan(leScanCallback);
    }

    public void cancelScan() {
        BleScanCallback callback = scanCallback;
        stopScan();
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(scanned));
        }
    }

    private void stopScan() {
        if (leScanCallback != null && isBlueEnable() && adapter().getBluetoothLeScanner() != null) {
            adapter().getBluetoothLeScanner().stopScan(leScanCallback);
        }
        leScanCallback = null;
        scanCallback = null;
    }

    /**
     * This connect returns nothing, unlike FastBle's, which returns the BluetoothGatt it opens.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        Link link = new Link(device, callback);
        links.put(device.getMac(), link);
        link.gatt = device.getDevice().connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
        if (link.gatt == null) {
            links.remove(device.getMac());
            callback.onConnectFail(device, new BleException("gatt is null"));
        }
    }

    public boolean isConnected(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        return link != null && link.connected;
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        Link link = device == null ? null : links.get(device.getMac());
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        if (characteristic == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            fail(callback, "notify characteristic unavailable");
            return;
        }
        link.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifySuccess();
                }
            });
            return;
        }
        link.pendingNotify = callback;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.pendingNotify = null;
            fail(callback, "descriptor write failed");
        }
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, final byte[] data, final BleWriteCallback callback) {
        Link link = device == null ? null : links.get(device.getMac());
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, writeUuid);
        if (characteristic == null || data == null) {
            fail(callback, "write characteristic unavailable");
            return;
        }
        // Neither this write nor the descriptor write in notify has a timeout, so if the stack
        // never answers, the callback is never called; FastBle fails such operations with a
        // timeout exception.
        link.pendingWrite = callback;
        link.pendingData = data;
        // The whole array goes out in one write and onWriteSuccess always gets 1 of 1, while
        // FastBle by default splits data into 20-byte packets and reports each packet's index and
        // the total count.
        characteristic.setValue(data);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (!link.gatt.writeCharacteristic(characteristic)) {
            link.pendingWrite = null;
            fail(callback, "write failed");
        }
    }

    public void disconnect(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        if (link == null) {
            return;
        }
        link.active = true;
        if (link.connected) {
            link.gatt.disconnect();
        } else {
            link.gatt.close();
            links.remove(link.device.getMac());
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            disconnect(link.device);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        stopScan();
    }

    private void fail(final BleNotifyCallback callback, final String why) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(new BleException(why));
            }
        });
    }

    private void fail(final BleWriteCallback callback, final String why) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(new BleException(why));
            }
        });
    }

    /**
     * One device's GATT link; the stack's callbacks are moved to the main thread here.
     */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        BleNotifyCallback pendingNotify;
        BleWriteCallback pendingWrite;
        byte[] pendingData;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String uuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!gatt.discoverServices()) {
                            gatt.disconnect();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        gatt.close();
                        if (links.get(device.getMac()) == Link.this) {
                            links.remove(device.getMac());
                        }
                        if (connected) {
                            connected = false;
                            callback.onDisConnected(active, device, gatt, status);
                        } else {
                            callback.onConnectFail(device, new BleException("connect failed, status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        connected = true;
                        callback.onConnectSuccess(device, gatt, status);
                    } else {
                        gatt.disconnect();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            final BleNotifyCallback notifyCallback = pendingNotify;
            pendingNotify = null;
            if (notifyCallback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        notifyCallback.onNotifySuccess();
                    } else {
                        notifyCallback.onNotifyFailure(new BleException("descriptor write status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            final BleWriteCallback writeCallback = pendingWrite;
            final byte[] data = pendingData;
            pendingWrite = null;
            if (writeCallback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        writeCallback.onWriteSuccess(1, 1, data);
                    } else {
                        writeCallback.onWriteFailure(new BleException("write status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data) {
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
            final byte[] value = data.clone();
            if (notifyCallback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCallback.onCharacteristicChanged(value);
                }
            });
        }
    }
}
