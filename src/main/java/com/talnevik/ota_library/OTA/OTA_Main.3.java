package com.talnevik.ota_library.OTA;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OTA_Main implements
        BleServiceListener ,ServiceConnection{

    private static boolean SupportWOnly;
    public static final String TAG;
    public static SharedPreferences.Editor editor;
    public static procedureStatus proStatus;
    public static SharedPreferences sharedPref;
    private  static final byte STATUS_0[];
    private  static final byte STATUS_1[];
    private  static final byte STATUS_2[];
    public static int OTAmode;
    BluetoothGattCharacteristic cmdChar;
    private int currentBlock;
    private ErrorReportListener errorReportListener;
    private byte[] filedata;
    private byte[] filedata2;
    private BluetoothGattCharacteristic preserveDataCmdChar;
    private List<Boolean> preserveDataCompleteFlags;
    private List<PreserveData> preserveDatas;
    private ProcedureListener procedureListener;
    private int[] startHead;
    private int[] updateCount;
    private long preserveDataRequestStartTime = 0L;
    private String preserveDataContent = "";
    private int packetSize = 16;
    private boolean Support4W1N;
    private boolean checksumSupported;
    private boolean flowSelectionSupported;
    private boolean startWithoutDisconnectSupported;
    private boolean enableFlowSelection;
    private boolean requestedPreserveDataInformation;
    private boolean requestedPreserveData;
    private boolean isKeepPublicAddress;
    private byte[] keptPublicAddress;
    private byte[] OTAstatus;
    private String updating_result;
    private String ota_function_enabled;
    private String speed_mode;
    private boolean ST_ChecksumErrorTest;

    /**
     * Sends the checksum for the current block, covering updateCount[currentBlock] packets of
     * packetSize bytes from startHead[currentBlock]; for example 10 packets of 16 bytes cover 160
     * bytes.
     */
    private void OTA_Request_Checksum_Process() {
        proStatus = procedureStatus.WriteChecksum;
        // Modes 1 and 3 always checksum filedata; in mode 2 the device status decides whether
        // filedata or filedata2 is sent.
        if (OTAmode == 1 || OTAmode == 3) {
            cmdChar.setValue(FlowControlCommands.Write_ChecksumAttachParameter(filedata,
                    startHead[currentBlock], updateCount[currentBlock] * packetSize));
        } else if (OTAmode == 2) {
            if (Arrays.equals(OTAstatus, STATUS_0) || Arrays.equals(OTAstatus, STATUS_1)) {
                cmdChar.setValue(FlowControlCommands.Write_ChecksumAttachParameter(filedata,
                        startHead[currentBlock], updateCount[currentBlock] * packetSize));
            } else if (Arrays.equals(OTAstatus, STATUS_2)) {
                cmdChar.setValue(FlowControlCommands.Write_ChecksumAttachParameter(filedata2,
                        startHead[currentBlock], updateCount[currentBlock] * packetSize));
            } else if (enableFlowSelection) {
                cmdChar.setValue(FlowControlCommands.Write_ChecksumAttachParameter(filedata,
                        startHead[currentBlock], updateCount[currentBlock] * packetSize));
            } else {
                Log.i(TAG, "Error!!");
                return;
            }
        }
        // The test flag is cleared before corrupting the data, so only a single checksum write is
        // altered.
        if (ST_ChecksumErrorTest) {
            ST_ChecksumErrorTest = false;
            changeChecksumData();
        }
        cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        CCallBack cCallBack = new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int status) {}
        };
        createThreadToWriteCharacteristic(cmdChar, cCallBack);
    }

    private void OTA_Response_Customer_Version_onDataAvailable_Process(byte[] value) {
        // Each response handler first checks that the procedure is in the expected step; otherwise
        // it reports error 24 as "current-expected" status and does nothing more.
        if (proStatus != procedureStatus.CusVerChk) {
            String s = String.valueOf(proStatus.status()) + "-" + String.valueOf(procedureStatus.CusVerChk.status());
            errorReportListener.ErrorReport(24, s);
            return;
        }
        // The first four bytes of both the response and the file hold the customer identifier, and
        // all four must be equal.
        byte[] deviceCustomer = {value[0], value[1], value[2], value[3]};
        byte[] fileCustomer = {filedata[0], filedata[1], filedata[2], filedata[3]};
        if (Arrays.equals(deviceCustomer, fileCustomer)) {
            proStatus = procedureStatus.ProVerChk;
            Log.d(TAG, "Customer version matched.");
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cmdChar.setValue(FlowControlCommands.Request_Product_Version());
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            CCallBack cCallBack = new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                    Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));
                }
            };
            createThreadToWriteCharacteristic(cmdChar, cCallBack);
        } else {
            errorReportListener.ErrorReport(21, "ERROR:Customer version do not match");
        }
    }

    private void OTA_Response_Firmware_Version_onDataAvailable_Process(byte[] value) {
        Log.d(TAG, "OTA_Response_Firmware_Version_onDataAvailable_Process()");
        Log.d(TAG, "proStatus: " + proStatus + ", procedureStatus.FirmVerChk: " + procedureStatus.FirmVerChk);
        if (proStatus != procedureStatus.FirmVerChk) {
            String s = String.valueOf(proStatus.status()) + "-" + String.valueOf(procedureStatus.FirmVerChk.status());
            errorReportListener.ErrorReport(24, s);
            return;
        }
        // The four header bytes are joined as hex text, so the value is big-endian: bytes 00 01 02
        // 03 give 0x00010203 = 66051. Integer.parseInt throws NumberFormatException when the first
        // byte is 0x80 or higher, because the result would not fit a signed int.
        int start_val = Integer.parseInt(String.format("%02x", filedata[8]) + String.format("%02x", filedata[9])
                + String.format("%02x", filedata[10]) + String.format("%02x", filedata[11]), 16);
        // The end value is parsed as a long, so a top byte of 0x80 or higher is accepted here even
        // though the same bytes would fail as the start value.
        long end_val = Long.parseLong(String.format("%02x", filedata[12]) + String.format("%02x", filedata[13])
                + String.format("%02x", filedata[14]) + String.format("%02x", filedata[15]), 16);
        // The device version is read big-endian like the file range; it throws
        // NumberFormatException for a first byte of 0x80 or higher, and an array shorter than 4
        // bytes fails with an index exception.
        int device_value_val = Integer.parseInt(String.format("%02x", value[0]) + String.format("%02x", value[1])
                + String.format("%02x", value[2]) + String.format("%02x", value[3]), 16);

        Log.i(TAG, "The update file firmware start: " + String.format("%02x", filedata[8]) + " " + String.format("%02x", filedata[9]) + " "
                + String.format("%02x", filedata[10]) + " " + String.format("%02x", filedata[11]) + ", value: " + start_val);
        Log.i(TAG, "The update file firmware end: " + String.format("%02x", filedata[12]) + " " + String.format("%02x", filedata[13]) + " "
                + String.format("%02x", filedata[14]) + " " + String.format("%02x", filedata[15]) + ", value: " + end_val);
        Log.i(TAG, "Device firmware version: " + String.format("%02x", value[0]) + " " + String.format("%02x", value[1]) + " "
                + String.format("%02x", value[2]) + " " + String.format("%02x", value[3]) + ", value: " + device_value_val);

        // The device firmware has to lie within the range the update file accepts
        if (device_value_val >= start_val && device_value_val <= end_val) {
            // A stored update result of 1 means this check follows a finished update, so a version
            // inside the range is reported as success rather than a new update being started.
            if (sharedPref.getInt(updating_result, 0) == 1) {
                procedureListener.onProcedureFinished(true);
            } else {
                Log.d(TAG, "Firmware version matched.");
                // If preserve data cannot be written into the image, the procedure stops without
                // entering the OTA loop.
                if (!coverPreserveData()) return;
                Log.i(TAG, "isKeepPublicAddress: " + isKeepPublicAddress);
                if (isKeepPublicAddress && keptPublicAddress != null) coverTargetBinPublicAddress();
                if (preserveDatas != null) generateBackupBinFile();

                proStatus = procedureStatus.OTALoop;
                final byte[] command = FlowControlCommands.Request_OTA_Loop();
                cmdChar.setValue(command);
                cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                CCallBack callBack = new CCallBack() {
                    @Override
                    public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                        Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));
                    }
                };
                createThreadToWriteCharacteristic(cmdChar, callBack);
            }
        } else if (sharedPref.getInt(updating_result, 0) == 1) {
            procedureListener.onProcedureFinished(false);
        } else {
            errorReportListener.ErrorReport(23, "ERROR:Firmware version do not match");
        }
    }

    private void OTA_Response_Get_feature_onDataAvailable_Process(byte features) {
        if (proStatus != procedureStatus.GetFeature) {
            String s = String.valueOf(proStatus.status() + "-" + String.valueOf(procedureStatus.GetFeature.status()));
            errorReportListener.ErrorReport(24, s);
            return;
        }
        if (FlowControlCommands.bitChecking(features, 0)) {
            Log.d(TAG, "Support checksum.");
            checksumSupported = true;
        }
        // Flow selection is reported to the listener only on the first response and only when
        // enabled; when the same bit is seen again after it has already been accepted, the
        // preserve data flow starts.
        if (FlowControlCommands.bitChecking(features, 1)) {
            Log.d(TAG, "Support flow section.");
            if (!flowSelectionSupported) {
                if (enableFlowSelection) {
                    flowSelectionSupported = true;
                    procedureListener.FeatureSupported(1);
                }
            } else {
                preserveDataFlow();
            }
        }
        if (FlowControlCommands.bitChecking(features, 2)) {
            Log.d(TAG, "Support start without disconnect.");
            startWithoutDisconnectSupported = true;
            editor.putInt(ota_function_enabled, 1);
            editor.commit();
        }
        // This bit turns off keeping the public address, so the address is not written into the
        // image later.
        if (FlowControlCommands.bitChecking(features, 3)) {
            Log.d(TAG, "Support disable to reserve public address.");
            isKeepPublicAddress = false;
            Log.d(TAG, "Unknown feature (undefined).");
        }
        if (FlowControlCommands.bitChecking(features, 4)) {
            Log.d(TAG, "Unknown feature (undefined).");
        }
        if (FlowControlCommands.bitChecking(features, 5)) {
            Log.d(TAG, "Unknown feature (undefined).");
        }
        if (FlowControlCommands.bitChecking(features, 6)) {
            Log.d(TAG, "Unknown feature (undefined).");
        }
        if (FlowControlCommands.bitChecking(features, 7)) {
            Log.d(TAG, "Unknown feature (undefined).");
        }
        // Without flow selection, the preserve data flow starts right after the features are read.
        if (!flowSelectionSupported) {
            preserveDataFlow();
        }
    }

    private void OTA_Response_High_Speed_Structure_onDataAvailable_Process() {
        if (proStatus != procedureStatus.HighSpdStructure) {
            String s = String.valueOf(proStatus.status()) + "-" + String.valueOf(procedureStatus.HighSpdStructure.status());
            errorReportListener.ErrorReport(24, s);
            return;
        }
        Support4W1N = true;
        Log.d(TAG, "SupportWOnly: " + SupportWOnly);
        int speedMode = sharedPref.getInt(speed_mode, 1);
        Log.i(TAG, "CHECK_SPEED_MODE: " + speedMode);
        Log.i(TAG, "CHECK_SPEED_MODE==SPEED_MODE_SLOW_UPDATE: " + (speedMode == 0));
        // slow update mode never writes without response
        if (speedMode == 0) {
            SupportWOnly = false;
        }
        // Notifications are disabled before the data transfer only when writes without response
        // are in use.
        if (SupportWOnly) {
            proStatus = procedureStatus.NotificationDisable;
            cmdChar.setValue(FlowControlCommands.Request_Notification_Disable());
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            CCallBack cCallBack = new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                    Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));
                }
            };
            createThreadToWriteCharacteristic(cmdChar, cCallBack);
        } else if (checksumSupported) {
            OTA_Request_Checksum_Process();
        } else {
            proStatus = procedureStatus.PrepareStart;
            cmdChar.setValue(FlowControlCommands.Update_Procedure_Start());
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            CCallBack cCallBack = new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                    Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));
                }
            };
            createThreadToWriteCharacteristic(cmdChar, cCallBack);
        }
    }

    /**
     * A link reset marks the OTA function as enabled without checking the procedure step.
     */
    private void OTA_Response_Link_Reset_onDataAvailable_Process() {
        editor.putInt(ota_function_enabled, 1);
        editor.commit();
    }

    private void OTA_Response_Notification_Disable_onDataAvailable_Process() {
        if (proStatus != procedureStatus.NotificationDisable) {
            String s = String.valueOf(proStatus.status()) + "-" + String.valueOf(procedureStatus.NotificationDisable.status());
            errorReportListener.ErrorReport(24, s);
            return;
        }
        if (checksumSupported) OTA_Request_Checksum_Process();
        else {
            proStatus = procedureStatus.PrepareStart;
            cmdChar.setValue(FlowControlCommands.Update_Procedure_Start());
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            CCallBack cCallBack = new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                    Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));
                }
            };
            createThreadToWriteCharacteristic(cmdChar, cCallBack);
        }
    }

    private void OTA_Response_OTA_Loop_onDataAvailable_Process() {
        proStatus = procedureStatus.HighSpdStructure;
        cmdChar.setValue(FlowControlCommands.Request_High_Speed_Structure());
        cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        CCallBack cCallBack = new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));
            }
        };
        createThreadToWriteCharacteristic(cmdChar, cCallBack);
    }

    private void OTA_Response_Preserve_Data_Information_onDataavailable_Process(byte[] value) {
        Log.i(TAG, "OTA_Response_Preserve_Data_Information_onDataavailable_Process(" + Utils.byteArray2String(value) + ")");
        if (proStatus != procedureStatus.PreserveDataInformation) {
            String s = String.valueOf(proStatus.status() + "-" + String.valueOf(procedureStatus.PreserveDataInformation.status()));
            errorReportListener.ErrorReport(24, s);
            return;
        }
        // Progress is recorded only when an error listener is set.
        if (errorReportListener != null) {
            preserveDataContent = preserveDataContent + Utils.byteArray2String(value) + "\n<---------------\n";
            reportPreserveDataProgress(false);
        }
        int numOfBlocks = value.length > 0 ? value[0] : -1;
        Log.i(TAG, "numOfBlocks: " + numOfBlocks);
        // The length check keeps the block loop in bounds: each block takes 9 bytes after the
        // count byte, so 2 blocks need at least 19 bytes. A count byte of 0x80 or higher reads as
        // negative and is rejected too.
        if (numOfBlocks < 0 || numOfBlocks > 2 || value.length < 1 + numOfBlocks * 9) {
            Log.i(TAG, "Invalid number of blocks!");
            return;
        }
        // A count of zero means there is nothing to preserve, so the remote device check goes on
        // at once.
        if (numOfBlocks == 0) {
            requestedPreserveDataInformation = false;
            Log.i(TAG, "PRESERVE_DATA_COMPLETE");
            reportPreserveDataProgress(true);
            onRemoteDeviceInformationChecked();
        } else {
            preserveDatas = new ArrayList<>();
            preserveDataCompleteFlags = new ArrayList<>();
            // each block: 3-byte address (LSB first), 2-byte size, 4 further bytes
            int j = 1;
            for (int i = 0; i < numOfBlocks; i++) {
                PreserveData data = new PreserveData();
                // The address bytes arrive least significant first and are reversed before
                // conversion, so 0x10 0x20 0x03 becomes 0x032010.
                int address = Utils.byteArrayToInt(new byte[]{value[j + 2], value[j + 1], value[j]});
                j += 3;
                byte[] sizeBytes = new byte[2];
                System.arraycopy(value, j, sizeBytes, 0, 2);
                int size = Utils.byteArrayToInt(sizeBytes);
                j += 2;
                byte[] extra = new byte[4];
                System.arraycopy(value, j, extra, 0, 4);
                data.setPreserveInformation(address, size, extra);
                j += 4;
                preserveDatas.add(data);
                preserveDataCompleteFlags.add(Boolean.FALSE);
            }
            // The flag is cleared before the first data request so a later information response is
            // not taken as still pending.
            requestedPreserveDataInformation = false;
            if (preserveDatas.size() > 0) {
                proStatus = procedureStatus.PreserveData;
                byte[] requestAddress = new byte[3];
                // The next request address is the block start plus the bytes already received, so
                // a resumed request continues where the last one stopped.
                byte[] addressBytes = Utils.int2Byte(preserveDatas.get(0).startAddress + preserveDatas.get(0).receiveSizeCounter, 3);
                // The address is written back least significant first, mirroring the order in
                // which it was received.
                requestAddress[0] = addressBytes[2];
                requestAddress[1] = addressBytes[1];
                requestAddress[2] = addressBytes[0];
                preserveDataCmdChar.setValue(PreserveDataCommands.Request_Preserve_Data(requestAddress));
                preserveDataCmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                CCallBack cCallBack = new CCallBack() {
                    @Override
                    public void callBack(BluetoothGattCharacteristic characteristic, int status) {}
                };
                preserveDataContent = preserveDataContent + Utils.byteArray2String(preserveDataCmdChar.getValue()) + "\n--------------->\n";
                reportPreserveDataProgress(false);
                createThreadToWriteCharacteristic(preserveDataCmdChar, cCallBack);
                // The timestamp is taken only after the write thread is started, so request timing
                // measures from the moment the request was sent.
                preserveDataRequestStartTime = System.currentTimeMillis();
                requestedPreserveData = true;
            }
        }
    }
}
