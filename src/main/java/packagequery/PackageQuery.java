/*
 * Wraps one Context and forwards permission and package lookups to it and its PackageManager. A
 * lookup for an unknown package name throws NameNotFoundException to the caller.
 */
package packagequery;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;

public class PackageQuery 
{
    private final Context context;

    public PackageQuery(@RecentlyNonNull Context context) 
    {
        this.context = context;
    }
    
    @RecentlyNonNull
    public int checkPermission(@RecentlyNonNull String permission) 
    {
        // Returns the PackageManager grant constant for the sender of the incoming call being
        // handled, or for this process when no such call is in progress.
        return this.context.checkCallingOrSelfPermission(permission);
    }
    
    @RecentlyNonNull
    public ApplicationInfo getApplicationInfo2(@RecentlyNonNull String packageName, @RecentlyNonNull int flags) throws PackageManager.NameNotFoundException 
    {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    @RecentlyNonNull
    public CharSequence getApplicationLabel2(@RecentlyNonNull String packageName) throws PackageManager.NameNotFoundException 
    {
        // Looks up the ApplicationInfo with no flags, then asks the PackageManager for its label;
        // both getPackageManager calls use the same context.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }
    
    @RecentlyNonNull
    public PackageInfo getPackageInfo2(@RecentlyNonNull String packageName, @RecentlyNonNull int flags) throws PackageManager.NameNotFoundException 
    {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
