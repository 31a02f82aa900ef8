/*
 * Holds the currently connected remote in static state. applyDevice stores it and publishes its
 * mac to BConfig. The query methods derive the model name and feature flags from its hardware and
 * firmware codes, and return fallbacks until applyDevice has run.
 */
package app.device;

import java.util.HashMap;
import java.util.List;

import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.RemoteBean;
import www.thl.mvp.base.BConfig;

public class RemoteState {
    public static HashMap<Integer, List<KeyBean>> keyMaps=new HashMap<>();

    private static RemoteBean currentRemote;

    public static RemoteBean getCurrentRemote() {
        return currentRemote;
    }

    public static String getModelName() {
        if (currentRemote == null) return "U1 / U2";
        switch (currentRemote.hardwareCode) {
            case 4:
                return "U2";
            case 5:
                return "U2.5";
            case 1:
            default:
                return "U1";
        }
    }

    /**
     * Hardware code 4 needs firmware 39 or higher, so firmware 38 gives false. Codes above 4 pass
     * whatever their firmware, and codes below 4 fail.
     */
    public static boolean isFirmwareSupported() {
        if (currentRemote == null) return false;
        if (currentRemote.hardwareCode == 4) {
            return currentRemote.firmwareCode >= 39;
        }
        return currentRemote.hardwareCode > 4;
    }

    public static boolean isExtendedHardware() {
        if (currentRemote == null) return false;
        return currentRemote.hardwareCode > 4;
    }

    /**
     * The device name is always set to "U1", whatever the hardware code.
     */
    public static void applyDevice(RemoteBean remoteBean) {
        currentRemote = remoteBean;
        BConfig.device_id = remoteBean.mac;
        BConfig.device_name= "U1";
    }
}
