package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;

import com.talnevik.ota_library.Ble.BleDevicesScanner;
import com.talnevik.ota_library.Ble.BleManager;
import com.talnevik.ota_library.Ble.BleScanCallback;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Acts both as the listener for BLE service events and as the ServiceConnection for binding that
 * service, so one instance serves both roles. The public static fields below are shared by every
 * instance, so state set by one instance is seen by all.
 */
public class OTA_Main implements BleServiceListener, ServiceConnection {

    public static final String TAG;

    /**
     * Sentinel that sits outside the range of the result codes declared below, all of which are
     * zero or greater.
     */
    public static final int NORMAL = -99;
    private static boolean SupportWOnly;
    public static final UUID UUID_OTA;
    public static final UUID UUID_OTA_CMD;
    public static final UUID UUID_OTA_DATA;
    //3 byte
    private static final UUID UUID_3BYTE_USER_APP_OTA;
    public static final UUID UUID_STANDARD_OTA;
    private static final UUID UUID_3BYTE;
    private static final UUID UUID_3BYTE_WRITE;
    private static final UUID UUID_3BYTE_RESP;
    private static final UUID UUID_OTA_STATUS;
    private static final UUID UUID_DATA_ERROR_STATUS;
    private static final UUID UUID_PRESERVE_DATA_CMD;
    private static final byte[] PRESERVE_DATA_CMD;
    private static final UUID UUID_AUTHORIZATION_PERMISSION_SERVICE;
    private static final UUID UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC;
    private static final byte[] OTA_STATUS;
    private static final byte[] STATUS_0;
    private static final byte[] STATUS_1;
    private static final byte[] STATUS_2;
    private static final byte[] DATA_ERROR_STATUS;
    private static final byte[] OTA_DATA;
    static final byte[] OTA_CMD;

    private static UUID CHARACTERISTIC_USER_DESCRIPTION;
    private static UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTION;
    private static final String OS_HEAD = "os";
    private static final String OTA_HEAD = "ota";
    private static final String AP_HEAD = "app";
    /**
     * Eight-digit binary strings. The last digit separates app (1) from os (0). The third digit
     * from the right separates the 7-byte format (1) from the 3-byte format (0). For example,
     * "00000101" is app with 7 bytes.
     */
    private static final String AP_COMMAND_FORMAT_7BYTES = "00000101";
    private static final String AP_COMMAND_FORMAT_3BYTES = "00000001";
    private static final String OS_COMMAND_FORMAT_7BYTES = "00000100";
    private static final String OS_COMMAND_FORMAT_3BYTES = "00000000";
    private static final long SCAN_PERIOD = 500;
    private static final byte[] USER_APP_OTA;

    private static final byte[] HEAD_END;

