/*
 * Named device category with an icon, an optional kkType, and a deviceType that stays -1 unless a
 * constructor sets it; toString gives only the name.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

/**
 * 品牌的类型
 */
public class DeviceType implements Serializable {
    private String name;
    private int icon;
    private int kkType;
    /**
     * -1 marks unset: the two-argument constructor leaves it so, and kkType stays 0 in both the
     * two- and three-argument constructors.
     */
    private int deviceType = -1;//设备类型

    /**
     * Returning just the name lets any widget that displays items through toString show the name
     * alone.
     */
    @Override
    public String toString() {
        return name;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getIcon() {
        return icon;
    }

    public int getKkType() {
        return kkType;
    }

    public String getName() {
        return name;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setKkType(int kkType) {
        this.kkType = kkType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceType(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public DeviceType(String name, int icon, int deviceType) {
        this.name = name;
        this.icon = icon;
        this.deviceType = deviceType;
    }

    public DeviceType(String name, int icon, int kkType, int deviceType) {
        this.name = name;
        this.icon = icon;
        this.kkType = kkType;
        this.deviceType = deviceType;
    }
}
