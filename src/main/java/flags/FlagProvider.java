package flags;

import miroto.IObjectWrapper;

import android.os.IInterface;

/**
 * Flag lookup interface; each getter returns its default when the flag is absent.
 */
public interface FlagProvider extends IInterface {

    /**
     * Initialize flag provider.
     * 
     * @param objectWrapper the object wrapper object.
     */
    void init(IObjectWrapper objectWrapper);

    /**
     * Get int flag value.
     *
     * @param name flag name.
     * @param defaultValue default value.
     * @param source source id.
     * @return flag value.
     *
     */
    int getIntFlagValue( String name,  int defaultValue,  int source);

    /**
     * Get long flag value.
     *
     * @param name flag name.
     * @param defaultValue default value.
     * @param source source id.
     * @return flag value.
     *
     */
    long getLongFlagValue(String name, long defaultValue, int source);

    /**
     * Get boolean flag value.
     *
     * @param name flag name.
     * @param defaultValue default value.
     * @param source source id.
     * @return flag value.
     *
     */
    boolean getBooleanFlagValue( String name,  boolean defaultValue,  int source);

    /**
     * Get string flag value.
     *
     * @param name flag name.
     * @param defaultValue default value.
     * @param source source id.
     * @return flag value.
     *
     */
    String getStringFlagValue( String name,  String defaultValue,  int source);
}
