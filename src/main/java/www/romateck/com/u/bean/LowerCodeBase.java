/*
 * Serializable record grouping a remote's identity, its key counts, one key's identifiers, and
 * that key's pulse data and frequency; toString lists every field.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

/**
 * 设备类的基本数据
 */
public class LowerCodeBase implements Serializable {
    public int remoteId;
    public int remoteType;
    public int btnNum;//学习的总按键数
    public int all;//下载到遥控器的总按键数
    public int deviceNum;//遥控器上显示的开机图标ID

    public int btnSign;//按键唯一标识
    public int fid; //网络广播中的ID
    public int yid;//云端的ID
    public String pulseData;
    /**
     * Here 1 means not learned and 2 learned, unlike DeviceBean.codeFrom where 0 is learned.
     */
    public int codeLibraryType;//1.非学习，2学习
    public int frequency;

    @Override
    public String toString() {
        return "LowerCodeBase{" +
                "btnNum=" + btnNum +
                ", all=" + all +
                ", deviceNum=" + deviceNum +
                ", remoteId=" + remoteId +
                ", remoteType=" + remoteType +
                ", btnSign=" + btnSign +
                ", pulseData='" + pulseData + '\'' +
                ", codeLibraryType=" + codeLibraryType +
                ", frequency=" + frequency +
                ", fid=" + fid +
                ", yid=" + yid +
                '}';
    }
}
