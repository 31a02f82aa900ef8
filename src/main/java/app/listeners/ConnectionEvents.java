/*
 * Static entry points that pass connection, token and logout events to an EMConnectionListener.
 * Only the two logout helpers call the listener, each using a different onLogout overload.
 */
package app.listeners;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMLoginExtensionInfo;

public final class ConnectionEvents {
    public static void notifyDisconnected(final EMConnectionListener listener) {
    }

    public static void notifyConnected(final EMConnectionListener listener) {
    }

    public static void notifyTokenExpired(final EMConnectionListener listener) {
    }

    public static void notifyTokenRefreshed(final EMConnectionListener listener) {
    }

    /**
     * Deprecated form that takes only an error code.
     */
    @Deprecated
    public static void notifyCodeEvent(final EMConnectionListener listener, final int errorCode) {
    }

    @Deprecated
    public static void notifyLogout(final EMConnectionListener listener, final int errorCode, String errorMessage) {
        // errorMessage is not forwarded; only the code reaches onLogout(int).
        listener.onLogout(errorCode);
    }

    public static void notifyLogoutWithInfo(final EMConnectionListener listener, final int errorCode, final EMLoginExtensionInfo info) {
        // info is dereferenced before the call, so a null info throws NullPointerException.
        listener.onLogout(errorCode, info.getDeviceInfo());
    }

}
