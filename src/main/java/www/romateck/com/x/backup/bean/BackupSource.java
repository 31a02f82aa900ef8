/*
 * Plain record of one device's backed-up signal-source settings. The key sequences and menu data
 * are held as strings.
 */
package www.romateck.com.x.backup.bean;

public class BackupSource {
	public int backup_id;//所备份的记录id
	public int backupdevice_id;
	public int device_type;
	public int deviceid;
	public int sourcetype;
	public int sourcenum;
	public int startposition;
	public int restartposition;
	public String menu_msg;
	/**
	 * The key_start through key_num fields keep their values as strings, and toString prints them
	 * quoted.
	 */
	public String key_start;
	public String key_up;
	public String key_down;
	public String key_end;
	public String key_num;
	public String msg;
	public int status;
	public int id;
	public String add_time;

	/**
	 * Produces a one-line dump of every field in declaration order, with the String fields wrapped
	 * in single quotes.
	 */
	@Override
	public String toString() {
		return "BackupSource{" +
				"backup_id=" + backup_id +
				", backupdevice_id=" + backupdevice_id +
				", device_type=" + device_type +
				", deviceid=" + deviceid +
				", sourcetype=" + sourcetype +
				", sourcenum=" + sourcenum +
				", startposition=" + startposition +
				", restartposition=" + restartposition +
				", menu_msg='" + menu_msg + '\'' +
				", key_start='" + key_start + '\'' +
				", key_up='" + key_up + '\'' +
				", key_down='" + key_down + '\'' +
				", key_end='" + key_end + '\'' +
				", key_num='" + key_num + '\'' +
				", msg='" + msg + '\'' +
				", status=" + status +
				", add_time='" + add_time +
				id +

				'}';
	}
}
