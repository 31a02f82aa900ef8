/*
 * Serializable remote key linking a key name to its pulse data, frequency, format and position; a
 * compound key also carries a list of KMacroBean steps and their total count in allSize.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;
import java.util.List;

public class KeyBean implements Serializable {
    public String keyname;//键值名称：如音量+，音量-
    public int fid;//关联对码库fid
    public int remoteId;
    public int remoteType;
    public int btnID;
    public int deviceID;
    public String pulse;
    public int keyID;
    /**
     * fre and format are strings that default to "0", so a new instance starts with neither of
     * them null.
     */
    public String fre = "0";//遥控器按键的频率
    public int position;//当前按键位置
    public int tdeviceID;

    public String format = "0";//遥控器按键的格式
    public String flippulse;//翻转脉冲
    public String repulse;//重复命令值

    public int code_type;//  1红外，2射频
    public String type;//  1红外2射频
    public List<KMacroBean> mKMacroBeans;//复合键使用
    public int allSize;//复合键总的可执行List.size
    public int inputState=0;//学习对码，展示按键图标，1为绿色，2为红色，0为灰色

    /**
     * Prints only six fields; the macro list and the other fields are left out.
     */
    @Override
    public String toString() {
        return "KeyBean{" +
                "fre='" + fre + '\'' +
                ", fid=" + fid +
                ", keyname='" + keyname + '\'' +
                ", pulse='" + pulse + '\'' +
                ", keyID=" + keyID +
                ", btnID=" + btnID +
                '}';
    }
}
