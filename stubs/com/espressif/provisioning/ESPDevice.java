// Stands in for the Espressif provisioning library's ESPDevice (not served by any registry): opens
// a GATT link to the chosen advertiser, finds its endpoints (characteristics named by their user
// description descriptor) and reports the link as a DeviceConnectionEvent. An endpoint exchange is
// a write of the request to the endpoint's characteristic and a read of the device's answer.
// Wi-Fi provisioning goes to the "prov-config" endpoint as the SSID, a zero byte and the
// passphrase (UTF-8); the device answers one status byte: 0 connected, 1 wrong passphrase,
// 2 network not found. No secured session: the link itself is the session.
package com.espressif.provisioning;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.espressif.provisioning.listeners.ProvisionListener;
import com.espressif.provisioning.listeners.ResponseListener;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class ESPDevice {

    private static final UUID USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private BluetoothGatt gatt;
    private boolean connected;
    private ResponseListener pending;

    ESPDevice(Context context) {
        this.context = context;
    }

    public void connectBLEDevice(BluetoothDevice device, String primaryServiceUuid) {
        disconnectDevice();
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connected = false;
                    g.close();
                    EventBus.getDefault().post(new DeviceConnectionEvent(ESPConstants.EVENT_DEVICE_CONNECTION_FAILED));
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connected = false;
                    EventBus.getDefault().post(new DeviceConnectionEvent(ESPConstants.EVENT_DEVICE_DISCONNECTED));
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                connected = status == BluetoothGatt.GATT_SUCCESS;
                EventBus.getDefault().post(new DeviceConnectionEvent(connected
                        ? ESPConstants.EVENT_DEVICE_CONNECTED : ESPConstants.EVENT_DEVICE_CONNECTION_FAILED));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS || !g.readCharacteristic(characteristic)) {
                    answer(null);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                answer(status == BluetoothGatt.GATT_SUCCESS ? characteristic.getValue() : null);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
                answer(status == BluetoothGatt.GATT_SUCCESS ? value : null);
            }
        });
    }

    /** Null: no capability list is read from the device. */
    public ArrayList<String> getDeviceCapabilities() {
        return null;
    }

    public void sendDataToCustomEndPoint(String path, byte[] data, ResponseListener listener) {
        BluetoothGattCharacteristic endpoint = endpoint(path);
        if (endpoint == null) {
            listener.onFailure(new RuntimeException(connected ? "No endpoint " + path : "Device not connected"));
            return;
        }
        pending = listener;
        endpoint.setValue(data);
        if (!gatt.writeCharacteristic(endpoint)) {
            answer(null);
        }
    }

    /**
     * In this stub, wifiConfigSent and wifiConfigApplied fire together, and only after the
     * device's status byte is back. wifiConfigApplyFailed and onProvisioningFailed are never
     * called. The library instead reports each stage as it happens, over its session.
     */
    public void provision(String ssid, String passphrase, final ProvisionListener listener) {
        if (endpoint("prov-config") == null) {
            listener.createSessionFailed(new RuntimeException(connected ? "No endpoint prov-config" : "Device not connected"));
            return;
        }
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pass = (passphrase == null ? "" : passphrase).getBytes(StandardCharsets.UTF_8);
        byte[] config = new byte[name.length + 1 + pass.length];
        System.arraycopy(name, 0, config, 0, name.length);
        System.arraycopy(pass, 0, config, name.length + 1, pass.length);
        sendDataToCustomEndPoint("prov-config", config, new ResponseListener() {
            @Override
            public void onSuccess(byte[] status) {
                listener.wifiConfigSent();
                listener.wifiConfigApplied();
                if (status.length > 0 && status[0] == 0) {
                    listener.deviceProvisioningSuccess();
                } else {
                    listener.provisioningFailedFromDevice(status.length == 0 ? ESPConstants.ProvisionFailureReason.UNKNOWN
                            : status[0] == 1 ? ESPConstants.ProvisionFailureReason.AUTH_FAILED
                            : status[0] == 2 ? ESPConstants.ProvisionFailureReason.NETWORK_NOT_FOUND
                            : ESPConstants.ProvisionFailureReason.UNKNOWN);
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.wifiConfigFailed(e);
            }
        });
    }

    public void disconnectDevice() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected = false;
    }

    private BluetoothGattCharacteristic endpoint(String path) {
        if (!connected || gatt == null) {
            return null;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                BluetoothGattDescriptor d = c.getDescriptor(USER_DESCRIPTION);
                if (d != null && d.getValue() != null && path.equals(new String(d.getValue(), StandardCharsets.UTF_8))) {
                    return c;
                }
            }
        }
        return null;
    }

    private void answer(byte[] value) {
        ResponseListener listener = pending;
        pending = null;
        if (listener == null) {
            return;
        }
        if (value == null) {
            listener.onFailure(new RuntimeException("Endpoint exchange failed"));
        } else {
            listener.onSuccess(value);
        }
    }
}
