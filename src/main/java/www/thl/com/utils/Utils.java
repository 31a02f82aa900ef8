/*
 * Returns the activity at the top of XActivityTack's stack as a shared context for helpers.
 */
package www.thl.com.utils;

import android.app.Activity;

import www.thl.mvp.base.XActivityTack;

public class Utils {

    /** The screen on top of the stack, null when none is open. */
    public static Activity getContext() {
        return XActivityTack.tack.getFristActivity();
    }
}
