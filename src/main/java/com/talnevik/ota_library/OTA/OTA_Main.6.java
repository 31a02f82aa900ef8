package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ServiceConnection;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Ble.CallBack;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Sha256;
import com.talnevik.ota_library.Tools.Utils;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OTA_Main implements BleServiceListener, ServiceConnection {
    public static final String TAG;

    private static final UUID UUID_OTA_STATUS;
    private static final UUID UUID_PRESERVE_DATA_CMD;
    private static UUID CHARACTERISTIC_USER_DESCRIPTION;

    public static procedureStatus proStatus;
    private static final byte[] HEAD_END;
    private static final byte[] PRESERVE_DATA_CMD;
    private static final byte[] OTA_STATUS;
    private static final byte[] OTA_DATA;

    public static int OTAmode;
    private int counter_3Bytes;
    private int counter_7Bytes;
    private int version_len;
    private int header_size_len;
    private int encrypted_data_len;
    private byte[] EXTRA_HEADER;
    private byte[] encryptedData;

    private int currentBlock;
    private List<byte[]> startAddresses;
    private int[] startHead;
    private int[] updateCount;
    private int[] blockLengths;
    private long blockSize;
    private byte[] updateData;

    private int packetSize = 16;
    private int head;
    private ProcedureListener procedureListener;
    private boolean isChecksumMatched;

    private boolean FILE1_OK;
    private boolean FILE2_OK;
    //Check_Result=0:file correct ;1:file 1 NG ,2: file2 NG, 3: file1 header NG, 4:file2 header NG
    private int File_Check_Result;
    private boolean FILE1_HEADER_OK;
    private boolean FILE2_HEADER_OK;
    private int threeByteBinSize;
    private String CodeType;
    private ErrorReportListener errorReportListener;

    // OTA procedure variables
    private BluetoothGattCharacteristic dataChar;
    private TransferringDirectionListener transferringDirectionListener;
    private int progressCurrent;
    private int progressMax;
    private byte[] OTAstatus;
    private boolean hasStatus;
    private boolean flowSelectionSupported;
    //For preserve data cmd
    private BluetoothGattCharacteristic preserveDataCmdChar;
    private boolean preserveDataCmdSupport;

    BluetoothGattCharacteristic cmdChar;

    BleService bleService;

    private void checkFile(File file, byte[] fileData, int fileNum) {

        if (fileData != null && fileData.length > 0) {
            Log.i(TAG, "Load file(" + file.getAbsolutePath() + "," + fileData.length + ")");
            // The 4 header bytes are left out of the size. More than 0x1000 bytes of payload
            // selects 4; anything up to and including 0x1000 selects 2.
            if ((fileData.length - 4) > 0x00001000) {
                threeByteBinSize = 4;
            } else {
                threeByteBinSize = 2;
            }

            String fullBinName = file.getName();
            String head = fullBinName.toLowerCase();
            String[] filehead = head.split("_");

            if (OTAmode == 3) {
                if (filehead[0].toLowerCase().equals("os") || filehead[0].toLowerCase().equals("app")) {
                    // CODE_SIZE is bytes 1 and 2 of the file, read big-endian: 0x12, 0x34 gives
                    // 0x1234 = 4660. It must equal the file length minus the 4 header bytes.
                    int codeSize = Integer.parseInt(String.format("%02x", fileData[1]) + String.format("%02x", fileData[2]), 16);
                    // Byte 0 becomes an 8-character bit string, padded with leading zeros. For
                    // example 0x05 gives "101", which becomes "00000101", so it can be compared
                    // with the CodeType literals.
                    String binStr = Integer.toBinaryString(Integer.parseInt(String.format("%02x", fileData[0]), 16));
                    int num = 8 - binStr.length();
                    if (num > 0) {
                        for (int i = 0; i < num; i++) {
                            binStr = "0" + binStr;
                        }
                    }
                    Log.i(TAG, "filehead[0].equals(OS_HEAD): " + filehead[0].equals("os"));
                    if (filehead[0].equals("os")) {
                        if (binStr.equals("00000000")) {
                            CodeType = "00000000"; //00
                        } else if (binStr.equals("00000100")) {
                            CodeType = "00000100"; //04
                        } else {
                            errorReportListener.ErrorReport(9, "ERROR:CODE_TYPE與 程式碼檔名 不吻合");
                        }
                    } else if (filehead[0].equals("app")) {
                        if (binStr.equals("00000001")) {
                            CodeType = "00000001"; //01
                        } else if (binStr.equals("00000101")) {
                            CodeType = "00000101"; //05
                        } else {
                            errorReportListener.ErrorReport(9, "ERROR:CODE_TYPE與 程式碼檔名 不吻合");
                        }
                    } else {
                        errorReportListener.ErrorReport(9, "ERROR:CODE_TYPE與 程式碼檔名 不吻合");
                    }
                    Log.i(TAG, "code type: " + CodeType);

                    if (codeSize != (file.length() - 4)) {
                        errorReportListener.ErrorReport(10, "ERROR:CODE_SIZE != file size - 4");
                    }

                    // Both counters restart at 1 and head starts at 4, so sending begins after the
                    // 4-byte header.
                    counter_3Bytes = 1;
                    counter_7Bytes = 1;
                    this.head = 4;

                    updateData = new byte[packetSize];
                    progressCurrent = 0;
                    progressMax = fileData.length;
                    procedureListener.onProgressInit(fileData.length);
                } else {
                    errorReportListener.ErrorReport(8, "ERROR:Device do not correspond with file.");
                    File_Check_Result = 1;
                    FILE1_OK = false;
                    return;
                }

            } else if (OTAmode == 1 || OTAmode == 2) {
                if (filehead[0].toLowerCase().equals("ota")) {
                    // This guard comes before the copy, so a file shorter than EXTRA_HEADER is
                    // reported as a header error instead of throwing.
                    if (fileData.length < EXTRA_HEADER.length) {
                        reportHeaderError(fileNum);
                        return;
                    }
                    byte[] tmpExtra = new byte[EXTRA_HEADER.length];
                    System.arraycopy(fileData, 0, tmpExtra, 0, tmpExtra.length);

                    // encryptedData is cleared before each check. A file without the extra header
                    // must not be compared against the hash from an earlier file.
                    encryptedData = null; //每次更新都要先清空
                    int pos = 0;
                    if (Arrays.equals(EXTRA_HEADER, tmpExtra)) {
                        Log.i(TAG, "Extra header is exist.");
                        // The long cast keeps the sum of the field lengths from wrapping around
                        // before it is compared with the file length.
                        if ((long) EXTRA_HEADER.length + version_len + header_size_len + encrypted_data_len > fileData.length) {
                            reportHeaderError(fileNum);
                            return;
                        }
                        pos = pos + EXTRA_HEADER.length;
                        byte[] tmpVersion = new byte[version_len];
                        System.arraycopy(fileData, pos, tmpVersion, 0, tmpVersion.length);
                        pos = pos + version_len;
                        byte[] tmpSize = new byte[header_size_len];
                        System.arraycopy(fileData, pos, tmpSize, 0, tmpSize.length);
                        pos = pos + header_size_len;
                        int headerSize = Utils.byteArrayToInt(tmpSize);
                        // headerSize becomes the offset of the image header, so it has to stay
                        // inside the file.
                        if (headerSize < 0 || headerSize > fileData.length) {
                            reportHeaderError(fileNum);
                            return;
                        }
                        encryptedData = new byte[encrypted_data_len];
                        System.arraycopy(fileData, pos, encryptedData, 0, encryptedData.length);
                        // the image header starts at the offset given by the extra header size
                        pos = headerSize;

                        Log.i(TAG, "Extra header version: " + Utils.byteArray2String(tmpVersion));
                        Log.i(TAG, "Extra header size: " + headerSize);
                        Log.i(TAG, "Encrypted data: " + Utils.byteArray2String(encryptedData));
                    } else {
                        // With no extra header there is no hash to compare, so the file counts as
                        // matched.
                        isChecksumMatched = true;
                    }

                    //determine start block byte value.
                    if (pos + 20 > fileData.length) {
                        reportHeaderError(fileNum);
                        return;
                    }
                    // The block count is four big-endian bytes parsed as a long, so a set high bit
                    // cannot turn it negative. For example 00 00 00 02 gives 2.
                    blockSize = Long.parseLong(String.format("%02x", fileData[pos + 16])
                            + String.format("%02x", fileData[pos + 17])
                            + String.format("%02x", fileData[pos + 18])
                            + String.format("%02x", fileData[pos + 19]), 16);
                    Log.i(TAG, "blockSize: " + blockSize);
                    // The image header is 20 fixed bytes, then one 8-byte entry per block, then
                    // the 8-byte end marker; 20 + 8 = 28. The long arithmetic keeps a huge
                    // blockSize from wrapping before this check.
                    if (pos + 28 + blockSize * 8 > fileData.length) {
                        reportHeaderError(fileNum);
                        return;
                    }
                    // Block data begins right after the end marker. With pos 0 and 2 blocks, the
                    // entries are at 20 and 28, the marker at 36 and the data at 44.
                    int dataStart = pos + 28 + (int) blockSize * 8;
                    // In each 8-byte entry, bytes 2 to 4 hold the start address and bytes 5 to 7
                    // the end address. start therefore points 2 bytes into the first entry and
                    // moves by 8 per block.
                    int start = pos + 22;
                    // pos now points at the end marker that follows the last entry.
                    pos = pos + 20 + (int) blockSize * 8;
                    if (pos > 0 && pos < fileData.length) {
                        byte[] endChunk = new byte[8];
                        endChunk[0] = fileData[pos];
                        endChunk[1] = fileData[pos + 1];
                        endChunk[2] = fileData[pos + 2];
                        endChunk[3] = fileData[pos + 3];
                        endChunk[4] = fileData[pos + 4];
                        endChunk[5] = fileData[pos + 5];
                        endChunk[6] = fileData[pos + 6];
                        endChunk[7] = fileData[pos + 7];

                        // The block arrays are only built when the end marker matches HEAD_END.
                        // Otherwise the file is reported as having no header.
                        if (Arrays.equals(endChunk, HEAD_END)) {
                            startAddresses = new ArrayList<>();
                            startHead = new int[(int) blockSize];
                            updateCount = new int[(int) blockSize];
                            blockLengths = new int[(int) blockSize];
                            int encLen = 0;

                            for (int i = 0; i < blockSize; i++, start = start + 8) {
                                byte[] startAddress = {fileData[start], fileData[start + 1], fileData[start + 2]};
                                byte[] endAddress = {fileData[start + 3], fileData[start + 4], fileData[start + 5]};
                                startAddresses.add(startAddress);
                                // The packet count for a block counts both end addresses. Start
                                // 0x000000 and end 0x0003FF give 1024 / 16 = 64 packets.
                                updateCount[i] = (Utils.byteArrayToInt(endAddress) - Utils.byteArrayToInt(startAddress) + 1) / packetSize;

                                // The device address is turned into a file offset by adding
                                // dataStart. For example, address 0x000100 with dataStart 44 gives
                                // offset 300.
                                startHead[i] = Utils.byteArrayToInt(startAddress) + dataStart;

                                // The block length is end minus start. For the 0x000000 to
                                // 0x0003FF block this gives 1023.
                                blockLengths[i] = Utils.byteArrayToInt(endAddress) - Utils.byteArrayToInt(startAddress);
                                // Each block must start at or after the data area and fit inside
                                // the file. The last condition keeps the running encLen, plus the
                                // header table added later, from overflowing an int.
                                if (startHead[i] < dataStart || blockLengths[i] < 0
                                        || (long) startHead[i] + blockLengths[i] > fileData.length
                                        || encLen > Integer.MAX_VALUE - fileData.length - blockLengths[i]) {
                                    reportHeaderError(fileNum);
                                    return;
                                }
                                encLen += blockLengths[i];

                                Log.i(TAG, "startAddress " + Utils.byteArray2String(startAddress)
                                        + " startHead " + startHead[i]
                                        + " updateCount " + updateCount[i]);
                            }

                            // The total packet count over all blocks becomes the progress maximum.
                            // It is the value passed to onProgressInit.
                            int totalUpCount = 0;
                            for (int i : updateCount) {
                                totalUpCount = totalUpCount + i;
                            }

                            // Sending restarts at the first block for every file that passes the
                            // check.
                            currentBlock = 0;

                            updateData = new byte[packetSize];
                            progressCurrent = 0;
                            progressMax = totalUpCount;
                            procedureListener.onProgressInit(totalUpCount);

                            if (encryptedData != null) {
                                // The hashed input is the image header and entry table (28 + 8 *
                                // blockSize bytes), followed by each block's bytes in table order.
                                // The 8-byte end marker is part of that header length.
                                int encDataLen = 28 + (int) blockSize * 8;
                                byte[] encData = new byte[encDataLen + encLen];
                                // dataStart - 28 - 8 * blockSize is the start of the image header.
                                // Without an extra header this is 0; with one it is headerSize.
                                System.arraycopy(fileData, dataStart - 28 - 8 * (int) blockSize, encData, 0, encDataLen);
                                pos = encDataLen + 0;
                                for (int i = 0; i < blockLengths.length; i++) {
                                    System.arraycopy(fileData, startHead[i], encData, pos, blockLengths[i]);
                                    pos = pos + blockLengths[i];
                                }

                                byte[] encDataSha256 = Sha256.hash(encData);
                                Log.i(TAG, "encData: " + Utils.byteArray2String(encDataSha256));
                                // The SHA-256 of the assembled bytes must equal the encrypted data
                                // field taken from the extra header.
                                isChecksumMatched = Arrays.equals(encDataSha256, encryptedData);
                                if (!isChecksumMatched) {
                                    errorReportListener.ErrorReport(41, "The checksum of the image file does not match the image data.");
                                }
                            }
                            // Results: 0 means both files are correct, 1 or 2 means that file is
                            // wrong, and 3 or 4 means that file's header is wrong. Checking one
                            // file leaves the result pointing at the other file until both pass.
                            if (fileNum == 1) {
                                FILE1_OK = true;
                                FILE1_HEADER_OK = true;
                                if (!FILE2_OK) File_Check_Result = 2;
                                else if (!FILE2_HEADER_OK) File_Check_Result = 4;
                            }
                            if (fileNum == 2) {
                                FILE2_OK = true;
                                FILE2_HEADER_OK = true;
                                if (!FILE1_OK) File_Check_Result = 1;
                                else if (!FILE1_HEADER_OK) File_Check_Result = 3;
                            }
                            // Only when all four flags are set does the result become 0. That
                            // requires both files to have been checked successfully.
                            if (FILE1_OK && FILE2_OK && FILE1_HEADER_OK && FILE2_HEADER_OK) {
                                File_Check_Result = 0;
                            }
                            // Code -99 with a null message is sent after a successful header
                            // parse. It is sent even when the checksum did not match.
                            errorReportListener.ErrorReport(-99, null);
                        } else {
                            errorReportListener.ErrorReport(11, "ERROR:The file do not have header");
                            if (fileNum == 1) {
                                File_Check_Result = 3;
                                FILE1_HEADER_OK = false;
                            }
                            if (fileNum == 2) {
                                File_Check_Result = 4;
                                FILE2_HEADER_OK = false;
                            }
                            return;
                        }
                    } else {
                        errorReportListener.ErrorReport(11, "ERROR:The file do not have header");
                        if (fileNum == 1) {
                            File_Check_Result = 3;
                            FILE1_HEADER_OK = false;
                        }
                        if (fileNum == 2) {
                            File_Check_Result = 4;
                            FILE2_HEADER_OK = false;
                        }
                        return;
                    }
                } else {
                    errorReportListener.ErrorReport(8, "ERROR:Device do not correspond with file.");

                    if (fileNum == 1) {
                        File_Check_Result = 1;
                        FILE1_OK = false;
                    } else if (fileNum == 2) {
                        File_Check_Result = 2;
                        FILE2_OK = false;
                    }
                    return;
                }
            }
        } else if (fileData == null) {
            errorReportListener.ErrorReport(42, "The file of specified path is not found, please choose a new path.");
            Log.w(TAG, "File not found.");
        }
    }

    /**
     * This reports the same error as the inline "no header" branches and sets the matching file's
     * header flag and result code.
     */
    private void reportHeaderError(int fileNum) {
        errorReportListener.ErrorReport(11, "ERROR:The file do not have header");
        if (fileNum == 1) {
            File_Check_Result = 3;
            FILE1_HEADER_OK = false;
        }
        if (fileNum == 2) {
            File_Check_Result = 4;
            FILE2_HEADER_OK = false;
        }
    }


    /**
     * This is one step of a chain of asynchronous GATT steps. Each callback starts the next step,
     * and a failed read is retried by issuing the same read again, with no limit.
     */
    final void checkOTAcmd(BluetoothGattService gattService) {
        Log.d(TAG, "cmdChar != null: " + (cmdChar != null));
        if (cmdChar != null) {
            Log.i(TAG, cmdChar.getUuid().toString() + " is exist");

            BluetoothGattDescriptor descriptor = cmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION);
            if (descriptor != null) {
                // When the flow is not chosen by the caller, mode 1 is the default here. Later
                // steps may raise it to 2.
                if (!flowSelectionSupported) OTAmode = 0x01;
                bleService.getBleManager().readDescriptor(cmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), new CallBack() {
                    @Override
                    public void callBack(BluetoothGattDescriptor descriptor, int bleState) {
                        if (bleState == BluetoothGatt.GATT_SUCCESS) {
                            // A user description of 0x00 or 0x01 means indications on OTA_CMD are
                            // enabled. Any other value is treated as bilateral, and the chain
                            // moves to the preserve data command.
                            if (Arrays.equals(descriptor.getValue(), new byte[]{0x00}) || Arrays.equals(descriptor.getValue(), new byte[]{0x01})) {
                                bleService.getBleManager().indicateCharacteristic(cmdChar, true, new CallBack() {
                                    @Override
                                    public void callBack(BluetoothGattDescriptor descriptor, int bleState) {
                                        if (bleState == BluetoothGatt.GATT_SUCCESS) {
                                            // If the descriptor does not read back as
                                            // ENABLE_INDICATION_VALUE, the whole OTA_CMD check
                                            // starts again.
                                            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                                                if (OTAmode == 0x01) {
                                                    checkOTAdata(gattService);
                                                } else {
                                                    checkOTAstatus(gattService);
                                                }
                                            } else {
                                                checkOTAcmd(gattService);
                                            }
                                        } else {
                                            errorReportListener.ErrorReport(37, "fail to enable indication of OTA_CMD please push backspace and retry to connect");
                                        }
                                    }
                                });
                            } else {
                                Log.w(TAG, "OTA_CMD is Bilateral");
                                checkPreserveDataCmd(gattService);
                            }
                        } else {
                            // The retry passes the same callback, so a success later still
                            // continues the chain normally.
                            bleService.getBleManager().readDescriptor(cmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), this);
                        }
                    }
                });
            } else {
                Log.w(TAG, "descriptor " + "\"OTA_CMD\"" + " not found!!");
                errorReportListener.ErrorReport(2, "Descriptor OTA_CMD not found! please push backspace and retry to connect");

            }
            // This runs right after the asynchronous read is queued, before any callback has run.
            if (transferringDirectionListener != null) {
                transferringDirectionListener.PacketTransferring(1);
            }
        } else {
            check3byteUUID();
        }
    }

    /**
     * A matching OTA_DATA description leads to the status check. A different value falls back to
     * check3byteUUID.
     */
    private void checkOTAdata(BluetoothGattService gattService) {
        Log.d(TAG, "dataChar!=null: " + (dataChar != null));
        if (dataChar != null) {
            Log.i(TAG, dataChar.getUuid().toString() + " is exist");

            BluetoothGattDescriptor descriptor = dataChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION);

            if (descriptor != null) {
                bleService.getBleManager().readDescriptor(dataChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), new CallBack() {
                    @Override
                    public void callBack(BluetoothGattDescriptor descriptor, int bleState) {
                        if (bleState == BluetoothGatt.GATT_SUCCESS) {
                            String s = "";
                            for (int i = 0; i < descriptor.getValue().length; ++i)
                                s += (Integer.toHexString(descriptor.getValue()[i]).toUpperCase() + " ");
                            Log.i(TAG, "OTA DATA Descriptor: " + s);

                            if (Arrays.equals(descriptor.getValue(), OTA_DATA)) {
                                checkOTAstatus(gattService);
                            } else {
                                check3byteUUID();
                            }
                        } else {
                            // A failed descriptor read repeats the whole OTA_DATA check.
                            checkOTAdata(gattService);
                        }
                    }
                });

            } else {
                Log.w(TAG, "descriptor " + "\"OTA_DATA\"" + " not found!!");
                errorReportListener.ErrorReport(1, "Descriptor OTA_DATA not found! please push backspace and retry to connect");

            }

            if (transferringDirectionListener != null) {
                transferringDirectionListener.PacketTransferring(1);
            }
        } else {
            check3byteUUID();
        }
    }

    //For flow control
    private void checkOTAstatus(BluetoothGattService gattService) {
        // When there is no status characteristic, mode stays 1 and the chain goes back to OTA_CMD.
        BluetoothGattCharacteristic statusChar = gattService.getCharacteristic(UUID_OTA_STATUS);
        if (statusChar != null) {
            Log.d(TAG, statusChar.getUuid().toString() + " is exist");
            bleService.getBleManager().readDescriptor(statusChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), new CallBack() {
                @Override
                public void callBack(BluetoothGattDescriptor descriptor, int bleState) {
                    if (bleState == BluetoothGatt.GATT_SUCCESS) {
                        if (Arrays.equals(descriptor.getValue(), OTA_STATUS)) {
                            String s = "";
                            for (int i = 0; i < descriptor.getValue().length; ++i)
                                s += (Integer.toHexString(descriptor.getValue()[i]).toUpperCase() + " ");
                            Log.i(TAG, "OTA STATUS Descriptor: " + s);

                            bleService.getBleManager().readCharacteristic(statusChar, new CCallBack() {
                                @Override
                                public void callBack(BluetoothGattCharacteristic characteristic, int bleState) {
                                    if (bleState == BluetoothGatt.GATT_SUCCESS) {
                                        hasStatus = true;
                                        // checkOTAcmd is called before mode is set to 2. Its
                                        // synchronous part sets mode 1 when flow selection is not
                                        // supported, so this line overrides that value before any
                                        // of its callbacks run.
                                        checkOTAcmd(gattService);
                                        if (!flowSelectionSupported) OTAmode = 0x02;
                                        OTAstatus = characteristic.getValue();
                                        // The status value must be at least two bytes, because
                                        // both bytes are logged.
                                        Log.i(TAG, "Get Status from device: " + String.format("%02x", OTAstatus[0]) + " " + String.format("%02x", OTAstatus[1]));
                                    } else if (5 == bleState) {
                                        bleService.getBleManager().readCharacteristic(statusChar, this);
                                    } else if (8 == bleState) {
                                        errorReportListener.ErrorReport(39, "Please enable the authorization's permission on device.");
                                    } else {
                                        checkOTAstatus(gattService);
                                    }
                                }
                            });
                        } else {
                            Log.w(TAG, "Service contain status but is not OTA_STATUS");
                            // A status characteristic with the wrong description is treated as
                            // missing, so mode 1 applies.
                            if (!flowSelectionSupported) OTAmode = 0x01;
                            checkOTAcmd(gattService);
                        }
                    } else {
                        checkOTAstatus(gattService);
                    }
                }
            });

            if (transferringDirectionListener != null) {
                transferringDirectionListener.PacketTransferring(1);
            }
        } else {
            Log.w(TAG, UUID_OTA_STATUS.toString() + " is not exist");
            if (!flowSelectionSupported) OTAmode = 0x01;
            checkOTAcmd(gattService);
        }
    }

    // For preserve data cmd
    private void checkPreserveDataCmd(BluetoothGattService gattService) {
        // This field is also stored, so later code can use the preserve characteristic found here.
        preserveDataCmdChar = gattService.getCharacteristic(UUID_PRESERVE_DATA_CMD);
        if (preserveDataCmdChar != null) {
            Log.d(TAG, preserveDataCmdChar.getUuid().toString() + " is exist");
            final BluetoothGattDescriptor descriptor = preserveDataCmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION);

            bleService.getBleManager().readDescriptor(descriptor, new CallBack() {
                @Override
                public void callBack(BluetoothGattDescriptor descriptor, int state) {
                    if (state == BluetoothGatt.GATT_SUCCESS) {
                        // Only a matching description enables indications and the
                        // Request_Public_Address write. A different value ends the chain here
                        // without any report.
                        if (Arrays.equals(descriptor.getValue(), PRESERVE_DATA_CMD)) {
                            preserveDataCmdSupport = true;

                            String s = "";
                            for (int i = 0; i < descriptor.getValue().length; ++i)
                                s += (Integer.toHexString(descriptor.getValue()[i]).toUpperCase() + " ");
                            Log.i(TAG, "OTA PreserveDataCmd Descriptor: " + s);

                            /**
                             * Enable CCCD
                             */
                            bleService.getBleManager().indicateCharacteristic(preserveDataCmdChar, true, new CallBack() {
                                @Override
                                public void callBack(BluetoothGattDescriptor descriptor, int bleState) {
                                    if (bleState == BluetoothGatt.GATT_SUCCESS) {
                                        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                                            Log.d(TAG, "PRESERVE_DATA_CMD indicate enabled");
                                            // proStatus passes through Normal and becomes
                                            // GetFeature before the write, so the response to the
                                            // address request is handled as feature data.
                                            proStatus = procedureStatus.Normal;
                                            if (transferringDirectionListener != null)
                                                transferringDirectionListener.PacketTransferring(0);
                                            Log.d(TAG, "hasStatus: " + hasStatus);
                                            if (!hasStatus) {
                                                Log.i(TAG, "Flow type: OTA_FLOW1");
                                            } else {
                                                Log.i(TAG, "Flow type: OTA_FLOW2");
                                            }
                                            proStatus = procedureStatus.GetFeature;
                                            cmdChar.setValue(FlowControlCommands.Request_Public_Address());
                                            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                            CCallBack cCallBack = new CCallBack() {
                                                @Override
                                                public void callBack(BluetoothGattCharacteristic characteristic, int bleState) {
                                                    // A write rejected for insufficient authentication
                                                    // is sent again on a new thread with the same
                                                    // callback. Authorization failure is only reported.
                                                    if (5 == bleState) {
                                                        createThreadToWriteCharacteristic(cmdChar, this);
                                                    } else if (8 == bleState) {
                                                        errorReportListener.ErrorReport(39, "Please enable the authorization's permission on device.");
                                                    }
                                                    Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));
                                                }
                                            };
                                            createThreadToWriteCharacteristic(cmdChar, cCallBack);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        checkPreserveDataCmd(gattService);
                    }
                }
            });

        } else {
            Log.w(TAG, UUID_PRESERVE_DATA_CMD.toString() + " is not exist");
            // Without the preserve characteristic, the same Request_Public_Address write is sent
            // directly. Its callback only logs the result, with no retry on authentication errors.
            proStatus = procedureStatus.Normal;
            if (transferringDirectionListener != null) transferringDirectionListener.PacketTransferring(0);
            Log.d(TAG, "hasStatus: " + hasStatus);
            if (!hasStatus) {
                Log.i(TAG, "Flow type: OTA_FLOW1");
            } else {
                Log.i(TAG, "Flow type: OTA_FLOW2");
            }
            proStatus = procedureStatus.GetFeature;
            cmdChar.setValue(FlowControlCommands.Request_Public_Address());
            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            CCallBack cCallBack = new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int bleState) {
                    Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()));

                }
            };
            createThreadToWriteCharacteristic(cmdChar, cCallBack);
        }
    }
}
