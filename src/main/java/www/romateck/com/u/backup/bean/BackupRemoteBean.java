/*
 * Holds a name, hardware and firmware version numbers and a production batch string.
 */
package www.romateck.com.u.backup.bean;

public class BackupRemoteBean {
    public int hardwareVersion;
    public int firmwareVersion;
    public String name;
    public String productionBatch;
}
