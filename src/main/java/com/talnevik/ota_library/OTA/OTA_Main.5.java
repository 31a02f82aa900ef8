package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.ServiceConnection;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Ble.CallBack;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OTA_Main implements BleServiceListener, ServiceConnection {
    public final static String TAG;
    private final static UUID UUID_DATA_ERROR_STATUS;
    private static UUID CHARACTERISTIC_USER_DESCRIPTION;
    private final static byte[] DATA_ERROR_STATUS;
    private final static byte[] STATUS_2;
    private static boolean SupportWOnly;
    public static int speedModeCheckingThreshold;
    public static int OTAmode;
    public static procedureStatus proStatus;
    private String preserveDataContent = "";
    private int packetSize = 16;
    private byte[] packetLengthValue = {(byte) packetSize};
    private byte[] filedata;
    private byte[] filedata2;
    private byte[] OTAstatus;
    private List<byte[]> startAddresses;
    private int[] startHead;
    private int head;
    private byte[] updateData;
    private byte[] currentAddress;
    private int currentBlock;
    private boolean Support4W1N = false;
    private int firstSendingCounter = 0;
    private int[] updateCount;
    private int progressMax;
    private int progressCurrent;
    private long UpdatingStartTime;
    private BluetoothGattCharacteristic dataChar;
    BluetoothGattCharacteristic cmdChar;
    private boolean ST_StartAddressMismatchTest = false;
    private boolean ST_MissAddressTest = false;
    private boolean ST_SendIndicateFailedTest = false;
    private int ST_ResendFaultAddressTimes;
    private boolean errorAndInterruptFlag = false;
    private TransferringDirectionListener transferringDirectionListener;
    private ErrorReportListener errorReportListener;
    private ProcedureListener procedureListener;
    private Context context;
    BleService bleService;

    private void OTA_Update_Procedure_Start_onDataAvailable_Process() {
        Log.d(TAG, "OTA_Update_Procedure_Start_onDataAvailable_Process()");
        // The transfer may start only from PrepareStart. In any other state, error 24 is reported
        // with the text "current-expected" and nothing is sent.
        if (proStatus == procedureStatus.PrepareStart) {
            // The threshold is reset to 6 whenever a transfer starts from PrepareStart.
            speedModeCheckingThreshold = 6;
        } else {
            Log.d(TAG, "Current status: " + proStatus.status());
            String exp = proStatus.status() + "-" +
                    procedureStatus.PrepareStart.status();
            errorReportListener.ErrorReport(24, exp);
            return;
        }
        proStatus = procedureStatus.DataTransferring;
        // Selects the second image only in mode 2 when the status reported by the device equals
        // STATUS_2; every other case reads from filedata. The choice is made once and then used by
        // every callback in this run.
        final int file_selector = (OTAmode != 2 || !Arrays.equals(OTAstatus, STATUS_2)) ? 1 : 2;
        bleService.getBleManager().notifyCharacteristic(dataChar, true, new CallBack() {
            public void callBack(BluetoothGattDescriptor descriptor, int status) {
                Log.d(TAG, "OTA_DATA notification enabled");

                // Packing begins at this block's offset in the image. head keeps advancing across
                // every packet that is sent, so packet n reads bytes startHead + n*packetSize up
                // to the end of that packet.
                head = startHead[currentBlock];
                // One packet is exactly packetSize bytes. The image must hold at least that many
                // bytes past head, or the array read throws.
                for (int j = 0; j < packetSize; j++) {
                    if (file_selector == 1) updateData[j] = filedata[head];
                    else updateData[j] = filedata2[head];
                    head++;
                }

                // The first packet carries the block's start address as given. Later packets take
                // their address from this value plus packetSize.
                currentAddress = startAddresses.get(currentBlock);

                Log.i(TAG, "startAddresses " + Utils.byteArray2String(currentAddress));

                dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));

                // This test flag applies to the first packet only. It is cleared before use so
                // that the wrong address goes out a single time.
                if (ST_StartAddressMismatchTest) {
                    ST_StartAddressMismatchTest = false;
                    changeStartAddress();
                }

                // Each pass uses up one ST_ResendFaultAddressTimes. Once the count reaches zero
                // the flag is cleared, and the next start sends the correct address.
                if (ST_SendIndicateFailedTest) {
                    if (ST_ResendFaultAddressTimes > 0) {
                        changeUpdateDataAddress();
                    } else {
                        ST_SendIndicateFailedTest = false;
                    }
                }

                // Timestamp taken just before the first packet write.
                UpdatingStartTime = System.currentTimeMillis();

                // In write-only mode each write completion sends the next packet, so the whole
                // block is sent as a chain of callbacks.
                if (SupportWOnly) {
                    createThreadToWriteCharacteristic(dataChar, new CCallBack() {

                        @Override
                        public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                            progressCurrent++;

                            if (procedureListener != null) {
                                procedureListener.onProgressUpdate(progressCurrent, progressMax);
                            }

                            // The count is decremented before the test. With updateCount 3, the
                            // packets go out on callbacks that see 2 and 1, and the finish command
                            // is sent when the count reaches 0.
                            if (--updateCount[currentBlock] > 0) {
                                // The chain stops without finishing when the link is no longer
                                // connected (state 2) or when an error has raised the interrupt
                                // flag.
                                if (bleService.getBleManager().getConnectionState() == 2 && !errorAndInterruptFlag) {
                                    // Next packet address: current 3-byte address plus one packet
                                    int addressNumbers = Integer.parseInt(String.format("%02x", currentAddress[0]) +
                                            String.format("%02x", currentAddress[1]) +
                                            String.format("%02x", currentAddress[2]), 16);

                                    // Example: address 00 01 F0 with packetSize 16 gives 0x1F0 +
                                    // 0x10 = 0x200, which is sent as 00 02 00.
                                    addressNumbers += packetSize;
                                    // This test flag drops one packet's address a single time,
                                    // which leaves a gap in the sequence the device receives.
                                    if (ST_MissAddressTest) {
                                        ST_MissAddressTest = false;
                                        addressNumbers += packetSize;
                                    }

                                    // Pad to 6 hex digits so the address stays 3 bytes long
                                    String addressHexString = Integer.toHexString(addressNumbers);
                                    // Pads short values with zeros, so 0x200 becomes "000200". A
                                    // value above 0xFFFFFF would produce more than 6 digits,
                                    // giving a longer address.
                                    if (addressHexString.length() < 6) {
                                        int diff = 6 - addressHexString.length();
                                        for (int j = 0; j < diff; j++) {
                                            addressHexString = "0" + addressHexString;
                                        }
                                    }

                                    currentAddress = Utils.hexStringToByteArray(addressHexString);

                                    for (int j = 0; j < packetSize; j++) {
                                        if (file_selector == 1) updateData[j] = filedata[head];
                                        else updateData[j] = filedata2[head];
                                        head++;
                                    }

                                    // Sets write-without-response for each packet in the chain.
                                    // The finish command below switches the type back to default.
                                    dataChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                                    dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));
                                    createThreadToWriteCharacteristic(dataChar, this);
                                }
                            } else if (updateCount[currentBlock] == 0) {
                                Log.d(TAG, "Set status: " + procedureStatus.ProcedureFin);
                                proStatus = procedureStatus.ProcedureFin;

                                cmdChar.setValue(FlowControlCommands.Update_Procedure_Finish());
                                cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                // The completion callback for the finish write is empty, so its
                                // outcome is not acted on here.
                                bleService.getBleManager().writeCharacteristic(cmdChar, new CCallBack() {

                                    @Override
                                    public void callBack(BluetoothGattCharacteristic characteristic, int status) {

                                    }

                                });
                            }
                        }

                    });
                } else {
                    // In 4W1N mode only the first four packets are chained from write completions.
                    // Whatever follows must be driven from outside this method.
                    if (Support4W1N) {
                        // Reset so that each start chains four packets again.
                        firstSendingCounter = 0;

                        createThreadToWriteCharacteristic(dataChar, new CCallBack() {

                            @Override
                            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                                Log.i(TAG, "updateCount: " + updateCount[currentBlock]);

                                progressCurrent++;

                                if (procedureListener != null) {
                                    procedureListener.onProgressUpdate(progressCurrent, progressMax);
                                }

                                // The count drops for each completed write whether or not another
                                // packet is chained.
                                updateCount[currentBlock]--;

                                firstSendingCounter++;

                                // Only the first packets are chained here
                                if (firstSendingCounter < 4) {
                                    int addressNumbers = Integer.parseInt(String.format("%02x", currentAddress[0]) +
                                            String.format("%02x", currentAddress[1]) +
                                            String.format("%02x", currentAddress[2]), 16);
                                    addressNumbers += packetSize;
                                    if (ST_MissAddressTest) {
                                        ST_MissAddressTest = false;
                                        addressNumbers += packetSize;
                                    }

                                    String addressHexString = Integer.toHexString(addressNumbers);
                                    if (addressHexString.length() < 6) {
                                        int diff = 6 - addressHexString.length();
                                        for (int j = 0; j < diff; j++) {
                                            addressHexString = "0" + addressHexString;
                                        }
                                    }

                                    currentAddress = Utils.hexStringToByteArray(addressHexString);

                                    Log.i(TAG, "currentAddress " + Utils.byteArray2String(currentAddress));

                                    for (int j = 0; j < packetSize; j++) {
                                        if (file_selector == 1) updateData[j] = filedata[head];
                                        else updateData[j] = filedata2[head];
                                        head++;
                                    }

                                    dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));
                                    createThreadToWriteCharacteristic(dataChar, this);
                                }
                            }

                        });
                    } else {
                        // Without either mode only the first packet is sent here, and its
                        // completion just updates progress and the count.
                        createThreadToWriteCharacteristic(dataChar, new CCallBack() {

                            @Override
                            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                                progressCurrent++;

                                if (procedureListener != null) {
                                    procedureListener.onProgressUpdate(progressCurrent, progressMax);
                                }

                                updateCount[currentBlock]--;
                            }

                        });
                    }
                }
            }

        });

    }

    /**
     * Logs the data in lines of 128 bytes, with the last line shorter. A '>' goes in front of the
     * line whose range contains address.
     */
    private void binaryDataPrinter(byte[] data, int address) {
        StringBuilder header = new StringBuilder();
        header.append("[HEAD]\n");

        Log.i(TAG, "data length: " + data.length);

        int counter = 0;
        while (counter < data.length) {
            int end = counter + 128;
            int diff = 0;
            // The last line takes whatever bytes remain. Example: with 300 bytes the lines hold
            // 128, 128 and 44.
            if (end >= data.length) {
                diff = data.length - counter;
            } else {
                diff = 128;
            }

            byte[] b = new byte[diff];
            System.arraycopy(data, counter, b, 0, diff);
            // Mark the line that contains the given address
            if (counter <= address && end > address) {
                header.append(">");
            }

            header.append(Utils.byteArray2String(b)).append("\n");
            counter += diff;
        }

        Log.i(TAG, "length: " + header.length());
        Log.i(TAG, header.toString());
    }

    /**
     * Increments every byte from index 2 onward of the value already set on cmdChar. cmdChar must
     * already have a value.
     */
    private void changeChecksumData() {
        byte[] value = cmdChar.getValue();
        for (int i = 2; i < value.length; i++) {
            value[i]++;
        }
        cmdChar.setValue(value);
    }

    /**
     * Increments the first three bytes of the data value, which hold the packet address, so the
     * device sees a start address that does not match.
     */
    private void changeStartAddress() {
        byte[] value = dataChar.getValue();
        for (int i = 0; i < 3; i++) {
            value[i]++;
        }
        dataChar.setValue(value);
    }

    /**
     * Same corruption as changeStartAddress, but it also uses up one of the remaining resend
     * tests.
     */
    private void changeUpdateDataAddress() {
        ST_ResendFaultAddressTimes--;

        byte[] value = dataChar.getValue();
        for (int i = 0; i < 3; i++) {
            value[i]++;
        }
        dataChar.setValue(value);
    }

    /**
     * Looks for the update service, then the response and write-code characteristics. The first
     * one missing is reported as error 3, 4 or 6.
     */
    final void check3byteUUID() {
        Uuid uuid = new UuidManager(context).get();
        BluetoothGattService service = null;
        for (int i = 0; i < bleService.getBleManager().getSupportedGattServices().size(); i++) {
            if (bleService.getBleManager().getSupportedGattServices().get(i).getUuid().equals(uuid.getUUID_UPDATE_CODE_SERVICE())) {
                service = bleService.getBleManager().getSupportedGattServices().get(i);
                break;
            }
        }
        if (service == null) {
            errorReportListener.ErrorReport(3, "Service UUID is not found for connected device");
            return;
        }

        BluetoothGattCharacteristic respChar = null;
        BluetoothGattCharacteristic writeChar = null;
        for (int j = 0; j < service.getCharacteristics().size(); j++) {
            if (service.getCharacteristics().get(j).getUuid().equals(uuid.getUUID_RESP_INDICATION_CHARACTERISTIC())) {
                respChar = service.getCharacteristics().get(j);
                break;
            }
        }
        if (respChar == null) {
            errorReportListener.ErrorReport(4, "Response UUID is not found for connected device");
            return;
        } else {
            Log.d(TAG, "respChar: " + respChar.getUuid().toString());
        }
        // The properties must equal PROPERTY_NOTIFY exactly. A characteristic that also has other
        // property bits fails with error 5.
        if (respChar.getProperties() != BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
            errorReportListener.ErrorReport(5, "Response characteristic property is not notify");
            return;
        }

        for (int j = 0; j < service.getCharacteristics().size(); j++) {
            if (service.getCharacteristics().get(j).getUuid().equals(uuid.getUUID_WRITE_CODE_REQUEST_CHARACTERISTIC())) {
                writeChar = service.getCharacteristics().get(j);
                break;
            }
        }
        if (writeChar == null) {
            errorReportListener.ErrorReport(6, "Write code UUID is not found for connected device");
            return;
        } else {
            Log.d(TAG, "writeChar: " + writeChar.getUuid().toString());
        }
        // An exact match is required here too. Write-without-response together with any other
        // property fails with error 7.
        if (writeChar.getProperties() != BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
            errorReportListener.ErrorReport(7, "Write code characteristic property is not write command");
            return;
        }

        // Mode 3 is set only after every check passes.
        OTAmode = 3;
        onRemoteDeviceInformationChecked();
    }

    final void checkAuthorPermChar(BluetoothGattCharacteristic characteristic) {
        bleService.getBleManager().notifyCharacteristic(characteristic, true, new CallBack() {


            @Override
            public void callBack(BluetoothGattDescriptor descriptor, int status) {
            }

        });
    }

    /**
     * Reads the user description descriptor and reports completion only if it matches the expected
     * bytes. A mismatch gives no callback at all.
     */
    private void checkCharacteristic(final BluetoothGattCharacteristic ch, final byte[] characteristicUserDescription, final CharacteristicCheckListener checkListener) {
        Log.i(TAG, "checkCharacteristic(" + ch.getUuid() + ", " + Utils.byteArray2String(characteristicUserDescription) + ")");

        BluetoothGattDescriptor descriptor = ch.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION);

        if (descriptor != null) {
            bleService.getBleManager().readDescriptor(descriptor, new CallBack() {


                @Override
                public void callBack(BluetoothGattDescriptor descriptor, int status) {
                    // A failed read retries with no limit, so a descriptor that always fails keeps
                    // reading.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        String des = "";
                        for (int i = 0; i < descriptor.getValue().length; i++) {
                            // Bytes are sign-extended, so 0x80 and above print as FFFFFF80 and
                            // similar. This only affects the log.
                            des += Integer.toHexString(descriptor.getValue()[i]).toUpperCase() + " ";
                        }
                        Log.i(TAG, "Descriptor: " + des);

                        if (Arrays.equals(descriptor.getValue(), characteristicUserDescription)) {
                            checkListener.checkComplete(true);
                        }
                    } else {
                        // Read failed: retry
                        checkCharacteristic(ch, characteristicUserDescription, checkListener);
                    }
                }

            });
        } else {
            Log.w(TAG, "descriptor \"OTA_DATA\" not found!!");
            // A missing descriptor is reported as error 1 and no check runs.
            errorReportListener.ErrorReport(1, "Descriptor OTA_DATA not found! please push backspace and retry to connect");
        }

        // The direction is reported as soon as the read is issued, even on the error path, before
        // any result arrives.
        if (transferringDirectionListener != null) {
            transferringDirectionListener.PacketTransferring(1);
        }
    }

    /**
     * When the error status characteristic is present, write-only mode is switched on only if its
     * description matches DATA_ERROR_STATUS. The preserve data check then runs after notifications
     * are confirmed.
     */
    final void checkErrorStatus(final BluetoothGattService service) {
        final BluetoothGattCharacteristic errorStatusChar = service.getCharacteristic(UUID_DATA_ERROR_STATUS);
        if (errorStatusChar != null) {
            Log.d(TAG, errorStatusChar.getUuid().toString() + " is exist");

            bleService.getBleManager().readDescriptor(errorStatusChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), new CallBack() {


                @Override
                public void callBack(BluetoothGattDescriptor descriptor, int status) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // A successful read with any other description enables nothing and never
                        // reaches checkPreserveDataCmd.
                        if (Arrays.equals(descriptor.getValue(), DATA_ERROR_STATUS)) {
                            SupportWOnly = true;

                            String des = "";
                            for (int i = 0; i < descriptor.getValue().length; i++) {
                                des += Integer.toHexString(descriptor.getValue()[i]).toUpperCase() + " ";
                            }
                            Log.i(TAG, "OTA ErrorStatus Descriptor: " + des);

                            bleService.getBleManager().notifyCharacteristic(errorStatusChar, true, new CallBack() {


                                @Override
                                public void callBack(BluetoothGattDescriptor descriptor, int status) {
                                    byte[] value = descriptor.getValue();
                                    // The next step runs only if the descriptor now holds the
                                    // enable notification value. Otherwise the sequence stops
                                    // here.
                                    if (status == BluetoothGatt.GATT_SUCCESS && Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                                        Log.d(TAG, "DATA_ERROR_STATUS notify enabled");
                                        checkPreserveDataCmd(service);
                                    }
                                }

                            });
                        }
                    } else {
                        // Read failed: retry
                        checkErrorStatus(service);
                    }
                }

            });
        } else {
            // With no error status characteristic, write-only mode keeps its earlier static value
            // and the next step runs at once.
            checkPreserveDataCmd(service);
        }
    }

    /**
     * Called with true only when a descriptor matches.
     */
    private interface CharacteristicCheckListener {
        void checkComplete(boolean complete);
    }

}
