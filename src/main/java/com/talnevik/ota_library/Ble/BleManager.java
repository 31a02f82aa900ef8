/*
 * Wraps one BluetoothGatt. connect opens the link with a private callback that routes link events
 * to the service listener and each operation's completion to the callback stored by the call that
 * issued it. Each read, write and descriptor call overwrites its single slot, so callers must wait
 * for one operation's callback before issuing the next of the same kind. packetTransferListener
 * also sees every notification, read, write and descriptor read. Operations need the connection
 * and service discovery to have finished first.
 */
package com.talnevik.ota_library.Ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;
import java.util.UUID;

/**
 * One GATT link of the OTA library. Link events go to the service listener; each read, write and
 * descriptor operation reports to the callback given with it (GATT runs one operation at a time).
 */
public class BleManager {

    /**
     * Result of setMTU.
     */
    public interface MTUListener {
        void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
    }

    /**
     * Told of every packet that goes over the link.
     */
    public interface PacketTransferListener {
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicWrite(BluetoothGattCharacteristic characteristic);

        void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    }

    /**
     * Standard client characteristic configuration descriptor; setConfig writes it to switch
     * notifications or indications on the device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt gatt;
    /**
     * Updated from the GATT callback and set directly by connect and close, so it holds the last
     * known state.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    private BleServiceListener serviceListener;
    private PacketTransferListener packetTransferListener;
    private MTUListener mtuListener;
    /**
     * One slot per operation kind; each call replaces the previous callback.
     */
    private CCallBack readCallBack;
    private CCallBack writeCallBack;
    /**
     * Shared by descriptor reads and descriptor writes, so readDescriptor and the notify or
     * indicate calls must not overlap.
     */
    private CallBack descriptorCallBack;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Stored before dispatch, so a listener calling getConnectionState sees the new state.
            connectionState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (serviceListener != null) {
                    serviceListener.onConnected();
                }
                // Discovery starts on its own after connecting; onServiceDiscovered reports its
                // result.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (serviceListener != null) {
                    serviceListener.onDisconnected(status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (serviceListener != null) {
                serviceListener.onServiceDiscovered(gatt, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (mtuListener != null) {
                mtuListener.onMtuChanged(gatt, mtu, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (packetTransferListener != null) {
                packetTransferListener.onCharacteristicChanged(gatt, characteristic);
            }
            // Notifications and indications reach both listeners, the transfer listener first.
            if (serviceListener != null) {
                serviceListener.onDataAvailable(characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (packetTransferListener != null) {
                packetTransferListener.onCharacteristicRead(gatt, characteristic, status);
            }
            if (readCallBack != null) {
                readCallBack.callBack(characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The transfer listener gets the characteristic only, without the status.
            if (packetTransferListener != null) {
                packetTransferListener.onCharacteristicWrite(characteristic);
            }
            if (writeCallBack != null) {
                writeCallBack.callBack(characteristic, status);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (packetTransferListener != null) {
                packetTransferListener.onDescriptorRead(gatt, descriptor, status);
            }
            if (descriptorCallBack != null) {
                descriptorCallBack.callBack(descriptor, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Descriptor writes skip the transfer listener; only the callback from setConfig is
            // told.
            if (descriptorCallBack != null) {
                descriptorCallBack.callBack(descriptor, status);
            }
        }
    };

    public void setServiceListener(BleServiceListener listener) {
        this.serviceListener = listener;
    }

    public void setPacketTransferListener(PacketTransferListener listener) {
        this.packetTransferListener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return false when the phone has no Bluetooth adapter
     */
    public boolean initialize(Context context) {
        // Must run before connect: it supplies both the adapter and the context that connectGatt
        // uses.
        this.context = context;
        bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        return bluetoothAdapter != null;
    }

    /**
     * Opens the link to the device with this address; onConnected and then onServiceDiscovered
     * follow on the service listener.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // Any previous link is torn down first, so the field never holds more than one link.
        close();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // Set before connectGatt, so the state reads CONNECTING until the callback reports
        // otherwise.
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // autoConnect false asks for a direct connection now; TRANSPORT_LE forces LE on dual-mode
        // devices.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    public void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        // Set here directly rather than through the callback, so the state reads disconnected as
        // soon as close returns.
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * This and the two service getters return null while no link is open.
     */
    public String getConnectedDeviceAddress() {
        return gatt == null ? null : gatt.getDevice().getAddress();
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return gatt == null ? null : gatt.getServices();
    }

    public BluetoothGattService getSupportedGattService(UUID uuid) {
        return gatt == null ? null : gatt.getService(uuid);
    }

    /**
     * @return false when the request could not be issued; the listener is then not called
     */
    public boolean setMTU(int mtu, MTUListener listener) {
        if (gatt == null) {
            return false;
        }
        // Stored even when requestMtu refuses, so it stays the target of any later MTU change.
        mtuListener = listener;
        return gatt.requestMtu(mtu);
    }

    /**
     * Writes the characteristic's current value with its write type.
     *
     * @return false when the write was not queued (link busy or gone)
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, CCallBack callBack) {
        if (gatt == null) {
            return false;
        }
        writeCallBack = callBack;
        // False also when the stack refuses, for example while another operation is pending; the
        // callback slot has already been overwritten by then.
        return gatt.writeCharacteristic(characteristic);
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic, CCallBack callBack) {
        if (gatt == null) {
            return false;
        }
        readCallBack = callBack;
        return gatt.readCharacteristic(characteristic);
    }

    public boolean readDescriptor(BluetoothGattDescriptor descriptor, CallBack callBack) {
        if (gatt == null || descriptor == null) {
            return false;
        }
        descriptorCallBack = callBack;
        return gatt.readDescriptor(descriptor);
    }

    public boolean notifyCharacteristic(BluetoothGattCharacteristic characteristic, boolean enable, CallBack callBack) {
        return setConfig(characteristic, enable,
                enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, callBack);
    }

    public boolean indicateCharacteristic(BluetoothGattCharacteristic characteristic, boolean enable, CallBack callBack) {
        // Disabling writes DISABLE_NOTIFICATION_VALUE for indications too, since one descriptor
        // value turns both off.
        return setConfig(characteristic, enable,
                enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, callBack);
    }

    /**
     * Switches local delivery and writes the client configuration descriptor; the callback gets
     * the descriptor write's result.
     */
    private boolean setConfig(BluetoothGattCharacteristic characteristic, boolean enable, byte[] value, CallBack callBack) {
        // Local routing is switched first; if that fails, the descriptor is never written.
        if (gatt == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Without the configuration descriptor the device cannot be switched, so false is returned
        // even though local delivery was already changed.
        if (descriptor == null) {
            return false;
        }
        // Set before the write, so onDescriptorWrite finds it.
        descriptorCallBack = callBack;
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }
}
