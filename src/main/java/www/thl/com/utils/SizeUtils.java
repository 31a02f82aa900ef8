/*
 * Converts dp to pixels. Adding 0.5 rounds the result, so 10 dp at density 2.75 gives 28 px.
 */
package www.thl.com.utils;

import android.content.Context;
import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        // Uses the system's display metrics, so no context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
