package com.talnevik.ota_library.OTA;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OTA_Main implements BleServiceListener, ServiceConnection {

    public static final String TAG;

    //Variable saved in SharePreferences
    public static SharedPreferences sharedPref;
    public static SharedPreferences.Editor editor;
    /**
     * OTAmode is static, so all instances share it. newProcedure puts it back to 0.
     */
    public static int OTAmode = 0;          //0: initial (not scanned yet), 1: Standard OTA (discovered) 2: Standard UTA (specific service discovered) 3: Three Byte OTA



    private boolean procedureStarted = false;
    public static final UUID UUID_OTA_DATA;
    public static final UUID UUID_OTA_CMD;
    BluetoothGattCharacteristic cmdChar;
    private BluetoothGattCharacteristic dataChar;
    BleService bleService;
    private ProcedureListener procedureListener;
    private ErrorReportListener errorReportListener;
    private TransferringDirectionListener transferringDirectionListener;
    private CyberSecurityListener cyberSecurityListener ;
    private BleServiceListener bleServiceListener;
    private int ThreeByteUpdateDone = 0;
    private byte[] packetLengthValue = {(byte)0x10};
    private int[] updateCount;
    private byte[] filedata, filedata2, updateData;
    private int head;
    private byte[] currentAddress;
    private boolean ThreeByteExist, otaExist, standardOtaExist, Support4W1N;
    private boolean isKeepPublicAddress;
    private byte[] keptPublicAddress;
    private String backupBinFileTag;
    private int firstSendingCounter;
    private static final byte[] STATUS_0;
    private static final byte[] STATUS_2;
    private static final UUID UUID_DATA_ERROR_STATUS;               //OTA-Data Characteristic for error status
    private static final UUID UUID_PRESERVE_DATA_CMD;              //OTA-Command for the Preserve Data Command
    private static final UUID UUID_AUTHORIZATION_PERMISSION_SERVICE;
    private static final UUID UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC;
    AuthorizationPermission authorizationPermission;
    public static procedureStatus proStatus;
    private byte[] OTAstatus;
    private int progressCurrent, progressMax;
    private int File_Check_Result;
    private boolean onDestroyed;
    private String updating_result, ota_function_enabled;
    private Thread tResetConnInterval;
    private boolean checksumSupported, flowSelectionSupported, preserveDataCmdSupport, startWithoutDisconnectSupported;
    private static boolean SupportWOnly;
    private boolean requestedPreserveDataInformation, requestedPreserveData;               //To determine if the remote supports "Preserve Data Information(cmd 0x18)"
    private List<PreserveData> preserveDatas;
    private boolean remoteFailedToSendIndicate;
    private boolean ST_ChecksumErrorTest, ST_StartAddressMismatchTest, ST_MissAddressTest, ST_SendIndicateFailedTest;    //To indicate if it's a test mode
    private List<String> addressCandidates;
    /**
     * currentBlock indexes updateCount, so it must be a valid index into that array while data is
     * being sent.
     */
    private int currentBlock;        //0: active, 1: inactive, 2: backup
    private boolean errorAndInterruptFlag;
    private int packetSize = 16;

    /**
     * Resets all per-update state and clears the persisted result and feature flags, so a new
     * connection starts from mode 0. addressCandidates must already exist, because it is cleared
     * without a null check.
     */
    public void newProcedure() {
        ThreeByteUpdateDone = 0;
        cmdChar = dataChar = null;
        standardOtaExist = otaExist = ThreeByteExist = false;
        OTAstatus = STATUS_0;
        OTAmode = 0;
        SupportWOnly = false;
        preserveDataCmdSupport = false;
        File_Check_Result = 0;
        onDestroyed = false;
        procedureStarted = false;
        checksumSupported = false;
        flowSelectionSupported = false;
        startWithoutDisconnectSupported = false;
        // Set to null, not just emptied, so a new preserve-data list must be created for each
        // procedure.
        if(preserveDatas != null) {
            preserveDatas.clear();
            preserveDatas = null;
        }
        ST_ChecksumErrorTest = ST_StartAddressMismatchTest = ST_MissAddressTest = ST_SendIndicateFailedTest = false;
        remoteFailedToSendIndicate = false;
        // The public address is kept by default. keptPublicAddress stays null until the device
        // answers command 0x18 with success.
        isKeepPublicAddress = true;
        keptPublicAddress = null;
        backupBinFileTag = "";
        addressCandidates.clear();
        // Each value is committed right away, so isUpdateComplete reads 0 until a new result is
        // stored.
        editor.putInt(updating_result, 0);
        editor.commit();
        editor.putInt(ota_function_enabled, 0);
        editor.commit();
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "Connected: " + getBleManager().getConnectedDeviceAddress());
        // After connecting, service discovery is the next step. Direction 1 is reported because
        // the first traffic is from the device to the phone.
        proStatus = procedureStatus.ServiceDiscovering;
        if (transferringDirectionListener != null) {
            transferringDirectionListener.PacketTransferring(1);        //1 for downloading (from device to phone)
        }
        if (bleServiceListener != null) {
            bleServiceListener.onConnected();
        }
    }


    @Override
    public void onDataAvailable(final BluetoothGattCharacteristic characteristic) {
        String response_uuid = characteristic.getUuid().toString();
        byte[] response = characteristic.getValue();
        String valueString = Utils.byteArray2String(response);
        String data_string = response_uuid.substring(4, 8);
        Log.i(TAG, "Received Response(0x" + data_string + "): " + valueString);

        /******************** If it is the 3-Byte OTA ********************/
        if (OTAmode == 3) {
            OTA_Flow_3Byte_onDataAvailable_Process(response);
        }
        else if (response_uuid.equals(UUID_OTA_CMD.toString())) {
            //To check if the response data is ok. and get the bytes
            ResponseCheckInfo receivedCMD = FlowControlCommands.ResponseCheck(response);
            // A null result means the command response did not parse. The raw first byte is then
            // checked for a remote status report.
            if (receivedCMD != null) {
                // Results 3, 4 and 5 abort handling before the switch for any request code.
                if(receivedCMD.Result == 3){
                    errorReportListener.ErrorReport(18, "ERROR:Terminate (abort) the procedure unsuccessfully");
                    return;
                }
                if(receivedCMD.Result == 4){
                    errorReportListener.ErrorReport(19, "ERROR:No version value found");
                    return;
                }
                if(receivedCMD.Result == 5){
                    errorReportListener.ErrorReport(20, "ERROR:Procedure not complete");
                    return;
                }

                switch (receivedCMD.RequestCode) {
                    case 1:
                        if (receivedCMD.Result == 1)
                            //Result= Customer code(4 bytes) + device name
                            OTA_Response_Customer_Version_onDataAvailable_Process(receivedCMD.Parameter);
                        break;
                    case 2:
                        if (receivedCMD.Result == 1)
                            //Result= DEVINF_PROD_VER + DIE_ID
                            OTA_Response_Product_Version_onDataAvailable_Process(receivedCMD.Parameter);
                        break;
                    case 3:
                        if (receivedCMD.Result == 1) {
                            //Result= FW revision + PHY election((LSB)byte 1) + RFU (1 byte)
                            OTA_Response_Firmware_Version_onDataAvailable_Process(receivedCMD.Parameter);
                        }
                        break;
                    case 4:
                        if (receivedCMD.Result == 1) {
                            //Start next procedure immediately (Prepare Start)
                            //Result= MTU(2 bytes)
                            OTA_Update_Procedure_Start_onDataAvailable_Process();
                        }
                        break;
                    case 5:
                        if (receivedCMD.Result == 1) {
                            //Result= completion status code(2 bytes)
                            OTA_Update_Procedure_Finish_onDataAvailable_Process();
                        }
                        else if(receivedCMD.Result == 7){
                            errorReportListener.ErrorReport(28, "Checksum Error: Checksum data doesn't match.");
                        }
                        break;
                    case 6:
                        break;
                    case 7:
                        if (receivedCMD.Result == 1) {
                            //Result= completion status code(2 bytes)
                            OTA_Update_Procedure_End_onDataAvailable_Process();
                        }
                        break;
                    case 9:  //Link Reset (cmd 0x09)
                        if(receivedCMD.Result == 1){
                            OTA_Response_Link_Reset_onDataAvailable_Process();
                        }else if(receivedCMD.Result == 2){
                            errorReportListener.ErrorReport(25, "");
                        }
                        break;
                    case 10:
                        break;
                    case 11:
                        if (receivedCMD.Result == 1) {
                            //If the total code is less than 512k. The two OTA process is finished, write is also finished
                            //Result= completion status code(2 bytes)
                            OTA_Response_OTA_Loop_onDataAvailable_Process();
                        }
                        //The procedure is Write-Only(for Connection) procedure
                        else if(receivedCMD.Result == 2){
                            // Result 2 means a write-only procedure. In mode 2 the OTAstatus
                            // chooses between resetting the connection interval on the active
                            // block and going on with the update on the inactive block.
                            if(OTAmode==2) {
                                if(Arrays.equals(OTAstatus, STATUS_0)){        //If it is active block, try to reset
                                    new Handler().post(tResetConnInterval);
                                }
                                else {      //If it is inactive block, update procedure before disconnection
                                    writeOnlyProcedureChecking();
                                }
                            }
                            else if(OTAmode==1) {
                                // Mode 1 has no block status, so the persisted
                                // ota_function_enabled flag decides instead. Result 6 sets that
                                // flag.
                                if (sharedPref.getInt(ota_function_enabled, 0) == 0) {
                                    new Handler().post(tResetConnInterval);
                                }
                                else{
                                    writeOnlyProcedureChecking();
                                }
                            }
                        }
                        else if(receivedCMD.Result == 6){
                            editor.putInt(ota_function_enabled, 1);
                            editor.commit();
                        }
                        break;
                    case 12:
                        if (receivedCMD.Result == 1) {
                            OTA_Response_High_Speed_Structure_onDataAvailable_Process();
                        }
                        else if(receivedCMD.Result == 2){
                            Support4W1N = false;
                            writeOnlyProcedureChecking();
                        }
                        break;
                    case 13:
                        if (receivedCMD.Result == 1) {
                            OTA_Response_Notification_Disable_onDataAvailable_Process();
                        }
                        else if(receivedCMD.Result == 2){ //Not supported
                            // Notification Disable is not supported. If a checksum is supported,
                            // the flow goes there first; if not, it goes straight to Prepare
                            // Start.
                            if(checksumSupported){
                                OTA_Request_Checksum_Process();
                            }
                            else {
                                proStatus = procedureStatus.PrepareStart;
                                cmdChar.setValue(FlowControlCommands.Update_Procedure_Start());
                                cmdChar.setWriteType(2);
                                CCallBack writeCallBack = new CCallBack() {
                                    @Override
                                    public void callBack(BluetoothGattCharacteristic _characteristic, int status) {
                                        Log.i(TAG, "Wrote: " + Utils.byteArray2String(_characteristic.getValue()));
                                    }
                                };
                                createThreadToWriteCharacteristic(cmdChar, writeCallBack);
                            }
                        }
                        break;
                    case 14:
                        if (receivedCMD.Result == 1) {
                            Log.i(TAG, "Device disconnect and return to 1st .bin file.");
                        }
                        else if(receivedCMD.Result == 2) {
                            errorReportListener.ErrorReport(15, "The last app.bin-updating has aborted, procedure will start from this one");
                        }
                        break;
                    case 15:
                        if (receivedCMD.Result == 1){
                            OTA_Response_Get_feature_onDataAvailable_Process(receivedCMD.Parameter[0]);
                        }
                        else if(receivedCMD.Result == 2) {  //Not supported
                            preserveDataFlow();
                        }
                        break;
                    case 16:
                        if (receivedCMD.Result == 1) {      //Succeeded in verifying the update procedure
                            OTA_Response_Write_Checksum_onDataAvailable_Process();
                        }
                        else if(receivedCMD.Result == 7){
                            errorReportListener.ErrorReport(28, "Checksum Error: Invalid checksum length.");
                        }
                        break;
                    case 18:
                        if (receivedCMD.Result == 1) {
                            // The kept address is reset to six zero bytes. The device bytes are
                            // copied only when their length is exactly six; any other length
                            // leaves the zeros.
                            keptPublicAddress = new byte[6];
                            if(receivedCMD.Parameter.length == keptPublicAddress.length)
                                System.arraycopy(receivedCMD.Parameter, 0, keptPublicAddress, 0, receivedCMD.Parameter.length);
                            //Try to print out the address with the format
                            String keptPublicAddressStrTemp = "";
                            String target = "00";
                            // Formats each byte as two uppercase hex digits joined by colons, e.g.
                            // 0x0A,0xB1 becomes "0A:B1". The parameter's own length is used here,
                            // not six.
                            for(int i = 0; i < receivedCMD.Parameter.length; i++){
                                String str = Integer.toHexString(receivedCMD.Parameter[i] & 255);
                                if(i == 0)
                                    keptPublicAddressStrTemp += target.substring(0, 2-str.length())+str;
                                else
                                    keptPublicAddressStrTemp += ":"+target.substring(0, 2-str.length())+str;
                            }
                            if(addressCandidates != null) {
                                addressCandidates.clear();
                                addressCandidates.add(keptPublicAddressStrTemp.toUpperCase());
                            }
                        }
                        // Get Feature is requested whatever the result, so a failed response still
                        // moves the flow forward.
                        proStatus = procedureStatus.GetFeature;
                        cmdChar.setValue(FlowControlCommands.Get_feature());
                        cmdChar.setWriteType(2);
                        CCallBack writeCallBack = new CCallBack() {
                            @Override
                            public void callBack(BluetoothGattCharacteristic _characteristic, int status) {
                                Log.i(TAG, "Wrote: " + Utils.byteArray2String(_characteristic.getValue()));
                            }
                        };
                        createThreadToWriteCharacteristic(cmdChar, writeCallBack);
                        break;
                    default:
                        errorReportListener.ErrorReport(14, "ERROR:The length of response data is not correct");
                        break;
                }
            }
            else if(response[0] == 17){
                if(response.length > 1) {
                    if(Utils.byte2int(response[1]) > 0){
                        // Single-code form: response[2] names one remote error.
                        if(response[2] == (byte)0x00){  //Though the connection is built, the battery in the remote is too low to start the OTA procedure
                            errorReportListener.ErrorReport(29, "The remote's battery charge is Critically Low Level, please replace the battery.");
                        }
                        else if(response[2] == (byte)0x01){  //Remote: Start address is mismatched
                            errorReportListener.ErrorReport(30, "The start address has mismatched.");
                        }
                        else if(response[2] == (byte)0x02){  //Remote: Unknown data format or the address is missing
                            errorReportListener.ErrorReport(31, "Slave received unknown data format or the address has missed.");
                        }
                        else if(response[2] == (byte)0x03){  //Remote: flash write failure, please retry to update again.
                            errorReportListener.ErrorReport(32, "Remote: flash write failure, please retry to update again.");
                        }
                        else if(response[2] == (byte)0x04){  //Remote: missing to send an indicate for a response of the OTA command.
                            // In send-indicate test mode the failure is still reported, but the
                            // flag is not set.
                            if(!ST_SendIndicateFailedTest){
                                remoteFailedToSendIndicate = true;
                            }
                            errorReportListener.ErrorReport(33, "Remote: missing to send an indicate for a response of the OTA command.");
                            if(response.length > 3){
                                // response[3] bit 0 marks a reply to an OTA command. Bit 1 means
                                // response[4] carries a bitmask of battery, address, format and
                                // flash errors, and each set bit is reported on its own.
                                if(((((int)response[3])>>0) & 1) == 1){      //This is the response of the OTA command.
                                }
                                else if(((((int)response[3])>>1) & 1) == 1){       //This is not the response of the OTA command.
                                    if((((int)response[4])>>0 & 1) == 1){
                                        errorReportListener.ErrorReport(29, "The remote's battery charge is Critically Low Level, please replace the battery.");
                                    }
                                    if((((int)response[4])>>1 & 1) == 1){
                                        errorReportListener.ErrorReport(30, "The start address has mismatched.");
                                    }
                                    if((((int)response[4])>>2 & 1) == 1){
                                        errorReportListener.ErrorReport(31, "Slave received unknown data format or the address has missed.");
                                    }
                                    if((((int)response[4])>>3 & 1) == 1){
                                        errorReportListener.ErrorReport(32, "Remote: flash write failure, please retry to update again.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else{
                errorReportListener.ErrorReport(14, "ERROR:The length of response data is not correct");
            }
        }else if (response_uuid.equals(UUID_OTA_DATA.toString())) {

            // Data-characteristic error codes are in byte 3, so shorter notifications are ignored
            // without a report.
            if(response.length > 3) {
                if (response[3] == (byte) 0x02) { // Address mismatch
                    errorReportListener.ErrorReport(16, "ERROR:The start address has mismatched.");
                    return;
                }
                else if(response[3] == (byte)0x03){ //Unknown packet received
                    errorReportListener.ErrorReport(17, "ERROR:Slave received unknown data format or the address has missed.");
                    return;
                }

                byte[] current_response = new byte[4];
                current_response[0] = response[0];
                current_response[1] = response[1];
                current_response[2] = response[2];
                current_response[3] = response[3];
                // The response counts as success only when its first four bytes match what
                // Data_Response_Success builds from the address last sent. Any other response is
                // logged and dropped, and nothing more is sent.
                if (Arrays.equals(current_response, FlowControlCommands.Data_Response_Success(currentAddress))) {
                    // When no packets remain for the current block, the Update Procedure Finish
                    // command is sent.
                    if (updateCount[currentBlock] > 0) {
                        int file_selector;
                        // Standard UTA with the inactive-block status sends the second file; every
                        // other case sends the first.
                        if(OTAmode == 2 && Arrays.equals(OTAstatus, STATUS_2)){
                            file_selector = 2;
                        }
                        else {
                            file_selector = 1;
                        }

                        String p_addr = String.format("%02x", currentAddress[0]) + String.format("%02x", currentAddress[1]) + String.format("%02x", currentAddress[2]);
                        int p_addr_Current_Address = Integer.parseInt(p_addr, 16); // convert hex to integer
                        // Build the next 24-bit address from the three address bytes: e.g.
                        // 0x0001F0 plus a packetSize of 16 gives 0x000200. Zero-padding to six hex
                        // digits keeps the conversion back at three bytes.
                        int p_addr_Next_Address = p_addr_Current_Address + packetSize;

                        String p_addr_Next_address_Hex = Integer.toHexString(p_addr_Next_Address);
                        // Without the leading zeros, an address such as 0x200 would become a
                        // shorter hex string and a shorter address array.
                        if (p_addr_Next_address_Hex.length() < 6) {
                            int _length = 6 - p_addr_Next_address_Hex.length();
                            for (int i = 0; i < _length; i++)
                                p_addr_Next_address_Hex = "0" + p_addr_Next_address_Hex;
                        }
                        currentAddress = Utils.hexStringToByteArray(p_addr_Next_address_Hex);
                        // head only moves forward through the chosen file buffer, so each packet
                        // takes the next packetSize bytes. Reading past the end of filedata or
                        // filedata2 throws if updateCount is larger than the data.
                        for (int i = 0; i < packetSize; i++) {
                            if(file_selector == 1) {
                                updateData[i] = filedata[head];
                            }
                            else {
                                updateData[i] = filedata2[head];
                            }
                            head++;
                        }
                        dataChar.setWriteType(1);
                        dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));
                        // In 4W1N mode each write callback chains the next data write until four
                        // packets have gone out, without waiting for a device response. A device
                        // response then triggers the next burst through this same path.
                        if (Support4W1N) {
                            // Reset on every burst so that the callback chain stops after four
                            // writes.
                            firstSendingCounter = 0;
                            CCallBack dataCharWriteCallBack = new CCallBack() {

                                @Override
                                public void callBack(BluetoothGattCharacteristic _characteristic, int status) {
                                    byte[] temp = new byte[4];
                                    System.arraycopy(_characteristic.getValue(), 0, temp, 0, 4);
                                    Log.i(TAG, "updateCount: " + updateCount[currentBlock] + ", data: " + Utils.byteArray2String(temp));
                                    progressCurrent++;
                                    procedureListener.onProgressUpdate(progressCurrent, progressMax);
                                    // updateCount is decremented only when a write callback fires.
                                    // A write that never calls back leaves the count, and the
                                    // progress figure, unchanged.
                                    updateCount[currentBlock]--;

                                    firstSendingCounter++;
                                    // From the fourth write on, the chain stops and waits for the
                                    // next data response. The address arithmetic below must stay
                                    // the same as the code above it.
                                    if (firstSendingCounter < 4) {

                                        if(updateCount[currentBlock] > 0) {
                                            String p_addr = String.format("%02x", currentAddress[0]) + String.format("%02x", currentAddress[1]) + String.format("%02x", currentAddress[2]);
                                            int p_addr_Current_Address = Integer.parseInt(p_addr, 16); // convert hex to integer
                                            int p_addr_Next_Address = p_addr_Current_Address + packetSize;

                                            String p_addr_Next_address_Hex = Integer.toHexString(p_addr_Next_Address);
                                            if (p_addr_Next_address_Hex.length() < 6) {
                                                int _length = 6 - p_addr_Next_address_Hex.length();
                                                for (int i = 0; i < _length; i++)
                                                    p_addr_Next_address_Hex = "0" + p_addr_Next_address_Hex;
                                            }
                                            currentAddress = Utils.hexStringToByteArray(p_addr_Next_address_Hex);
                                            for (int i = 0; i < packetSize; i++) {
                                                if (file_selector == 1) {
                                                    updateData[i] = filedata[head];
                                                } else {
                                                    updateData[i] = filedata2[head];
                                                }
                                                head++;
                                            }
                                            dataChar.setWriteType(1);
                                            dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));
                                            createThreadToWriteCharacteristic(dataChar, this);
                                        }
                                        else{
                                            Log.d(TAG, "The last part does not send for 4 packets.");
                                            cmdChar.setValue(FlowControlCommands.Update_Procedure_Finish());
                                            cmdChar.setWriteType(2);
                                            proStatus = procedureStatus.ProcedureFin;
                                            CCallBack writeCallBack = new CCallBack() {
                                                @Override
                                                public void callBack(BluetoothGattCharacteristic _characteristic, int status) {
                                                }
                                            };
                                            createThreadToWriteCharacteristic(cmdChar, writeCallBack);
                                        }
                                    }
                                }
                            };
                            createThreadToWriteCharacteristic(dataChar, dataCharWriteCallBack);
                        } else {
                            // Without 4W1N, one packet is sent per device response, and the
                            // callback only updates progress.
                            createThreadToWriteCharacteristic(dataChar, new CCallBack() {
                                @Override
                                public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                                    byte[] temp = new byte[4];
                                    System.arraycopy(characteristic.getValue(), 0, temp, 0, 4);
                                    Log.d(TAG, "updateCount: " + updateCount[currentBlock] + ", data: " + Utils.byteArray2String(temp));
                                    progressCurrent++;
                                    procedureListener.onProgressUpdate(progressCurrent, progressMax);
                                    updateCount[currentBlock]--;
                                }
                            });
                        }
                    } else {
                        cmdChar.setValue(FlowControlCommands.Update_Procedure_Finish());
                        cmdChar.setWriteType(2);
                        proStatus = procedureStatus.ProcedureFin;
                        createThreadToWriteCharacteristic(cmdChar, new CCallBack() {
                            @Override
                            public void callBack(BluetoothGattCharacteristic _characteristic, int status) {
                            }
                        });
                    }

                } else {
                    Log.d(TAG, "onDataAvailable receive incorrect data");
                }
            }

        }else if(response_uuid.equals(UUID_DATA_ERROR_STATUS.toString())) {

                if(response.length > 3) {
                    if (response[3] == (byte) 0x02) { // Address mismatch
                        // On the error-status characteristic, errors also set
                        // errorAndInterruptFlag before they are reported.
                        errorAndInterruptFlag = true;
                        errorReportListener.ErrorReport(16, "ERROR:The start address has mismatched.");
                        return;
                    }else if(response[3] == (byte)0x03){ //Unknown packet received
                        errorAndInterruptFlag = true;
                        errorReportListener.ErrorReport(17, "ERROR:Slave received unknown data format or the address has missed.");
                        return;
                    }
                }

        }else if(response_uuid.equals(UUID_PRESERVE_DATA_CMD.toString())){
            Log.i(TAG, "requestedPreserveDataInformation: "+requestedPreserveDataInformation+", requestedPreserveData: "+requestedPreserveData);
            // The two request flags tell which preserve-data command this notification answers. If
            // both are set or both are clear, the notification is ignored.
            if(requestedPreserveDataInformation && !requestedPreserveData) {            //This is the response of cmd: "Preserve Data Information" (0x18)
                OTA_Response_Preserve_Data_Information_onDataavailable_Process(response);
            } else if(!requestedPreserveDataInformation && requestedPreserveData) {     //This is the response of cmd: "Preserve Data" (0x17)
                OTA_Response_Preserve_Data_onDataavailable_Process(response);
            }
        }else if(response_uuid.equals(UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC.toString())){
            authorizationPermission.randomNotifyReceived(response);
            // Replies to the random value with the final authorization write.
            // cyberSecurityListener.complete runs only after the write callback.
            BluetoothGattCharacteristic bgc_Authorization = bleService.getBleManager().getGatt().getService(UUID_AUTHORIZATION_PERMISSION_SERVICE).getCharacteristic(UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC);
            bgc_Authorization.setValue(authorizationPermission.finalWriteRequest);
            bgc_Authorization.setWriteType(2);
            CCallBack authorizationPermissionCallBack = new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic _characteristic, int status) {
                    cyberSecurityListener.complete();
                }
            };
            createThreadToWriteCharacteristic(bgc_Authorization, authorizationPermissionCallBack);
        }
        else{
            Log.d(TAG, "onDataAvailable incorrect UUID");
        }

        // The outer listener is also told on every path that falls through. The early returns skip
        // it.
        if (bleServiceListener != null)
            bleServiceListener.onDataAvailable(characteristic);
    }

    /**
     * The file check result is 0 after newProcedure until an imported file has been checked.
     */
    public int isTheImportedFileValid() {
        return File_Check_Result;
    }

    //return value: 1 for updating success, 0 for updating isn't successful
    public int isUpdateComplete()
    {
        if(OTAmode == 3){
            return ThreeByteUpdateDone;
        }

        int updating_result = sharedPref.getInt(this.updating_result, 0);
        return updating_result;
    }

    /**
     * Releases the receiver and then the scanner when the owner is destroyed.
     */
    public void onDestroy() {
        unregisterReceiver();
        releaseScanner();
    }
}
