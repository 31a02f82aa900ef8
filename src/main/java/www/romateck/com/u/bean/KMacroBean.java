/*
 * Serializable step of a compound key, naming its device and key, a time value, and code data
 * whose source is marked by codeFrom.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

public class KMacroBean implements Serializable {

    /**
     * codeFrom is compared against these two values; 0 and 1 line up with the learned and database
     * meanings given for DeviceBean.codeFrom.
     */
    public static final int codeFromRemote = 0;//学习遥控
    public static final int codeFromNet = 1;//来自网络
    public String deviceName;
    public String keyName;
    public int codeFrom;
    public int time;
    public int deviceID;
    public int btnID;//用来查找DeviceBean
    public int codeType;
    public int remoteId;
    public int remoteType;
    public int fid;//网络ID
    public int fre;
    public String pulse;
    public int icon;

    @Override
    public String toString() {
        return "KMacroBean{" +
                " deviceName='" + deviceName + '\'' +
                ", keyName='" + keyName + '\'' +
                ", codeFrom=" + codeFrom +
                ",time=" + time +
                ", deviceID=" + deviceID +
                ", btnID=" + btnID +
                ", codeType=" + codeType +
                ", remoteId=" + remoteId +
                ", remoteType=" + remoteType +
                ", fid=" + fid +
                ", fre=" + fre +
                ", pulse='" + pulse + '\'' +
                ", icon=" + icon +
                '}';
    }
}
