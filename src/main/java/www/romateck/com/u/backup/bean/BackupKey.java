/*
 * Holds one stored key: its device id, button id and library data, with key_type choosing how
 * CodesSets encodes it.
 */
package www.romateck.com.u.backup.bean;

public class BackupKey {
    public int id;
    public String add_time;
    public int backup_id;
    public int device_type;
    public int deviceid;
    public int buttonid;
    public int librarytype;
    public String libraryid;
    public String librarydata;
    public String buttonname;
    public String msg;

    /**
     * 1 为ir
     * 2 为bt
     * 3 为marco
     */
    public int key_type;
    public int backupdevice_id;
    public int status;

    /**
     * CodesSets casts both of these to one byte, so only their low eight bits are sent; allSize
     * leads each record and position goes in each frame header.
     */
    public int allSize;
    public int position;
}
