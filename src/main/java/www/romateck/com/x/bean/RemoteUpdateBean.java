/*
 * A serializable pair of a device MAC string and a number.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

public class RemoteUpdateBean implements Serializable{
    public String mac;
    public int num;
}
