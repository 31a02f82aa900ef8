/*
 * Serializable record of one backed-up device. ActivityGets and DeviceGets fill tag through
 * modelname from a reply message. They leave the backup_id, device_type, msg, status, id and
 * add_time fields at their defaults.
 */
package www.romateck.com.x.backup.bean;

import java.io.Serializable;

public class BackupDevice implements Serializable{
	public int backup_id;//所备份的记录id
	public int device_type;//本条记录是指谁
	public int tag;
	public int deviceid;
	public int iconid;
	public int sortorder;
	/**
	 * Holds the value after KeyCodeMapper.decodeKey, not the raw message byte.
	 */
	public int librarytype;
	public int devicemodel;
	/**
	 * Set by the parsers to the HexUtils.formatHexString rendering of 16 raw bytes.
	 */
	public String libraryid;
	public int hiddenflag;
	public int sourcestatus;
	public int irchannelstatus;
	public int powerstatus;
	public int powermode;
	public String devicename;
	public String brandname;
	/**
	 * Also set through formatHexString, so it holds the hex rendering rather than decoded text.
	 */
	public String modelname;
	public String msg;
	public int status;
	public int id;
	public String add_time;

	/**
	 * No parser in these files sets it, so it starts false.
	 */
	public boolean isChoose;

	/**
	 * Produces a one-line dump of every field except isChoose, with the text fields wrapped in
	 * single quotes.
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
				", devicemodel=" + devicemodel +
				", libraryid='" + libraryid + '\'' +
				", hiddenflag=" + hiddenflag +
				", sourcestatus=" + sourcestatus +
				", irchannelstatus=" + irchannelstatus +
				", powerstatus=" + powerstatus +
				", powermode=" + powermode +
				", devicename='" + devicename + '\'' +
				", brandname='" + brandname + '\'' +
				", modelname='" + modelname + '\'' +
				", msg='" + msg + '\'' +
				", status=" + status +
				", add_time='" + add_time +
				id +
				'}';
	}
}
