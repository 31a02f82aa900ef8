/*
 * Hands out one shared PackageQuery per process. A static instance builds it lazily on the first
 * call and returns that same object afterwards.
 */
package packagequery;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public class PackageQueryProvider 
{
    private static PackageQueryProvider sInstance;
    
    static 
    {
        // Created when the class loads, so getPackageQuery never finds a null instance.
        PackageQueryProvider.sInstance = new PackageQueryProvider();
    }
    
    @Nullable
    private PackageQuery queryCache;
    
    public PackageQueryProvider() 
    {
        this.queryCache = null;
    }
    
    @RecentlyNonNull
    public static PackageQuery getPackageQuery(@RecentlyNonNull Context context) 
    {
        return PackageQueryProvider.sInstance.getOrCreate(context);
    }
    
    /**
     * Synchronized so that concurrent first calls create only one PackageQuery; any context passed
     * on a later call is ignored.
     */
    private final synchronized PackageQuery getOrCreate(Context context) 
    {
        if (this.queryCache == null) 
        {
            Context applicationContext;
            // The application context is preferred so the cached object does not keep the caller's
            // shorter-lived context; the given context is used when none is returned.
            if (context.getApplicationContext() != null) 
            {
                applicationContext = context.getApplicationContext();
            }
            else 
            {
                applicationContext = context;
            }
            this.queryCache = new PackageQuery(applicationContext);
        }
        return this.queryCache;
    }
}
