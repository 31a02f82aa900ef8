/*
 * Stands in for TwinklingRefreshLayout's DensityUtil (the library is not served here): dp to
 * pixels on the context's screen.
 */
package www.lcodecore.tkrefreshlayout.utils;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
