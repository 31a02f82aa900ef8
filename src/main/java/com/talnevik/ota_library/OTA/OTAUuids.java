/*
 * Fixed identifiers of the OTA protocol: service and characteristic UUIDs in the Bluetooth
 * base-UUID form 0000xxxx-0000-1000-8000-00805f9b34fb, one standard descriptor UUID, and constant
 * byte arrays. The fields have package access, so only classes in this package can reach them. The
 * UUID values must equal the ones the remote GATT server exposes.
 */
package com.talnevik.ota_library.OTA;

import java.util.UUID;

public class OTAUuids {
    static final UUID UUID_STANDARD_OTA = UUID.fromString("0000fdf2-0000-1000-8000-00805f9b34fb");//Latona OTA
    static final UUID UUID_OTA = UUID.fromString("0000feba-0000-1000-8000-00805f9b34fb");//Sawan OTA
    static final UUID UUID_OTA_DATA = UUID.fromString("0000fa10-0000-1000-8000-00805f9b34fb");//Characteristic
    static final UUID UUID_OTA_CMD = UUID.fromString("0000fa11-0000-1000-8000-00805f9b34fb");//Characteristic
    static final UUID UUID_OTA_STATUS = UUID.fromString("0000fa12-0000-1000-8000-00805f9b34fb");//Characteristic

    static final UUID UUID_DATA_ERROR_STATUS = UUID.fromString("0000fa13-0000-1000-8000-00805f9b34fb");//Characteristic
    static final UUID UUID_PRESERVE_DATA_CMD = UUID.fromString("0000fa14-0000-1000-8000-00805f9b34fb");//Characteristic

    /**
     * 0x2901 is the standard Characteristic User Description descriptor, which carries a readable
     * label for a characteristic.
     */
    static final UUID CHARACTERISTIC_USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");

    /**
     * <p>BSRb Chips<p>
     * <p/>
     * <p>在 {@link OTAUuids#UUID_OTA} 的那些 Characteristics 外，<p>
     * <p>BSRb 芯片另添加三笔 Characteristic<p>
     * <p/>
     * <p>參考下方定義<p>
     */
    static final UUID UUID_3BYTE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");//Main UUID on GATT server
    /**
     * The same ffb0 to ffb3 strings are the defaults UuidManager.get falls back to, so a change
     * here should be mirrored there.
     */
    static final UUID UUID_3BYTE_RESP = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");//Characteristic on GATT server
    static final UUID UUID_3BYTE_WRITE = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");//Characteristic on GATT server
    static final UUID UUID_3BYTE_USER_APP_OTA = UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb");//Characteristic on GATT server


    /**
     * final fixes only the array reference; any code in the package can still change the bytes,
     * and every reader would see the change.
     */
    static final byte[] OTA_DATA = new byte[] {79,84,65,95,68,65,84,65};
    static final byte[] OTA_CMD = new byte[] {79,84,65,95,67,77,68};
    static final byte[] USER_APP_OTA = new byte[] {85,83,69,82,95,65,80,80,95,79,84,65};
    static final byte[] HEAD_END = new byte[] {72,69,65,68,95,69,78,68};
    static final byte[] PRESERVE_DATA_CMD = new byte[]{80,82,69,83,69,82,86,69,95,68,65,84,65,95,67,77,68};
    static final byte[] OTA_STATUS = new byte[]{79,84,65,95,83,84,65,84,85,83};
    /**
     * Two-byte status values; STATUS_1 and STATUS_2 share the first byte 0x02 and differ only in
     * the second.
     */
    static final byte[] STATUS_0= new byte[]{0x01, 0x00};
    static final byte[] STATUS_1= new byte[]{0x02, 0x00};
    static final byte[] STATUS_2= new byte[]{0x02, 0x01};
    static final byte[] DATA_ERROR_STATUS = new byte[]{68,65,84,65,95,69,82,82,79,82,95,83,84,65,84,85,83};

}
