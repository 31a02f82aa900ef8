/*
 * Builds every remote service endpoint address as a constant by appending a fixed path segment to
 * one base address.
 */
package www.thl.mvp.remotetec;

public class RemoteTecUrl {

    /**
     * Read once when the class loads, from the u1.server system property or else the default, so
     * setting the property later has no effect; the value needs a trailing slash, because each
     * constant below is built by plain concatenation.
     */
    public static final String url = System.getProperty("u1.server", "https://340.remoteble.com/");

    public static final String GetSupportedRegion = url + "c2/1";
    public static final String GetSupportedDevice = url + "c2/2";
    public static final String GetSupportedBrand = url + "c2/3";
    public static final String GetBrandMajor = url + "c2/4";
    public static final String GetCodeListBrand_full = url + "c2/5";
    public static final String GetSupportedKey = url + "c2/7";
    public static final String GetMasterKey = url + "c2/8";
    public static final String GetDbVersion = url + "c2/9";
    public static final String GetCodeList_signature = url + "c2/10";
    public static final String GetCodeListBrand_model = url + "c2/11";
    public static final String GetBrandId = url + "c2/12";
    public static final String GetSupportSubRegion = url + "c2/13";
    public static final String GetIrData_key = url + "c2/501";
    public static final String GetIrData_code = url + "c2/502";
    public static final String PrepareInteractiveSearch = url + "c2/504";
    public static final String InteractiveSearch = url + "c2/505";
    public static final String InteractiveSearchAdvance = url + "c2/507";

    public static final String GetServerTimestamp = url + "c2/907";

    public static final String UserRegister = url + "c2/900";


}
