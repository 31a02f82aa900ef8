/*
 * Generic class declaring a static hook that takes a raw EMValueCallBack, a numeric code and a
 * reason.
 */
package app.listeners;

import com.hyphenate.EMValueCallBack;

public final class ValueCallBackHelper<T> {

    public static void notifyValueCallBack(final EMValueCallBack callBack, final int code, final String reason) {
    }

}
