/*
 * parseFromBytes walks the structures from the start, using each length byte to jump to the next
 * one, and keeps the name in a new instance returned to the caller.
 */
package www.romateck.com.u.utils.ble;

/**
 * Reads a BLE advertisement: a run of [length][type][data] structures, where length counts the
 * type byte and the data. Only the device name (type 0x09 complete, 0x08 shortened) is kept.
 */
public class ScanRecordUtil {

    private static final int TYPE_SHORT_LOCAL_NAME = 0x08;
    private static final int TYPE_COMPLETE_LOCAL_NAME = 0x09;

    /**
     * Null when no name structure was found.
     */
    private String deviceName;

    /**
     * A null record gives an empty result; a malformed one stops at the broken structure.
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        ScanRecordUtil result = new ScanRecordUtil();
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            // & 0xFF reads the byte as 0 to 255 instead of a negative number.
            int length = scanRecord[i] & 0xFF;
            // Length 0 marks the end (zero padding). A structure whose last byte, at i + length,
            // lies past the array is cut short, so the walk stops.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == TYPE_COMPLETE_LOCAL_NAME || type == TYPE_SHORT_LOCAL_NAME) {
                // The name is the length - 1 bytes after the type byte, decoded with the platform
                // default charset; a later name structure replaces an earlier one.
                result.deviceName = new String(scanRecord, i + 2, length - 1);
            }
            // Skips the length byte and the length bytes it counts. E.g. for 02 01 06 05 09
            // followed by four name bytes, i goes from 0 to 3, the name is read from index 5 with
            // 4 bytes, then i becomes 9 and the loop ends.
            i += length + 1;
        }
        return result;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
