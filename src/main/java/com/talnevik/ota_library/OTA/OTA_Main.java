/*
 * Updates a BLE peripheral's firmware over the air: it binds a scan service and a BLE service,
 * works out which update service the connected device offers, checks and optionally decrypts the
 * image files, then steps through a command/response exchange and streams the image in packets.
 * GATT callbacks drive the whole process. onServiceDiscovered sets the MTU,
 * serviceDiscoveredProcess and the check methods read descriptors to choose OTAmode, and
 * onDataAvailable hands each response to the handler of the current step. The static proStatus
 * names that step, and each handler reports code 24 when it differs. Command writes retry on
 * background threads.
 */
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
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import com.talnevik.ota_library.Ble.BleUtils;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Ble.CallBack;
import com.talnevik.ota_library.R;
import com.talnevik.ota_library.Tools.AESFunc;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Sha256;
import com.talnevik.ota_library.Tools.Utils;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class OTA_Main implements BleServiceListener, ServiceConnection {

    /**
     * TAG
     */
    public final static String TAG = OTA_Main.class.getSimpleName();

    /**
     * Code that checkFile passes to ErrorReport, with a null message, once an ota_ file has passed
     * its header and block-table checks.
     */
    public static final int NORMAL = -99;
    /**
     * Static, so every instance shares it. checkErrorStatus sets it when the error-status
     * description matches, a stored slow speed mode clears it at the high-speed step, and
     * newProcedure resets it. While it is true, data packets are chained from each write callback
     * instead of waiting for acknowledgements, and packetTransferListener reports direction 2 for
     * data writes.
     */
    private static boolean SupportWOnly = false;
    /**
     * UUID of OTA service
     */
    public static final UUID UUID_OTA = UUID.fromString("0000feba-0000-1000-8000-00805f9b34fb");
    /**
     * UUID of OTA command
     */
    public static final UUID UUID_OTA_CMD = UUID.fromString("0000fa11-0000-1000-8000-00805f9b34fb");
    /**
     * Data characteristic of either update service; onDataAvailable treats notifications from it
     * as acknowledgements of the packet sent last.
     */
    public static final UUID UUID_OTA_DATA = UUID.fromString("0000fa10-0000-1000-8000-00805f9b34fb");
    //3 byte
    private static final UUID UUID_3BYTE_USER_APP_OTA = UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb");
    /**
     * UUID of Standard OTA service
     */
    public static final UUID UUID_STANDARD_OTA = UUID.fromString("0000fdf2-0000-1000-8000-00805f9b34fb");
    /**
     * Presence of this service sets ThreeByteExist in serviceDiscoveredProcess and selects the
     * 3-byte path when neither update service is found.
     */
    private static final UUID UUID_3BYTE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_3BYTE_WRITE = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_3BYTE_RESP = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    /**
     * When this characteristic exists with the expected description, its two-byte value is read
     * into OTAstatus and OTAmode becomes 2.
     */
    private static final UUID UUID_OTA_STATUS = UUID.fromString("0000fa12-0000-1000-8000-00805f9b34fb");
    //OTA-Data Characteristic for error status
    private static final UUID UUID_DATA_ERROR_STATUS = UUID.fromString("0000fa13-0000-1000-8000-00805f9b34fb");
    /**
     * UUID of preserve data command
     */
    //OTA-Command for the Preserve Data Command
    private static final UUID UUID_PRESERVE_DATA_CMD = UUID.fromString("0000fa14-0000-1000-8000-00805f9b34fb");
    /**
     * Expected user-description value of the preserve-data characteristic; a match sets
     * preserveDataCmdSupport and enables indications on it.
     */
    private static final byte[] PRESERVE_DATA_CMD = new byte[]{0X50, 0X52, 0X45, 0X53, 0X45, 0X52, 0X56, 0X45, 0X5F, 0X44, 0X41, 0X54, 0X41, 0X5F, 0X43, 0X4D, 0X44}; // "PRESERVE_DATA_CMD"
    /**
     * UUID of cyber security service
     */
    private static final UUID UUID_AUTHORIZATION_PERMISSION_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * UUID of characteristic for check cyber security service function
     */
    private static final UUID UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /**
     * Expected user-description value of the status characteristic; any other value makes
     * checkOTAstatus fall back to OTAmode 1.
     */
    private static final byte[] OTA_STATUS = new byte[]{0X4F, 0X54, 0X41, 0X5F, 0X53, 0X54, 0X41, 0X54, 0X55, 0X53}; // "OTA_STATUS"
    /********************************** flow2 **************************************************/
    /**
     * All open
     */
    private static final byte[] STATUS_0 = new byte[]{0X01, 0X00}; // Normal
    /**
     * Bin1
     */
    private static final byte[] STATUS_1 = new byte[]{0X02, 0X00}; // 4W1N
    /**
     * Bin2
     */
    private static final byte[] STATUS_2 = new byte[]{0X02, 0X01}; // 4W2N
    /**
     * Expected user-description value of the error-status characteristic; a match turns on
     * write-only sending.
     */
    private static final byte[] DATA_ERROR_STATUS = new byte[]{0X44, 0X41, 0X54, 0X41, 0X5F, 0X45, 0X52, 0X52, 0X4F, 0X52, 0X5F, 0X53, 0X54, 0X41, 0X54, 0X55, 0X53}; // "DATA_ERROR_STATUS"
    /**
     * Expected user-description value of the data characteristic; a match continues to
     * checkOTAstatus, anything else switches to the 3-byte checks.
     */
    private static final byte[] OTA_DATA = new byte[]{0X4F, 0X54, 0X41, 0X5F, 0X44, 0X41, 0X54, 0X41}; // "OTA_DATA"
    final static byte[] OTA_CMD = new byte[]{0X4F, 0X54, 0X41, 0X5F, 0X43, 0X4D, 0X44}; // OTA_CMD

    /**
     * Standard Characteristic User Description descriptor (0x2901); each check method reads it to
     * confirm which characteristic it has found before going on.
     */
    private static UUID CHARACTERISTIC_USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    private static UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String OS_HEAD = "os";
    private static final String OTA_HEAD = "ota";
    private static final String AP_HEAD = "app";
    private static final String AP_COMMAND_FORMAT_7BYTES = "00000101";
    private static final String AP_COMMAND_FORMAT_3BYTES = "00000001";
    private static final String OS_COMMAND_FORMAT_7BYTES = "00000100";
    private static final String OS_COMMAND_FORMAT_3BYTES = "00000000";
    private static final long SCAN_PERIOD = 500;
    /**
     * Compared with the value read from the 3-byte characteristic; equality makes
     * serviceDiscoveredProcess call onOTAModeChoosing instead of picking the 3-byte flow.
     */
    private static final byte[] USER_APP_OTA = new byte[]{0X55, 0X53, 0X45, 0X52, 0X5F, 0X41, 0X50, 0X50, 0X5F, 0X4F, 0X54, 0X41}; // "USER_APP_OTA"

    /**
     * Eight-byte marker checkFile expects immediately after the block table; without it the file
     * is reported as having no header (code 11).
     */
    private static final byte[] HEAD_END = new byte[]{0X48, 0X45, 0X41, 0X44, 0X5F, 0X45, 0X4E, 0X44}; // HEAD_END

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
     * Values stored in File_Check_Result and returned by isTheImportedFileValid: 1 and 2 mark a
     * file whose name did not match the device type, 3 and 4 a header problem, for file 1 and file
     * 2 respectively.
     */
    public static final int FILE_ERROR_FILE_IS_VALID = 0;
    public static final int FILE_ERROR_FILE_1_INCORRECT = 1;
    public static final int FILE_ERROR_FILE_2_INCORRECT = 2;
    public static final int FILE_ERROR_FILE_1_NO_HEADER = 3;
    public static final int FILE_ERROR_FILE_2_NO_HEADER = 4;
    public static final int FILE_CHOOSER = 0;
    public static final int FILE_CHOOSER2 = 1;
    /**
     * Codes given as the first argument of ErrorReport; the call sites pass the numbers directly,
     * for example 3 from check3byteUUID when the update-code service is missing. Some values
     * repeat across groups, such as 0 for BOTH_SERVICES_EXIST and FILE_CHOOSER, so a number alone
     * does not tell the group.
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
    public static final int APP_STORAGE_ACCESS_REQUEST_CODE = 501;
    public static final int DEVICE_DOESNT_CHANGE_STATUS = 27;
    /**
     * Disconnect reasons that showDisconnectReason logs by name; it matches the same numbers
     * written in hex, for example 0x3E is 62 and 0x0100 is 256.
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
    public static final int OTA_MODE_DoOTAUUID = 0;
    public static final int OTA_MODE_Do3ByteUUID = 1;
    public static final int OTA_MODE_ForChoosing = 2;
    /**
     * Values passed to TransferringDirectionListener.PacketTransferring: 0 when a packet arrives,
     * 1 when one is written, and 2 for a data write while SupportWOnly is set.
     */
    public static final int TRANSFERRING_DIRECTION_MASTER_TO_SLAVE = 0;
    public static final int TRANSFERRING_DIRECTION_SLAVE_TO_MASTER = 1;
    public static final int TRANSFERRING_DIRECTION_DATA_TRANSFERRING = 2;
    public static final int AUTO_CONNECT_DISABLED = 0;
    public static final int AUTO_CONNECT_ENABLED = 1;
    /**
     * Stored under speed_mode by SpeedModeSetting; every read defaults to 1, so fast update is
     * assumed until a mode is stored.
     */
    public static final int SPEED_MODE_SLOW_UPDATE = 0;
    public static final int SPEED_MODE_FAST_UPDATE = 1;
    public static final int NORMAL_CONNECTION_MODE = 0;
    public static final int PAIRED_CONNECTION_MODE = 1;
    /**
     * Mirror the OTAmode values: 1 and 2 come from checkOTAcmd and checkOTAstatus, 3 from
     * check3byteUUID, and 0 holds until discovery chooses one.
     */
    public static final int FLOW_UNKNOWN = 0;
    public static final int FLOW_OTA_1 = 1;
    public static final int FLOW_OTA_2 = 2;
    public static final int FLOW_3BYTE = 3;
    public static final String BIN_TAG = "[BIN_TAG]";
    /**
     * onServiceConnected skips its setup while CONNECTION_MODE equals this value and a paired HID
     * link is up; BluetoothProfile.STATE_CONNECTED, which mReceiver stores into CONNECTION_MODE,
     * is also 2.
     */
    private static final int PAIRED_HID_CONNECTION_MODE = 2;
    private static final int UNKNOWN_CONNECTION_MODE = -1;
    /************************** sharedPreferences ***************************************/
    /**
     * sharedPreference
     */
    //Variable saved in SharePreferences
    public static SharedPreferences sharedPref;
    /**
     * Static like sharedPref, so the editor of the instance constructed last is the one every
     * instance writes through; the constructor opens both on the preferences file named by TAG.
     */
    public static SharedPreferences.Editor editor;
    /**
     * BleScanCallback
     */
    public static BleScanCallback bleScanCallback;
    public static byte[] chooseFileData1;
    public static byte[] chooseFileData2;
    /**
     * OTA procedure status
     */
    public static procedureStatus proStatus;
    /********************************** flow2 **************************************************/
    /**
     * OTA mode
     */
    // 0: chosen by the discovered services, 1: AnsOTA image 1, 2: AnsOTA image 2, 3: 3-byte OTA
    /**
     * OTAmode is static, so all instances share it. newProcedure puts it back to 0.
     */
    //0: initial (not scanned yet), 1: Standard OTA (discovered) 2: Standard UTA (specific service discovered) 3: Three Byte OTA
    public static int OTAmode = 0;
    // defining 1st byte of OTA CMD
    public static int ENABLING_OTA_FUNCTION = 0X0;
    /**
     * Remote device is ready.
     */
    public static int DEVICE_IS_READY = 0X1;
    /**
     * OTA procedure has started but not finished, device ready for using Bin1.bin
     */
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN1 = 0X1;
    /**
     * OTA procedure has started but not finished, device ready for using Bin2.bin
     */
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN2 = 0X2;
    /**
     * Former operation is finished.
     */
    public static int UPDATE_IS_COMPLETE = 0X3;
    /**
     * Watchdog state shared by all instances: while speedModeCheckingStart is true the timer
     * runnable counts seconds, and once the count passes speedModeCheckingThreshold with fast mode
     * stored it reports code 13. The start handler lowers the threshold to 6, and the last block's
     * finish raises it back to 30.
     */
    public static boolean speedModeCheckingStart = false;
    public static int speedModeCheckingCounter = 0;
    public static int speedModeCheckingThreshold = 30;
    /**
     * Starts at -1; mReceiver sets it to STATE_CONNECTED on the first ACL connection, and
     * onServiceConnected compares it with 2.
     */
    public static int CONNECTION_MODE = -1;
    public static int FEATURE_TYPE_FLOW_SELECT = 1;
    private final int MTUValue = 135;
    /**
     * Burst length of 4W1N sending; the write callbacks compare firstSendingCounter with the
     * literal 4.
     */
    private final int highSpeedSendTimes = 4;
    /**
     * Interrupted and cleared in onDisconnected.
     */
    Thread checkOTAcmdThread;
    private long fstConnRetryCountdownTime = 11000;
    private Handler superHandler = new Handler();
    /**
     * OTA has been aborted.
     */
    private boolean onDestroyed = false;
    /**
     * Set when the status characteristic is read successfully; it only selects the flow-type log
     * line and is cleared on disconnect.
     */
    private boolean hasStatus = false;
    /**
     * Updating procedure is started.
     */
    private boolean procedureStarted = false;
    /**
     * Context
     */
    private Context context;
    /**
     * counter_3Bytes is the packet sequence number of the 3-byte flow; checkFile starts it at 1
     * and each acknowledged packet adds one.
     */
    private int counter_7Bytes;
    private int counter_3Bytes;
    /**
     * Packets written in the current 4W1N burst; reset to 0 before each burst and compared with 4
     * in the write callbacks.
     */
    private int firstSendingCounter = 0;
    /**
     * One-byte length field placed in every Data_Request. onMtuChanged rewrites its element to 16
     * or 128; because the same array is kept, later requests carry the new value.
     */
    private byte[] packetLengthValue = new byte[]{(byte) 16};

    /**
     * Set by onServiceConnected; the flow-checking runnable waits in 50 ms steps until it is true
     * before touching bleService.
     */
    private boolean ServConnFlag = false;
    /**
     * Progress units differ by flow: packets (totalUpCount) for modes 1 and 2, bytes (file length)
     * for the 3-byte flow. stopUpdateProcess sends an abort only while progressCurrent lies
     * strictly between 0 and progressMax.
     */
    private int progressCurrent = 0;
    private int progressMax = 0;

    /**
     * Preserve-data resend timing: the time from a request to its response becomes
     * preserveDataResponseInterval, and a repeat request is posted three intervals later; a 60 ms
     * response arms a 180 ms resend.
     */
    private long preserveDataRequestStartTime = 0;
    private long preserveDataResponseInterval = 200;
    private Handler requestPreserveDataTimeCounterHandler = new Handler();
    private Thread requestPreserveDataTimeCounterThread;
    /******************************** Preserve data ************************************************/
    /**
     * Preserve data list.
     */
    private List<PreserveData> preserveDatas;
    /**
     * Parallel to preserveDatas: entry i turns true once block i has all its data, and the
     * response handler skips completed blocks.
     */
    private List<Boolean> preserveDataCompleteFlags;
    /**
     * Preserve data content.
     */
    private String preserveDataContent = "";
    /**
     * If error appears of preserve data, the content of last received incorrect data is kept.
     */
    private String preserveDataErrorMessage = "";

    /**
     * packetSize is 16 by default and 128 after an MTU of at least 135 is granted. checkFile
     * divides block lengths by it, which is one reason startUpdate re-runs checkFile after
     * discovery.
     */
    private boolean extendedPacketMode = false;
    private int packetSize = 16;

    /**
     * The ST_ flags make the transfer simulate specific failures. They must stay false for a
     * normal update.
     */
    //System Test
    //To indicate if it's a test mode
    private boolean ST_ChecksumErrorTest = false;
    private boolean ST_StartAddressMismatchTest = false;
    private boolean ST_MissAddressTest = false;
    private boolean ST_SendIndicateFailedTest = false;
    /**
     * Remaining block starts whose first packet gets its leading three bytes incremented while
     * ST_SendIndicateFailedTest is on; changeUpdateDataAddress counts it down by one per call.
     */
    private int ST_ResendFaultAddressTimes = 20;
    /**
     * Remote device failed to send the indication; no more characteristics are written.
     */
    private boolean remoteFailedToSendIndicate = false;
    /**
     * Cleared when feature bit 3 is reported. While true and a public address was received, the
     * firmware-version step writes that address into the image before any data is sent.
     */
    private boolean isKeepPublicAddress = true;
    /**
     * The public address which is written into the new Bin file.
     */
    private byte[] keptPublicAddress = null;
    private Thread tGattDfuProcessThread;
    /**
     * Used as a Runnable on speedModeCheckingTimerHandler, not started as a thread: each run
     * reposts itself one second later, so it keeps running until stopUpdateProcess or startUpdate
     * removes the handler's callbacks. The counter resets whenever speedModeCheckingStart is
     * false.
     */
    private Thread speedModeCheckingTimerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (speedModeCheckingStart) {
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
    /**
     * Created and first posted to by startUpdate; stopUpdateProcess removes its callbacks and sets
     * it to null.
     */
    private Handler speedModeCheckingTimerHandler;
    /**
     * Set by an address-mismatch or unknown-packet report on the error-status characteristic; the
     * write-only chain checks it before each packet, and onDisconnected clears it.
     */
    private boolean errorAndInterruptFlag = false;
    /**
     * The target remote device supports request information of preserve data.
     */
    private boolean preserveDataCmdSupport = false;
    /**
     * Has requested the information of preserve data.
     */
    //To determine if the remote supports "Preserve Data Information(cmd 0x18)"
    private boolean requestedPreserveDataInformation = false;
    /**
     * Has requested the preserve data.
     */
    private boolean requestedPreserveData = false;
    /**
     * isUpdateComplete returns this in mode 3 instead of the stored result; newProcedure resets it
     * to 0.
     */
    private int ThreeByteUpdateDone = 0;
    /**
     * Tag appended to the name of the generated backup Bin file.
     */
    private String backupBinFileTag = "";
    /**
     * Feature bit 0. When true, a Write Checksum exchange comes before every block's Update
     * Procedure Start.
     */
    private boolean checksumSupported = false;
    /**
     * Kept file
     */
    private File file;
    /**
     * Kept file2
     */
    private File file2;
    private File fileBackup;
    private File file2Backup;
    /**
     * flowSelectionSupported only becomes true when the device reports feature bit 1 and
     * enableFlowSelection was set by the caller. Once it is true, checkOTAstatus and checkOTAcmd
     * stop overwriting OTAmode and selectFlow accepts a flow.
     */
    private boolean flowSelectionSupported = false;
    private boolean enableFlowSelection = false;
    /**
     * Presence flags gathered in serviceDiscoveredProcess and cleared on disconnect; finding both
     * update services is reported as code 0.
     */
    private boolean standardOtaExist = false;
    private boolean otaExist = false;
    /**
     * File data
     */
    private byte[] filedata;
    /**
     * File2 data
     */
    private byte[] filedata2;
    private boolean ThreeByteExist = false;
    /**
     * UpdatingStartTime is taken when the first data packet of each block is prepared and
     * UpdatingEndTime at the end response; their difference is logged in seconds, so 45200 ms logs
     * 45.2s.
     */
    private long UpdatingStartTime;
    private long UpdatingEndTime;

    /**
     * Bluetooth adapter
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * OTA service
     */
    private BluetoothGattService OTAService;
    /**
     * Cmd characteristic
     */
    BluetoothGattCharacteristic cmdChar;
    // OTA procedure variables
    private BluetoothGattCharacteristic dataChar;
    /**
     * Tracks ACL link state from mReceiver; onServiceConnected ignores a bind while it is true in
     * paired-HID mode.
     */
    private boolean pairedHIDModeConnected = false;

    /************************** sharedPreferences ***************************************/
    /**
     * OTA status
     */
    private byte[] OTAstatus = STATUS_0;

    /**
     * Feature bit 2; reporting it also stores ota_function_enabled as 1.
     */
    private boolean startWithoutDisconnectSupported = false;
    /**
     * Set by a successful High Speed Structure response and cleared when that request returns
     * result 2. When true and write-only is off, packets go in bursts of four, each later burst
     * started by the acknowledgement of the packet sent last.
     */
    private boolean Support4W1N = false;
    /**
     * BLE service
     */
    BleService bleService;
    /**
     * BleServiceListener
     */
    // Composition
    private BleServiceListener bleServiceListener;
    /**
     * ServiceConnectionListener
     */
    private ServiceConnectionListener serviceConnectionListener;
    /**
     * ProcedureListener
     */
    private ProcedureListener procedureListener;
    /**
     * Service connection
     */
    private ServiceConnection scanCallbackServiceConnection;
    //For preserve data cmd
    /**
     * Characteristic of preserve data cmd.
     */
    private BluetoothGattCharacteristic preserveDataCmdChar;
    /**
     * Digest taken from the extra header; checkFile compares it with SHA-256 over the image header
     * and block data and sets isChecksumMatched. Null when the file has no extra header.
     */
    private byte[] encryptedData;
    /**
     * Marker checkFile looks for at offset 0 of an ota_ file; when present, a version byte, a
     * two-byte header size and a 32-byte digest follow it.
     */
    private byte[] EXTRA_HEADER = new byte[]{0X45, 0X58, 0X54, 0X52, 0X41, 0X5F, 0X48, 0X45, 0X41, 0X44, 0X45, 0X52}; // ("EXTRA_HEADER");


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
     * Error report listener
     */
    private ErrorReportListener errorReportListener;
    /**
     * Per-file results that checkFile folds into File_Check_Result; a later successful check of
     * one file lets the other file's failure show again.
     */
    private boolean FILE1_HEADER_OK = true;
    private boolean FILE2_HEADER_OK = true;
    private boolean FILE1_OK = true;
    private boolean FILE2_OK = true;
    /**
     * SharedPreferences keys; each write to them is committed, so the values stay across app
     * restarts.
     */
    private String ota_function_enabled = "ota_library_OTA_function_enabled";
    private String in_ota_loop = "ota_library_OTA_Loop";
    private String speed_mode = "ota_library_Speed_Mode";
    /**
     * The "No BLE" warning text
     */
    private String dialog_error_no_ble = "Bluetooth Low Energy technology is not supported on your device.";
    /**
     * The "No BT" warning text
     */
    private String dialog_error_no_bluetooth = "Bluetooth is not supported on your device.";
    private String notification_title = "OTA Updating";
    private String bt_reset_notifying = "Please go back to application.";

    /**
     * startUpdate refuses to start while this is false. checkFile sets it true for 3-byte files
     * and files without an extra header, and otherwise to the result of the digest comparison.
     */
    private boolean isChecksumMatched = false;
    /**
     * Binary string of the 3-byte file's first byte, set by checkFile; startUpdate sends the
     * 3-byte start request for 00000000 and 00000001 and the 7-byte one for 00000100 and 00000101.
     */
    private String CodeType;

    /**
     * Records ACL connection state for the paired-HID check in onServiceConnected; the other
     * actions are only logged.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.d(TAG, "Device found");
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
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
    /**
     * One entry per image block, taken from the block table: its three-byte start address, sent
     * with the block's first packet.
     */
    private List<byte[]> startAddresses;
    /**
     * Index in the image array of the next byte to copy into a packet; the 3-byte flow starts it
     * at 4, after the four header bytes.
     */
    private int head;
    /**
     * currentBlock indexes updateCount, so it must be a valid index into that array while data is
     * being sent.
     */
    //0: active, 1: inactive, 2: backup
    private int currentBlock;
    /**
     * Packets left to send in each block; each data write callback decrements the current block's
     * entry, and reaching zero leads to Update Procedure Finish.
     */
    private int[] updateCount;
    private byte[] updateData;
    /**
     * End address minus start address for each block, one less than its byte count; used for the
     * bounds checks and the digest input.
     */
    private int[] blockLengths;
    /**
     * Three-byte big-endian address of the packet sent last; each next packet adds packetSize, and
     * data acknowledgements are matched against it.
     */
    private byte[] currentAddress;
    /**
     * Block count read from bytes 16 to 19 of the image header; the finish handler ends the
     * procedure when currentBlock reaches it.
     */
    private long blockSize;
    /**
     * Array offset of each block's first byte: the block's start address plus the offset where the
     * data region begins.
     */
    private int[] startHead;
    /**
     * Scanner
     */
    private BleDevicesScanner scanner;
    /**
     * Transferring direction listener
     */
    private TransferringDirectionListener transferringDirectionListener;
    /**
     * Scan listener
     */
    private OTAMainScanListener otaMainScanListener;
    /**
     * NotificationListener
     */
    private NotificationListener notificationListener;
    /**
     * Write characteristic of the 3-byte service, fetched by startUpdate and used by the 3-byte
     * response handler for every later request.
     */
    private BluetoothGattCharacteristic writeCodeChar;
    /**
     * Read files are decrypted.
     */
    private boolean DECRYPTION_MODE = false;
    /**
     * Key used to decrypt read files.
     */
    private byte[] currentDecryptionKey = null;
    /**
     * SharedPreferences key of the hex decryption key; the stored value none means no key is set.
     */
    private String decryption_key = "ota_library_e";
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
                // Direction 2 marks data packets written in write-only mode, which do not wait for
                // a per-packet acknowledgement.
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
    /**
     * Handler on the thread that constructed this object; the flow-checking runnable is posted to
     * it and reposts itself there after one second when no update service is found.
     */
    private Handler hAutoUpdateProcess = new Handler();
    /**
     * Posted in the cases handled under request code 11 result 2; sends Link Reset without
     * response, and a successful Link Reset response stores ota_function_enabled as 1.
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
    /**
     * Byte lengths of the extra-header fields after its marker: version 1, header size 2, digest
     * 32, so 12 + 1 + 2 + 32 = 47 bytes must be present.
     */
    private int version_len = 1;
    private int header_size_len = 2;
    //用来计ota更新过程的发出的笔数
    private int sendDataCount = 0;
    /**
     * Hex digits of the 3-byte packet sequence number: checkFile picks 4 when the file has more
     * than 0x1000 bytes after its four-byte header, otherwise 2.
     */
    private int threeByteBinSize = 2;
    private int encrypted_data_len = 32;
    //Check_Result=0:file correct ;1:file 1 NG ,2: file2 NG, 3: file1 header NG, 4:file2 header NG
    private int File_Check_Result = 0;
    private int OTA_STATUS_INT = 0;
    /**
     * Checking remote device support cyber security service/char finish listener.
     */
    private CyberSecurityListener cyberSecurityListener;
    /**
     * Posted to hAutoUpdateProcess, so its run method executes on that handler's thread rather
     * than as a separate thread.
     */
    private Thread tFlowCheckingThread;
    private String bt_reset_notifying_title = "Bluetooth resetting request.";
    /**
     * SharedPreference key of the updating result
     */
    private String updating_result = "ota_library_Setting_Result";
    /**
     * BroadcastReceiver
     */
    private BroadcastReceiver broadcastReceiver;
    AuthorizationPermission authorizationPermission;

    /**
     * Holds the device's public address from response 18; startUpdate appends the image's address
     * when the list is not empty.
     */
    private List<String> addressCandidates;

    /**
     * Opens the preferences shared by all instances and restores a stored decryption key.
     * initializeListeners runs first so that the listener fields, many of which are called without
     * null checks, hold no-op implementations until the caller sets its own. The scan service is
     * bound here and listener is told when it connects; the BLE service is bound separately
     * through bindBleService.
     */
    public OTA_Main(Context context, ServiceConnectionListener listener) {
        Log.d(TAG, "OTA_Main()");
        this.context = context;
        this.sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();
        editor.apply();
        String tmp_decryption_key = this.sharedPref.getString(decryption_key, "none");
        // Any stored value other than none is taken as a hex key and turns decryption on for files
        // read later.
        if (!"none".equals(tmp_decryption_key)) {
            DECRYPTION_MODE = true;
            currentDecryptionKey = Utils.hexStringToByteArray(tmp_decryption_key);
        }

        initializeListeners();
        initializeBluetoothAdapter();
        initializeScanner(listener);
        registerReceiver();
        addressCandidates = new ArrayList<>();
    }

    /**
     * Handles every response in the 3-byte flow, where onDataAvailable routes all notifications
     * here. The device answers the start request, then acknowledges each 16-byte packet by echoing
     * its sequence number and data, and finally answers the end request. Each match is tested by
     * rebuilding the expected response and comparing bytes, so an unexpected value changes nothing
     * but the progress report at the end.
     */
    private void OTA_Flow_3Byte_onDataAvailable_Process(byte[] data) {
        // The local head is the hex sequence string of the packet just sent and shadows the field;
        // this.head is the byte index into filedata.
        String head = Utils.decToHex(counter_3Bytes, threeByteBinSize);
        if (Arrays.equals(data, FlowControlCommands.Update_Code_Start_Response_Command_3Bytes())) {
            Log.d(TAG, "Start successfully 3Bytes " + this.head);
            Log.d(TAG, "Start counter_3Bytes: " + String.valueOf(counter_3Bytes));
            // Packets are fixed at 16 bytes in this flow, whatever packetSize holds.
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
            // Retries the write every 50 ms until the BLE manager accepts it, stopping early once
            // stopUpdateProcess sets onDestroyed; the callback thread waits here meanwhile.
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
        // updateData still holds the packet just sent, so this matches only the acknowledgement of
        // the latest packet under the sequence number it was sent with.
        if (Arrays.equals(data, FlowControlCommands.Send_Update_Code_Data_Response_3Bytes(head, updateData))) {
            counter_3Bytes++;
            Log.d(TAG, "Send successfully 3Bytes, start head: " + this.head);
            Log.d(TAG, "Next counter_3Bytes: " + String.valueOf(counter_3Bytes));
            // The end test needs this.head to land exactly on filedata.length, which holds when
            // the bytes after the four-byte header are a multiple of 16; a 4100-byte file takes
            // (4100 - 4) / 16 = 256 packets.
            if (this.head == filedata.length) { // End
                writeCodeChar.setValue(FlowControlCommands.Update_Code_End_Request_Command_3Bytes());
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
        // Success is stored as updating_result 1 before the listener is told, so
        // onRemoteDeviceInformationChecked treats a later connection as a finished update.
        if (Arrays.equals(data, FlowControlCommands.Update_Code_End_Response_Command_Success_3Bytes())) {
            editor.putInt(updating_result, 1);
            editor.commit();
            procedureListener.onProcedureFinished(true);
            Log.d(TAG, "Update successfully");
        } else if (Arrays.equals(data, FlowControlCommands.Update_Code_End_Response_Command_Fail_3Bytes())) {
            procedureListener.onProcedureFinished(false);
            Log.d(TAG, "Update unsuccessfully");
        }
        // Progress is in bytes consumed from filedata, matching the progressMax of file length
        // that checkFile set.
        progressCurrent = this.head;
        procedureListener.onProgressUpdate(progressCurrent, progressMax);

    }

    /**
     * Sends Write Checksum for the current block, covering updateCount[currentBlock] times
     * packetSize bytes from startHead[currentBlock]; 64 packets of 128 bytes cover 8192 bytes.
     * Mode 2 picks the second image only when OTAstatus is STATUS_2. The response, request code
     * 16, moves the procedure on to Update Procedure Start.
     */
    private void OTA_Request_Checksum_Process() {
        proStatus = procedureStatus.WriteChecksum;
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
                // With no matching status and flow selection off, nothing is written and proStatus
                // stays WriteChecksum.
                Log.i(TAG, "Error!!");
                return;
            }
        }
        // Test mode: corrupts the checksum once and clears its own flag, so later blocks are
        // unaffected.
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

    /**
     * Compares the first four bytes of the customer-version response with the first four bytes of
     * filedata; a match asks for the product version, a mismatch reports code 21. The response
     * must arrive while proStatus is CusVerChk, which startUpdate sets.
     */
    private void OTA_Response_Customer_Version_onDataAvailable_Process(byte[] value) {
        if (proStatus != procedureStatus.CusVerChk) {
            String s = String.valueOf(proStatus.status()) + "-" + String.valueOf(procedureStatus.CusVerChk.status());
            errorReportListener.ErrorReport(24, s);
            return;
        }
        byte[] deviceCustomer = {value[0], value[1], value[2], value[3]};
        byte[] fileCustomer = {filedata[0], filedata[1], filedata[2], filedata[3]};
        if (Arrays.equals(deviceCustomer, fileCustomer)) {
            proStatus = procedureStatus.ProVerChk;
            Log.d(TAG, "Customer version matched.");
            try {
                // Pauses the calling callback thread for 100 ms before the next request.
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

    /**
     * Checks the device firmware version against the range the image accepts, bytes 8 to 11 as the
     * lowest and 12 to 15 as the highest, each read as a big-endian number. A match prepares the
     * image and starts the OTA Loop step; after a completed update (updating_result 1) the same
     * check decides onProcedureFinished instead. Range 00010000 to 0001FFFF and device 00010203
     * give 65536 <= 66051 <= 131071, a match.
     */
    private void OTA_Response_Firmware_Version_onDataAvailable_Process(byte[] value) {
        Log.d(TAG, "OTA_Response_Firmware_Version_onDataAvailable_Process()");
        Log.d(TAG, "proStatus: " + proStatus + ", procedureStatus.FirmVerChk: " + procedureStatus.FirmVerChk);
        if (proStatus != procedureStatus.FirmVerChk) {
            String s = String.valueOf(proStatus.status()) + "-" + String.valueOf(procedureStatus.FirmVerChk.status());
            errorReportListener.ErrorReport(24, s);
            return;
        }
        // The start and device values go through Integer.parseInt, which throws
        // NumberFormatException for eight hex digits of 80000000 or more; the end value uses Long
        // and accepts them.
        int start_val = Integer.parseInt(String.format("%02x", filedata[8]) + String.format("%02x", filedata[9])
                + String.format("%02x", filedata[10]) + String.format("%02x", filedata[11]), 16);
        long end_val = Long.parseLong(String.format("%02x", filedata[12]) + String.format("%02x", filedata[13])
                + String.format("%02x", filedata[14]) + String.format("%02x", filedata[15]), 16);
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
            // A stored result of 1 means this exchange follows a finished update, requested by
            // onRemoteDeviceInformationChecked, so it only reports the outcome.
            if (sharedPref.getInt(updating_result, 0) == 1) {
                procedureListener.onProcedureFinished(true);
            } else {
                Log.d(TAG, "Firmware version matched.");
                // The image is changed before any data is sent: preserved blocks first, where a
                // failure returns after code 38, then the public address, then the backup file,
                // whose import re-runs checkFile and rebuilds the block tables.
                if (!coverPreserveData()) return;
                Log.i(TAG, "isKeepPublicAddress: " + isKeepPublicAddress);
                if (isKeepPublicAddress && keptPublicAddress != null) coverTargetBinPublicAddress();
                if (preserveDatas != null) generateBackupBinFile();

                // A successful OTA Loop response, request code 11 result 1, leads to the High
                // Speed Structure request.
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

    /**
     * Decodes the feature byte of response 15 bit by bit, then continues to preserveDataFlow from
     * one of two places: the bit-1 branch when flow selection was already supported, or the final
     * check when it is not. When flow selection becomes supported here, FeatureSupported(1) is
     * reported instead and the caller moves on through selectFlow.
     */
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
        // Bit 2 also persists ota_function_enabled, which the handling of OTA Loop result 2 in
        // mode 1 reads.
        if (FlowControlCommands.bitChecking(features, 2)) {
            Log.d(TAG, "Support start without disconnect.");
            startWithoutDisconnectSupported = true;
            editor.putInt(ota_function_enabled, 1);
            editor.commit();
        }
        // Bit 3 turns off writing the kept public address into the image.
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
        if (!flowSelectionSupported) {
            preserveDataFlow();
        }
    }

    /**
     * Runs on a successful High Speed Structure response: marks 4W1N support, forces write-only
     * off when slow mode (0) is stored, then asks to disable notifications for write-only sending,
     * or goes to Write Checksum, or straight to Update Procedure Start.
     */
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
     * A successful Link Reset response records the OTA function as enabled, which changes how a
     * later OTA Loop result 2 is handled in mode 1.
     */
    private void OTA_Response_Link_Reset_onDataAvailable_Process() {
        editor.putInt(ota_function_enabled, 1);
        editor.commit();
    }

    /**
     * After notifications are disabled for write-only sending, the next step is Write Checksum
     * when supported, else Update Procedure Start.
     */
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

    /**
     * Unlike the other handlers, this one does not compare proStatus before advancing to
     * HighSpdStructure.
     */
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

    /**
     * Parses the preserve-data information response: one count byte, 0 to 2, followed by nine
     * bytes per block. A count of 0 ends preserve-data work and reports the device ready;
     * otherwise it builds preserveDatas and requests the first block. Clearing
     * requestedPreserveDataInformation while setting requestedPreserveData makes onDataAvailable
     * route the next response to the data handler.
     */
    private void OTA_Response_Preserve_Data_Information_onDataavailable_Process(byte[] value) {
        Log.i(TAG, "OTA_Response_Preserve_Data_Information_onDataavailable_Process(" + Utils.byteArray2String(value) + ")");
        if (proStatus != procedureStatus.PreserveDataInformation) {
            String s = String.valueOf(proStatus.status() + "-" + String.valueOf(procedureStatus.PreserveDataInformation.status()));
            errorReportListener.ErrorReport(24, s);
            return;
        }
        if (errorReportListener != null) {
            preserveDataContent = preserveDataContent + Utils.byteArray2String(value) + "\n<---------------\n";
            reportPreserveDataProgress(false);
        }
        // The count byte is signed, so 0x80 or more reads negative and is rejected below like any
        // count above 2.
        int numOfBlocks = value.length > 0 ? value[0] : -1;
        Log.i(TAG, "numOfBlocks: " + numOfBlocks);
        // Needs 1 + 9 bytes per block, so two blocks need at least 19 bytes; a rejection returns
        // without a report or a new request.
        if (numOfBlocks < 0 || numOfBlocks > 2 || value.length < 1 + numOfBlocks * 9) {
            Log.i(TAG, "Invalid number of blocks!");
            return;
        }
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
            requestedPreserveDataInformation = false;
            if (preserveDatas.size() > 0) {
                proStatus = procedureStatus.PreserveData;
                byte[] requestAddress = new byte[3];
                // The request address is the block start plus bytes already received, sent in the
                // reverse order of int2Byte's result, just as received addresses are reversed
                // before conversion.
                byte[] addressBytes = Utils.int2Byte(preserveDatas.get(0).startAddress + preserveDatas.get(0).receiveSizeCounter, 3);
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
                // Start time for the first resend interval; the data handler measures the response
                // delay from it.
                preserveDataRequestStartTime = System.currentTimeMillis();
                requestedPreserveData = true;
            }
        }
    }

  /**
   * Handles one chunk of preserve data: its first three bytes hold the chunk's address and the
   * rest is data. The chunk goes to the first block not yet complete; when PreserveData reports
   * that block's data ready, the next block is requested or, after the last one, the device is
   * reported ready. A resend timer is re-armed on each response so that a lost reply leads to a
   * repeat request.
   */
  private void OTA_Response_Preserve_Data_onDataavailable_Process(byte[] value) {
    Log.i(TAG, "OTA_Response_Preserve_Data_onDataavailable_Process("
            + Utils.byteArray2String(value)
            + ")");
    if (proStatus != procedureStatus.PreserveData) {
      int peerStatus = proStatus.status();
      String msg = String.valueOf(peerStatus + "-" + String.valueOf(procedureStatus.PreserveData.status()));
      errorReportListener.ErrorReport(24, msg);
      return;
    }

    String temString = Utils.byteArray2String(value) + "\n<---------------\n";
    preserveDataContent += temString;
    reportPreserveDataProgress(false);

    // Any pending resend is cancelled first, since this response answers it.
    requestPreserveDataTimeCounterHandler.removeCallbacksAndMessages(null);
    if (requestPreserveDataTimeCounterThread != null) {
      requestPreserveDataTimeCounterThread.interrupt();
      requestPreserveDataTimeCounterThread = null;
    }

    // Delay of this response after its request; the resend fires after three times this delay, so
    // 40 ms now means a resend after 120 ms.
    preserveDataResponseInterval = System.currentTimeMillis() - preserveDataRequestStartTime;
    Log.i(TAG, "Set re-send interval: 3*" + preserveDataResponseInterval);

    // Re-sends the request for the first incomplete block if no response arrives in time
    requestPreserveDataTimeCounterThread = new Thread(new Runnable() {
      @Override
      public void run() {
        // The resend targets the first block still incomplete, falling back to block 0, at the
        // address where its received data ends, and is written without a write response.
        PreserveData needRequestMd = preserveDatas.get(0);
        for (int k = 0; k < preserveDatas.size(); k++) {
          if (!preserveDataCompleteFlags.get(k)) {
            needRequestMd = preserveDatas.get(k);
            break;
          }
        }

        proStatus = procedureStatus.PreserveData;
        byte[] requestAddr = new byte[3];
        byte[] addressByte = Utils.int2Byte(needRequestMd.startAddress + needRequestMd.receiveSizeCounter, 3);
        requestAddr[0] = addressByte[2];
        requestAddr[1] = addressByte[1];
        requestAddr[2] = addressByte[0];
        preserveDataCmdChar.setValue(PreserveDataCommands.Request_Preserve_Data(requestAddr));
        preserveDataCmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        CCallBack callBack = new CCallBack() {
          @Override
          public void callBack(BluetoothGattCharacteristic characteristic, int status) {}
        };
        String temString = Utils.byteArray2String(preserveDataCmdChar.getValue()) + "\n--------------->\n";
        preserveDataContent += temString;
        reportPreserveDataProgress(false);

        createThreadToWriteCharacteristic(preserveDataCmdChar, callBack);
        Log.i(TAG, "Timeout, re-send Request_Preserve_Data for address: " + (needRequestMd.startAddress + needRequestMd.receiveSizeCounter));
        preserveDataRequestStartTime = System.currentTimeMillis();
        requestedPreserveData = true;
      }
    });

    requestPreserveDataTimeCounterHandler.postDelayed(requestPreserveDataTimeCounterThread,
            preserveDataResponseInterval * 3);

    // The first three bytes hold the address in little-endian order
    int address = 0;
    byte[] addressByte = new byte[]{value[2], value[1], value[0]};
    address = Utils.byteArrayToInt(addressByte);

    byte[] preserveData = new byte[value.length - 3];
    System.arraycopy(value, 3, preserveData, 0, preserveData.length);

    // Each response is applied to one block only: the loop returns after the first incomplete
    // block.
    for (int i = 0; i < preserveDatas.size(); i++) {
      if (preserveDataCompleteFlags.get(i)) {
        continue;
      }

      PreserveData md = preserveDatas.get(i);
      md.updateData(address, preserveData);
      preserveDatas.set(i, md);

      Log.i(TAG, "preserveDatas.get(i).getData()!=null: " + (preserveDatas.get(i).getData() != null));
      // getData becomes non-null once the block is fully received; the timer is then cancelled and
      // the block marked complete.
      if (preserveDatas.get(i).getData() != null) {
        requestPreserveDataTimeCounterHandler.removeCallbacksAndMessages(null);
        if (requestPreserveDataTimeCounterThread != null) {
          requestPreserveDataTimeCounterThread.interrupt();
          requestPreserveDataTimeCounterThread = null;
        }

        preserveDataCompleteFlags.set(i, true);
        requestedPreserveData = false;

        Log.i(TAG, "i: " + i + ", preserveDatasSize: " + preserveDatas.size());
        // i is the block just completed, so reaching the last index finishes preserve-data work;
        // blocks before it were skipped only when already complete.
        if (i == preserveDatas.size() - 1) {
          Log.i(TAG, "PRESERVE_DATA_COMPLETE");
          reportPreserveDataProgress(true);
          onRemoteDeviceInformationChecked();
        } else {
          Log.i(TAG, "Start to next request.");
          proStatus = procedureStatus.PreserveData;
          byte[] requestAddr = new byte[3];
          // The next block is requested at its start plus what it already holds, so a partly
          // received block resumes where it stopped.
          address = preserveDatas.get(i + 1).startAddress + preserveDatas.get(i + 1).receiveSizeCounter;
          addressByte = Utils.int2Byte(address, 3);
          requestAddr[0] = addressByte[2];
          requestAddr[1] = addressByte[1];
          requestAddr[2] = addressByte[0];
          preserveDataCmdChar.setValue(PreserveDataCommands.Request_Preserve_Data(requestAddr));
          preserveDataCmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
          CCallBack callBack = new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
              Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()) + ", status: " + status);
            }
          };
          String temString1 = Utils.byteArray2String(preserveDataCmdChar.getValue()) + "\n--------------->\n";
          preserveDataContent += temString1;
          reportPreserveDataProgress(false);

          createThreadToWriteCharacteristic(preserveDataCmdChar, callBack);
          preserveDataRequestStartTime = System.currentTimeMillis();
          requestedPreserveData = true;
        }
      }

      // Only the first incomplete block is processed per response
      return;
    }
  }

  /**
   * Compares the four-byte product version from the device with bytes 4 to 7 of filedata; a match
   * moves on to the firmware-version request, a mismatch reports code 22.
   */
  private void OTA_Response_Product_Version_onDataAvailable_Process(byte[] value) {
    byte[] product_version = null;
    byte[] mcurrent_ota_product_version = new byte[4];

    if (proStatus != procedureStatus.ProVerChk) {
      int j = proStatus.status();
      String ererString = String.valueOf(j) + "-" + String.valueOf(procedureStatus.ProVerChk.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      product_version = new byte[4];
      System.arraycopy(value, 0, product_version, 0, 4);
      mcurrent_ota_product_version[0] = filedata[4];
      mcurrent_ota_product_version[1] = filedata[5];
      mcurrent_ota_product_version[2] = filedata[6];
      mcurrent_ota_product_version[3] = filedata[7];

      if (Arrays.equals(product_version, mcurrent_ota_product_version)) {
        proStatus = procedureStatus.FirmVerChk;
        String msg = "Product version matched.";
        Log.d(TAG, msg);
        cmdChar.setValue(FlowControlCommands.Request_Firmware_Version());
        cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        CCallBack callBack = new CCallBack() {
          @Override
          public void callBack(BluetoothGattCharacteristic characteristic, int status) {
            String handleString = "Wrote: " + Utils.byteArray2String(characteristic.getValue());
            Log.i(TAG, handleString);
          }
        };

        createThreadToWriteCharacteristic(cmdChar, callBack);
      } else {
        String ererString = "ERROR:Product version do not match";
        errorReportListener.ErrorReport(22, ererString);
      }
    }
  }

  /**
   * A successful Write Checksum response, request code 16 result 1, leads to Update Procedure
   * Start for the current block.
   */
  private void OTA_Response_Write_Checksum_onDataAvailable_Process() {
    if (proStatus != procedureStatus.WriteChecksum) {
      int j = proStatus.status();
      String ererString = String.valueOf(j) + "-" + String.valueOf(procedureStatus.WriteChecksum.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      proStatus = procedureStatus.PrepareStart;
      cmdChar.setValue(FlowControlCommands.Update_Procedure_Start());
      cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
      CCallBack callBack = new CCallBack() {
        @Override
        public void callBack(BluetoothGattCharacteristic characteristic, int status) {}
      };

      createThreadToWriteCharacteristic(cmdChar, callBack);
    }
  }

  /**
   * Final step after the last block: resets proStatus to Normal, which also ends pending retry
   * loops in createThreadToWriteCharacteristic, and stores the result before telling the listener.
   */
  private void OTA_Update_Procedure_End_onDataAvailable_Process() {
    if (proStatus != procedureStatus.ProcedureEnd) {
      int peerStatus = proStatus.status();
      String ererString = String.valueOf(peerStatus) + "-" + String.valueOf(procedureStatus.ProcedureEnd.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      proStatus = procedureStatus.Normal;

     // In mode 2 success is stored only after the second image, with OTAstatus STATUS_2; finishing
     // the first image leaves the stored result at 0.
     if(OTAmode==1||OTAmode==3){
       editor.putInt(updating_result, 1);
       editor.commit();
     }
     else if(OTAmode==2){
        if(Arrays.equals(OTAstatus, STATUS_2)) {
          editor.putInt(updating_result, 1);
          editor.commit();
        }
     }

      UpdatingEndTime = System.currentTimeMillis();

      // Only the last block is timed, since UpdatingStartTime is taken again at each block start.
      double temp = (double) (UpdatingEndTime - UpdatingStartTime) /1000 ;
      Log.d(TAG, "Update time: " + String.valueOf(temp) + "s");
      procedureListener.onProcedureEnd();
    }
  }

  /**
   * Runs when a block's Update Procedure Finish is acknowledged: advances currentBlock, then ends
   * the procedure after the last block or starts the next one. With blockSize 2, the first finish
   * sets currentBlock to 1 and starts block 1; the second sets it to 2 and sends Update Procedure
   * End.
   */
  private void OTA_Update_Procedure_Finish_onDataAvailable_Process() {
    String handleString = "OTA_Update_Procedure_Finish_onDataAvailable_Process()";
    Log.d(TAG, handleString);

    if (proStatus != procedureStatus.ProcedureFin) {
      int peerStatus = proStatus.status();
      String ererString = String.valueOf(peerStatus) + "-" + String.valueOf(procedureStatus.ProcedureFin.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      handleString = "sendDataCount: " + sendDataCount;
      Log.d(TAG, handleString);
      currentBlock++;
      // blockSize is a long, so the int currentBlock is widened for this comparison.
      if (blockSize == currentBlock) {
        speedModeCheckingThreshold = 30;
        proStatus = procedureStatus.ProcedureEnd;
        cmdChar.setValue(FlowControlCommands.Update_Procedure_End());
        CCallBack cCallBack = new CCallBack() {
          @Override
          public void callBack(BluetoothGattCharacteristic characteristic, int status) {
            String handleString = "Wrote: " + Utils.byteArray2String(characteristic.getValue());
            Log.i(TAG, handleString);
          }
        };

        createThreadToWriteCharacteristic(cmdChar, cCallBack);
      } else {
        if (checksumSupported) {
          OTA_Request_Checksum_Process();
        } else {
          proStatus = procedureStatus.PrepareStart;
          cmdChar.setValue(FlowControlCommands.Update_Procedure_Start());
          cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
          CCallBack callBack = new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
            String handleString = "Wrote: " + Utils.byteArray2String(characteristic.getValue());
            Log.i(TAG, handleString);
            }
          };

          createThreadToWriteCharacteristic(cmdChar, callBack);
        }
      }
    }
  }

    /**
     * Runs when Update Procedure Start is acknowledged: enables notifications on the data
     * characteristic and, once enabled, fills and writes the block's first packet. What follows
     * depends on the device: write-only devices get every packet chained from the write callback,
     * 4W1N devices get the first four chained and later bursts started from acknowledgements, and
     * other devices get one packet per acknowledgement handled in onDataAvailable.
     */
    private void OTA_Update_Procedure_Start_onDataAvailable_Process() {
        Log.d(TAG, "OTA_Update_Procedure_Start_onDataAvailable_Process()");
        if (proStatus == procedureStatus.PrepareStart) {
            // Shortens the speed watchdog threshold to 6 seconds for the transfer.
            speedModeCheckingThreshold = 6;
        } else {
            Log.d(TAG, "Current status: " + proStatus.status());
            String exp = proStatus.status() + "-" +
                    procedureStatus.PrepareStart.status();
            errorReportListener.ErrorReport(24, exp);
            return;
        }
        proStatus = procedureStatus.DataTransferring;
        // Image 2 is used only in mode 2 with status STATUS_2; every other case reads filedata.
        final int file_selector = (OTAmode != 2 || !Arrays.equals(OTAstatus, STATUS_2)) ? 1 : 2;
        bleService.getBleManager().notifyCharacteristic(dataChar, true, new CallBack() {
            public void callBack(BluetoothGattDescriptor descriptor, int status) {
                Log.d(TAG, "OTA_DATA notification enabled");

                // head restarts at the block's own offset, so each block reads its own data
                // region.
                head = startHead[currentBlock];
                for (int j = 0; j < packetSize; j++) {
                    if (file_selector == 1) updateData[j] = filedata[head];
                    else updateData[j] = filedata2[head];
                    head++;
                }

                currentAddress = startAddresses.get(currentBlock);

                Log.i(TAG, "startAddresses " + Utils.byteArray2String(currentAddress));

                dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));

                // The test flags act once per start: start-address corruption clears itself, and
                // the indicate-failure test runs for ST_ResendFaultAddressTimes block starts.
                if (ST_StartAddressMismatchTest) {
                    ST_StartAddressMismatchTest = false;
                    changeStartAddress();
                }

                if (ST_SendIndicateFailedTest) {
                    if (ST_ResendFaultAddressTimes > 0) {
                        changeUpdateDataAddress();
                    } else {
                        ST_SendIndicateFailedTest = false;
                    }
                }

                UpdatingStartTime = System.currentTimeMillis();

                if (SupportWOnly) {
                    createThreadToWriteCharacteristic(dataChar, new CCallBack() {

                        @Override
                        public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                            progressCurrent++;

                            if (procedureListener != null) {
                                procedureListener.onProgressUpdate(progressCurrent, progressMax);
                            }

                            // Pre-decrement, so the callback of the last packet brings the count
                            // to 0 and falls to the finish branch; with 3 packets the third
                            // callback sees 0.
                            if (--updateCount[currentBlock] > 0) {
                                // 2 is BluetoothProfile.STATE_CONNECTED; a disconnect or a
                                // reported error stops the chain without sending Finish.
                                if (bleService.getBleManager().getConnectionState() == 2 && !errorAndInterruptFlag) {
                                    // Next packet address: current 3-byte address plus one packet
                                    int addressNumbers = Integer.parseInt(String.format("%02x", currentAddress[0]) +
                                            String.format("%02x", currentAddress[1]) +
                                            String.format("%02x", currentAddress[2]), 16);

                                    addressNumbers += packetSize;
                                    if (ST_MissAddressTest) {
                                        ST_MissAddressTest = false;
                                        addressNumbers += packetSize;
                                    }

                                    // Pad to 6 hex digits so the address stays 3 bytes long
                                    String addressHexString = Integer.toHexString(addressNumbers);
                                    if (addressHexString.length() < 6) {
                                        int diff = 6 - addressHexString.length();
                                        for (int j = 0; j < diff; j++) {
                                            addressHexString = "0" + addressHexString;
                                        }
                                    }

                                    // Example: 0x000FF0 plus 16 is 0x1000, padded to 001000, which
                                    // gives the bytes 00 10 00.
                                    currentAddress = Utils.hexStringToByteArray(addressHexString);

                                    for (int j = 0; j < packetSize; j++) {
                                        if (file_selector == 1) updateData[j] = filedata[head];
                                        else updateData[j] = filedata2[head];
                                        head++;
                                    }

                                    dataChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                                    dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));
                                    // Passing this reuses the same callback, so each packet of the
                                    // block passes through this method.
                                    createThreadToWriteCharacteristic(dataChar, this);
                                }
                            } else if (updateCount[currentBlock] == 0) {
                                Log.d(TAG, "Set status: " + procedureStatus.ProcedureFin);
                                proStatus = procedureStatus.ProcedureFin;

                                cmdChar.setValue(FlowControlCommands.Update_Procedure_Finish());
                                cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                bleService.getBleManager().writeCharacteristic(cmdChar, new CCallBack() {

                                    @Override
                                    public void callBack(BluetoothGattCharacteristic characteristic, int status) {

                                    }

                                });
                            }
                        }

                    });
                } else {
                    if (Support4W1N) {
                        firstSendingCounter = 0;

                        createThreadToWriteCharacteristic(dataChar, new CCallBack() {

                            @Override
                            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
                                Log.i(TAG, "updateCount: " + updateCount[currentBlock]);

                                progressCurrent++;

                                if (procedureListener != null) {
                                    procedureListener.onProgressUpdate(progressCurrent, progressMax);
                                }

                                updateCount[currentBlock]--;

                                // Counts 1 to 4 across the callbacks and chains while below 4, so
                                // four packets go out: the fourth callback sees 4 and stops,
                                // leaving the next burst to onDataAvailable.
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
                        // One packet only; the next is sent when onDataAvailable sees its
                        // acknowledgement.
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
     * Debug dump of data in 128-byte lines, marking with > the line that contains address. 300
     * bytes with address 200 give lines for 0-127, 128-255 (marked) and 256-299.
     */
    private void binaryDataPrinter(byte[] data, int address) {
        StringBuilder header = new StringBuilder();
        header.append("[HEAD]\n");

        Log.i(TAG, "data length: " + data.length);

        int counter = 0;
        while (counter < data.length) {
            int end = counter + 128;
            int diff = 0;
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
     * Test helper: adds one to every byte of the pending checksum command from index 2 on, leaving
     * the first two bytes unchanged.
     */
    private void changeChecksumData() {
        byte[] value = cmdChar.getValue();
        for (int i = 2; i < value.length; i++) {
            value[i]++;
        }
        cmdChar.setValue(value);
    }

    /**
     * Test helper: adds one to each of the first three bytes of the pending data packet.
     */
    private void changeStartAddress() {
        byte[] value = dataChar.getValue();
        for (int i = 0; i < 3; i++) {
            value[i]++;
        }
        dataChar.setValue(value);
    }

    /**
     * Same corruption as changeStartAddress, also counting down the remaining test repetitions.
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
     * Validates the 3-byte service named by UuidManager: the response characteristic must have
     * exactly the notify property and the write characteristic exactly write-without-response,
     * compared by equality, so a characteristic with any extra property bit is rejected with code
     * 5 or 7. On success OTAmode becomes 3 and the device is reported ready.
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
        if (writeChar.getProperties() != BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
            errorReportListener.ErrorReport(7, "Write code characteristic property is not write command");
            return;
        }

        OTAmode = 3;
        onRemoteDeviceInformationChecked();
    }

    /**
     * Turns on notifications for the authorization characteristic; the exchange continues when a
     * notification reaches onDataAvailable, which writes the reply and then calls
     * cyberSecurityListener.complete.
     */
    final void checkAuthorPermChar(BluetoothGattCharacteristic characteristic) {
        bleService.getBleManager().notifyCharacteristic(characteristic, true, new CallBack() {


            @Override
            public void callBack(BluetoothGattDescriptor descriptor, int status) {
            }

        });
    }

    /**
     * Reads the user-description descriptor of ch and calls checkComplete(true) when it equals the
     * expected bytes; a different value produces no call. A failed read repeats the whole check
     * with no limit, and a missing descriptor reports code 1.
     */
    private void checkCharacteristic(final BluetoothGattCharacteristic ch, final byte[] characteristicUserDescription, final CharacteristicCheckListener checkListener) {
        Log.i(TAG, "checkCharacteristic(" + ch.getUuid() + ", " + Utils.byteArray2String(characteristicUserDescription) + ")");

        BluetoothGattDescriptor descriptor = ch.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION);

        if (descriptor != null) {
            bleService.getBleManager().readDescriptor(descriptor, new CallBack() {


                @Override
                public void callBack(BluetoothGattDescriptor descriptor, int status) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        String des = "";
                        for (int i = 0; i < descriptor.getValue().length; i++) {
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
            errorReportListener.ErrorReport(1, "Descriptor OTA_DATA not found! please push backspace and retry to connect");
        }

        if (transferringDirectionListener != null) {
            transferringDirectionListener.PacketTransferring(1);
        }
    }

    /**
     * Looks for the error-status characteristic. When its description matches, write-only sending
     * is turned on and notifications enabled, and the chain continues to checkPreserveDataCmd only
     * after they are confirmed; without the characteristic it continues at once. A non-matching
     * description leads nowhere further.
     */
    final void checkErrorStatus(final BluetoothGattService service) {
        final BluetoothGattCharacteristic errorStatusChar = service.getCharacteristic(UUID_DATA_ERROR_STATUS);
        if (errorStatusChar != null) {
            Log.d(TAG, errorStatusChar.getUuid().toString() + " is exist");

            bleService.getBleManager().readDescriptor(errorStatusChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), new CallBack() {


                @Override
                public void callBack(BluetoothGattDescriptor descriptor, int status) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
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
            checkPreserveDataCmd(service);
        }
    }

    private interface CharacteristicCheckListener {
        void checkComplete(boolean complete);
    }

    /**
     * Validates an imported image for the current OTAmode and prepares the transfer state. Mode 3
     * expects an os_ or app_ file name and checks the code type and size in its four-byte header.
     * Modes 1 and 2 expect an ota_ name, an optional extra header, and an image header whose block
     * table ends with the end marker, then build per-block offsets, packet counts and progress
     * totals. With OTAmode 0 only threeByteBinSize is set. Null fileData reports code 42.
     */
    private void checkFile(File file, byte[] fileData, int fileNum) {

        if (fileData != null && fileData.length > 0) {
            Log.i(TAG, "Load file(" + file.getAbsolutePath() + "," + fileData.length + ")");
            // 0x1000 is 4096: a file with more than 4096 bytes after its header uses a four-digit
            // sequence number.
            if ((fileData.length - 4) > 0x00001000) {
                threeByteBinSize = 4;
            } else {
                threeByteBinSize = 2;
            }

            String fullBinName = file.getName();
            String head = fullBinName.toLowerCase();
            // The type is the part of the lower-cased file name before the first underscore, so
            // OTA_v2.bin gives ota.
            String[] filehead = head.split("_");

            if (OTAmode == 3) {
                if (filehead[0].toLowerCase().equals("os") || filehead[0].toLowerCase().equals("app")) {
                    // The code size is bytes 1 and 2, big-endian, and must equal the file length
                    // minus the four header bytes.
                    int codeSize = Integer.parseInt(String.format("%02x", fileData[1]) + String.format("%02x", fileData[2]), 16);
                    // Byte 0 as an eight-character binary string: 0x05 gives 101, padded to
                    // 00000101.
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

                    // Type and size mismatches are reported but do not stop the setup that
                    // follows.
                    if (codeSize != (file.length() - 4)) {
                        errorReportListener.ErrorReport(10, "ERROR:CODE_SIZE != file size - 4");
                    }

                    // Setup for the 3-byte flow: sequence numbers start at 1 and the first data
                    // byte is at offset 4.
                    counter_3Bytes = 1;
                    counter_7Bytes = 1;
                    this.head = 4;
                    isChecksumMatched = true;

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
                    if (fileData.length < EXTRA_HEADER.length) {
                        reportHeaderError(fileNum);
                        return;
                    }
                    byte[] tmpExtra = new byte[EXTRA_HEADER.length];
                    System.arraycopy(fileData, 0, tmpExtra, 0, tmpExtra.length);

                    encryptedData = null; //每次更新都要先清空
                    int pos = 0;
                    // An extra header moves the image header to headerSize; its digest is checked
                    // after the block table has been read.
                    if (Arrays.equals(EXTRA_HEADER, tmpExtra)) {
                        Log.i(TAG, "Extra header is exist.");
                        // 47 bytes are needed before the digest can be copied.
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
                        // headerSize is the offset of the image header within the file, so it must
                        // lie inside the data.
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
                        isChecksumMatched = true;
                    }

                    //determine start block byte value.
                    if (pos + 20 > fileData.length) {
                        reportHeaderError(fileNum);
                        return;
                    }
                    // Block count: image-header bytes 16 to 19, big-endian; the block table
                    // follows at byte 20, eight bytes per block.
                    blockSize = Long.parseLong(String.format("%02x", fileData[pos + 16])
                            + String.format("%02x", fileData[pos + 17])
                            + String.format("%02x", fileData[pos + 18])
                            + String.format("%02x", fileData[pos + 19]), 16);
                    Log.i(TAG, "blockSize: " + blockSize);
                    // The header needs 28 + 8 bytes per block counted from pos, so 44 bytes for
                    // two blocks.
                    if (pos + 28 + blockSize * 8 > fileData.length) {
                        reportHeaderError(fileNum);
                        return;
                    }
                    // dataStart is where block data begins, after the table and the eight-byte end
                    // marker; start points at the start address inside the first table entry, two
                    // bytes into it, and the end address follows it.
                    int dataStart = pos + 28 + (int) blockSize * 8;
                    int start = pos + 22;
                    // pos now points at the expected end marker.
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
                                // With 128-byte packets, start 000000 and end 001FFF give (8191 +
                                // 1) / 128 = 64 packets; a length not divisible by packetSize is
                                // rounded down.
                                updateCount[i] = (Utils.byteArrayToInt(endAddress) - Utils.byteArrayToInt(startAddress) + 1) / packetSize;

                                // Block data sits at its start address counted from dataStart:
                                // start 000000 with dataStart 36 gives offset 36.
                                startHead[i] = Utils.byteArrayToInt(startAddress) + dataStart;

                                blockLengths[i] = Utils.byteArrayToInt(endAddress) - Utils.byteArrayToInt(startAddress);
                                // Rejects blocks that begin before the data region, run backwards,
                                // extend past the file, or would overflow the running digest
                                // length.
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

                            int totalUpCount = 0;
                            for (int i : updateCount) {
                                totalUpCount = totalUpCount + i;
                            }

                            currentBlock = 0;

                            updateData = new byte[packetSize];
                            progressCurrent = 0;
                            progressMax = totalUpCount;
                            procedureListener.onProgressInit(totalUpCount);

                            // The digest input is the image header and table followed by each
                            // block's blockLengths bytes in order; its SHA-256 must equal the 32
                            // bytes from the extra header, else code 41 is reported.
                            if (encryptedData != null) {
                                int encDataLen = 28 + (int) blockSize * 8;
                                byte[] encData = new byte[encDataLen + encLen];
                                System.arraycopy(fileData, dataStart - 28 - 8 * (int) blockSize, encData, 0, encDataLen);
                                pos = encDataLen + 0;
                                for (int i = 0; i < blockLengths.length; i++) {
                                    System.arraycopy(fileData, startHead[i], encData, pos, blockLengths[i]);
                                    pos = pos + blockLengths[i];
                                }

                                byte[] encDataSha256 = Sha256.hash(encData);
                                Log.i(TAG, "encData: " + Utils.byteArray2String(encDataSha256));
                                isChecksumMatched = Arrays.equals(encDataSha256, encryptedData);
                                if (!isChecksumMatched) {
                                    errorReportListener.ErrorReport(41, "The checksum of the image file does not match the image data.");
                                }
                            }
                            // Marks this file good and lets an earlier failure of the other file
                            // set File_Check_Result again; it returns to 0 only when all four
                            // flags are true.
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
                            if (FILE1_OK && FILE2_OK && FILE1_HEADER_OK && FILE2_HEADER_OK) {
                                File_Check_Result = 0;
                            }
                            // Code -99 with no message tells the listener the file was accepted.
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
     * Reports code 11 and records a header failure for file 1 or file 2.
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
     * Checks the command characteristic's user description. A single byte of 0 or 1 leads to
     * enabling indications and then checkErrorStatus; any other value goes straight to
     * checkPreserveDataCmd. A failed descriptor read is re-read with the same callback, and
     * without a command characteristic the 3-byte checks run instead.
     */
    final void checkOTAcmd(BluetoothGattService gattService) {
        Log.d(TAG, "cmdChar != null: " + (cmdChar != null));
        if (cmdChar != null) {
            Log.i(TAG, cmdChar.getUuid().toString() + " is exist");

            BluetoothGattDescriptor descriptor = cmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION);
            if (descriptor != null) {
                // checkOTAstatus calls this before it sets OTAmode to 2, so the 1 written here is
                // replaced there when the status characteristic is present.
                if (!flowSelectionSupported) OTAmode = 0x01;
                bleService.getBleManager().readDescriptor(cmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), new CallBack() {
                    @Override
                    public void callBack(BluetoothGattDescriptor descriptor, int bleState) {
                        if (bleState == BluetoothGatt.GATT_SUCCESS) {
                            if (Arrays.equals(descriptor.getValue(), new byte[]{0x00}) || Arrays.equals(descriptor.getValue(), new byte[]{0x01})) {
                                bleService.getBleManager().indicateCharacteristic(cmdChar, true, new CallBack() {
                                    @Override
                                    public void callBack(BluetoothGattDescriptor descriptor, int bleState) {
                                        if (bleState == BluetoothGatt.GATT_SUCCESS) {
                                            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                                                checkErrorStatus(gattService);
                                            } else {
                                                // Indications not confirmed: the whole command check
                                                // runs again.
                                                checkOTAcmd(gattService);
                                            }
                                        } else {
                                            // Reuses code 37 with its own message when enabling
                                            // indications fails.
                                            errorReportListener.ErrorReport(37, "fail to enable indication of OTA_CMD please push backspace and retry to connect");
                                        }
                                    }
                                });
                            } else {
                                Log.w(TAG, "OTA_CMD is Bilateral");
                                checkPreserveDataCmd(gattService);
                            }
                        } else {
                            bleService.getBleManager().readDescriptor(cmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION), this);
                        }
                    }
                });
            } else {
                Log.w(TAG, "descriptor " + "\"OTA_CMD\"" + " not found!!");
                errorReportListener.ErrorReport(2, "Descriptor OTA_CMD not found! please push backspace and retry to connect");

            }
            if (transferringDirectionListener != null) {
                transferringDirectionListener.PacketTransferring(1);
            }
        } else {
            check3byteUUID();
        }
    }

    /**
     * Confirms the data characteristic by its description: a match continues to checkOTAstatus, a
     * different value to the 3-byte checks, and a failed read repeats this check.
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
        // Reads the status characteristic's description and, on a match, its value into OTAstatus,
        // setting OTAmode 2; without the characteristic or with another description it sets
        // OTAmode 1. In each case checkOTAcmd continues the chain, and no mode is written while
        // flow selection is supported.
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
                                        checkOTAcmd(gattService);
                                        if (!flowSelectionSupported) OTAmode = 0x02;
                                        OTAstatus = characteristic.getValue();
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
        // Last check before the public-address request. With the preserve-data characteristic and
        // a matching description, indications are enabled first and the request follows their
        // confirmation; without the characteristic the request is sent at once. A non-matching
        // description leads nowhere further.
        preserveDataCmdChar = gattService.getCharacteristic(UUID_PRESERVE_DATA_CMD);
        if (preserveDataCmdChar != null) {
            Log.d(TAG, preserveDataCmdChar.getUuid().toString() + " is exist");
            final BluetoothGattDescriptor descriptor = preserveDataCmdChar.getDescriptor(CHARACTERISTIC_USER_DESCRIPTION);

            bleService.getBleManager().readDescriptor(descriptor, new CallBack() {
                @Override
                public void callBack(BluetoothGattDescriptor descriptor, int state) {
                    if (state == BluetoothGatt.GATT_SUCCESS) {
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
                                            proStatus = procedureStatus.Normal;
                                            if (transferringDirectionListener != null)
                                                transferringDirectionListener.PacketTransferring(0);
                                            Log.d(TAG, "hasStatus: " + hasStatus);
                                            if (!hasStatus) {
                                                Log.i(TAG, "Flow type: OTA_FLOW1");
                                            } else {
                                                Log.i(TAG, "Flow type: OTA_FLOW2");
                                            }
                                            // proStatus is set to GetFeature while Public Address
                                            // is requested; response 18 then sends Get Feature
                                            // under the same status.
                                            proStatus = procedureStatus.GetFeature;
                                            cmdChar.setValue(FlowControlCommands.Request_Public_Address());
                                            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                            CCallBack cCallBack = new CCallBack() {
                                                @Override
                                                public void callBack(BluetoothGattCharacteristic characteristic, int bleState) {
                                                    // Write status 5 repeats the write; 8 reports code
                                                    // 39.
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
    /******************************** Preserve data ************************************************/

    /**
     * Replace the preserve data of new Bin by the kept preserve data.
     *
     * @return Replace the preserve data success or not.
     */
    private boolean coverPreserveData()
    {
        // Preserved blocks are copied only after startUpdate has set procedureStarted; before
        // that, or without preserve-data support, the method returns true without changes.
        if (procedureStarted)
        {
            Log.i(TAG, "preserveDataCmdSupport: " + preserveDataCmdSupport);

            if (preserveDataCmdSupport)
            {
                if (preserveDatas != null)
                {
                    for (PreserveData preserveData : preserveDatas)
                    {
                        Log.i(TAG, "preserveData.getData()!=null: " + (preserveData.getData() != null));
                        if (preserveData.getData() != null)
                        {
                            // A block whose address lies outside the image makes the caller return
                            // before the OTA Loop request.
                            if (!replaceThePreserveData(preserveData.startAddress, preserveData.getData()))
                                return false;
                        }
                    }
                }
            }
        } else
        {
            Log.i(TAG, "Updating procedure is not started");
        }

        return true;
    }

    /**
     * Replace the public address of new Bin
     */
    private void coverTargetBinPublicAddress()
    {
        // Offset of the public address: the block count from bytes 16 to 19, times 8, plus 28 and
        // 12288. One block gives 8 + 28 + 12288 = 12324, and keptPublicAddress is copied there in
        // received order. getTargetBinPublicAddress reads from the same place.
        String public_address_offset_string = String.format("%02x", filedata[16])
                + String.format("%02x", filedata[17])
                + String.format("%02x", filedata[18])
                + String.format("%02x", filedata[19]);

        int public_address_address = (int) Long.parseLong(public_address_offset_string, 16) * 8 + 28 + 12288;
        Log.i(TAG, "blockSize: " + Long.parseLong(public_address_offset_string, 16));

        byte[] address = keptPublicAddress;
        System.arraycopy(address, 0, filedata, public_address_address, address.length);
    }

    /**
     * Write the characteristic on a new thread, retrying while the write fails.
     *
     * @param characteristic BluetoothGattCharacteristic
     */
    final void createThreadToWriteCharacteristic(BluetoothGattCharacteristic characteristic, final CCallBack cCallBack)
    {
        // Logs only command and preserve-data writes; characters 4 to 8 of the UUID string are its
        // 16-bit part, such as fa11.
        if (characteristic.getUuid().toString().equals(UUID_OTA_CMD.toString())
                || characteristic.getUuid().toString().equals(UUID_PRESERVE_DATA_CMD.toString()))
        {
            String chPosition = characteristic.getUuid().toString().substring(4, 8);

            Log.i(TAG, "createThreadToWriteCharacteristic(0x" + chPosition + ", " +
                    Utils.byteArray2String(characteristic.getValue()) + ")");
        }

        // After the device reports a missing indicate, each later write through here is dropped
        // until newProcedure clears the flag.
        if (remoteFailedToSendIndicate)
        {
            return;
        }

        if (onDestroyed)
        {
            Log.i(TAG, "OTA has abort, stop the process.");
            return;
        }

        // The write runs on a new thread, so the retry sleeps below do not hold the caller's
        // thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The characteristic is looked up again by UUID in the live service, standard
                    // update service first, and receives the caller's value and write type.
                    BluetoothGattService service = bleService.getBleManager()
                            .getSupportedGattService(UUID_STANDARD_OTA);
                    if (service == null)//standard OTA is null, using its own OTA
                    {
                        service = bleService.getBleManager().
                                getSupportedGattService(UUID_OTA);
                    }

                    if (characteristic.getUuid().toString().equals(
                            UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC.toString()))
                    {
                        service = bleService.getBleManager()
                                .getSupportedGattService(UUID_AUTHORIZATION_PERMISSION_SERVICE);
                    }

                    BluetoothGattCharacteristic writecharacteristic =
                            service.getCharacteristic(characteristic.getUuid());

                    writecharacteristic.setValue(characteristic.getValue());

                    writecharacteristic.setWriteType(characteristic.getWriteType());

                    boolean isSuccess = bleService.getBleManager().writeCharacteristic(writecharacteristic, cCallBack);

                    int i = 0;
                    // Retries every 500 ms, up to 101 more times (about 50 s), while the object is
                    // not aborted and proStatus is not Normal; once a disconnect resets proStatus,
                    // pending retries stop.
                    while (!isSuccess && (!onDestroyed) && i <= 100
                            && proStatus != procedureStatus.Normal)

                    {
                        try
                        {
                            Thread.sleep(500);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        isSuccess = bleService.getBleManager().writeCharacteristic(writecharacteristic, cCallBack);
                        i++;
                    }
                } catch (Exception e)
                {
                    Log.d(TAG, android.util.Log.getStackTraceString(e));
                }
            }
        }).start();
    }

    /**
     * Checking remote device's support cyber security service/char
     *
     * @param gatt                  BluetoothGatt
     * @param cyberSecurityListener the finish listener.
     */
    private void encryptionConnectChecking(BluetoothGatt gatt, CyberSecurityListener cyberSecurityListener)
    {
        // Completes at once when the device has no authorization service or characteristic;
        // otherwise completion waits for the notification exchange handled in onDataAvailable.
        this.cyberSecurityListener = cyberSecurityListener;

        BluetoothGattService service = gatt.getService(UUID_AUTHORIZATION_PERMISSION_SERVICE);

        if (service == null)
        {
            this.cyberSecurityListener.complete();
        } else
        {
            BluetoothGattCharacteristic authorizationPermissionCharacteristic =
                    service.getCharacteristic(UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC);

            if (authorizationPermissionCharacteristic == null)
            {
                this.cyberSecurityListener.complete();
            } else
            {
                checkAuthorPermChar(authorizationPermissionCharacteristic);
            }
        }
    }

    /**
     * Generate the replaced bin file.
     */
    private void generateBackupBinFile()
    {
        // Writes the modified image next to the original, named by the original path without its
        // last four characters plus _Preserved.bin, or plus the tag from setBackupBinFileTag;
        // /sdcard/ota_a.bin becomes /sdcard/ota_a_Preserved.bin. The file is then imported back,
        // which re-runs checkFile so the block tables match the written bytes. Exceptions are only
        // printed.
        Log.i(TAG, "generateBackupBinFile()");
        File preservedBinFile = null;

        FileOutputStream fileOutputStream = null;

        String fileDestinationPath = null;
        try
        {
            if (OTAmode == 1)
            {
                if ("".equals(backupBinFileTag))
                {
                    fileDestinationPath = file.getPath().substring(0, file.getPath().length() - 4) + "_Preserved.bin";
                } else
                {
                    fileDestinationPath = file.getPath().substring(0, file.getPath().length() - 4) + backupBinFileTag + ".bin";
                }

                fileOutputStream = new FileOutputStream(fileDestinationPath);
                fileOutputStream.write(filedata);
                fileOutputStream.flush();
                fileOutputStream.close();

                preservedBinFile = new File(fileDestinationPath);
                importFile(preservedBinFile, 1);

                Log.i(TAG, "Preserve file has generated: " + preservedBinFile.getName());
            } else if (OTAmode == 2)
            {
                if ("".equals(backupBinFileTag))
                {
                    fileDestinationPath = file2.getPath().substring(0, file2.getPath().length() - 4) + "_Preserved.bin";
                } else
                {
                    fileDestinationPath = file2.getPath().substring(0, file2.getPath().length() - 4) + backupBinFileTag + ".bin";
                }

                fileOutputStream = new FileOutputStream(fileDestinationPath);
                fileOutputStream.write(filedata2);
                fileOutputStream.flush();
                fileOutputStream.close();

                preservedBinFile = new File(fileDestinationPath);
                importFile(preservedBinFile, 2);

                // In mode 2 the tables are rebuilt for the image the device expects: image 2 for
                // STATUS_2, otherwise image 1.
                if (Arrays.equals(OTAstatus, STATUS_2))
                {
                    checkFile(preservedBinFile, filedata2, 2);
                } else
                {
                    checkFile(file, filedata, 1);
                }

                Log.i(TAG, "Preserve file has generated: " + preservedBinFile.getName());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Get the public address stored in the Bin file.
     *
     * @return public address.
     */
    private String getTargetBinPublicAddress()
    {
        // Reads six bytes at the offset coverTargetBinPublicAddress writes and formats them as
        // lower-case colon-separated hex, such as 0a:1b:2c:3d:4e:5f.
        String public_address_offset_string = String.format("%02x", filedata[16])
                + String.format("%02x", filedata[17])
                + String.format("%02x", filedata[18])
                + String.format("%02x", filedata[19]);

        int public_address_address = (int) Long.parseLong(public_address_offset_string, 16) * 8 + 28 + 12288;
        Log.i(TAG, "blockSize: " + Long.parseLong(public_address_offset_string, 16));

        byte[] result = new byte[6];
        System.arraycopy(filedata, public_address_address, result, 0, result.length);

        String aa = "";
        for (int i = 0; i < 6; i++)
        {
            String s = Integer.toHexString(result[i] & 0xFF);
            if (i == 0)
            {
                // The substring pads single-digit values with a leading 0.
                aa = aa + ("00".substring(0, 2 - s.length()) + s);
            } else
            {
                aa = aa + (":" + "00".substring(0, 2 - s.length()) + s);
            }
        }

        return aa;
    }

    /**
     * Initialize bluetooth adapter
     */
    private void initializeBluetoothAdapter()
    {
        // BleUtils status 2 means no BLE and 1 means no Bluetooth; in both cases bluetoothAdapter
        // stays null.
        int chkBt = BleUtils.getBleStatus(context);

        if (chkBt == 2)
        {
            Log.i(TAG, dialog_error_no_ble);
        } else if (chkBt == 1)
        {
            Log.i(TAG, dialog_error_no_bluetooth);
        } else
        {
            bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        }
    }

    /**
     * Initialize broadcast receiver
     */
    private void initializeBroadcastReceiver()
    {
        // Logs bond-state changes only; registerReceiver registers it for
        // ACTION_BOND_STATE_CHANGED.
        broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();

                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
                {
                    BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    Log.i(TAG, "[android.bluetooth.device.action.BOND_STATE_CHANGED] BondState: " +
                            remoteDevice.getBondState());
                    switch (remoteDevice.getBondState())
                    {
                        case BluetoothDevice.BOND_BONDING:
                            Log.i(TAG, "(" + remoteDevice.getAddress() + ") Boning...");
                            break;

                        case BluetoothDevice.BOND_BONDED:
                            Log.i(TAG, "(" + remoteDevice.getAddress() + ") Bonded...");
                            break;
                    }
                }
            }
        };
    }

    /**
     * Initialize listeners
     */
    private void initializeListeners()
    {
        // No-op defaults: many call sites use these listeners without a null check, so each setter
        // should receive a non-null listener.
        otaMainScanListener = new OTAMainScanListener()
        {
            @Override
            public void onLeScanListener(BluetoothDevice device, int rssi, byte[] scanRecord, String way)
            {

            }
        };

        errorReportListener = new ErrorReportListener()
        {
            @Override
            public void ErrorReport(int errorcode, String error)
            {

            }
        };

        bleServiceListener = new BleServiceListener()
        {
            @Override
            public void onServiceDiscovered(BluetoothGatt gatt, int status)
            {

            }

            @Override
            public void onConnected()
            {

            }

            @Override
            public void onDataAvailable(BluetoothGattCharacteristic characteristic)
            {

            }

            @Override
            public void onDisconnected(int status)
            {

            }
        };

        serviceConnectionListener = new ServiceConnectionListener()
        {
            @Override
            public void onServiceConnected()
            {

            }

            @Override
            public void onServiceDisconnected()
            {

            }
        };

        transferringDirectionListener = new TransferringDirectionListener()
        {
            @Override
            public void PacketTransferring(int resid)
            {

            }
        };

        notificationListener = new NotificationListener()
        {
            @Override
            public void ModifyTitle(CharSequence str)
            {

            }

            @Override
            public void SetProgress(String str)
            {

            }

            @Override
            public void SetAndShow(CharSequence str, CharSequence str2)
            {

            }
        };

        procedureListener = new ProcedureListener()
        {
            @Override
            public void FeatureSupported(int result)
            {

            }

            @Override
            public void onRemoteDeviceInformationChecked(int mode, int resDeviceIsReady, BluetoothGattService oTAService)
            {

            }

            @Override
            public void onProcedureFinished(boolean reboot)
            {

            }

            @Override
            public void onOTAModeChoosing()
            {

            }

            @Override
            public void onProcedureEnd()
            {

            }

            @Override
            public void onProgressUpdate(double progress, double interval)
            {

            }

            @Override
            public void onProgressInit(int maxSize)
            {

            }
        };
    }

    /**
     * Establish scanner
     *
     * @param serviceListener ServiceConnectionListener
     */
    private void initializeScanner(ServiceConnectionListener serviceListener)
    {
        // Binds the scan service; when it connects, scan results are forwarded to
        // otaMainScanListener, a scanner with a 500 ms period is built on bluetoothAdapter, and
        // serviceListener is notified. Until then startScan only logs, since scanner is still
        // null.
        Intent intent = new Intent(context, BleScanCallback.class);

        scanCallbackServiceConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder)
            {
                Log.d(TAG, "onServiceConnected");
                bleScanCallback = ((BleScanCallback.LocalBinder) iBinder).getService();

                BleScanCallback.BleServiceListener bleServiceListener =
                        new BleScanCallback.BleServiceListener()
                        {

                            @Override
                            public void onLeScanListener(BluetoothDevice device, int rssi, byte[] scanRecord,
                                                         String UUIDDst)
                            {
                                if (otaMainScanListener != null)
                                    otaMainScanListener.onLeScanListener(device, rssi, scanRecord, UUIDDst);
                            }
                        };

                bleScanCallback.setServiceListener(bleServiceListener);

                scanner = new BleDevicesScanner(bluetoothAdapter, bleScanCallback);
                scanner.setScanPeriod(500); //500 ms

                if (serviceListener != null)
                {
                    serviceListener.onServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName)
            {
                bleScanCallback = null;
            }
        };

        context.bindService(intent, scanCallbackServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * OTA procedure checking.
     * <p>
     * 1. If OTA procedure has finished, the firmware version is requested and
     * procedureListener.onRemoteDeviceInformationChecked(mode,UPDATE_IS_COMPLETE,oTAService) is called.
     * 2. In mode 2, FLOW2_DEVICE_IS_READY_FOR_BIN2 or FLOW2_DEVICE_IS_READY_FOR_BIN1 is reported,
     * depending on the OTA status.
     * 3. In mode 1 or 3, DEVICE_IS_READY is reported.
     */
    private void onRemoteDeviceInformationChecked()
    {
        // The firmware request is sent under FirmVerChk so that its response handler, seeing the
        // stored result of 1, reports the outcome instead of starting a new update. OTAmode 0
        // reports nothing.
        int remoteDeviceStatus = sharedPref.getInt(updating_result, 0);

        if (remoteDeviceStatus == 1)//if remote device finished OTA process
        {
            proStatus = procedureStatus.FirmVerChk;

            cmdChar.setValue(FlowControlCommands.Request_Firmware_Version());

            cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            createThreadToWriteCharacteristic(cmdChar, new CCallBack()
            {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int status)
                {

                }
            });

            if (procedureListener != null)
                procedureListener.onRemoteDeviceInformationChecked(OTAmode, UPDATE_IS_COMPLETE, OTAService);
        } else
        {
            if (OTAmode == 1)
            {
                if (procedureListener != null)
                    procedureListener.onRemoteDeviceInformationChecked(1, DEVICE_IS_READY, OTAService);
            } else if (OTAmode == 2)
            {
                if (Arrays.equals(OTAstatus, STATUS_2))
                {
                    if (procedureListener != null)
                        procedureListener.onRemoteDeviceInformationChecked(2, FLOW2_DEVICE_IS_READY_FOR_BIN2, OTAService);
                } else
                {
                    if (procedureListener != null)
                        procedureListener.onRemoteDeviceInformationChecked(2, FLOW2_DEVICE_IS_READY_FOR_BIN1, OTAService);

                }
            } else if (OTAmode == 3)
            {
                if (procedureListener != null)
                    procedureListener.onRemoteDeviceInformationChecked(3, DEVICE_IS_READY, OTAService);
            }
        }
    }

    /**
     * Determine preserve data
     */
    private void preserveDataFlow()
    {
        // Decides whether preserve data must still be fetched before the device is reported ready.
        if (preserveDataCmdSupport)
        {
            Log.d(TAG, "preserveDatas!=null: " + (preserveDatas != null));
            boolean preserveDatasGetComplete;

            // Complete means every block already holds its data; no list yet means not complete.
            if (preserveDatas == null)
            {
                preserveDatasGetComplete = false;
            } else
            {
                preserveDatasGetComplete = true;
                for (PreserveData preserveData : preserveDatas)
                {
                    if (preserveData.getData() == null)
                    {
                        preserveDatasGetComplete = false;
                        break;
                    }
                }
            }

            Log.d(TAG, "procedureStarted: " + procedureStarted);
            // Before startUpdate, any status other than STATUS_0 skips the fetch; STATUS_1 also
            // reports code 37, noting whether the data was kept.
            if (!procedureStarted && !Arrays.equals(OTAstatus, STATUS_0))
            {
                String str = "\nPreserve data: " + (preserveDatasGetComplete ? "Kept" : "Not Keep");

                if (Arrays.equals(OTAstatus, STATUS_1))
                {
                    errorReportListener.ErrorReport(37,
                            "Caution: the preserve data in this device has been eliminated." + str);
                }
                preserveDatasGetComplete = true;
            }

            // During an update STATUS_1 and STATUS_2 skip the fetch too, as does a stored
            // successful result below.
            if (procedureStarted)
            {
                if (Arrays.equals(OTAstatus, STATUS_2))
                {
                    preserveDatasGetComplete = true;
                }

                if (Arrays.equals(OTAstatus, STATUS_1))
                {
                    preserveDatasGetComplete = true;
                }
            }

            int remoteDeviceStatus = sharedPref.getInt(updating_result, 0);
            if (remoteDeviceStatus == 1)//if former remote device finished OTA process
            {
                preserveDatasGetComplete = true;
            }

            Log.i(TAG, "preserveDatasGetComplete: " + preserveDatasGetComplete);

            if (preserveDatasGetComplete)
            {
                onRemoteDeviceInformationChecked();
            } else
            {
                // Otherwise requests the block information, resets the exchange log, and sets the
                // two flags that route the reply to the information handler.
                proStatus = procedureStatus.PreserveDataInformation;
                preserveDataCmdChar.setValue(PreserveDataCommands.Request_Preserve_Data_Information());
                preserveDataCmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                CCallBack cCallBack = new CCallBack()
                {
                    @Override
                    public void callBack(BluetoothGattCharacteristic ch, int status)
                    {
                    }
                };

                preserveDataContent = "";
                preserveDataErrorMessage = "";

                String str = Utils.byteArray2String(preserveDataCmdChar.getValue()) + "\n--------------->\n";

                preserveDataContent += str;
                reportPreserveDataProgress(false);

                createThreadToWriteCharacteristic(preserveDataCmdChar, cCallBack);
                requestedPreserveDataInformation = true;
                requestedPreserveData = false;
            }
        } else
        {
            onRemoteDeviceInformationChecked();
        }
    }

    /**
     * Read file
     *
     * @param file to be read file
     * @return the file data, decrypted in decryption mode
     */
    private byte[] read(File file)
    {
        Log.i(TAG, "File size: " + file.length());
        // A zero-length file returns null, which checkFile reports as code 42.
        if (file.length() == 0)
        {
            return null;
        }

        // The whole file is read into one array sized from file.length.
        int defaultBufferSize = (int) file.length();
        byte[] pack = new byte[defaultBufferSize];

        try
        {
            InputStream input = null;
            try
            {
                int size = 0;
                input = new BufferedInputStream(new FileInputStream(file));

                // Loops until the array is full, adding each positive read count.
                while (size < defaultBufferSize)
                {
                    int number = defaultBufferSize - size;
                    int read = input.read(pack, size, number);
                    if (read > 0)
                    {
                        size += read;
                    }
                }
            } finally
            {
                Log.d(TAG, "Closing input stream.");
                if (input != null)
                {
                    input.close();
                }
            }
        } catch (FileNotFoundException e)
        {
            Log.w(TAG, "File not found.");
        } catch (IOException e)
        {
            Log.i(TAG, e.toString());
        }

        if (!DECRYPTION_MODE)
        {
            return pack;
        } else
        {
            Log.d(TAG, "Enc data:");
            Log.d(TAG, "Dec data:");

            // With a key set, a length that is a multiple of 16 is decrypted whole.
            if ((pack.length % 16) == 0)
            {
                /******************* if the file length is a multiple of 16 => all blocks are decrypted *********************/
                return AESFunc.decryptPack(pack, currentDecryptionKey);
            } else/******************* only the whole blocks are decrypted *********************/
            {
                // Otherwise the leading whole 16-byte blocks are decrypted and the result cut to
                // the file length minus 16: 100 bytes decrypts 96 and keeps 84.
                byte[] decrypt = new byte[pack.length - 16];
                byte[] encryption = new byte[pack.length - pack.length % 16];
                System.arraycopy(pack, 0, encryption, 0, encryption.length);

                byte[] middle = AESFunc.decryptPack(encryption, currentDecryptionKey);

                if (middle == null)
                {
                    Log.w(TAG, "Decryption failed.");
                    return null;
                }

                System.arraycopy(middle, 0, decrypt, 0, decrypt.length);
                return decrypt;
            }
        }
    }

    /**
     * Register receiver
     */
    private void registerReceiver()
    {
        // Creates the bond receiver and registers it with the context; unregisterReceiver, called
        // from onDestroy, removes it.
        initializeBroadcastReceiver();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Release scanner
     */
    private void releaseScanner()
    {
        // Stops any scan, drops the scanner and unbinds the scan service bound in
        // initializeScanner.
        stopScan();

        scanner = null;

        context.unbindService(scanCallbackServiceConnection);
    }

    /**
     * To replace the data which host receives,
     * The preserve data will be replaced by Host instead which being transferred by remote device.
     *
     * @param offset: Where the data should be placed
     * @param data:   data
     */
    private boolean replaceThePreserveData(int offset, byte[] data) {
        Log.i(TAG, "replaceThePreserveData(" + offset + ", " + Utils.byteArray2String(data) + ")");
        // Copies preserved bytes into the image; offset counts from the start of the block data.
        // Mode 1 adds the header length, 8 per block plus 28, and rejects writes outside the
        // image. Mode 2 also requires offset to be at least min. Any other mode returns false, and
        // each rejection reports code 38.
        if (OTAmode == 1) {//file prep
            String blkN = String.format("%02x", filedata[16]) + String.format("%02x", filedata[17]) + String.format("%02x", filedata[18]) + String.format("%02x", filedata[19]);
            long block = Long.parseLong(blkN, 16);
            Log.i(TAG, "blockSize: " + block);
            // Two blocks give a header of 44 bytes, so offset 4096 lands at 4140.
            long target = (long) offset + block * 8 + 28;
            if (target < 0 || target + data.length > filedata.length) {
                if (errorReportListener != null) {
                    errorReportListener.ErrorReport(38, "The address of preserve data is invalid, the remote device try to modify the ble firmware's image file.");
                }
                return false;
            }
            offset = (int) target;
            System.arraycopy(data, 0, filedata, offset, data.length);
            return true;
        } else if (OTAmode == 2) {//file prep
            String blkN = String.format("%02x", filedata2[16]) + String.format("%02x", filedata2[17]) + String.format("%02x", filedata2[18]) + String.format("%02x", filedata2[19]);
            long mod2_block = Long.parseLong(blkN, 16);
            Log.i(TAG, "blockSize: " + mod2_block);
            int offset2_ptr = 22;
            int offset2_base = (int) mod2_block * 8 + 28;
            // min starts above every three-byte address and ends as the smallest block start
            // address plus the header length; one block at 000000 gives 36.
            long min = offset2_base + 0xFFFFFF;
            for (int i = 0; i < mod2_block; i++) {
                String block_address = String.format("%02x", filedata2[offset2_ptr]) + String.format("%02x", filedata2[offset2_ptr + 1]) + String.format("%02x", filedata2[offset2_ptr + 2]);
                long address = Integer.parseInt(block_address, 16) + offset2_base;
                if (address < min) {
                    min = address;
                }
                offset2_ptr += 8;
            }
            long target2 = (long) offset + offset2_base;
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
        return false;
    }

    /**
     * Reports preserve-data progress through ErrorReport: a per-block summary (size validity from
     * bit 0 of dataStatus, received and total bytes, received and calculated checksums), a
     * separator, then the raw exchange log. Code 35 is used while in progress and 36 when
     * finished.
     */
    private void reportPreserveDataProgress(boolean isFinished) {
        preserveDataErrorMessage = "";
        if (preserveDatas != null) {
            for (int i = 0; i < preserveDatas.size(); i++) {
                preserveDataErrorMessage += "Block" + (i + 1) + ":" + "\n";
                boolean dataSizeValid = true;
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
        // Runs after the MTU step. The checks execute in a runnable on hAutoUpdateProcess that
        // waits for the BLE service binding, records which update services exist, chooses
        // OTAService and its characteristics, then follows OTAmode: 0 is first discovery, 1 and 2
        // recheck the data characteristic, 3 the 3-byte service.
        // bleServiceListener.onServiceDiscovered is called after the checks start, except on the
        // invalid-device and retry returns.
        Log.d(TAG, "serviceDiscoveredProcess()");
        proStatus = procedureStatus.ServiceFound;
        if (transferringDirectionListener != null) {
            transferringDirectionListener.PacketTransferring(0);
        }


        Log.i(TAG, "getSupportedGattServices() Before thread calling: " + (bleService.getBleManager().getSupportedGattServices() != null));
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
                    // The flags are only set here, so they accumulate across retries until
                    // onDisconnected clears them.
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
                    // Exactly one update service picks it; both is an invalid device (code 0);
                    // neither, without the 3-byte service, retries after one second.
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
                        // Reposts this same runnable, so the binding wait and service scan repeat.
                        hAutoUpdateProcess.postDelayed(this, 1 * 1000);
                        return;
                    } else{
                        OTAService = bleService.getBleManager().getSupportedGattService(UUID_3BYTE);
                        comdChar_3byte = OTAService.getCharacteristic(UUID_3BYTE_USER_APP_OTA);
                    }

                    Log.d(TAG, "standardOtaExist: " + standardOtaExist + ", otaExist: " + otaExist + ", ThreeByteExist: " + ThreeByteExist);
                    Log.d(TAG, "OTAmode: " + OTAmode);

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
                                // goes straight to the 3-byte flow. The chain above took the
                                // AnsOTA service, so the 3-byte characteristic is fetched here.
                                comdChar_3byte = bleService.getBleManager().getSupportedGattService(UUID_3BYTE).getCharacteristic(UUID_3BYTE_USER_APP_OTA);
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

                        // OTAmode is static and kept across disconnects, so a later discovery with
                        // a known mode skips the first-discovery choice.
                        case 1:
                        case 2: {
                            checkOTAdata(OTAService);
                        } break;

                        case 3: {
                            check3byteUUID();
                        } break;
                    }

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
        // Logs data in 256-byte chunks: 600 bytes give 256, 256 and 88. A length that is a
        // multiple of 256 ends with an empty chunk.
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

        // The hex cases are the GATT_CONN_ constants: 0x13 is 19, 0x16 is 22, 0x22 is 34 and 0x3E
        // is 62.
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
            case 0x0100:
                Log.w(TAG, "GATT_CONN_CANCEL");
                break;

        }

    }

    private void unregisterReceiver() {
        context.unregisterReceiver(broadcastReceiver);
    }

    private void vSendAbortAlert(){
        // Sent without response; stopUpdateProcess calls this before setting onDestroyed, since
        // createThreadToWriteCharacteristic drops writes afterwards.
        if (cmdChar!=null){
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
        // Used when OTA Loop or High Speed Structure return result 2: the same choice as the
        // high-speed handler makes, without its speed-mode override.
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
        return scanner.getScanningState();
    }

    public List<String> getCandidateAddresses() {
        // Returns the live list; newProcedure and response 18 clear it.
        return addressCandidates;
    }


    public boolean isServiceConnected() {
        return ServConnFlag;
    }

    public void bindBleService() {
        Log.d(TAG, "bindBleService()");
        // Binds BleService with this object as the connection, so onServiceConnected installs the
        // GATT and packet listeners.
        Intent serviceIntent = new Intent(context, BleService.class);
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

    }

    public void importFile(File file, int File_number) {
        Log.d(TAG, "File_number: " + File_number);
        // Call after discovery: checkFile branches on OTAmode, and with OTAmode 0 it only sets
        // threeByteBinSize. startUpdate checks the file again for modes 1 and 2.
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
        // Like importFile but takes bytes from the caller, so no decryption is applied.
        if (File_number == 1) {
            this.file = file;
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
        // Must be set before the feature response arrives; flowSelectionSupported is only turned
        // on while this is true.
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

        // Statuses without a case, including Normal and GetFeature, return an empty string.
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

    public void ProcedureChoose(int i) {
        // Answer to onOTAModeChoosing: 0 continues with the update service chosen in
        // serviceDiscoveredProcess, 1 with the 3-byte service.
        if (i == 0) {
            checkOTAdata(OTAService);
        } else if (i == 1) {
            check3byteUUID();
        }
    }

    public void SpeedModeSetting(int mode) {
        Log.i(TAG, "SpeedModeSetting(" + mode + ")");
        // 0 selects slow update; it is read at the high-speed step and by the speed watchdog.
        editor.putInt(speed_mode, mode);
        editor.commit();
    }

    public void SetDecryptionKey(String key) {
        // The key must be 32 characters matching the hex pattern; it is stored so that the
        // constructor restores it.
        if (key.length() != 32) {
            Log.d(TAG, "incorrect key length!");
        } else {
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
        String key = sharedPref.getString(decryption_key, "none");
        Log.d(TAG, "none.equals(key): " + "none".equals(key));
        // Writing none back makes the next constructor leave decryption off.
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

    public void SystemTest_ChecksumErrorTest(boolean TestEnable) {
        // Each test flag takes effect at the next matching step; newProcedure clears them.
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
        ST_ResendFaultAddressTimes = resend_fault_times;
    }

    public void newProcedure() {
        // Resets per-device state so the next device is discovered from scratch: OTAmode 0, no
        // characteristics, status STATUS_0, and the stored result and OTA-function flag back to 0.
        // Call it before connecting another device, since discovery only chooses a mode while
        // OTAmode is 0.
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
        if(preserveDatas != null) {
            preserveDatas.clear();
            preserveDatas = null;
        }
        ST_ChecksumErrorTest = ST_StartAddressMismatchTest = ST_MissAddressTest = ST_SendIndicateFailedTest = false;
        remoteFailedToSendIndicate = false;
        isKeepPublicAddress = true;
        keptPublicAddress = null;
        backupBinFileTag = "";
        addressCandidates.clear();
        editor.putInt(updating_result, 0);
        editor.commit();
        editor.putInt(ota_function_enabled, 0);
        editor.commit();
    }

    @Override
    public void onConnected() {
        // Called by BleService on connection; the phase becomes ServiceDiscovering until
        // onServiceDiscovered runs.
        Log.i(TAG, "Connected: " + getBleManager().getConnectedDeviceAddress());
        proStatus = procedureStatus.ServiceDiscovering;
        if (transferringDirectionListener != null) {
            transferringDirectionListener.PacketTransferring(1);        //1 for downloading (from device to phone)
        }
        if (bleServiceListener != null) {
            bleServiceListener.onConnected();
        }
    }


    /**
     * Single entry for notifications and indications. Mode 3 sends everything to the 3-byte
     * handler. Command responses are parsed by ResponseCheck and dispatched on request code; one
     * that does not parse but starts with 17 is a severe-error report. Data responses acknowledge
     * packets, error-status responses interrupt write-only sending, preserve-data responses go to
     * one of two handlers by the request flags, and the authorization notification gets its reply
     * written. The caller's listener then receives the characteristic unless a branch returned
     * early.
     */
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
            if (receivedCMD != null) {
                // Results 3, 4 and 5 are errors whatever the request code; result 1 is success.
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
                            // OTA Loop result 2. In mode 2 a device still in STATUS_0 gets a Link
                            // Reset, any other status continues the transfer setup; in mode 1 a
                            // Link Reset is sent until the OTA function is recorded as enabled.
                            if(OTAmode==2) {
                                if(Arrays.equals(OTAstatus, STATUS_0)){        //If it is active block, try to reset
                                    new Handler().post(tResetConnInterval);
                                }
                                else {      //If it is inactive block, update procedure before disconnection
                                    writeOnlyProcedureChecking();
                                }
                            }
                            else if(OTAmode==1) {
                                if (sharedPref.getInt(ota_function_enabled, 0) == 0) {
                                    new Handler().post(tResetConnInterval);
                                }
                                else{
                                    writeOnlyProcedureChecking();
                                }
                            }
                        }
                        else if(receivedCMD.Result == 6){
                            // Result 6 records the OTA function as enabled without moving to
                            // another step.
                            editor.putInt(ota_function_enabled, 1);
                            editor.commit();
                        }
                        break;
                    case 12:
                        if (receivedCMD.Result == 1) {
                            OTA_Response_High_Speed_Structure_onDataAvailable_Process();
                        }
                        else if(receivedCMD.Result == 2){
                            // High Speed Structure result 2: 4W1N is turned off and the write-only
                            // choice follows.
                            Support4W1N = false;
                            writeOnlyProcedureChecking();
                        }
                        break;
                    case 13:
                        if (receivedCMD.Result == 1) {
                            OTA_Response_Notification_Disable_onDataAvailable_Process();
                        }
                        else if(receivedCMD.Result == 2){ //Not supported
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
                            // The address is kept only when exactly six bytes arrive; otherwise
                            // keptPublicAddress is left a fresh six-byte array.
                            keptPublicAddress = new byte[6];
                            if(receivedCMD.Parameter.length == keptPublicAddress.length)
                                System.arraycopy(receivedCMD.Parameter, 0, keptPublicAddress, 0, receivedCMD.Parameter.length);
                            //Try to print out the address with the format
                            String keptPublicAddressStrTemp = "";
                            String target = "00";
                            for(int i = 0; i < receivedCMD.Parameter.length; i++){
                                String str = Integer.toHexString(receivedCMD.Parameter[i] & 255);
                                if(i == 0)
                                    keptPublicAddressStrTemp += target.substring(0, 2-str.length())+str;
                                else
                                    keptPublicAddressStrTemp += ":"+target.substring(0, 2-str.length())+str;
                            }
                            // The device address replaces any earlier candidates, upper-cased,
                            // such as 0A:1B:2C:3D:4E:5F.
                            if(addressCandidates != null) {
                                addressCandidates.clear();
                                addressCandidates.add(keptPublicAddressStrTemp.toUpperCase());
                            }
                        }
                        // Get Feature follows whatever the result of the public-address request
                        // was.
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
                        // An unknown request code is reported as code 14.
                        errorReportListener.ErrorReport(14, "ERROR:The length of response data is not correct");
                        break;
                }
            }
            else if(response[0] == 17){
                // Severe-error report: byte 1 must be non-zero and byte 2 names the error.
                if(response.length > 1) {
                    if(Utils.byte2int(response[1]) > 0){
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
                            if(!ST_SendIndicateFailedTest){
                                // A real missing-indicate report blocks all later writes; during
                                // the indicate test the flag stays off.
                                remoteFailedToSendIndicate = true;
                            }
                            errorReportListener.ErrorReport(33, "Remote: missing to send an indicate for a response of the OTA command.");
                            if(response.length > 3){
                                // Byte 3 bit 1 means the report is not tied to a command response;
                                // byte 4 then carries error bits 0 to 3 for codes 29 to 32, so
                                // 0x05 reports 29 and 31.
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

            if(response.length > 3) {
                // Byte 3 of a data response: 2 is an address mismatch (16), 3 an unknown packet
                // (17); both stop here.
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
                // Only the acknowledgement of currentAddress, the packet sent last, drives the
                // next send; acknowledgements of earlier packets in a 4W1N burst fall to the log
                // branch.
                if (Arrays.equals(current_response, FlowControlCommands.Data_Response_Success(currentAddress))) {
                    if (updateCount[currentBlock] > 0) {
                        int file_selector;
                        if(OTAmode == 2 && Arrays.equals(OTAstatus, STATUS_2)){
                            file_selector = 2;
                        }
                        else {
                            file_selector = 1;
                        }

                        // The next address is the current one plus packetSize, formatted back into
                        // three big-endian bytes.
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
                            if(file_selector == 1) {
                                updateData[i] = filedata[head];
                            }
                            else {
                                updateData[i] = filedata2[head];
                            }
                            head++;
                        }
                        // Write type 1 is WRITE_TYPE_NO_RESPONSE; 2, used for commands, is
                        // WRITE_TYPE_DEFAULT.
                        dataChar.setWriteType(1);
                        dataChar.setValue(FlowControlCommands.Data_Request(currentAddress, packetLengthValue, updateData));
                        // 4W1N: up to four packets are chained from this acknowledgement. With 2
                        // packets left, the first callback leaves 1 and sends the next, and the
                        // second leaves 0 and sends Update Procedure Finish.
                        if (Support4W1N) {
                            firstSendingCounter = 0;
                            CCallBack dataCharWriteCallBack = new CCallBack() {

                                @Override
                                public void callBack(BluetoothGattCharacteristic _characteristic, int status) {
                                    byte[] temp = new byte[4];
                                    System.arraycopy(_characteristic.getValue(), 0, temp, 0, 4);
                                    Log.i(TAG, "updateCount: " + updateCount[currentBlock] + ", data: " + Utils.byteArray2String(temp));
                                    progressCurrent++;
                                    procedureListener.onProgressUpdate(progressCurrent, progressMax);
                                    updateCount[currentBlock]--;

                                    firstSendingCounter++;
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
                        // No packets left when the acknowledgement arrives: the block is finished.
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
                        // Stops the write-only chain before its next packet.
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
            // The two flags tell which preserve-data request is outstanding; with neither or both
            // set the response is ignored.
            if(requestedPreserveDataInformation && !requestedPreserveData) {            //This is the response of cmd: "Preserve Data Information" (0x18)
                OTA_Response_Preserve_Data_Information_onDataavailable_Process(response);
            } else if(!requestedPreserveDataInformation && requestedPreserveData) {     //This is the response of cmd: "Preserve Data" (0x17)
                OTA_Response_Preserve_Data_onDataavailable_Process(response);
            }
        }else if(response_uuid.equals(UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC.toString())){
            // Passes the device's random value to authorizationPermission and writes back its
            // computed reply with response; the write callback completes the security check.
            authorizationPermission.randomNotifyReceived(response);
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

        if (bleServiceListener != null)
            bleServiceListener.onDataAvailable(characteristic);
    }

    public int isTheImportedFileValid() {
        return File_Check_Result;
    }

    //return value: 1 for updating success, 0 for updating isn't successful
    public int isUpdateComplete()
    {
        // Mode 3 answers from ThreeByteUpdateDone; other modes from the stored updating_result, 1
        // after a successful update.
        if(OTAmode == 3){
            return ThreeByteUpdateDone;
        }

        int updating_result = sharedPref.getInt(this.updating_result, 0);
        return updating_result;
    }

    public void onDestroy() {
        // Unregisters the bond receiver and unbinds the scan service; the BLE service is unbound
        // separately.
        unregisterReceiver();
        releaseScanner();
    }

    /**
     * Runs when GATT services are discovered: asks for an MTU of 135 and continues with
     * serviceDiscoveredProcess from the MTU callback, or at once when the request is not accepted.
     */
    @Override
    public void onServiceDiscovered(BluetoothGatt gatt, int status) {
        Log.v(TAG, "encryptionConnectChecking: complete()");
        // Request a larger MTU; on success the packet size follows the negotiated MTU.
        if (!bleService.getBleManager().setMTU(135, new BleManager.MTUListener() {
            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                // A grant of 135 or more allows 128-byte packets; a smaller grant keeps 16.
                if (mtu >= 135) {
                    packetSize = 128;
                    packetLengthValue[0] = (byte) packetSize;
                    extendedPacketMode = true;
                } else {
                    packetSize = 16;
                    packetLengthValue[0] = (byte) packetSize;
                    extendedPacketMode = false;
                }
                serviceDiscoveredProcess(gatt, status);
            }
        })) {
            serviceDiscoveredProcess(gatt, status);
        }
    }

    @Override
    public void onDisconnected(int si) {
        Log.i(TAG, "onDisconnected(" + si + ")");
        showDisconnectReason(si);

        // Clears connection-scoped state so the next discovery starts fresh; proStatus Normal also
        // stops pending write retries.
        speedModeCheckingStart = false;
        speedModeCheckingCounter = 0;
        errorAndInterruptFlag = false;
        hasStatus = false;
        standardOtaExist = false;
        otaExist = false;
        ThreeByteExist = false;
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

    public void reOTARequest() {
        // Asks the device to change the flow-2 procedure; its response, request code 14, either
        // logs or reports code 15.
        cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        cmdChar.setValue(FlowControlCommands.Flow2_Procedure_Change());
        createThreadToWriteCharacteristic(cmdChar, new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int end) {}
        });
    }

    public void selectFlow(int flowType) {
        // Works only after feature bit 1 was accepted with flow selection enabled; the new mode is
        // reported through onRemoteDeviceInformationChecked.
        if (flowSelectionSupported) {
            OTAmode = flowType;
            onRemoteDeviceInformationChecked();
        } else {
            Log.i(TAG, "Remote device does't support flow selection feature.");
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A bind during a paired-HID connection is ignored.
        if (CONNECTION_MODE == 2 && pairedHIDModeConnected) {
            return;
        }
        // Set before initialize, so the waiting discovery runnable proceeds whether or not
        // initialize succeeds.
        ServConnFlag = true;
        Log.d(TAG, "Bind bleService and initialize Adapter.");
        bleService = ((BleService.LocalBinder) iBinder).getService();
        bleService.setServiceListener(OTA_Main.this);
        bleService.getBleManager().setPacketTransferListener(packetTransferListener);
        bleService.getBleManager().setContext(context);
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

    public void unBindBleService() {
        Log.d(TAG, "unBindBleService()");
        Intent intent = new Intent(context, BleService.class);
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
        // scanner.stop runs only while the adapter is on.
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
        // The abort command is sent only mid-transfer and while connected (STATE_CONNECTED).
        if (this.progressCurrent > 0 && this.progressCurrent < this.progressMax && bleService != null) {
            Log.d(TAG, "Update is aborted!");
            if (bleService.getBleManager().getConnectionState() == BluetoothProfile.STATE_CONNECTED)
                vSendAbortAlert();
        }
        Handler speedModeCheckingTimerHandler = this.speedModeCheckingTimerHandler;
        if (speedModeCheckingTimerHandler != null) {
            speedModeCheckingTimerHandler.removeCallbacksAndMessages(null);
            this.speedModeCheckingTimerHandler = null;
        }
        OTA_Main.speedModeCheckingStart = false;
        OTA_Main.speedModeCheckingCounter = 0;
        // Set last: it makes createThreadToWriteCharacteristic and the 3-byte retry loops stop,
        // and newProcedure clears it.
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
        // Needs file 1, and file 2 as well in mode 2.
        if (file == null || (file2 == null && OTAmode == 2)) {
            errorReportListener.ErrorReport(12, "Please select a file");//no file selected
            return false;
        } else {
            Log.i(TAG, "filedata != null: " + (filedata != null));
            // Continues only with filedata in mode 1 or 3, or both images in mode 2; mode 0
            // returns false.
            if (!(filedata != null && (OTAmode == 1 || OTAmode == 3))
                    && (OTAmode != 2 || filedata2 == null || filedata == null)) {
                return false;
            }
            Log.i(TAG, "filedata.length: " + filedata.length);
            // A digest mismatch found by checkFile blocks the start with code 41.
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


            // Code types 0 and 1 use the 3-byte start request; 4 and 5 the 7-byte one built from
            // the four header bytes.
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
                    // The start request goes out only after the response characteristic's
                    // notifications are enabled.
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
                // Re-checking rebuilds the block tables with the current packetSize and the image
                // the device status calls for.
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
            // The customer-version response must arrive while proStatus is CusVerChk; the write
            // thread runs after this line.
            proStatus = procedureStatus.CusVerChk;
            createThreadToWriteCharacteristic(cmdChar, new CCallBack() {
                @Override
                public void callBack(BluetoothGattCharacteristic characteristic, int end) {}
            });

            currentAddress = new byte[3];
            // A non-empty list means the device's public address came back; the image's address is
            // added beside it.
            if (!addressCandidates.isEmpty()) {
                addressCandidates.add(getTargetBinPublicAddress().toUpperCase());
                Log.i(TAG, "addressCandidates: " + addressCandidates);
            }
        }

        if (speedModeCheckingTimerHandler != null) {
            speedModeCheckingTimerHandler.removeCallbacksAndMessages(null);
            speedModeCheckingTimerHandler = null;
        }
        // Restarts the speed watchdog on a fresh handler, dropping callbacks of an earlier run.
        speedModeCheckingTimerHandler = new Handler();
        speedModeCheckingTimerHandler.post(speedModeCheckingTimerThread);
        // Set after the customer-version write is queued; preserve-data copying in the
        // firmware-version step depends on it.
        procedureStarted = true;
        return true;
    }

    public void setBackupBinFileTag(String backupBinFileTag) {
        // The tag is prefixed with [BIN_TAG], so v2 names the backup ota_a[BIN_TAG]v2.bin next to
        // ota_a.bin.
        this.backupBinFileTag = "[BIN_TAG]" + backupBinFileTag;
    }
}
