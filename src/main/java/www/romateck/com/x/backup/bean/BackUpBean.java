/*
 * Serializable plain record of one backup entry; every field is public and mutable, with no checks
 * or behavior.
 */
package www.romateck.com.x.backup.bean;

import java.io.Serializable;

public class BackUpBean implements Serializable{
	public int id;
	public int num;
	public String token;//地址系统生成的随机字符串
	public String email;
	public String mac;//地址即MAC地址
	public String msg;//备份参数
	public String name;//备份名称
	public String add_time;//是指备份的时间
	public int status;
}
