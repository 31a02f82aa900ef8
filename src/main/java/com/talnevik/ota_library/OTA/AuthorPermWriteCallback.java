/*
 * Reacts to a descriptor write on the authorization-permission characteristic. When the write
 * succeeds, it reads the descriptor back. If the read value equals the standard
 * enable-notification bytes, it starts the handshake by writing a fresh AuthorizationPermission's
 * outputRandomWriteRequest to that characteristic. Otherwise it calls otaMain.checkAuthorPermChar
 * again after 300 ms, so the check repeats until the read-back matches. A failed write status ends
 * the chain with nothing done.
 */
package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Ble.CallBack;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

class AuthorPermWriteCallback implements CallBack {
    /**
     * Shared OTA controller: supplies the BLE manager and the write-thread helper, and holds the
     * authorizationPermission that this callback replaces.
     */
    final OTA_Main otaMain;
    final BluetoothGattCharacteristic authorPermChar;

    AuthorPermWriteCallback(OTA_Main otaMain, BluetoothGattCharacteristic authorPermChar) {
        this.otaMain = otaMain;
        this.authorPermChar = authorPermChar;
    }

    @Override
    public void callBack(BluetoothGattDescriptor writtenDescriptor, int status) {


        if (status == BluetoothGatt.GATT_SUCCESS) {
            String value_set = Utils.byteArray2String(writtenDescriptor.getValue());
            Log.i(OTA_Main.TAG, "Wrote value: " + value_set);
            // The decision below rests on the value read back from the device, not on the value
            // just written.
            otaMain.bleService.getBleManager().readDescriptor(writtenDescriptor,
                    new CallBack() {
                        @Override
                        public void callBack(BluetoothGattDescriptor _readDescriptor, int status) {
                            String value_get = Utils.byteArray2String(_readDescriptor.getValue());
                            Log.i(OTA_Main.TAG, "Read value: " + value_get);
                            if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, _readDescriptor.getValue())) {
                                // A new AuthorizationPermission is created on every matching read,
                                // replacing any earlier one held by otaMain.
                                otaMain.authorizationPermission=new AuthorizationPermission();
                                authorPermChar.setValue(otaMain.authorizationPermission.outputRandomWriteRequest);
                                // The default write type asks the remote device for a write
                                // response.
                                authorPermChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                otaMain.createThreadToWriteCharacteristic(authorPermChar, new CCallBack() {
                                    @Override
                                    public void callBack(BluetoothGattCharacteristic writtenCharacteristic, int status) {

                                    }
                                });
                            } else {
                                //notification not enabled yet, check again later
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Runs on the Timer's own thread after 300 ms, not on the
                                        // BLE callback thread, and each retry creates a new Timer.
                                        otaMain.checkAuthorPermChar(authorPermChar);
                                    }
                                }, 300);

                            }
                        }
                    });
        }


        }
    }
