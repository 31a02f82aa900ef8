/*
 * Serializable state of a remote: its mac string, battery level, firmware and hardware codes,
 * batch string and flags; FirmwareUpdata.getMdg shows firmwareCode as the current version.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

public class RemoteBean implements Serializable {
    public String mac;//遥控器的ID
    public int electricQuantity;//电量
    public int firmwareCode;//固件版本--程序ID
    public int hardwareCode;//硬件版本

    public String productionBatch;//出厂日期
    public int sign;//是否是当前连接设备
    public int isVibration;//开关电源震动

    /**
     * Every int is printed inside quotes, e.g. firmwareCode='12'.
     */
    @Override
    public String toString() {
        return "Remote{" +
                "mac='" + mac + '\'' +
                ", electricQuantity='" + electricQuantity + '\'' +
                ", hardwareCode='" + hardwareCode + '\'' +
                ", productionBatch='" + productionBatch + '\'' +
                ", firmwareCode='" + firmwareCode + '\'' +
                ", sign='" + sign + '\'' +
                ", isVibration='" + isVibration + '\'' +
                '}';
    }
}
