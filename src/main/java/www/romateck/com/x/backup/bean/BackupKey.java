/*
 * Plain record of one backed-up button. CodesGets sets only deviceid, buttonid, librarytype,
 * buttoncode, buttonname and librarydata; the other fields keep their defaults.
 */
package www.romateck.com.x.backup.bean;

public class BackupKey {
	public int backup_id;//所备份的记录id
	public int backupdevice_id;
	public int device_type;
	public int deviceid;
	public int buttonid;
	public int librarytype;
	/**
	 * CodesGets folds six message bytes into this int.
	 */
	public int buttoncode;
	public String buttonname;
	public String librarydata;
	public String msg;
	public int status;
	public int id;
	public String add_time;

	/**
	 * Produces a one-line dump of every field, with the String values in single quotes.
	 */
	@Override
	public String toString() {
		return "BackupKey{" +
				"backup_id=" + backup_id +
				", backupdevice_id=" + backupdevice_id +
				", device_type=" + device_type +
				", deviceid=" + deviceid +
				", buttonid=" + buttonid +
				", librarytype=" + librarytype +
				", buttoncode=" + buttoncode +
				", buttonname='" + buttonname + '\'' +
				", librarydata='" + librarydata + '\'' +
				", msg='" + msg + '\'' +
				", status=" + status +
				", add_time='" + add_time +
				id +
				'}';
	}
}
