/*
 * Holds a code set's ID, frequency and type together with its keys. toString prints the key count,
 * so keys must be set first.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CodeBean implements Serializable {
	public String ecode_id;
	public String fre;
	public String code_type;
	public ArrayList<KeyBean> keys;

	@Override
	public String toString() {
		return "CodeBean{" +
				"ecode_id='" + ecode_id + '\'' +
				", fre='" + fre + '\'' +
				", code_type='" + code_type + '\'' +
				", keys='" + keys.size() + '\'' +
				'}';
	}
}
