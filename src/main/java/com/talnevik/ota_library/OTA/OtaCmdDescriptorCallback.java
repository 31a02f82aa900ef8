/*
 * Handles the result of a descriptor operation while locating the OTA command characteristic. A
 * successful result whose value equals OTA_Main.OTA_CMD enables indications on otaMain.cmdChar on
 * a new thread, then moves on to otaMain.checkErrorStatus. A successful result with any other
 * value falls through to otaMain.check3byteUUID. A failed status retries otaMain.checkOTAcmd with
 * the same service.
 */
package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.talnevik.ota_library.Ble.CallBack;
import com.talnevik.ota_library.Tools.Log;

import java.util.Arrays;

class OtaCmdDescriptorCallback implements CallBack {
    final OTA_Main otaMain;
    final BluetoothGattService service;

    OtaCmdDescriptorCallback(OTA_Main otaMain, BluetoothGattService service) {
        this.otaMain = otaMain;
        this.service = service;
    }

    @Override
    public void callBack(BluetoothGattDescriptor descriptor, int status) {

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (Arrays.equals(descriptor.getValue(), OTA_Main.OTA_CMD)) {
                String cmd_str = "";
                for (int k = 0; k < descriptor.getValue().length; k++) {
                    // Integer.toHexString sign-extends negative bytes, so 0x3C prints as 3C but
                    // 0xA0 prints as FFFFFFA0.
                    cmd_str += Integer.toHexString(descriptor.getValue()[k]).toUpperCase() + " ";
                }
                Log.i(OTA_Main.TAG, "OTA CMD Descriptor: " + cmd_str);
                // Stored in otaMain.checkOTAcmdThread, replacing any earlier reference; each
                // matching result starts a new thread.
                otaMain.checkOTAcmdThread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        otaMain.bleService.getBleManager().indicateCharacteristic(otaMain.cmdChar, true, new CallBack() {
                            @Override
                            public void callBack(BluetoothGattDescriptor descriptor, int status) {
                                Log.d(OTA_Main.TAG, "OTA_CMD indication enabled");
                                // Proceeds to the error-status step whatever status the indication
                                // write reported.
                                otaMain.checkErrorStatus(service);
                            }
                        });
                    }
                });
                otaMain.checkOTAcmdThread.start();
            } else {
                otaMain.check3byteUUID();
            }
        } else {
            // A failed status repeats the command-characteristic lookup on the same service.
            otaMain.checkOTAcmd(service);
        }
    }
}