    /**
     * GATT_SUCCESS matches the value Android's BluetoothGatt uses for success. The other values
     * are this class's own status codes and are compared as plain ints.
     */
    public static final int GATT_SUCCESS = 0;
    public static final int GATT_ERROR = 133;
    public static final int GATT_INSUFFICIENT_AUTHORIZATION = 39;
    public static final int GATT_SECURITY_LEVEL_ON_ENCRYPTED_CONNECTION = 40;
    private static final String MESSAGE_ALREADY_CHECKED_OTA_LOOP = "";
    private static final String MESSAGE_IGNORE_RESET_CONNECTION_INTERVAL = "";
    private static final String MESSAGE_WRONG_PROCEDURE_DETECTED = "";
    private static final String MESSAGE_NOT_MATCH_PRODUCT_VERSION = "ERROR:Product version do not match";
    private static final String MESSAGE_NOT_MATCH_CUSTOMER_VERSION = "ERROR:Customer version do not match";
    private static final String MESSAGE_NOT_MATCH_FIRMWARE_VERSION = "ERROR:Firmware version do not match";
    private static final String MESSAGE_BOTH_SERVICES_EXIST = "Invalid device";
    private static final String MESSAGE_SERVICE_NOT_FOUND = "Service UUID is not found for connected device";
    private static final String MESSAGE_CHARACTERISTIC_RESPONSE_NOT_FOUND = "Response UUID is not found for connected device";
    private static final String MESSAGE_CHARACTERISTIC_RESPONSE_PROPERTY_NOT_FOUND = "Response characteristic property is not notify";
    private static final String MESSAGE_CHARACTERISTIC_WRITE_NOT_FOUND = "Write code UUID is not found for connected device";
    private static final String MESSAGE_CHARACTERISTIC_WRITE_PROPERTY_NOT_FOUND = "Write code characteristic property is not write command";
    private static final String MESSAGE_DESCRIPTOR_OTA_DATA_NOT_EXIST = "Descriptor OTA_DATA not found! please push backspace and retry to connect";
    private static final String MESSAGE_DESCRIPTOR_OTA_CMD_NOT_EXIST = "Descriptor OTA_CMD not found! please push backspace and retry to connect";
    private static final String MESSAGE_SPECIFIED_FILE_PATH_NOT_EXIST = "The file of specified path is not found, please choose a new path.";
    private static final String MESSAGE_DEVICE_FILE_INCORRECT = "ERROR:Device do not correspond with file.";
    private static final String MESSAGE_ERROR_NO_VERSION_VALUE_FOUND = "ERROR:No version value found";
    private static final String MESSAGE_ERROR_PROCEDURE_NOT_COMPLETE = "ERROR:Procedure not complete";
    private static final String MESSAGE_ERROR_TERMINATE_PROCEDURE_UNSUCCESSFULLY = "ERROR:Terminate (abort) the procedure unsuccessfully";
    private static final String MESSAGE_ERROR_UNKNOWN_DATA_FORMAT = "ERROR:Slave received unknown data format or the address has missed.";
    private static final String MESSAGE_ERROR_START_ADDRESS_MISMATCH = "ERROR:The start address has mismatched.";
    private static final String MESSAGE_FILE_IS_NOT_YET_CHOSEN = "Please select a file";
    private static final String MESSAGE_CODE_TYPE_INCORRECT = "ERROR:CODE_TYPE與 程式碼檔名 不吻合";
    /**
     * The check behind this message requires the CODE_SIZE field to equal the file length minus 4.
     * For example, a 1028-byte file must declare a CODE_SIZE of 1024.
     */
    private static final String MESSAGE_CODE_SIZE_INCORRECT = "ERROR:CODE_SIZE != file size - 4";
    private static final String MESSAGE_FILE_NO_HEADER = "ERROR:The file do not have header";
    private static final String MESSAGE_INCORRECT_DATA_LENGTH = "ERROR:The length of response data is not correct";
    private static final String MESSAGE_GATT_INSUFFICIENT_AUTHORIZATION = "Please enable the authorization's permission on device.";
    private static final String MESSAGE_GATT_SECURITY_LEVEL_ON_ENCRYPTED_CONNECTION = "The device is support encrypted connection but it's security-level is insufficient.";
    private static final String MESSAGE_SEVERE_FAILED_TO_SEND_INDICATE = "Remote: missing to send an indicate for a response of the OTA command.";
    private static final String MESSAGE_SEVERE_FLASH_WRITE_FAILURE = "Remote: flash write failure, please retry to update again.";
    private static final String MESSAGE_SEVERE_ERROR_START_ADDRESS_MISMATCH = "The start address has mismatched.";
    private static final String MESSAGE_SEVERE_UNKNOWN_WRITING_DATA_FORMAT_OR_MISS_ADDRESS = "Slave received unknown data format or the address has missed.";
    private static final String MESSAGE_THE_BATTERY_CHARGE_IS_CRITICALLY_LOW_LEVEL = "The remote's battery charge is Critically Low Level, please replace the battery.";
    private static final String MESSAGE_PRESERVE_DATA_ADDRESS_INVALID = "The address of preserve data is invalid, the remote device try to modify the ble firmware's image file.";
    private static final String MESSAGE_PRESERVE_DATA_HAS_BEEN_ELIMINATED = "Caution: the preserve data in this device has been eliminated.";
    private static final String MESSAGE_PRESERVE_DATA_CHECKSUM_DOES_NOT_MATCHED = "";
    private static final String MESSAGE_CHECKSUM_ERROR_UNMATCHED = "Checksum Error: Checksum data doesn't match.";
    private static final String MESSAGE_CHECKSUM_ERROR_INVALID_LENGTH = "Checksum Error: Invalid checksum length.";
    private static final String MESSAGE_IMAGE_CHECKSUM_DOESNT_MATCH = "The checksum of the image file does not match the image data.";
    private static final String MESSAGE_DEVICE_DOESNT_CHANGE_STATUS = "Unknown abort, please click start-updating button again";
    private static final String MESSAGE_SLOW_MODE_CHANGE = "Master does not support FAST UPDATE";
    private static final String MESSAGE_FLOW2_IGNORE_PROCEDURE_CHANGED = "The last app.bin-updating has aborted, procedure will start from this one";

