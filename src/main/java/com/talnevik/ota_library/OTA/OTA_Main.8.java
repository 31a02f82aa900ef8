package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;

import com.talnevik.ota_library.Ble.BleDevicesScanner;
import com.talnevik.ota_library.Ble.BleManager;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.R;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OTA_Main implements BleServiceListener, ServiceConnection {
    public static final String TAG;

    BluetoothGattCharacteristic cmdChar;
    BleService bleService;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGattService OTAService;
    private BluetoothGattCharacteristic dataChar;

    // 0: chosen by the discovered services, 1: AnsOTA image 1, 2: AnsOTA image 2, 3: 3-byte OTA
    public static int OTAmode;

    private boolean ServConnFlag;
    private boolean standardOtaExist;
    private boolean otaExist;
    private boolean ThreeByteExist;
    private boolean checksumSupported;

    private boolean enableFlowSelection;

    private static final byte[] USER_APP_OTA;
    private static final UUID UUID_3BYTE;
    private static final UUID UUID_3BYTE_USER_APP_OTA;

    public static final UUID UUID_STANDARD_OTA;

    public static final UUID UUID_OTA;
    public static final UUID UUID_OTA_CMD;
    public static final UUID UUID_OTA_DATA;

    private static boolean SupportWOnly;

    private File file;
    private File file2;
    private File file2Backup;
    private File fileBackup;
    private byte[] filedata;
    private byte[] filedata2;

    private List<PreserveData> preserveDatas;
    private String preserveDataContent = "";
    private String preserveDataErrorMessage = "";

    public static SharedPreferences sharedPref;
    public static SharedPreferences.Editor editor;
    private String speed_mode;
    private String decryption_key;

    // Composition
    private BleServiceListener bleServiceListener;
    private TransferringDirectionListener transferringDirectionListener;
    private ProcedureListener procedureListener;
    private BroadcastReceiver broadcastReceiver;
    private Handler hAutoUpdateProcess;
    private ErrorReportListener errorReportListener;
    private BleDevicesScanner scanner;
    private Thread tFlowCheckingThread;
    private List<String> addressCandidates;
    private Context context;
    public static procedureStatus proStatus;

    private boolean DECRYPTION_MODE;
    private byte[] currentDecryptionKey;

    /**
     * To replace the data which host receives,
     * The preserve data will be replaced by Host instead which being transferred by remote device.
     *
     * @param offset: Where the data should be placed
     * @param data:   data
     */
    private boolean replaceThePreserveData(int offset, byte[] data) {
        Log.i(TAG, "replaceThePreserveData(" + offset + ", " + Utils.byteArray2String(data) + ")");
        if (OTAmode == 1) {//file prep
            String blkN = String.format("%02x", filedata[16]) + String.format("%02x", filedata[17]) + String.format("%02x", filedata[18]) + String.format("%02x", filedata[19]);
            long block = Long.parseLong(blkN, 16);
            Log.i(TAG, "blockSize: " + block);
            // Bytes 16..19 of the image hold a big-endian block count, and each block has an
            // 8-byte header entry after a 28-byte header, so offsets from the device are relative
            // to the payload start. Example: 3 blocks gives a payload base of 3*8+28 = 52, and
            // offset 10 lands at index 62.
            long target = (long) offset + block * 8 + 28;
            // The arithmetic is done in long so a large block count or offset cannot wrap to a
            // small int. Any write that would fall before the buffer or run past its end is
            // refused and reported as error 38, leaving filedata untouched.
            if (target < 0 || target + data.length > filedata.length) {
                if (errorReportListener != null) {
                    errorReportListener.ErrorReport(38, "The address of preserve data is invalid, the remote device try to modify the ble firmware's image file.");
                }
                return false;
            }
            // This cast can only narrow safely because the bounds check above has already limited
            // target to less than filedata.length.
            offset = (int) target;
            System.arraycopy(data, 0, filedata, offset, data.length);
            return true;
        } else if (OTAmode == 2) {//file prep
            String blkN = String.format("%02x", filedata2[16]) + String.format("%02x", filedata2[17]) + String.format("%02x", filedata2[18]) + String.format("%02x", filedata2[19]);
            long mod2_block = Long.parseLong(blkN, 16);
            Log.i(TAG, "blockSize: " + mod2_block);
            // For image 2 the per-block entries start at byte 22 and repeat every 8 bytes. The
            // first 3 bytes of each entry form a big-endian block address.
            int offset2_ptr = 22;
            int offset2_base = (int) mod2_block * 8 + 28;
            // min starts 0xFFFFFF above the base, which is above any 3-byte address plus the base,
            // so the first block always replaces it.
            long min = offset2_base + 0xFFFFFF;
            for (int i = 0; i < mod2_block; i++) {
                String block_address = String.format("%02x", filedata2[offset2_ptr]) + String.format("%02x", filedata2[offset2_ptr + 1]) + String.format("%02x", filedata2[offset2_ptr + 2]);
                // The address is the 3-byte block address shifted by the payload base. Example:
                // base 52 and address 0x000100 give 308.
                long address = Integer.parseInt(block_address, 16) + offset2_base;
                if (address < min) {
                    min = address;
                }
                offset2_ptr += 8;
            }
            long target2 = (long) offset + offset2_base;
            // offset is checked against min before the base is added, while min already includes
            // the base. So offset must be at least the lowest shifted block address, in addition
            // to the target falling inside filedata2.
            if (offset >= min && target2 >= 0 && target2 + data.length <= filedata2.length) {
                System.arraycopy(data, 0, filedata2, (int) target2, data.length);
            } else {
                if (errorReportListener != null) {
                    errorReportListener.ErrorReport(38, "The address of preserve data is invalid, the remote device try to modify the ble firmware's image file.");
                }
                return false;
            }
            return true;
        }
        // Any other mode, including 0 and 3, never patches a file and reports failure without an
        // error callback.
        return false;
    }

    private void reportPreserveDataProgress(boolean isFinished) {
        // The summary is rebuilt from scratch on each call, so repeated reports do not accumulate
        // earlier text.
        preserveDataErrorMessage = "";
        if (preserveDatas != null) {
            for (int i = 0; i < preserveDatas.size(); i++) {
                preserveDataErrorMessage += "Block" + (i + 1) + ":" + "\n";
                boolean dataSizeValid = true;
                // Bit 0 of dataStatus flags a size that is not a multiple of 4 bytes, so a set bit
                // means the size is invalid.
                if ((preserveDatas.get(i).dataStatus & 1) == 1) {
                    dataSizeValid = false;
                }
                preserveDataErrorMessage += "Data size is valid (multiple of 4 bytes): " + dataSizeValid + "\n";

                String receivedCounter = String.valueOf(preserveDatas.get(i).receiveSizeCounter);
                String totalCounter = String.valueOf(preserveDatas.get(i).dataSize);
                preserveDataErrorMessage += "Data receiving progress: " + "(" + receivedCounter + "/" + totalCounter + ")\n";

                String receiveChecksum = Utils.byteArray2String(preserveDatas.get(i).checksum);
                String calculatedChecksum;
                if (preserveDatas.get(i).getLastCalculatedChecksum() != null) {
                    calculatedChecksum = Utils.byteArray2String(preserveDatas.get(i).getLastCalculatedChecksum());
                } else {
                    calculatedChecksum = "Un-calculate";
                }
                preserveDataErrorMessage += "Received Checksum: " + receiveChecksum + "\n" +
                        "Calculated Checksum: " + calculatedChecksum + "\n";
            }

        }
        String fullContent = preserveDataErrorMessage +
                "\n=========================\n" +
                preserveDataContent;
        // Code 35 reports intermediate progress and 36 reports the finished state; both carry the
        // per-block summary followed by preserveDataContent.
        if (errorReportListener != null) {
            if (!isFinished) {
                errorReportListener.ErrorReport(35, fullContent);
            } else {
                errorReportListener.ErrorReport(36, fullContent);
            }
        }
    }

    //callback to main ui when service disconveried complete
    private void serviceDiscoveredProcess(BluetoothGatt gatt, int status) {
        Log.d(TAG, "serviceDiscoveredProcess()");
        proStatus = procedureStatus.ServiceFound;
        if (transferringDirectionListener != null) {
            transferringDirectionListener.PacketTransferring(0);
        }


        Log.i(TAG, "getSupportedGattServices() Before thread calling: " + (bleService.getBleManager().getSupportedGattServices() != null));
        // The check runs on the hAutoUpdateProcess handler rather than as a started thread.
        // Because it busy-waits for ServConnFlag, it blocks that handler's looper until
        // onServiceConnected sets the flag.
        tFlowCheckingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                while (!ServConnFlag) {
                    try {
                        //wait until the service is bound
                        Log.d(TAG, "Wait for binding service... (" + count + ")");
                        Thread.sleep(50);
                        count++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Loads available GATT Services.
                    List<BluetoothGattService> gattServices = gatt.getServices();

                    Log.i(TAG, "gattServices size: " + gattServices.size());
                    Log.d(TAG, "Start to check OTA service");
                    // The found flags are only ever set here and never cleared. A value left over
                    // from an earlier device therefore still affects which branch is taken.
                    if (bleService.getBleManager().getSupportedGattServices() != null) {
                        for (int i = 0; i < bleService.getBleManager().getSupportedGattServices().size(); i++) {
                            if (bleService.getBleManager().getSupportedGattServices().get(i).getUuid().equals(UUID_STANDARD_OTA)) {
                                Log.d(TAG, "Standard OTA service exist, UUID: " + bleService.getBleManager().getSupportedGattServices().get(i).getUuid());
                                standardOtaExist = true;
                            }
                            if (bleService.getBleManager().getSupportedGattServices().get(i).getUuid().equals(UUID_OTA)) {
                                Log.d(TAG, "OTA service exist, UUID: " + bleService.getBleManager().getSupportedGattServices().get(i).getUuid());
                                otaExist = true;
                            }

                            if (bleService.getBleManager().getSupportedGattServices().get(i).getUuid().equals(UUID_3BYTE)) {
                                Log.d(TAG, "3Byte service exist, UUID: " + bleService.getBleManager().getSupportedGattServices().get(i).getUuid());
                                ThreeByteExist = true;
                            }
                        }
                    } else {
                        Log.i(TAG, "getSupportedGattServices(): " + "null");
                    }

                    BluetoothGattCharacteristic comdChar_3byte = null;
                    if (standardOtaExist && !otaExist) {
                        OTAService = bleService.getBleManager().getSupportedGattService(UUID_STANDARD_OTA);
                        cmdChar = OTAService.getCharacteristic(UUID_OTA_CMD);
                        dataChar = OTAService.getCharacteristic(UUID_OTA_DATA);
                    } else if (!standardOtaExist && otaExist) {
                        OTAService = bleService.getBleManager().getSupportedGattService(UUID_OTA);
                        cmdChar = OTAService.getCharacteristic(UUID_OTA_CMD);
                        dataChar = OTAService.getCharacteristic(UUID_OTA_DATA);
                    } else if (standardOtaExist && otaExist){
                        errorReportListener.ErrorReport(0, "Invalid device");
                        return;
                    } else if (!ThreeByteExist){
                        OTAService = null;
                        Log.i(TAG, "Retry again after 1s.");
                        hAutoUpdateProcess.postDelayed(this, 1 * 1000);
                        return;
                    } else{
                        // With only the 3-byte service present, cmdChar and dataChar stay as they
                        // were. Only the 3-byte characteristic is fetched, for the mode check
                        // below.
                        OTAService = bleService.getBleManager().getSupportedGattService(UUID_3BYTE);
                        comdChar_3byte = OTAService.getCharacteristic(UUID_3BYTE_USER_APP_OTA);
                    }

                    Log.d(TAG, "standardOtaExist: " + standardOtaExist + ", otaExist: " + otaExist + ", ThreeByteExist: " + ThreeByteExist);
                    Log.d(TAG, "OTAmode: " + OTAmode);

                    // OTAmode 0 lets the discovered services decide the flow. Modes 1 and 2 force
                    // the AnsOTA path and mode 3 forces the 3-byte path.
                    switch (OTAmode) {
                        case 0 : {
                            if ((standardOtaExist || otaExist) && !ThreeByteExist) {
                                checkOTAdata(OTAService);
                            } else if (!standardOtaExist && !otaExist && ThreeByteExist) {
                                procedureListener.onOTAModeChoosing();
                                check3byteUUID();
                            } else if ((standardOtaExist || otaExist) && ThreeByteExist) {
                                // When both kinds of service exist, the 3-byte characteristic's
                                // value decides the flow. A value equal to USER_APP_OTA hands the
                                // choice to the caller through onOTAModeChoosing; anything else
                                // goes straight to the 3-byte flow.
                                bleService.getBleManager().readCharacteristic(comdChar_3byte, new CCallBack() {
                                    @Override
                                    public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                                        if (Arrays.equals(characteristic.getValue(), USER_APP_OTA)) {
                                            procedureListener.onOTAModeChoosing();
                                        } else {
                                            check3byteUUID();
                                        }
                                    }
                                });
                            }
                        } break;

                        case 1:
                        case 2: {
                            checkOTAdata(OTAService);
                        } break;

                        case 3: {
                            check3byteUUID();
                        } break;
                    }

                    // The outer listener is told of discovery only after the OTA flow has been
                    // started, and not at all on the invalid-device or retry paths, which return
                    // early.
                    if (bleServiceListener != null) {
                        bleServiceListener.onServiceDiscovered(gatt, status);
                    }
                } catch (Exception e) {
                    Log.e(TAG, android.util.Log.getStackTraceString(e));
                }
            }
        });
        hAutoUpdateProcess.post(tFlowCheckingThread);
    }

    private void showData(byte[] data) {
        // The data is logged in 256-byte rows, with a final shorter row. When the length is an
        // exact multiple of 256, the last iteration copies and logs an empty row.
        for (int i = 0; i < (data.length / 256) + 1; i++) {
            byte[] block = new byte[256];
            if (i != (data.length / 256)) {
                System.arraycopy(data, i * 256, block, 0, 256);
                Log.i(TAG, "[" + i + "]" + Utils.byteArray2String(block));
            } else {
                block = new byte[data.length - 256 * i];
                System.arraycopy(data, i * 256, block, 0, block.length);
                Log.i(TAG, "[" + i + "]" + Utils.byteArray2String(block));
            }
        }
    }

    private void showDisconnectReason(int reason) {

        switch(reason){
            case 0x00:
                Log.w(TAG, "GATT_SUCCESS");
                break;
            case 0x01:
                Log.w(TAG, "GATT_CONN_L2C_FAILURE");
                break;
            case 0x08:
                Log.w(TAG, "GATT_CONN_TIMEOUT");
                break;
            case 0x13:
                Log.w(TAG, "GATT_CONN_TERMINATE_PEER_USER");
                break;
            case 0x16:
                Log.w(TAG, "GATT_CONN_TERMINATE_LOCAL_HOST");
                break;
            case 0x3E:
                Log.w(TAG, "GATT_CONN_FAIL_ESTABLISH");
                break;
            case 0x22:
                Log.w(TAG, "GATT_CONN_LMP_TIMEOUT");
                break;
            // 0x0100 does not fit in the one-byte range of the other reasons, so it is matched as
            // a separate status.
            case 0x0100:
                Log.w(TAG, "GATT_CONN_CANCEL");
                break;

        }

    }

    private void unregisterReceiver() {
        context.unregisterReceiver(broadcastReceiver);
    }

    private void vSendAbortAlert(){
        if (cmdChar!=null){
            // The abort alert is written without response, so the request does not wait for a GATT
            // acknowledgement that a device tearing down the link may never send.
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            cmdChar.setValue(FlowControlCommands.Request_Abort_Alert());
            createThreadToWriteCharacteristic(cmdChar, new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int status) {

                }
            });
        }
    }
    /**
     * For checking the procedure status if the service discovered be the 'write only' type
     **/
    private void writeOnlyProcedureChecking() {
        // For write-only devices, notifications are turned off first and the status is set before
        // the write, so the reply handler sees NotificationDisable. Otherwise notifications are
        // already on, and the flow goes to the checksum request or straight to start.
        if (SupportWOnly) {
            //Send notification disable command and initialize the procedure status to be 'NotficationDisable'(write only)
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
        } else {
            if (checksumSupported) {
                OTA_Request_Checksum_Process();
            } else {
                //notification is already enabled (as 'not write only')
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
    }

    public BleManager getBleManager() {
        if (bleService == null) {
            return null;
        } else
            return bleService.getBleManager();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean getScanningState() {
        // This throws if the scanner has not been created yet.
        return scanner.getScanningState();
    }

    public List<String> getCandidateAddresses() {
        return addressCandidates;
    }


    public boolean isServiceConnected() {
        return ServConnFlag;
    }

    public void bindBleService() {
        Log.d(TAG, "bindBleService()");
        Intent serviceIntent = new Intent(context, BleService.class);
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

    }

    /**
     * File_number selects the image slot: 1 fills file and filedata, 2 fills file2 and filedata2.
     * Any other value is ignored.
     */
    public void importFile(File file, int File_number) {
        Log.d(TAG, "File_number: " + File_number);
        if (File_number == 1) {
            this.file = file;
            filedata = read(this.file);
            checkFile(this.file, this.filedata, 1);
            fileBackup = file;
        } else if (File_number == 2) {
            file2 = file;
            Log.d(TAG, "file2: " + file2.getAbsolutePath());
            filedata2 = read(file2);
            checkFile(file2, filedata2, 2);
            file2Backup = file;
        }
    }

    public void importFileAndData(File file, byte[] data, int File_number) {
        Log.d(TAG, "File_number: " + File_number);
        if (File_number == 1) {
            this.file = file;
            // The caller's array is stored without copying, so later preserve-data patches change
            // the caller's buffer too.
            filedata = data;
            checkFile(this.file, this.filedata, 1);
            fileBackup = file;
        } else if (File_number == 2) {
            file2 = file;
            Log.d(TAG, "file2: " + file2.getAbsolutePath());
            filedata2 = data;
            checkFile(file2, filedata2, 2);
            file2Backup = file;
        }
    }

    public int getFlowType() {
        return OTAmode;
    }

    public void enableFlowSelection(boolean enableFlowSelection) {
        this.enableFlowSelection = enableFlowSelection;
    }

    public boolean getEnableFlowSelection() {
        return enableFlowSelection;
    }

    /**
     * To get a description of the procedure status
     *
     * @return procedure status
     */
    public String getProcedureStatus() {

        // This switch throws if proStatus is still null. States without a description map to an
        // empty string.
        switch (proStatus) {
            case CusVerChk:
                return "->Costumer version checking<-";
            case ProVerChk:
                return "->Product version checking<-";
            case FirmVerChk:
                return "->Firmware version checking<-";
            case OTALoop:
                return "->OTA loop support checking<-";
            case HighSpdStructure:
                return "->High speed structure checking<-";
            case PrepareStart:
                return "->Prepare to starting<-";
            case DataTransferring:
                return "->binary data transferring<-";
            case ProcedureFin:
                return "->End of the bin file<-";
            case ProcedureEnd:
                return "->Finish update<-";
            case ServiceDiscovering:
                return "->Services discovering<-";
            case ServiceFound:
                return "->Service found out, Initializing<-";
            default:
                return "";

        }
    }

    /**
     * 0 selects the AnsOTA flow on the stored OTAService and 1 selects the 3-byte flow. Other
     * values do nothing.
     */
    public void ProcedureChoose(int i) {
        if (i == 0) {
            checkOTAdata(OTAService);
        } else if (i == 1) {
            check3byteUUID();
        }
    }

    public void SpeedModeSetting(int mode) {
        Log.i(TAG, "SpeedModeSetting(" + mode + ")");
        // commit() writes synchronously, so the stored speed mode is on disk before this returns.
        editor.putInt(speed_mode, mode);
        editor.commit();
    }

    public void SetDecryptionKey(String key) {
        // The key must be exactly 32 hex characters, which is 16 bytes. Anything else is only
        // logged, and the current key and mode stay unchanged.
        if (key.length() != 32) {
            Log.d(TAG, "incorrect key length!");
        } else {
            // The pattern allows a leading '-'. With a length of 32 that would leave 31 hex digits
            // for the byte conversion.
            if (!key.matches("-?[0-9a-fA-F]+") ){ //hex chk
                Log.d(TAG, "incorrect key value!");
            } else {
                DECRYPTION_MODE = true;
                currentDecryptionKey = Utils.hexStringToByteArray(key);
                Log.i(TAG, "Update key");
                editor.putString(decryption_key, key);
                editor.commit();
            }
        }
    }

    public void DeleteDecryptionKey() {
        // "none" is the marker for no stored key, so deletion only writes when a real key is
        // present.
        String key = sharedPref.getString(decryption_key, "none");
        Log.d(TAG, "none.equals(key): " + "none".equals(key));
        if (!"none".equals(key)) {
            DECRYPTION_MODE = false;
            currentDecryptionKey = null;
            Log.i(TAG, "Delete Key");
            editor.putString(decryption_key, "none");
            editor.commit();
        }
    }

    public String GetAPIVersion() {
        return context.getResources().getString(R.string.api_version);
    }

    //System Test
    private boolean ST_ChecksumErrorTest;
    private boolean ST_StartAddressMismatchTest;
    private boolean ST_MissAddressTest;
    private boolean ST_SendIndicateFailedTest;
    private int ST_ResendFaultAddressTimes;

    public void SystemTest_ChecksumErrorTest(boolean TestEnable) {
        ST_ChecksumErrorTest = TestEnable;
    }

    public void SystemTest_StartAddressMistmatchTest(boolean TestEnable) {
        ST_StartAddressMismatchTest = TestEnable;
    }

    public void SystemTest_MissAddressTest(boolean TestEnable) {
        ST_MissAddressTest = TestEnable;
    }

    public void SystemTest_SendIndicateFailedTest(boolean TestEnable, int resend_fault_times) {
        ST_SendIndicateFailedTest = TestEnable;
        // The resend count is stored even when the test is being disabled.
        ST_ResendFaultAddressTimes = resend_fault_times;
    }
}
