/*
 * Puts an activity's window in full screen, hiding the status bar.
 */
package www.thl.com.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
