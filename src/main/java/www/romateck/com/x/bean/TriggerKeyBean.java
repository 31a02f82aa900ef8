/*
 * Pairs a device ID with a key ID, and the no-argument constructor leaves both at 0.
 */
package www.romateck.com.x.bean;

/**
 * ala和ggo按键 对应 设备的按键
 */
public class TriggerKeyBean {
    public int deviceID;
    public int keyID;

    public TriggerKeyBean() {
    }

    public TriggerKeyBean(int deviceID, int keyID) {
        this.deviceID = deviceID;
        this.keyID = keyID;
    }
}
