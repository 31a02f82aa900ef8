/*
 * Holds an id, an internal IP address, a model id and a name, all as strings.
 */
package www.romateck.com.x.bean;

public class HueBean {
    public String id;
    public String internalipaddress;
    public String modelid;
    public String name;
}
