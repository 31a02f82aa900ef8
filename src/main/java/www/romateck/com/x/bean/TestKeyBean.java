/*
 * Carries one test key's data, all as strings: IDs, name, frequency, pulse code and type.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

public class  TestKeyBean implements Serializable{
	public String fid;//按键ID
	public String name;//键名
	public String fre;//频率
	public String ecode_ids;//码数据库ID
	public String key_ids;//按键ID
	public String pulse;//红外码
	public String type;//默认""，1脉冲正常，2脉冲反向，3HDMI正常，4HDMI反向, 5 是单脉冲+flip  6 波形码
	/**
	 * All seven fields are printed, with pulse last rather than in declaration order.
	 */
	@Override
	public String toString() {
		return "TestKeyBean{" +
				"fid='" + fid + '\'' +
				", name='" + name + '\'' +
				", fre='" + fre + '\'' +
				", ecode_ids='" + ecode_ids + '\'' +
				", key_ids='" + key_ids + '\'' +
				", type='" + type + '\'' +
				", pulse='" + pulse + '\'' +
				'}';
	}
}
