// Stands in for the Espressif provisioning library's ESPDevice (not served by any registry): opens
// a GATT link to the chosen advertiser and reports it as a DeviceConnectionEvent. The hub's
// secured session is not implemented, so data and Wi-Fi provisioning report failure through their
// listeners.
package com.espressif.provisioning;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.espressif.provisioning.listeners.ProvisionListener;
import com.espressif.provisioning.listeners.ResponseListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

@SuppressLint("MissingPermission")
public class ESPDevice {

    private final Context context;
    private BluetoothGatt gatt;
    private boolean connected;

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
                    connected = true;
                    EventBus.getDefault().post(new DeviceConnectionEvent(ESPConstants.EVENT_DEVICE_CONNECTED));
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connected = false;
                    EventBus.getDefault().post(new DeviceConnectionEvent(ESPConstants.EVENT_DEVICE_DISCONNECTED));
                }
            }
        });
    }

    /** Null: no capability list is read from the device. */
    public ArrayList<String> getDeviceCapabilities() {
        return null;
    }

    public void sendDataToCustomEndPoint(String path, byte[] data, ResponseListener listener) {
        listener.onFailure(new RuntimeException(connected ? "No session for endpoint " + path : "Device not connected"));
    }

    public void provision(String ssid, String passphrase, ProvisionListener listener) {
        listener.createSessionFailed(new RuntimeException(connected ? "No secured session" : "Device not connected"));
    }

    public void disconnectDevice() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected = false;
    }
}
