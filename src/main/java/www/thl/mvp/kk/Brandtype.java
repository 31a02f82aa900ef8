/*
 * Holds the device type id and kid parsed from the server, which are passed to the Kookong
 * remote-id query.
 */
package www.thl.mvp.kk;

public class Brandtype {
    public int typeId;
    public int kid;
}
