/*
 * Plain mutable holder for a name, two version numbers and a production batch.
 */
package www.romateck.com.x.backup.bean;

public class BackupHubBean {
	public String name;
	public int firmwareVersion;
	public int hardwareVersion;
	public String productionBatch;
}
