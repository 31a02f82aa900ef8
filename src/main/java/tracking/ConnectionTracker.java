/*
 * Process-wide singleton that binds and unbinds services and records each tracked
 * ServiceConnection in a concurrent map, so unbind can find the instance that was bound.
 * Connections that are CertMarker instances are never recorded and go straight to the Context.
 * bind registers a connection before calling bindService and drops it again when binding throws or
 * returns false; unbind removes the entry whether or not unbindService succeeds.
 */
package tracking;

import certdata.CertMarker;
import com.google.android.gms.common.internal.Preconditions;

import util.SystemPackageChecker;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public class ConnectionTracker {
    @Nullable private static volatile ConnectionTracker sInstance = null;
    private static final Object sLock = new Object();
    /**
     * Maps each tracked connection to the first equal instance registered, which unbind then
     * passes to unbindService.
     */
    private ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    private ConnectionTracker() {
    }

    /**
     * Returns false without binding when the intent names a stopped package; an intent with no
     * component is still bound.
     */
    @SuppressLint({"UntrackedBindService"})
    private final boolean bindInternal(Context context, String paramString, Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt, boolean trackConnection) {
        ComponentName componentName = paramIntent.getComponent();
        boolean bool;
        if (componentName == null) {
            bool = false;
        } else {
            bool = SystemPackageChecker.isPackageStopped(context, componentName.getPackageName());
        }
        if (bool) {
            return false;
        }
        boolean bool1;
        if (shouldTrack(paramServiceConnection)) {
            // putIfAbsent keeps any entry already present, so an equal but different instance
            // leaves the first one recorded.
            ServiceConnection localServiceConnection = connections.putIfAbsent(paramServiceConnection, paramServiceConnection);
            if (localServiceConnection != null && paramServiceConnection != localServiceConnection) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", paramServiceConnection, paramString, paramIntent.getAction());
            }
            try {
                bool1 = context.bindService(paramIntent, paramServiceConnection, paramInt);
            } catch (Throwable e) {
                // Removes the entry only while it still maps to this instance, so a failed bind
                // leaves no stale entry, then rethrows the original error.
                connections.remove(paramServiceConnection, paramServiceConnection);
                throw e;
            }
            if (!bool1) {
                // A false result means no binding exists, so the entry is dropped and a later
                // unbind will not look it up.
                connections.remove(paramServiceConnection, paramServiceConnection);
            }
        } else {
            bool1 = context.bindService(paramIntent, paramServiceConnection, paramInt);
        }
        return bool1;
    }

    private static boolean shouldTrack(ServiceConnection paramServiceConnection) {
        return !(paramServiceConnection instanceof CertMarker);
    }

    @SuppressLint({"UntrackedBindService"})
    public void unbind(@RecentlyNonNull Context paramContext, @RecentlyNonNull ServiceConnection paramServiceConnection) {
        if (shouldTrack(paramServiceConnection) && connections.containsKey(paramServiceConnection)) {
            try {
                ServiceConnection serviceConnection = connections.get(paramServiceConnection);
                try {
                    // Unbinds the stored instance, which can differ from the argument when an
                    // equal connection was registered first; errors for an unknown or already
                    // released binding are ignored.
                    paramContext.unbindService(serviceConnection);
                } catch (IllegalArgumentException | IllegalStateException e) {
                }
            } finally {
                // Runs in finally so the entry is removed even when unbindService throws something
                // other than the two caught types.
                connections.remove(paramServiceConnection);
            }
            return;
        }
        try {
            // Untracked or unrecorded connections are unbound directly, with the same two
            // exception types ignored.
            paramContext.unbindService(paramServiceConnection);
        } catch (IllegalArgumentException | IllegalStateException e) {
        }
    }

    @RecentlyNonNull
    public final boolean bind(@RecentlyNonNull Context paramContext, @RecentlyNonNull String paramString, @RecentlyNonNull Intent paramIntent, @RecentlyNonNull ServiceConnection paramServiceConnection, @RecentlyNonNull int paramInt) {
        return bindInternal(paramContext, paramString, paramIntent, paramServiceConnection, paramInt, true);
    }

    @RecentlyNonNull
    public static ConnectionTracker getInstance() {
        // Double-checked locking: the volatile field makes the instance built under the lock
        // visible to other threads, and the second check stops two threads from each creating one.
        if (sInstance == null)
            synchronized (sLock) {
                if (sInstance == null)
                    sInstance = new ConnectionTracker();
            }
        return Preconditions.checkNotNull(sInstance);
    }
}
