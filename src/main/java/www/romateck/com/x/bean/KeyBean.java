/*
 * Carries one key's code data (frequency, pulse strings, format and type) together with its
 * device, key and sort IDs. It also holds the send route, input-switch settings, repeat count,
 * delay and network target. Keys sort ascending by sort_id, and show433 gives a short hex view of
 * the b433 bytes.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.Arrays;

import www.romateck.com.x.utils.HexUtils;

public class KeyBean  implements  Serializable,Comparable<KeyBean>{
    public int fid;
    public String keyname, ikeyname, fre, pulse, repulse, flippulse, format, type;//频率，键名，红外码，多脉冲防御码，便于扩展的format(1:42#;)，码类型
    public int deviceID = 0, code_type, keyID = 0, sign = 0, inputState = 0;//0是配置，1是转发，2手机蓝牙发送,3 wifi转发设备 4 远程控制 5图标图形库 6 转发脉冲 7 UI库 8华广传递码
    public String keyType;//Amp快捷键的输入状态 HDMI1,HDMI2,HDMI3,HDMI4
    public int keyTimes;//按键次数
    public int keydelays;//按键间隔时间
    public int inputSign = 0, inputId = 0, sort_id;//快捷键的快捷功能标识 0是普通码，1是HDCP正常 HDCP报错，3是自定义切换码,HDCP点
    public String ip;
    public int port;
    public byte[] b433;//暂代433键

    /**
     * Sets the code and identity fields plus flippulse. Every other field keeps its default, such
     * as deviceID 0 and a null fre.
     */
    public KeyBean(int fid, String pulse, String flippulse, String keyname, int code_type, int keyID) {
        this.fid = fid;
        this.pulse = pulse;
        this.flippulse = flippulse;
        this.keyname = keyname;
        this.code_type = code_type;
        this.keyID = keyID;
    }

    /**
     * Same as the six-argument form, but flippulse stays null.
     */
    public KeyBean(int fid, String pulse, String keyname, int code_type, int keyID) {
        this.fid = fid;
        this.pulse = pulse;
        this.keyname = keyname;
        this.code_type = code_type;
        this.keyID = keyID;
    }

    public KeyBean() {

    }

    /**
     * Prints only fid, keyname and b433, with b433 turned into hex through HexUtils.
     */
    public String show433(){
        return "KeyBean{" +
                ", fid=" + fid +
                ", keyname='" + keyname + '\'' +
                ", 433='" + HexUtils.toHex(b433) + '\'' +
                '}';
    }

    /**
     * Sorts by sort_id, lowest first, so 2 comes before 5. This assumes the difference of two
     * sort_id values fits in an int.
     */
    @Override
    public int compareTo(KeyBean o) {
        return sort_id - o.sort_id;
    }

    /**
     * Every field is listed, and Arrays.toString prints null when b433 is unset.
     */
    @Override
    public String toString() {
        return "KeyBean{" +
                "fre='" + fre + '\'' +
                ", fid=" + fid +
                ", pulse='" + pulse + '\'' +
                ", keyname='" + keyname + '\'' +
                ", ikeyname='" + ikeyname + '\'' +
                ", repulse='" + repulse + '\'' +
                ", flippulse='" + flippulse + '\'' +
                ", format='" + format + '\'' +
                ", type='" + type + '\'' +
                ", deviceID=" + deviceID +
                ", code_type=" + code_type +
                ", keyID=" + keyID +
                ", sign=" + sign +
                ", inputState=" + inputState +
                ", keyType='" + keyType + '\'' +
                ", keyTimes=" + keyTimes +
                ", keydelays=" + keydelays +
                ", inputSign=" + inputSign +
                ", inputId=" + inputId +
                ", sort_id=" + sort_id +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", b433=" + Arrays.toString(b433) +
                '}';
    }
}
