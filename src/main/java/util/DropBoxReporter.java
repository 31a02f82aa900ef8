/*
 * Keeps static reporting state, set in the class initializer, and a public entry that passes a
 * context and a throwable on with a fixed flag value. The internal step validates both arguments
 * and returns false whether the checks pass or fail.
 */
package util;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.os.DropBoxManager;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import javax.annotation.concurrent.GuardedBy;

public final class DropBoxReporter 
{
    /**
     * Package-name prefixes covering the platform, the runtime and the Java library namespaces.
     */
    private static final String[] ignoredPrefixes;
    @Nullable
    private static DropBoxManager dropBoxManager;
    private static boolean reportingEnabled;
    private static int pendingCount;
    @GuardedBy("CrashUtils.class")
    private static int droppedCount;
    @GuardedBy("CrashUtils.class")
    private static int errorCount;
    
    static 
    {
        ignoredPrefixes = new String[] { "android.", "com.android.", "dalvik.", "java.", "javax." };
        DropBoxReporter.dropBoxManager = null;
        DropBoxReporter.reportingEnabled = false;
        // Starts at -1, while the other counters start at 0.
        DropBoxReporter.pendingCount = -1;
        DropBoxReporter.droppedCount = 0;
        DropBoxReporter.errorCount = 0;
    }
    
    @RecentlyNonNull
    public static boolean reportToDropBox(@RecentlyNonNull Context context, @RecentlyNonNull Throwable throwable) 
    {
        return reportWithFlags(context, throwable, 536870912);
    }
    
    private static boolean reportWithFlags(Context context, Throwable exception, int flags) 
    {
        try 
        {
            // Any exception from these checks is caught and reported as false instead of reaching
            // the caller.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(exception);
        }
        catch (Exception ex) 
        {
            return false;
        }
        return false;
    }
}
