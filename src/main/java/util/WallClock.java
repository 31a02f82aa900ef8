/*
 * Provides a single Clock backed by the system clocks, reached through getInstance because the
 * constructor is private.
 */
package util;

import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;

public class WallClock implements Clock
{
    private static final WallClock INSTANCE;
    
    @RecentlyNonNull
    public static Clock getInstance() 
    {
        return WallClock.INSTANCE;
    }
    
    @Override
    @RecentlyNonNull
    public long currentTimeMillis() 
    {
        // Wall-clock time, which can jump when the device time is changed.
        return System.currentTimeMillis();
    }
    
    @Override
    @RecentlyNonNull
    public long elapsedRealtime() 
    {
        // Milliseconds since boot, including deep sleep; it does not go backwards when the wall
        // clock is changed.
        return SystemClock.elapsedRealtime();
    }
    
    private WallClock() 
    {
    }
    
    static 
    {
        INSTANCE = new WallClock();
    }
}
