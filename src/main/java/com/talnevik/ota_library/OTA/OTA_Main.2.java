package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import com.talnevik.ota_library.Ble.BleManager;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OTA_Main implements BleServiceListener, ServiceConnection {

    public final static String TAG = OTA_Main.class.getSimpleName();
    final static byte[] OTA_CMD = new byte[]{0X4F, 0X54, 0X41, 0X5F, 0X43, 0X4D, 0X44}; // OTA_CMD
    public static SharedPreferences sharedPref;
    public static SharedPreferences.Editor editor;
    public static int CONNECTION_MODE = -1;
    public static int OTAmode = 0;
    // defining 1st byte of OTA CMD
    public static int ENABLING_OTA_FUNCTION = 0X0;
    public static int DEVICE_IS_READY = 0X1;
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN1 = 0X1;
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN2 = 0X2;
    public static int UPDATE_IS_COMPLETE = 0X3;
    public static boolean speedModeCheckingStart = false;
    public static int speedModeCheckingCounter = 0;
    public static int speedModeCheckingThreshold = 30;
    public static int FEATURE_TYPE_FLOW_SELECT = 1;
    public static final UUID UUID_STANDARD_OTA = UUID.fromString("0000fdf2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_OTA = UUID.fromString("0000feba-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_OTA_DATA = UUID.fromString("0000fa10-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_OTA_CMD = UUID.fromString("0000fa11-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_OTA_STATUS = UUID.fromString("0000fa12-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_DATA_ERROR_STATUS = UUID.fromString("0000fa13-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_PRESERVE_DATA_CMD = UUID.fromString("0000fa14-0000-1000-8000-00805f9b34fb");
    private static UUID CHARACTERISTIC_USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    private static UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_AUTHORIZATION_PERMISSION_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_3BYTE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_3BYTE_RESP = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_3BYTE_WRITE = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_3BYTE_USER_APP_OTA = UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb");
    private static final byte[] OTA_DATA = new byte[]{0X4F, 0X54, 0X41, 0X5F, 0X44, 0X41, 0X54, 0X41}; // "OTA_DATA"
    private static final byte[] USER_APP_OTA = new byte[]{0X55, 0X53, 0X45, 0X52, 0X5F, 0X41, 0X50, 0X50, 0X5F, 0X4F, 0X54, 0X41}; // "USER_APP_OTA"
    private static final byte[] HEAD_END = new byte[]{0X48, 0X45, 0X41, 0X44, 0X5F, 0X45, 0X4E, 0X44}; // HEAD_END
    private static final byte[] PRESERVE_DATA_CMD = new byte[]{0X50, 0X52, 0X45, 0X53, 0X45, 0X52, 0X56, 0X45, 0X5F, 0X44, 0X41, 0X54, 0X41, 0X5F, 0X43, 0X4D, 0X44}; // "PRESERVE_DATA_CMD"
    private static final byte[] OTA_STATUS = new byte[]{0X4F, 0X54, 0X41, 0X5F, 0X53, 0X54, 0X41, 0X54, 0X55, 0X53}; // "OTA_STATUS"
    private static final byte[] STATUS_0 = new byte[]{0X01, 0X00}; // Normal
    private static final byte[] STATUS_1 = new byte[]{0X02, 0X00}; // 4W1N
    private static final byte[] STATUS_2 = new byte[]{0X02, 0X01}; // 4W2N
    private static final byte[] DATA_ERROR_STATUS = new byte[]{0X44, 0X41, 0X54, 0X41, 0X5F, 0X45, 0X52, 0X52, 0X4F, 0X52, 0X5F, 0X53, 0X54, 0X41, 0X54, 0X55, 0X53}; // "DATA_ERROR_STATUS"
    private static boolean SupportWOnly = false;
    private byte[] keptPublicAddress = null;
    private byte[] currentDecryptionKey = null;
    /**
     * Requested MTU in bytes; it limits how much of each packet fits in one write.
     */
    private final int MTUValue = 135;
    BluetoothGattCharacteristic cmdChar;
    BleService bleService;
    private byte[] updateData;
    private byte[] filedata;
    private int counter_3Bytes;
    private int head;
    private boolean ServConnFlag = false;
    private boolean hasStatus = false;
    private boolean procedureStarted = false;
    private int ThreeByteUpdateDone = 0;
    private boolean standardOtaExist = false;
    private boolean otaExist = false;
    private boolean ThreeByteExist = false;
    private boolean Support4W1N = false;
    private boolean errorAndInterruptFlag = false;
    private boolean checksumSupported = false;
    private boolean flowSelectionSupported = false;
    private boolean startWithoutDisconnectSupported = false;
    private boolean enableFlowSelection = false;
    private boolean preserveDataCmdSupport = false;
    private boolean requestedPreserveDataInformation = false;
    private boolean requestedPreserveData = false;
    private boolean remoteFailedToSendIndicate = false;
    private boolean isKeepPublicAddress = true;
    private String backupBinFileTag = "";
    /**
     * Number of sends made in high-speed mode, counted by firstSendingCounter.
     */
    private final int highSpeedSendTimes = 4;
    private int firstSendingCounter = 0;
    private TransferringDirectionListener transferringDirectionListener;
    private byte[] EXTRA_HEADER = new byte[]{0X45, 0X58, 0X54, 0X52, 0X41, 0X5F, 0X48, 0X45, 0X41, 0X44, 0X45, 0X52}; // ("EXTRA_HEADER");
    private int version_len = 1;
    private int header_size_len = 2;
    private int encrypted_data_len = 32;

    private ErrorReportListener errorReportListener;
    private boolean isChecksumMatched = false;

    private boolean pairedHIDModeConnected = false;
    private byte[] OTAstatus = STATUS_0;
    private boolean DECRYPTION_MODE = false;
    private boolean onDestroyed = false;
    private int progressCurrent = 0;
    private int progressMax = 0;
    private String dialog_error_no_ble = "Bluetooth Low Energy technology is not supported on your device.";
    private String dialog_error_no_bluetooth = "Bluetooth is not supported on your device.";
    private String notification_title = "OTA Updating";
    private String bt_reset_notifying_title = "Bluetooth resetting request.";
    private String bt_reset_notifying = "Please go back to application.";
    private int sendDataCount = 0;
    private int threeByteBinSize = 2;
    private List<String> addressCandidates;
    private int OTA_STATUS_INT = 0;
    private int File_Check_Result = 0;
    private boolean FILE1_OK = true;
    private boolean FILE2_OK = true;
    private boolean FILE1_HEADER_OK = true;
    private boolean FILE2_HEADER_OK = true;
    private String updating_result = "ota_library_Setting_Result";
    private String ota_function_enabled = "ota_library_OTA_function_enabled";
    private String in_ota_loop = "ota_library_OTA_Loop";
    private Context context;
    private String speed_mode = "ota_library_Speed_Mode";
    private String decryption_key = "ota_library_e";
    private Handler hAutoUpdateProcess = new Handler();
    private Handler superHandler = new Handler();
    /**
     * Posted to a handler; these Runnables are never started as threads. Each asks the device to
     * enter the OTA loop with a write that has no response, and is skipped once onDestroyed is
     * set.
     */
    private Thread tRequestOTALoop = new Thread(new Runnable() {
        @Override
        public void run() {
            if (!onDestroyed) {
                cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                cmdChar.setValue(FlowControlCommands.Request_OTA_Loop());
                bleService.getBleManager().writeCharacteristic(cmdChar, new CCallBack() {
                    @Override
                    public void callBack(BluetoothGattCharacteristic characteristic, int write_status) {
                    }
                });
            }
        }
    });
    /**
     * Same pattern as above, sending the link reset request.
     */
    private Thread tResetConnInterval = new Thread(new Runnable() {
        @Override
        public void run() {
            if (!onDestroyed) {
                cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                cmdChar.setValue(FlowControlCommands.Request_Link_Reset());
                bleService.getBleManager().writeCharacteristic(cmdChar, new CCallBack() {
                    @Override
                    public void callBack(BluetoothGattCharacteristic characteristic, int write_status) {
                    }
                });
            }
        }
    });
    private Handler speedModeCheckingTimerHandler;
    /**
     * Reschedules itself every second for as long as the handler keeps it; the counter only grows
     * while speedModeCheckingStart is set and is cleared as soon as it is not.
     */
    private Thread speedModeCheckingTimerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (speedModeCheckingStart) {
                // Once the counter exceeds the threshold of 30 ticks, about 30 seconds, checking
                // stops. If the stored speed mode is 1, or no mode is stored, error 13 is reported
                // through errorReportListener, which must be set by then.
                if (speedModeCheckingCounter > speedModeCheckingThreshold) {
                    speedModeCheckingStart = false;
                    speedModeCheckingCounter = 0;
                    Log.d(TAG, "[4]speedModeCheckingStart = " + speedModeCheckingStart);
                    int CHECK_SPEED_MODE = sharedPref.getInt(speed_mode, 1);
                    Log.d(TAG, "CHECK_SPEED_MODE: " + CHECK_SPEED_MODE);
                    Log.i(TAG, "(CHECK_SPEED_MODE==SPEED_MODE_FAST_UPDATE):" + (CHECK_SPEED_MODE == 1));
                    if (CHECK_SPEED_MODE == 1/*SPEED_MODE_FAST_UPDATE*/) {
                        Log.i(TAG, "errorReportListener!=null: " + (errorReportListener != null));
                        errorReportListener.ErrorReport(13, "Master does not support FAST UPDATE");
                    }
                }
                Log.d(TAG, "Counting speedModeCheckingCounter: " + speedModeCheckingCounter + "/" + speedModeCheckingThreshold);
                speedModeCheckingCounter++;
            } else {
                speedModeCheckingCounter = 0;
            }
            speedModeCheckingTimerHandler.postDelayed(speedModeCheckingTimerThread, 1000);
        }
    });
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.d(TAG, "Device found");
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // Only the first connection sets the mode; later ACL connects leave an already
                // chosen mode alone.
                if (CONNECTION_MODE == -1) {
                    CONNECTION_MODE = BluetoothProfile.STATE_CONNECTED;
                }
                pairedHIDModeConnected = true;
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.d(TAG, "Done searching");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.d(TAG, "Device is about to disconnect");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

                pairedHIDModeConnected = false;

            }
        }
    };
    // Reports the direction of each GATT packet: 0 incoming, 1 outgoing, 2 outgoing OTA data without response
    private BleManager.PacketTransferListener packetTransferListener = new BleManager.PacketTransferListener() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (transferringDirectionListener != null) {
                transferringDirectionListener.PacketTransferring(0);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (transferringDirectionListener != null) {
                transferringDirectionListener.PacketTransferring(0);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
            if (transferringDirectionListener != null) {
                // Data writes on the OTA data characteristic are reported as 2 only when
                // SupportWOnly is set, so listeners can tell writes without response apart from
                // normal writes.
                if (characteristic.getUuid().equals(UUID_OTA_DATA) && SupportWOnly) {
                    transferringDirectionListener.PacketTransferring(2);
                } else {
                    transferringDirectionListener.PacketTransferring(1);
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (transferringDirectionListener != null) {
                transferringDirectionListener.PacketTransferring(0);
            }
        }
    };
    private boolean ST_ChecksumErrorTest = false;
    private boolean ST_StartAddressMismatchTest = false;
    private boolean ST_MissAddressTest = false;
    private boolean ST_SendIndicateFailedTest = false;
    private int ST_ResendFaultAddressTimes = 20;

    public OTA_Main(Context context, ServiceConnectionListener listener) {
        Log.d(TAG, "OTA_Main()");
        this.context = context;
        // The preferences and editor are static, so every new instance replaces the ones shared by
        // all instances.
        this.sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();
        editor.apply();
        // "none" means no key is stored; any other value is read as a hex string and turns on
        // decryption mode.
        String tmp_decryption_key = this.sharedPref.getString(decryption_key, "none");
        if (!"none".equals(tmp_decryption_key)) {
            DECRYPTION_MODE = true;
            currentDecryptionKey = Utils.hexStringToByteArray(tmp_decryption_key);
        }

        // Listeners are set up before the adapter and scanner, so callbacks raised during setup
        // already have somewhere to go.
        initializeListeners();
        initializeBluetoothAdapter();
        initializeScanner(listener);
        registerReceiver();
        addressCandidates = new ArrayList<>();
    }

    /**
     * Drives the 3-byte-address update one 16-byte block per device reply: a start response sends
     * block 0, each matching data response sends the next block, and the end response reports
     * success or failure.
     */
    private void OTA_Flow_3Byte_onDataAvailable_Process(byte[] data) {
        // The block index is formatted from counter_3Bytes, not from this.head, so each 16-byte
        // block carries its sequence number in threeByteBinSize hex digits; with a size of 2,
        // block 10 is sent as "0A".
        String head = Utils.decToHex(counter_3Bytes, threeByteBinSize);
        if (Arrays.equals(data, FlowControlCommands.Update_Code_Start_Response_Command_3Bytes())) {
            Log.d(TAG, "Start successfully 3Bytes " + this.head);
            Log.d(TAG, "Start counter_3Bytes: " + String.valueOf(counter_3Bytes));
            // Each request carries exactly 16 bytes, so filedata.length must be a multiple of 16;
            // otherwise the copy reads past the end of filedata and throws before the end check is
            // ever reached.
            for (int i = 0; i < 16; i++) {
                updateData[i] = filedata[this.head];
                this.head += 1;
            }
            writeCodeChar.setValue(FlowControlCommands.Send_Update_Code_Data_Request_3Bytes(head, updateData));
            CCallBack cCallBack = new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int write_status) {

                }
            };
            // A false return from writeCharacteristic means the write was not queued, so it is
            // retried every 50 ms until it is accepted or the object is torn down; this loop
            // blocks the calling thread for that whole time.
            while (!bleService.getBleManager().writeCharacteristic(writeCodeChar, cCallBack)) {
                if (!onDestroyed) {
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                } else {
                    break;
                }
            }
        }
        // The response is matched against a request rebuilt from the counter value captured on
        // entry, so it must run before counter_3Bytes is advanced; a reply for any other block
        // index falls through unmatched.
        if (Arrays.equals(data, FlowControlCommands.Send_Update_Code_Data_Response_3Bytes(head, updateData))) {
            counter_3Bytes++;
            Log.d(TAG, "Send successfully 3Bytes, start head: " + this.head);
            Log.d(TAG, "Next counter_3Bytes: " + String.valueOf(counter_3Bytes));
            // The end request is sent only when head lands exactly on the file length; this relies
            // on the 16-byte steps adding up to it, e.g. a 4096-byte file ends after block 256.
            if (this.head == filedata.length) { // End
                writeCodeChar.setValue(FlowControlCommands.Update_Code_End_Request_Command_3Bytes());
                // The end request is written once, without a retry, so if it is rejected no end
                // response follows.
                bleService.getBleManager().writeCharacteristic(writeCodeChar, new CCallBack() {
                    @Override
                    public void callBack(BluetoothGattCharacteristic characteristic, int write_status) {

                    }
                });
            } else {
                String head_next = Utils.decToHex(counter_3Bytes, threeByteBinSize);

                for (int i = 0; i < 16; i++) {
                    updateData[i] = filedata[this.head];
                    this.head += 1;
                }
                writeCodeChar.setValue(FlowControlCommands.Send_Update_Code_Data_Request_3Bytes(head_next, updateData));
                CCallBack cCallBack = new CCallBack() {
                    @Override
                    public void callBack(BluetoothGattCharacteristic characteristic, int write_status) {

                    }
                };
                // Same retry as for the first block: without it a rejected write would leave the
                // device waiting for a block that never arrives, and no further response would
                // drive the transfer.
                while (!bleService.getBleManager().writeCharacteristic(writeCodeChar, cCallBack)) {
                    if (!onDestroyed) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // The three response checks are separate ifs rather than else-ifs, so one incoming packet
        // is tested against every expected reply; only the end responses report a result.
        if (Arrays.equals(data, FlowControlCommands.Update_Code_End_Response_Command_Success_3Bytes())) {
            // commit() writes the success flag synchronously, so it is stored before the listener
            // is told the procedure finished.
            editor.putInt(updating_result, 1);
            editor.commit();
            procedureListener.onProcedureFinished(true);
            Log.d(TAG, "Update successfully");
        } else if (Arrays.equals(data, FlowControlCommands.Update_Code_End_Response_Command_Fail_3Bytes())) {
            procedureListener.onProcedureFinished(false);
            Log.d(TAG, "Update unsuccessfully");
        }
        // Progress is reported in bytes sent, with progressMax as the total, and is pushed on
        // every packet, including ones that match no expected reply.
        progressCurrent = this.head;
        procedureListener.onProgressUpdate(progressCurrent, progressMax);

    }

}
