/*
 * Serializable device record whose natural order is ascending sort, so sorting a list of them
 * follows the stored sort field.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

public class DeviceBean implements Comparable<DeviceBean>, Serializable {
    public int sign;
    public int deviceID;
    public int codeType;
    public int remoteId;
    public int remoteType;
    public int icon;
    public int sort;
    public int state;
    public String name;
    //显示按键使用
    public int keyID;
    public int codeFrom;//0代表学习遥控  1代表通过品牌型号数据库

    /**
     * Five int constants from 0 to 4; LEARN shares 0 with the learned value described for
     * codeFrom.
     */
    public static final int LEARN = 0;//学习
    public static final int X1 = 1;//A区红外开关
    public static final int U1 = 2;//B区中天开关
    public static final int KK = 3;//C区程控开关
    public static final int BT = 4; // 蓝牙
    @Override
    public String toString() {
        return "DeviceBean{" +
                "sign=" + sign +
                ", deviceID=" + deviceID +
                ", codeType=" + codeType +
                ", remoteId=" + remoteId +
                ", remoteType=" + remoteType +
                ", icon=" + icon +
                ", sort=" + sort +
                ", state=" + state +
                ", name='" + name + '\'' +
                ", keyID=" + keyID +
                ", codeFrom=" + codeFrom +
                '}';
    }

    /**
     * Ascending by sort through subtraction: sort 2 against 5 gives -3, so the 2 goes first; equal
     * sort values give 0 and have no further tie-break.
     */
    @Override
    public int compareTo(DeviceBean o) {
        return sort - o.sort;
    }
}
