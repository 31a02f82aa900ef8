/*
 * Declares two millisecond time readings, which implementations such as WallClock supply.
 */
package util;

import androidx.annotation.RecentlyNonNull;

public interface Clock
{
    @RecentlyNonNull
    long currentTimeMillis();
    
    @RecentlyNonNull
    long elapsedRealtime();
}
