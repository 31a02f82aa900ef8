/*
 * Names a macro key by keyName, deviceID and keyID, and holds its steps as MacroKeyBean entries.
 * Each step carries a type, an optional key and device, timing values and input data.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MacroBean implements Serializable{
    public String keyName;
    public int deviceID;
    public int keyID;

    public ArrayList<MacroKeyBean> mMacroKeyBeans;

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for ( MacroKeyBean bean :mMacroKeyBeans) {
            buffer.append(bean.toString());
        }
        return "MacroBean{" +
                "keyName='" + keyName + '\'' +
                ", deviceID=" + deviceID +
                ", keyID=" + keyID +
                '}';
    }

    /**
     * One macro step, where deviceID and keyID locate its key and duration and delay hold its
     * timing.
     */
    public static class MacroKeyBean implements Serializable{
        public int type;//0 普通   3 短按  4 长按  5 alexa键  6 google键    7 短按 alexa语义 8 短按google语义 9 长按alexa语义 10 长按google语义
        public KeyBean mKeyBean;//当为普通码时，保存按键频率信息
        public DeviceBean mDeviceBean;//当为普通码时，保存临时设备信息 当为手机云端时，保存alex，google等语义信息
        public int deviceID,keyID,duration,delay;
        public int inputType , fid;//0:HDMI    1:ANT    2:YPbPr    3:AV    4:Key

        /**
         * A null mKeyBean is printed as an empty string, so steps without a key still print.
         */
        @Override
        public String toString() {
            return "MacroKeyBean{" +
                    "type=" + type +
                    ", deviceID=" + deviceID +
                    ", keyID=" + keyID +
                    ", mKeyBean=" + (mKeyBean == null ? "" : mKeyBean.toString()) +
                    ", duration=" + duration +
                    ", delay=" + delay +
                    '}';
        }
    }
}
