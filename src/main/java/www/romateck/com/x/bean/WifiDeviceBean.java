/*
 * Holds one Wi-Fi device's LAN ip and serial number as public fields.
 */
package www.romateck.com.x.bean;

/**
 * A Wi-Fi device found on the LAN, listed by its serial number and ip.
 */
public class WifiDeviceBean {
    public String ip;
    public String serialNumber;
}
