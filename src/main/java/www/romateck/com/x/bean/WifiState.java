/*
 * Carries one int Wi-Fi state through the event bus to its subscribers.
 */
package www.romateck.com.x.bean;

/**
 * EventBus event with a Wi-Fi state: the WifiManager WIFI_STATE_* values, or 100 when the hub link
 * is lost and the main screen must handle it.
 */
public class WifiState {
    public int wifiState;

    public WifiState(int wifiState) {
        this.wifiState = wifiState;
    }
}
