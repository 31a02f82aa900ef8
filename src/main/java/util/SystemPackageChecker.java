package util;

import packagequery.PackageQueryProvider;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;

public class SystemPackageChecker 
{
    @RecentlyNonNull
    public static boolean isSystemPackage(@RecentlyNonNull Context context, @RecentlyNonNull String packageName) 
    {
        ("com.google.android.gms").equals(packageName);
        try 
        {
            // Tests bit 0x200000 of ApplicationInfo.flags for the package.
            return (0x200000 & PackageQueryProvider.getPackageQuery(context).getApplicationInfo2(packageName, 0).flags) != 0x0;
        }
        catch (PackageManager.NameNotFoundException ex) 
        {
            // A package that is not installed counts as not matching.
            return false;
        }
    }
}