    /**
     * The FILE_ERROR_* values form a group of their own. They reuse the numbers 0 to 4 that the
     * other result codes also use, so a receiver must know which group a value came from before it
     * reads the value.
     */
    public static final int FILE_ERROR_FILE_IS_VALID = 0;
    public static final int FILE_ERROR_FILE_1_INCORRECT = 1;
    public static final int FILE_ERROR_FILE_2_INCORRECT = 2;
    public static final int FILE_ERROR_FILE_1_NO_HEADER = 3;
    public static final int FILE_ERROR_FILE_2_NO_HEADER = 4;
    /**
     * Chooser slots are indexed from 0. FILE_CHOOSER selects the first file (chooseFileData1) and
     * FILE_CHOOSER2 selects the second (chooseFileData2).
     */
    public static final int FILE_CHOOSER = 0;
    public static final int FILE_CHOOSER2 = 1;
    /**
     * Result codes are not in declaration order and are not contiguous. BOTH_SERVICES_EXIST is 0,
     * the descriptor errors are 1 and 2, and the numbers skip 34, 39 and 40. Each value must stay
     * paired with the MESSAGE_* string of the same name.
     */
    public static final int SERVICE_NOT_FOUND = 3;
    public static final int CHARACTERISTIC_RESPONSE_NOT_FOUND = 4;
    public static final int CHARACTERISTIC_WRITE_NOT_FOUND = 6;
    public static final int CHARACTERISTIC_RESPONSE_PROPERTY_NOT_FOUND = 5;
    public static final int CHARACTERISTIC_WRITE_PROPERTY_NOT_FOUND = 7;
    public static final int DESCRIPTOR_OTA_DATA_NOT_EXIST = 1;
    public static final int DESCRIPTOR_OTA_CMD_NOT_EXIST = 2;
    public static final int BOTH_SERVICES_EXIST = 0;
    public static final int DEVICE_FILE_INCORRECT = 8;
    public static final int CODE_TYPE_INCORRECT = 9;
    public static final int CODE_SIZE_INCORRECT = 10;
    public static final int FILE_NO_HEADER = 11;
    public static final int FILE_IS_NOT_YET_CHOSEN = 12;
    public static final int INCORRECT_DATA_LENGTH = 14;
    public static final int SLOW_MODE_CHANGE = 13;
    public static final int FLOW2_IGNORE_PROCEDURE_CHANGED = 15;
    public static final int ERROR_START_ADDRESS_MISMATCH = 16;
    public static final int ERROR_UNKNOWN_DATA_FORMAT = 17;
    public static final int ERROR_TERMINATE_PROCEDURE_UNSUCCESSFULLY = 18;
    public static final int ERROR_NO_VERSION_VALUE_FOUND = 19;
    public static final int ERROR_PROCEDURE_NOT_COMPLETE = 20;
    public static final int NOT_MATCH_CUSTOMER_VERSION = 21;
    public static final int NOT_MATCH_PRODUCT_VERSION = 22;
    public static final int NOT_MATCH_FIRMWARE_VERSION = 23;
    public static final int WRONG_PROCEDURE_DETECTED = 24;
    public static final int IGNORE_RESET_CONNECTION_INTERVAL = 25;
    public static final int ALREADY_CHECKED_OTA_LOOP = 26;
    /**
     * This is a request code rather than a result code. It is kept at 501 so it cannot collide
     * with the small result values above.
     */
    public static final int APP_STORAGE_ACCESS_REQUEST_CODE = 501;
    public static final int DEVICE_DOESNT_CHANGE_STATUS = 27;
    /**
     * GATT_CONN_L2C_FAILURE and DESCRIPTOR_OTA_DATA_NOT_EXIST are both 1. GATT_CONN_TIMEOUT and
     * DEVICE_FILE_INCORRECT are both 8. Connection codes and result codes must therefore be
     * handled on separate paths.
     */
    public static final int GATT_CONN_FAIL_ESTABLISH = 62;
    public static final int GATT_CONN_L2C_FAILURE = 1;
    public static final int GATT_CONN_CANCEL = 256;
    public static final int GATT_CONN_TIMEOUT = 8;
    public static final int GATT_CONN_TERMINATE_PEER_USER = 19;
    public static final int GATT_CONN_TERMINATE_LOCAL_HOST = 22;
    public static final int GATT_CONN_LMP_TIMEOUT = 34;
    public static final int CHECKSUM_ERROR = 28;
    public static final int THE_BATTERY_CHARGE_IS_CRITICALLY_LOW_LEVEL = 29;
    public static final int SEVERE_ERROR_START_ADDRESS_MISMATCH = 30;
    public static final int SEVERE_UNKNOWN_WRITING_DATA_FORMAT_OR_MISS_ADDRESS = 31;
    public static final int SEVERE_FLASH_WRITE_FAILURE = 32;
    public static final int SEVERE_FAILED_TO_SEND_INDICATE = 33;
    public static final int PRESERVE_DATA_PROGRESS_UPDATE = 35;
    public static final int PRESERVE_DATA_PROCESS_COMPLETE = 36;
    public static final int PRESERVE_DATA_HAS_BEEN_ELIMINATED = 37;
    public static final int PRESERVE_DATA_ADDRESS_INVALID = 38;
    public static final int IMAGE_CHECKSUM_DOESNT_MATCH = 41;
    public static final int SPECIFIED_FILE_PATH_NOT_EXIST = 42;
    public static final int FAILED_TO_SEND_INDICATE_TYPE_CMD_RESPONSE = 0;
    public static final int FAILED_TO_SEND_INDICATE_TYPE_SEVERE_ERROR = 1;
    public static final int FAILED_TO_SEND_INDICATE_TYPE_EXCEPTION = 2;
    /**
     * OTA_MODE_ForChoosing is the third option, alongside the two concrete UUID modes. OTAmode
     * holds one of these three values.
     */
    public static final int OTA_MODE_DoOTAUUID = 0;
    public static final int OTA_MODE_Do3ByteUUID = 1;
    public static final int OTA_MODE_ForChoosing = 2;
    public static final int TRANSFERRING_DIRECTION_MASTER_TO_SLAVE = 0;
    public static final int TRANSFERRING_DIRECTION_SLAVE_TO_MASTER = 1;
    public static final int TRANSFERRING_DIRECTION_DATA_TRANSFERRING = 2;
    public static final int AUTO_CONNECT_DISABLED = 0;
    public static final int AUTO_CONNECT_ENABLED = 1;
    public static final int SPEED_MODE_SLOW_UPDATE = 0;
    public static final int SPEED_MODE_FAST_UPDATE = 1;
    public static final int NORMAL_CONNECTION_MODE = 0;
    public static final int PAIRED_CONNECTION_MODE = 1;
    /**
     * These values are stored in FEATURE_TYPE_FLOW_SELECT. FLOW_UNKNOWN is 0, so an int that is
     * never assigned reads as unknown.
     */
    public static final int FLOW_UNKNOWN = 0;
    public static final int FLOW_OTA_1 = 1;
    public static final int FLOW_OTA_2 = 2;
    public static final int FLOW_3BYTE = 3;
    public static final String BIN_TAG = "[BIN_TAG]";
    /**
     * Together with NORMAL and PAIRED above, these values complete the set that CONNECTION_MODE
     * can hold. UNKNOWN is -1 so it cannot be mistaken for any valid mode.
     */
    private static final int PAIRED_HID_CONNECTION_MODE = 2;
    private static final int UNKNOWN_CONNECTION_MODE = -1;
    /**
     * Static and public, so every instance and outside caller shares the same preferences and the
     * same editor.
     */
    public static SharedPreferences sharedPref;
    public static SharedPreferences.Editor editor;
    public static BleScanCallback bleScanCallback;
    public static byte[] chooseFileData1;
    public static byte[] chooseFileData2;
    public static procedureStatus proStatus;
    public static int OTAmode;
    public static int ENABLING_OTA_FUNCTION;
    public static int DEVICE_IS_READY;
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN1;
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN2;
    public static int UPDATE_IS_COMPLETE;
    public static boolean speedModeCheckingStart;
    public static int speedModeCheckingCounter;
    public static int speedModeCheckingThreshold;
    public static int CONNECTION_MODE;
    public static int FEATURE_TYPE_FLOW_SELECT;
    /**
     * Final instance values, fixed once for the lifetime of the object.
     */
    private final int MTUValue;
    private final int highSpeedSendTimes;
    Thread checkOTAcmdThread;
    /**
     * Countdown for the first connection retry, 11000 by default.
     */
    private long fstConnRetryCountdownTime = 11000;
    private Handler superHandler;
    private boolean onDestroyed;
    private boolean hasStatus;
    private boolean procedureStarted;
    private Context context;
    private int counter_7Bytes;
    private int counter_3Bytes;
    private int firstSendingCounter;
    /**
     * One-byte packet length that matches the default packetSize of 16. If packetSize changes,
     * this value must change with it.
     */
    private byte[] packetLengthValue = new byte[]{(byte) 16};

