/*
 * Serializable data holder with public fields only, and no behavior, for one backup entry and its
 * status.
 */
package www.romateck.com.u.backup.bean;

import java.io.Serializable;

public class BackUpBean implements Serializable {
    public String msg;
    public int status;
    public int num;
    public String token;
    public String name;
    public int id;
    public String add_time;
    public String mac;
    public String email;
}
