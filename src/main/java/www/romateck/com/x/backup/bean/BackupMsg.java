/*
 * Groups everything backed up for one device: its device row, lists of keys, macros and mappings,
 * and one source, sort and resend row.
 */
package www.romateck.com.x.backup.bean;

import java.util.List;

public class BackupMsg {
	public List<BackupMacro> macroMsg;//备份宏定义按键表
	public List<BackupMapping> mappingMsg;//备份按键映射表
	public BackupDevice deviceMsg;//备份设备表
	public List<BackupKey> codeMsg;//备份按键表
	public BackupSource sourceMsg;//备份信号源表
	public BackupkeySort sortMsg;//备份按键排序表
	public BackupkeyRetry  resendMsg;//备份按键重发次数表
}
