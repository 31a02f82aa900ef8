package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.talnevik.ota_library.Ble.BleDevicesScanner;
import com.talnevik.ota_library.Ble.BleManager;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Ble.CallBack;
import com.talnevik.ota_library.Tools.Log;
import java.io.File;
import java.util.Arrays;
import java.util.List;

public class OTA_Main implements BleServiceListener
        , ServiceConnection
{
    public static final String TAG;
    public static int CONNECTION_MODE;

    private File file, file2;

    private byte[] currentAddress,filedata,filedata2,OTAstatus;


    private BluetoothAdapter bluetoothAdapter;
    private List<String> addressCandidates;
    private BleDevicesScanner scanner;
    private OTAMainScanListener otaMainScanListener;

    private ProcedureListener procedureListener;


    private NotificationListener notificationListener;


    private Context context;

    private TransferringDirectionListener transferringDirectionListener;
    public static int OTAmode;

    private ErrorReportListener errorReportListener;

    private boolean pairedHIDModeConnected;

    public static procedureStatus proStatus;

    private boolean hasStatus;
    private boolean standardOtaExist;
    private boolean otaExist;
    private boolean ThreeByteExist;
    private boolean ServConnFlag;

    private ServiceConnectionListener serviceConnectionListener;

    public static boolean speedModeCheckingStart;
    public static int speedModeCheckingCounter;

    private String backupBinFileTag;

    private boolean isChecksumMatched;

    private String CodeType;

    private int packetSize = 16;
    private boolean extendedPacketMode = false;
    private byte[] packetLengthValue = {(byte) packetSize};
    BluetoothGattCharacteristic cmdChar;
	private BluetoothGattCharacteristic writeCodeChar;



    private boolean flowSelectionSupported;
    private boolean errorAndInterruptFlag;
    Thread checkOTAcmdThread;



    private boolean procedureStarted;
    private boolean onDestroyed;
    private int progressCurrent ;
    private int progressMax ;

    BleService bleService;



    private BleManager.PacketTransferListener packetTransferListener;

    @Override
    public void onServiceDiscovered(BluetoothGatt gatt, int status) {
        Log.v(TAG, "encryptionConnectChecking: complete()");
        // Request a larger MTU; on success the packet size follows the negotiated MTU.
        if (!bleService.getBleManager().setMTU(135, new BleManager.MTUListener() {
            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                // The MTU of 135 leaves room for a 128-byte payload; any smaller negotiated MTU
                // drops back to 16-byte packets.
                if (mtu >= 135) {
                    packetSize = 128;
                    // packetLengthValue is a one-byte array shared by reference, so it is updated
                    // in place rather than replaced; a packet size above 127 wraps to a negative
                    // byte, e.g. 128 is stored as -128.
                    packetLengthValue[0] = (byte) packetSize;
                    extendedPacketMode = true;
                } else {
                    packetSize = 16;
                    packetLengthValue[0] = (byte) packetSize;
                    extendedPacketMode = false;
                }
                // Service handling continues only after the MTU result, so the packet size is
                // settled before any characteristic is used.
                serviceDiscoveredProcess(gatt, status);
            }
        })) {
            // When the MTU request cannot be issued, the callback never runs, so service handling
            // continues here with the current packet size.
            serviceDiscoveredProcess(gatt, status);
        }
    }

    @Override
    public void onDisconnected(int si) {
        Log.i(TAG, "onDisconnected(" + si + ")");
        showDisconnectReason(si);

        // Every per-connection flag is cleared so the next connection redoes the device checks
        // from the start.
        speedModeCheckingStart = false;
        speedModeCheckingCounter = 0;
        errorAndInterruptFlag = false;
        hasStatus = false;
        standardOtaExist = false;
        otaExist = false;
        ThreeByteExist = false;
        // The command-check thread is interrupted and dropped so it cannot act on a link that is
        // gone.
        if(checkOTAcmdThread != null){
            checkOTAcmdThread.interrupt();
            checkOTAcmdThread = null;
        }

        proStatus = procedureStatus.Normal;
        if (bleServiceListener != null) {
            bleServiceListener.onDisconnected(si);
        }
    }
    /**
     * <p>
     * <br> OTA Library Method.
     * <br> Set interface of ServiceConnection.
     *
     * @param serviceConnectionListener interface ServiceConnection.
     */
    public void setServiceConnectionListener(ServiceConnectionListener serviceConnectionListener){
        this.serviceConnectionListener = serviceConnectionListener;
    }
    /**
     * <p>
     * <br>OTA Library Method.
     * <br>This method can be called by the programmer to set interface.
     * @param transferringDirectionListener interface of TransferringDirectionListener.
     */
    public void setTransferringDirectionListener(TransferringDirectionListener transferringDirectionListener) {
        this.transferringDirectionListener = transferringDirectionListener;
    }

    /**
     * <p>
     * Set the notification listener.
     *
     * @param notificationListener Notification listener.
     */
    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    private static final byte[] STATUS_2;

    private Handler speedModeCheckingTimerHandler;
    private Thread speedModeCheckingTimerThread;

    public void reOTARequest() {
        cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        cmdChar.setValue(FlowControlCommands.Flow2_Procedure_Change());
        createThreadToWriteCharacteristic(cmdChar, new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int end) {}
        });
    }

    public void selectFlow(int flowType) {
        if (flowSelectionSupported) {
            OTAmode = flowType;
            onRemoteDeviceInformationChecked();
        } else {
            Log.i(TAG, "Remote device does't support flow selection feature.");
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // In connection mode 2, once the paired HID link is connected, a later bind does not
        // replace the service or its listeners.
        if (CONNECTION_MODE == 2 && pairedHIDModeConnected) {
            return;
        }
        ServConnFlag = true;
        Log.d(TAG, "Bind bleService and initialize Adapter.");
        bleService = ((BleService.LocalBinder) iBinder).getService();
        bleService.setServiceListener(OTA_Main.this);
        bleService.getBleManager().setPacketTransferListener(packetTransferListener);
        bleService.getBleManager().setContext(context);
        // When the Bluetooth manager fails to initialize, the connection listener is not notified,
        // so callers never see a connected service.
        if (!bleService.getBleManager().initialize(context)) {
            Log.d(TAG, "Unable to initialize Bluetooth");
            return;
        }
        if (serviceConnectionListener != null)
            serviceConnectionListener.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (serviceConnectionListener != null)
            serviceConnectionListener.onServiceDisconnected();
    }

    /**
     * <p>
     * <br> OTA Library method.
     * <br> Set the BLE service listener.
     *
     * @param bsl Ble service listener.
     */
    public void setBleServiceListener(BleServiceListener bsl) {
        bleServiceListener = bsl;
    }

    /**
     * <p>
     * <br> OTA Library method.
     * <br> Set the procedure listener methodListener.
     *
     * @param psl Procedure listener.
     */
    public void setOTAMainProcedureListener(ProcedureListener psl) {
        this.procedureListener = psl;
    }

    /**
     * <p>
     * <br>OTA Library Method.
     * <br>Set error report listener.
     *
     * @param errorReportListener Error report listener.
     */
    public void setErrorReportListener(ErrorReportListener errorReportListener) {
        this.errorReportListener = errorReportListener;
    }

    /**
     * <p>
     * <br> OTA Library Method.
     * <br> Set the scan listener.
     *
     * @param otaMainScanListener Scan listener.
     */
    public void setOTAMainScanListener(OTAMainScanListener otaMainScanListener) {
        this.otaMainScanListener = otaMainScanListener;
    }

    private BleServiceListener bleServiceListener;

    public void unBindBleService() {
        Log.d(TAG, "unBindBleService()");
        Intent intent = new Intent(context, BleService.class);
        // The service is bound first so the unbind call that follows has a binding to release.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        context.unbindService(this);
        bleService = null;
    }

    /**
     * <p>
     * <br> OTA Library Method.
     * <br> Start scanning Bluetooth LE devices.
     */
    public void startScan() {
        if (scanner != null) {
            scanner.start();
        } else {
            Log.d(TAG, "scanner is not initialized.");
        }
    }

    /**
     * <p>
     * <br> OTA Library Method.
     * <br> Stop scanning Bluetooth LE devices.
     */
    public void stopScan() {
        if (scanner != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            scanner.stop();
        } else {
            Log.d(TAG, "scanner is not initialized or BT Adapter is not turned ON.");
        }
    }

    /**
     * <p>
     * <br> OTA Library Method.
     * <br> Stop update process.
     */
    public void stopUpdateProcess() {
        // An abort alert goes out only while a transfer is partway done (progress above 0 and
        // below max) and the link is still connected.
        if (this.progressCurrent > 0 && this.progressCurrent < this.progressMax && bleService != null) {
            Log.d(TAG, "Update is aborted!");
            if (bleService.getBleManager().getConnectionState() == BluetoothProfile.STATE_CONNECTED)
                vSendAbortAlert();
        }
        // The handler is copied to a local so the queued speed-mode checks are removed before the
        // field is cleared.
        Handler speedModeCheckingTimerHandler = this.speedModeCheckingTimerHandler;
        if (speedModeCheckingTimerHandler != null) {
            speedModeCheckingTimerHandler.removeCallbacksAndMessages(null);
            this.speedModeCheckingTimerHandler = null;
        }
        OTA_Main.speedModeCheckingStart = false;
        OTA_Main.speedModeCheckingCounter = 0;
        // onDestroyed is set even when no update was running.
        onDestroyed = true;
    }


    /**
     * <p>
     * <br> OTA Library Method.
     * <br> Start OTA update process.
     *
     * @return True if the update procedure was started. False when it was not started.
     */
    public boolean startUpdate() {
        // Mode 2 needs both image files; modes 1 and 3 need only the first.
        if (file == null || (file2 == null && OTAmode == 2)) {
            errorReportListener.ErrorReport(12, "Please select a file");//no file selected
            return false;
        } else {
            Log.i(TAG, "filedata != null: " + (filedata != null));
            // Loading must also have produced the data: modes 1 and 3 need filedata, and mode 2
            // needs both filedata and filedata2.
            if (!(filedata != null && (OTAmode == 1 || OTAmode == 3))
                    && (OTAmode != 2 || filedata2 == null || filedata == null)) {
                return false;
            }
            Log.i(TAG, "filedata.length: " + filedata.length);
            // A checksum mismatch blocks the update before any command goes to the device.
            if (!isChecksumMatched) {
                errorReportListener.ErrorReport(41, "The checksum of the image file does not match the image data.");
                return false;
            }
        }
        if (OTAmode == 3) {
            Log.d(TAG, "Device is 3bytes or 7bytes");
            UuidManager manager = new UuidManager(context);
            Uuid uuid = manager.get();
            BluetoothGattService handlingService = bleService.getBleManager().getSupportedGattService(uuid.getUUID_UPDATE_CODE_SERVICE());
            BluetoothGattCharacteristic writeCodeChar = handlingService.getCharacteristic(uuid.getUUID_WRITE_CODE_REQUEST_CHARACTERISTIC());
            this.writeCodeChar = writeCodeChar;


            // The code type picks the start request: the 3-byte form for types ending 000/001, and
            // the 7-byte form, built from the first four image bytes, for 100/101. Any other code
            // type leaves the earlier value on the characteristic.
            if (CodeType.equals("00000000") || CodeType.equals("00000001")) {
                writeCodeChar.setValue(FlowControlCommands.Update_Code_Start_Request_Command_3Bytes());
            } else if (CodeType.equals("00000100") || CodeType.equals("00000101")) {
                writeCodeChar.setValue(FlowControlCommands.Update_Code_Start_Request_Command_7Bytes(filedata[0], new byte[]{filedata[1], filedata[2]}, filedata[3]));
            }
            writeCodeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            BluetoothGattCharacteristic updateCodeChar;
            updateCodeChar = handlingService.getCharacteristic(uuid.getUUID_RESP_INDICATION_CHARACTERISTIC());
            // Once the indication is enabled, send the start request.
            bleService.getBleManager().notifyCharacteristic(updateCodeChar, true, new CallBack() {
                @Override
                public void callBack(BluetoothGattDescriptor characteristic, int end) {
                    // The status is set before the write so incoming indications are read as
                    // data-transfer responses.
                    proStatus = procedureStatus.DataTransferring;
                    bleService.getBleManager().writeCharacteristic(OTA_Main.this.writeCodeChar, new CCallBack() {
                        @Override
                        public void callBack(BluetoothGattCharacteristic characteristic, int end) {
                        }
                    });
                }
            });

        } else {
            if (OTAmode == 2) {
                Log.i(TAG, "Arrays.equals(OTAstatus, STATUS_2): " + Arrays.equals(OTAstatus, STATUS_2));
                // In mode 2 the device status picks the image: STATUS_2 sends the second file, and
                // any other status sends the first.
                if (Arrays.equals(OTAstatus, STATUS_2))
                    checkFile(file2, filedata2, 2);
                else
                    checkFile(file, filedata, 1);
            }
            else {
                checkFile(file, filedata, 1);
            }
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            Log.d(TAG, "Set value Request_Customer_Version");
            cmdChar.setValue(FlowControlCommands.Request_Customer_Version());
            // The status is set before the write so the reply is handled as a customer-version
            // check.
            proStatus = procedureStatus.CusVerChk;
            createThreadToWriteCharacteristic(cmdChar, new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int end) {}
            });

            // The address buffer is reset for each update and holds 3 bytes.
            currentAddress = new byte[3];
            // The target address from the image is added only when candidates are already listed;
            // an empty list stays empty.
            if (!addressCandidates.isEmpty()) {
                addressCandidates.add(getTargetBinPublicAddress().toUpperCase());
                Log.i(TAG, "addressCandidates: " + addressCandidates);
            }
        }

        // Any earlier speed-mode timer is cancelled first so only one runs per update.
        if (speedModeCheckingTimerHandler != null) {
            speedModeCheckingTimerHandler.removeCallbacksAndMessages(null);
            speedModeCheckingTimerHandler = null;
        }
        speedModeCheckingTimerHandler = new Handler();
        speedModeCheckingTimerHandler.post(speedModeCheckingTimerThread);
        procedureStarted = true;
        return true;
    }

    private interface CharacteristicCheckListener {
        void checkComplete(boolean index);
    }

    public void setBackupBinFileTag(String backupBinFileTag) {
        // The fixed prefix marks the stored tag as a bin-file tag.
        this.backupBinFileTag = "[BIN_TAG]" + backupBinFileTag;
    }
}
