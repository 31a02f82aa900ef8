/*
 * Plain record of one backed-up macro key, tied to its backup and device rows by id.
 */
package www.romateck.com.x.backup.bean;

public class BackupMacro {
	public int backup_id;//所备份的记录id
	public int backupdevice_id;
	public int device_type;
	public int deviceid;
	public int keynum;//宏定义按键时，该按键关联的子按键数量
	public int buttonid;
	public String buttonname;
	public String librarydata;
	public String msg;
	public int status;
	public int id;
	public String add_time;
}
