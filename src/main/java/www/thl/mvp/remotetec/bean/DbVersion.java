/*
 * Plain holder for region, version and format strings, plus separate key id versions for Z-Wave
 * and HDMI-CEC.
 */
package www.thl.mvp.remotetec.bean;

public class DbVersion {

    public String Region;
    public String ver;

    public String dbFormat;
    public String dataFormat;
    public String CtrlCode;
    /**
     * 版本号（Z-Wave）
     */
    public String ver_keyId_ZWave;
    /**
     * 版本号（hdmi_KeyId）
     */
    public String ver_keyId_hdmiCEC;


}
