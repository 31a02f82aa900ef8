/*
 * Serializable holder for one stored device entry, filled by DeviceGets from a device record and
 * read back by DeviceSets to rebuild that record.
 */
package www.romateck.com.u.backup.bean;

import java.io.Serializable;

public class BackupDevice implements Serializable {
    public int id;
    public String add_time;
    public int backup_id;
    public int device_type;
    public int tag;
    public int deviceid;
    public int iconid;
    public int sortorder;
    public int librarytype;
    /**
     * Library id held as the hex string of six bytes.
     */
    public String libraryid;
    public int hiddenflag;
    /**
     * Three bytes held as a hex string; DeviceSets writes zeros when it is empty.
     */
    public String tmp;
    public String devicename;
    public String msg;
    public int status;

    /**
     * Includes every field, quoting the string-valued ones.
     */
    @Override
    public String toString() {
        return "BackupDevice{" +
                "backup_id=" + backup_id +
                ", device_type=" + device_type +
                ", tag=" + tag +
                ", deviceid=" + deviceid +
                ", iconid=" + iconid +
                ", sortorder=" + sortorder +
                ", librarytype=" + librarytype +
                ", libraryid='" + libraryid + '\'' +
                ", hiddenflag=" + hiddenflag +
                ", tmp='" + tmp + '\'' +
                ", devicename='" + devicename + '\'' +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                ", add_time='" + add_time + '\'' +
                ", id=" + id +
                '}';
    }
}
