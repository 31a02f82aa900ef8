/*
 * Serializable key record whose seven fields are all strings, unlike KeyBean where fid is an int;
 * toString prints each one in quotes.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

public class TestKeyBean implements Serializable {
    public String fid;
    public String name;
    public String fre;
    public String ecode_ids;
    public String key_ids;
    public String type;
    public String pulse;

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
