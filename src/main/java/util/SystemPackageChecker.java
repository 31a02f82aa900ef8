/*
 * Reports whether an installed package carries the stopped flag, using the shared PackageQuery.
 */
package util;

import packagequery.PackageQueryProvider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;

public class SystemPackageChecker 
{
    @RecentlyNonNull
    public static boolean isPackageStopped(@RecentlyNonNull Context context, @RecentlyNonNull String packageName) 
    {
        try 
        {
            // Fetches the ApplicationInfo with no extra flags and returns true when the
            // FLAG_STOPPED bit is set in its flags.
            return (ApplicationInfo.FLAG_STOPPED & PackageQueryProvider.getPackageQuery(context).getApplicationInfo2(packageName, 0).flags) != 0x0;
        }
        catch (PackageManager.NameNotFoundException ex) 
        {
            // A package that is not installed counts as not stopped.
            return false;
        }
    }
}