    private boolean ServConnFlag;
    private int progressCurrent;
    private int progressMax;

    /**
     * A start time of 0 means no preserve-data request has been timed yet. Responses are tracked
     * against a 200 interval.
     */
    private long preserveDataRequestStartTime = 0;
    private long preserveDataResponseInterval = 200;
    private Handler requestPreserveDataTimeCounterHandler = new Handler();
    private Thread requestPreserveDataTimeCounterThread;
    /**
     * Used as parallel lists. The flag at index i refers to the PreserveData at index i, so both
     * lists must grow and shrink together.
     */
    private List<PreserveData> preserveDatas;
    private List<Boolean> preserveDataCompleteFlags;
    private String preserveDataContent = "";
    private String preserveDataErrorMessage = "";

    private boolean extendedPacketMode = false;
    private int packetSize = 16;

    /**
     * The ST_ flags make the transfer simulate specific failures. They must stay false for a
     * normal update.
     */
    private boolean ST_ChecksumErrorTest;
    private boolean ST_StartAddressMismatchTest;
    private boolean ST_MissAddressTest;
    private boolean ST_SendIndicateFailedTest;
    private int ST_ResendFaultAddressTimes;
    private boolean remoteFailedToSendIndicate;
    private boolean isKeepPublicAddress;
    private byte[] keptPublicAddress;
    private Thread tGattDfuProcessThread;
    private Thread speedModeCheckingTimerThread;
    private Handler speedModeCheckingTimerHandler;
    private boolean errorAndInterruptFlag;
    private boolean preserveDataCmdSupport;
    private boolean requestedPreserveDataInformation;
    private boolean requestedPreserveData;
    private int ThreeByteUpdateDone;
    private String backupBinFileTag;
    private boolean checksumSupported;
    private File file;
    private File file2;
    private File fileBackup;
    private File file2Backup;
    private boolean flowSelectionSupported;
    private boolean enableFlowSelection;
    private boolean standardOtaExist;
    private boolean otaExist;
    private byte[] filedata;
    private byte[] filedata2;
    private boolean ThreeByteExist;
    private long UpdatingStartTime;
    private long UpdatingEndTime;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGattService OTAService;
    BluetoothGattCharacteristic cmdChar;
    private BluetoothGattCharacteristic dataChar;
    private boolean pairedHIDModeConnected;

