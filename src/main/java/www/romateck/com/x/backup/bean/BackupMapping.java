/*
 * Plain record of one button's mapping, holding separate target device, button and code values for
 * short and long presses.
 */
package www.romateck.com.x.backup.bean;

public class BackupMapping {
	public int backup_id;//所备份的记录id
	public int backupdevice_id;
	public int device_type;
	public int deviceid;
	public int buttonid;
	public int shortpressdeviceid;
	public int shortpressbuttonid;
	public int shortpressbuttoncode;
	public int longpressdeviceid;
	public int longpressbuttonid;
	public int longpressbuttoncode;
	public String msg;
	public int status;
	public int id;
	public String add_time;
}
