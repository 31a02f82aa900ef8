/*
 * Shared static holder for a DeviceBean list, which stays null until assigned.
 */
package hub;

import java.util.List;

import www.romateck.com.x.bean.DeviceBean;

public class DeviceList {
    public static List<DeviceBean> devices;
}