    private byte[] OTAstatus;

    private boolean startWithoutDisconnectSupported;
    private boolean Support4W1N;
    BleService bleService;
    private BleServiceListener bleServiceListener;
    private ServiceConnectionListener serviceConnectionListener;
    private ProcedureListener procedureListener;
    private ServiceConnection scanCallbackServiceConnection;
    private BluetoothGattCharacteristic preserveDataCmdChar;
    private byte[] encryptedData;
    private byte[] EXTRA_HEADER;


    private Thread tRequestOTALoop;
    private ErrorReportListener errorReportListener;
    /**
     * The header flags and the whole-file flags are tracked separately for each file. A file can
     * pass the header check and still fail the whole-file check.
     */
    private boolean FILE1_HEADER_OK;
    private boolean FILE2_HEADER_OK;
    private boolean FILE1_OK;
    private boolean FILE2_OK;
    private String ota_function_enabled;
    private String in_ota_loop;
    private String speed_mode;
    private String dialog_error_no_ble;
    private String dialog_error_no_bluetooth;
    private String notification_title;
    private String bt_reset_notifying;

    private boolean isChecksumMatched;
    private String CodeType;

    private final BroadcastReceiver mReceiver;
    /**
     * startAddresses, blockLengths, updateCount and startHead describe the same blocks by index.
     * currentBlock selects the entry in each of them.
     */
    private List<byte[]> startAddresses;
    private int head;
    private int currentBlock;
    private int[] updateCount;
    private byte[] updateData;
    private int[] blockLengths;
    private byte[] currentAddress;
    private long blockSize;
    private int[] startHead;
    private BleDevicesScanner scanner;
    private TransferringDirectionListener transferringDirectionListener;
    private OTAMainScanListener otaMainScanListener;
    private NotificationListener notificationListener;
    private BluetoothGattCharacteristic writeCodeChar;
    private boolean DECRYPTION_MODE;
    private byte[] currentDecryptionKey;
    private String decryption_key;
    private BleManager.PacketTransferListener packetTransferListener;
    private Handler hAutoUpdateProcess;
    private Thread tResetConnInterval;
    private int version_len;
    private int header_size_len;
    private int sendDataCount;
    private int threeByteBinSize;
    private int encrypted_data_len;
    private int File_Check_Result;
    private int OTA_STATUS_INT;
    private CyberSecurityListener cyberSecurityListener;
    private Thread tFlowCheckingThread;
    private String bt_reset_notifying_title;
    private String updating_result;
    private BroadcastReceiver broadcastReceiver;
    AuthorizationPermission authorizationPermission;

    private List<String> addressCandidates;


}
