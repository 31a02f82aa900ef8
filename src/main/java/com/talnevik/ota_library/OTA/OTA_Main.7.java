package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.talnevik.ota_library.Ble.BleDevicesScanner;
import com.talnevik.ota_library.Ble.BleScanCallback;
import com.talnevik.ota_library.Ble.BleService;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.BleUtils;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Tools.AESFunc;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OTA_Main implements BleServiceListener, ServiceConnection
{
    /**
     * TAG
     */
    public static final String TAG;

    /**
     * Remote device is ready.
     */
    public static int DEVICE_IS_READY;

    /**
     * Former operation is finished.
     */
    public static int UPDATE_IS_COMPLETE;

    /**
     * OTA procedure has started but not finished, device ready for using Bin1.bin
     */
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN1;

    /**
     * OTA procedure has started but not finished, device ready for using Bin2.bin
     */
    public static int FLOW2_DEVICE_IS_READY_FOR_BIN2;

    /**
     * UUID of Standard OTA service
     */
    public static final UUID UUID_STANDARD_OTA;

    /**
     * UUID of OTA service
     */
    public static final UUID UUID_OTA;

    /**
     * UUID of OTA command
     */
    public static final UUID UUID_OTA_CMD;

    /**
     * UUID of preserve data command
     */
    private static final UUID UUID_PRESERVE_DATA_CMD;

    /**
     * UUID of cyber security service
     */
    private static final UUID UUID_AUTHORIZATION_PERMISSION_SERVICE;

    /**
     * UUID of characteristic for check cyber security service function
     */
    private static final UUID UUID_AUTHORIZATION_PERMISSION_CHARACTERISTIC;

    /********************************** flow2 **************************************************/
    /**
     * All open
     */
    private static final byte[] STATUS_0;

    /**
     * Bin1
     */
    private static final byte[] STATUS_1;

    /**
     * Bin2
     */
    private static final byte[] STATUS_2;
    /********************************** flow2 **************************************************/

    /**
     * OTA mode
     */
    public static int OTAmode;

    /**
     * Context
     */
    private Context context;

    /**
     * Checking remote device support cyber security service/char finish listener.
     */
    private CyberSecurityListener cyberSecurityListener;

    /**
     * Scan listener
     */
    private OTAMainScanListener otaMainScanListener;

    /**
     * Error report listener
     */
    private ErrorReportListener errorReportListener;

    /**
     * BleServiceListener
     */
    private BleServiceListener bleServiceListener;

    /**
     * ServiceConnectionListener
     */
    private ServiceConnectionListener serviceConnectionListener;

    /**
     * Transferring direction listener
     */
    private TransferringDirectionListener transferringDirectionListener;

    /**
     * NotificationListener
     */
    private NotificationListener notificationListener;

    /**
     * ProcedureListener
     */
    private ProcedureListener procedureListener;

    /**
     * BroadcastReceiver
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Bluetooth adapter
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * OTA service
     */
    private BluetoothGattService OTAService;

    /**
     * BLE service
     */
    BleService bleService;

    /**
     * OTA procedure status
     */
    public static procedureStatus proStatus;

    /**
     * Cmd characteristic
     */
    BluetoothGattCharacteristic cmdChar;

    /**
     * Scanner
     */
    private BleDevicesScanner scanner;

    /**
     * BleScanCallback
     */
    public static BleScanCallback bleScanCallback;

    /**
     * Service connection
     */
    private ServiceConnection scanCallbackServiceConnection;

    /************************** sharedPreferences ***************************************/
    /**
     * sharedPreference
     */
    public static SharedPreferences sharedPref;

    /**
     * SharedPreference key of the updating result
     */
    private String updating_result;

    /**
     * The "No BT" warning text
     */
    private String dialog_error_no_bluetooth;

    /**
     * The "No BLE" warning text
     */
    private String dialog_error_no_ble;
    /************************** sharedPreferences ***************************************/

    /**
     * OTA status
     */
    private byte[] OTAstatus;

    /**
     * The public address which is written into the new Bin file.
     */
    private byte[] keptPublicAddress;

    /**
     * Tag appended to the name of the generated backup Bin file.
     */
    private String backupBinFileTag;

    /**
     * Kept file
     */
    private File file;

    /**
     * Kept file2
     */
    private File file2;

    /**
     * File data
     */
    private byte[] filedata;

    /**
     * File2 data
     */
    private byte[] filedata2;

    /**
     * Read files are decrypted.
     */
    private boolean DECRYPTION_MODE;

    /**
     * Key used to decrypt read files.
     */
    private byte[] currentDecryptionKey;

    /**
     * Updating procedure is started.
     */
    private boolean procedureStarted;

    /**
     * OTA has been aborted.
     */
    private boolean onDestroyed;

    /******************************** Preserve data ************************************************/
    /**
     * Preserve data list.
     */
    private List<PreserveData> preserveDatas;

    /**
     * Preserve data content.
     */
    private String preserveDataContent = "";

    /**
     * If error appears of preserve data, the content of last received incorrect data is kept.
     */
    private String preserveDataErrorMessage = "";

    /**
     * The target remote device supports request information of preserve data.
     */
    private boolean preserveDataCmdSupport;

    /**
     * Characteristic of preserve data cmd.
     */
    private BluetoothGattCharacteristic preserveDataCmdChar;

    /**
     * Has requested the information of preserve data.
     */
    private boolean requestedPreserveDataInformation;

    /**
     * Has requested the preserve data.
     */
    private boolean requestedPreserveData;

    /**
     * Remote device failed to send the indication; no more characteristics are written.
     */
    private boolean remoteFailedToSendIndicate;
    /******************************** Preserve data ************************************************/

    /**
     * Replace the preserve data of new Bin by the kept preserve data.
     *
     * @return Replace the preserve data success or not.
     */
    private boolean coverPreserveData()
    {
        // Preserve data is only written back once the updating procedure has started. Otherwise
        // the method reports success without touching the file.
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
                        // Entries whose data was never received are skipped rather than treated as
                        // failures. Only a failed replacement aborts, returning false.
                        if (preserveData.getData() != null)
                        {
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
        String public_address_offset_string = String.format("%02x", filedata[16])
                + String.format("%02x", filedata[17])
                + String.format("%02x", filedata[18])
                + String.format("%02x", filedata[19]);

        // The offset is read from bytes 16..19 of the file as a big-endian 32-bit value, scaled by
        // 8 and shifted by 28 + 12288. For example, bytes 00 00 00 10 give 16 * 8 + 28 + 12288 =
        // 12444. The cast to int happens after the multiply on the long, so very large offsets
        // wrap.
        int public_address_address = (int) Long.parseLong(public_address_offset_string, 16) * 8 + 28 + 12288;
        Log.i(TAG, "blockSize: " + Long.parseLong(public_address_offset_string, 16));

        byte[] address = keptPublicAddress;
        // This overwrites filedata in place at the derived offset with every byte of
        // keptPublicAddress. It throws if filedata is shorter than offset plus address length, or
        // if keptPublicAddress is null.
        System.arraycopy(address, 0, filedata, public_address_address, address.length);
    }

    /**
     * Write the characteristic on a new thread, retrying while the write fails.
     *
     * @param characteristic BluetoothGattCharacteristic
     */
    final void createThreadToWriteCharacteristic(BluetoothGattCharacteristic characteristic, final CCallBack cCallBack)
    {
        // The command characters are logged only for the two command characteristics. The
        // substring 4..8 of the UUID string is its 16-bit short-form part.
        if (characteristic.getUuid().toString().equals(UUID_OTA_CMD.toString())
                || characteristic.getUuid().toString().equals(UUID_PRESERVE_DATA_CMD.toString()))
        {
            String chPosition = characteristic.getUuid().toString().substring(4, 8);

            Log.i(TAG, "createThreadToWriteCharacteristic(0x" + chPosition + ", " +
                    Utils.byteArray2String(characteristic.getValue()) + ")");
        }

        // Once the remote side has failed to indicate, or OTA was aborted, no further writes are
        // queued.
        if (remoteFailedToSendIndicate)
        {
            return;
        }

        if (onDestroyed)
        {
            Log.i(TAG, "OTA has abort, stop the process.");
            return;
        }

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The standard OTA service is preferred; the own OTA service is the fallback.
                    // The authorization characteristic lives in its own service, so that lookup
                    // overrides both.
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

                    // A NullPointerException here, for example when no service is found, is caught
                    // below and only logged, so the write is silently dropped.
                    BluetoothGattCharacteristic writecharacteristic =
                            service.getCharacteristic(characteristic.getUuid());

                    writecharacteristic.setValue(characteristic.getValue());

                    writecharacteristic.setWriteType(characteristic.getWriteType());

                    boolean isSuccess = bleService.getBleManager().writeCharacteristic(writecharacteristic, cCallBack);

                    int i = 0;
                    // The write is retried every 500 ms up to 101 extra attempts, about 50 s.
                    // Retrying stops early on abort, or when proStatus is Normal.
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
        this.cyberSecurityListener = cyberSecurityListener;

        BluetoothGattService service = gatt.getService(UUID_AUTHORIZATION_PERMISSION_SERVICE);

        // If either the service or the characteristic is absent, the device is treated as not
        // using cyber security and the check completes at once.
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
        Log.i(TAG, "generateBackupBinFile()");
        File preservedBinFile = null;

        FileOutputStream fileOutputStream = null;

        String fileDestinationPath = null;
        try
        {
            // Only modes 1 and 2 write a backup file; other modes do nothing. The path drops the
            // last four characters, assumed to be ".bin", before appending the tag.
            if (OTAmode == 1)
            {
                // An empty tag falls back to the "_Preserved" suffix. A null tag is not equal to
                // "", so "null" would be appended to the name.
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
                // The freshly written backup is re-imported, so later steps use the file just
                // generated instead of the original.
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

                // In mode 2, status STATUS_2 means the device expects Bin2, so the new backup is
                // checked. Otherwise Bin1 is checked against its own data.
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
        String public_address_offset_string = String.format("%02x", filedata[16])
                + String.format("%02x", filedata[17])
                + String.format("%02x", filedata[18])
                + String.format("%02x", filedata[19]);

        // This uses the same offset derivation as coverTargetBinPublicAddress, so the address read
        // here is the one that method overwrites. The two formulas must stay identical.
        int public_address_address = (int) Long.parseLong(public_address_offset_string, 16) * 8 + 28 + 12288;
        Log.i(TAG, "blockSize: " + Long.parseLong(public_address_offset_string, 16));

        byte[] result = new byte[6];
        // Exactly six bytes are read, so filedata must hold at least offset + 6 bytes or arraycopy
        // throws.
        System.arraycopy(filedata, public_address_address, result, 0, result.length);

        String aa = "";
        for (int i = 0; i < 6; i++)
        {
            String s = Integer.toHexString(result[i] & 0xFF);
            if (i == 0)
            {
                // The hex digit is left-padded to two characters, for example 0x0A gives "0a".
                // Bytes are joined with ':' and printed in file order, giving the form
                // "aa:bb:cc:dd:ee:ff".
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
        int chkBt = BleUtils.getBleStatus(context);

        // The getBleStatus results are handled as follows: 2 means no BLE, 1 means no Bluetooth,
        // and anything else yields an adapter. In the first two cases bluetoothAdapter stays
        // unset.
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
                    // Only the bonding and bonded states are logged; other bond states fall
                    // through silently.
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
        // Every listener starts as a no-op, so callbacks can be invoked without null checks until
        // the caller replaces them.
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

                // The scanner can only be built after the scan service is bound, because it needs
                // the bleScanCallback returned by the binder.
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
                // Only the callback reference is cleared; the scanner keeps its own reference.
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
        // An updating_result of 1 means the previous OTA finished. Only the firmware version is
        // then requested, and completion is reported instead of readiness.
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

            // The listener is notified right after the write thread starts, not after the firmware
            // version reply arrives.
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
                // In mode 2 any status other than STATUS_2, including a null status, is reported
                // as ready for Bin1.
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
        if (preserveDataCmdSupport)
        {
            Log.d(TAG, "preserveDatas!=null: " + (preserveDatas != null));
            boolean preserveDatasGetComplete;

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
            // Before the procedure starts, a device not in STATUS_0 already has a partial update.
            // Its preserve data is not requested again; in STATUS_1 the caller is warned with
            // error 37 that it was eliminated.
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

            // Once the procedure has started, status STATUS_1 or STATUS_2 means the data is no
            // longer requested from the device.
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
                // Otherwise a preserve-data information request is sent. The log content and error
                // message are reset first, so the progress report starts from this request.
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
                // These flags mark that the information request, not the data request, is
                // outstanding, so replies can be told apart.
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
        // An empty file yields null rather than an empty array.
        if (file.length() == 0)
        {
            return null;
        }

        int defaultBufferSize = (int) file.length();
        byte[] pack = new byte[defaultBufferSize];

        try
        {
            InputStream input = null;
            try
            {
                int size = 0;
                input = new BufferedInputStream(new FileInputStream(file));

                // The loop reads until the buffer is full. A read returning -1 before then, for
                // example if the file shrank, makes it spin forever.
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

        // After an I/O error, pack is still returned, zero-filled past the bytes actually read.
        if (!DECRYPTION_MODE)
        {
            return pack;
        } else
        {
            Log.d(TAG, "Enc data:");
            Log.d(TAG, "Dec data:");

            // A length that is a multiple of 16 is decrypted whole. For example, 4096 bytes give
            // 256 blocks.
            if ((pack.length % 16) == 0)
            {
                /******************* if the file length is a multiple of 16 => all blocks are decrypted *********************/
                return AESFunc.decryptPack(pack, currentDecryptionKey);
            } else/******************* only the whole blocks are decrypted *********************/
            {
                // For a length not a multiple of 16, the trailing partial block is dropped, then
                // 16 more bytes are cut from the result. For example, 100 bytes decrypt 96 and
                // return 84. The file must be at least 16 bytes or the array size goes negative.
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
        initializeBroadcastReceiver();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Release scanner
     */
    private void releaseScanner()
    {
        stopScan();

        scanner = null;

        // Unbinding throws if the scanner was never bound, so this requires an earlier
        // initializeScanner.
        context.unbindService(scanCallbackServiceConnection);
    }

}
