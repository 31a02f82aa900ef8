/*
 * Declares a static hook taking an EMCallBack, a numeric code and reason text.
 */
package app.listeners;

import com.hyphenate.EMCallBack;

public final class CallBackHelper {

    public static void dispatchCallBack(final EMCallBack callBack, final int code, final String reason) {
    }
}
