/*
 * Binds one key, given by deviceID and keyID, to the actions for a short press and a long press.
 * Each side holds IDs plus the device, key or macro it points at. The tmp fields hold a device,
 * key or macro while a macro command is being built.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

/**
 * 普通码快捷键的自定义
 */
public class KeyToKeyBean implements Serializable{
    public boolean isLongClick ;//长按
    public int deviceID;//设备ID
    public int keyID;//按键ID
    public int sDeviceID;//短按设备ID
    public int sFid;//短按fid
    public int sKeyID;//短按keyID
    public DeviceBean sDeviceBean;//短按设备
    public KeyBean sKeyBean;//短按按键
    public MacroBean sMacroBean;
    public int lDeviceID;//长按设备ID
    public int lFid;//长按fid
    public int lKeyID;//长按keyID
    public DeviceBean lDeviceBean;//长按设备
    public KeyBean lKeyBean;//长按按键
    public MacroBean lMacroBean;
    public int tmpRes;//default源
    public String name;//自定义的按键名
    //宏命令临时变量
    public DeviceBean tmpDeviceBean;//临时设备
    public KeyBean tmpKeyBean;//临时按键
    public MacroBean tmpMacroBean;//临时宏

    public KeyToKeyBean() {

    }

    /**
     * Only keyID, sFid, tmpRes, name and the press mode are given here, so every other short- and
     * long-press target stays unset.
     */
    public KeyToKeyBean(int keyID,int sFid,int tmpRes,String name, boolean isLongClick) {
        this.keyID = keyID;
        this.sFid = sFid;
        this.tmpRes = tmpRes;
        this.name = name;
        this.isLongClick = isLongClick;
    }

    /**
     * Only the IDs are printed, not the bean references.
     */
    @Override
    public String toString() {
        return "KeyToKeyBean{" +
                "deviceID=" + deviceID +
                ", keyID=" + keyID +
                ", sDeviceID=" + sDeviceID +
                ", sFid=" + sFid +
                ", sKeyID=" + sKeyID +
                ", lDeviceID=" + lDeviceID +
                ", lFid=" + lFid +
                ", lKeyID=" + lKeyID +
                '}';
    }
}
