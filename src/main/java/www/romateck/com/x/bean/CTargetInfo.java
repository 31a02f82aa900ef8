/*
 * Holds a target's raw IP bytes, MAC string and port, all set together by the constructor.
 */
package www.romateck.com.x.bean;

public class CTargetInfo {
    public byte[] bip;
    public String mac;
    public int port;

    public CTargetInfo(byte[] bip, String mac, int port) {
        this.bip = bip;
        this.mac = mac;
        this.port = port;
    }
}
