/*
 * Deprecated base for API clients, with a static set of instances under weak keys and two listener
 * interfaces tied to the connection package.
 */
package app.api;

import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import api.connection.OnConnectionFailedListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@Deprecated
public abstract class ApiClient {
    /**
     * Backed by a WeakHashMap, so an entry drops out once its client is otherwise unreachable.
     */
    @GuardedBy("sAllClients")
    private static final Set<ApiClient> allClients = Collections.newSetFromMap(new WeakHashMap<ApiClient, Boolean>());

    @RecentlyNonNull
    public Looper getLooper() {
        // Throws unless a subclass overrides it.
        throw new UnsupportedOperationException();
    }


    /**
     * Each interface extends the connection type of the other name: ConnectionCallbacks extends
     * OnConnectionFailedListener, and ConnectionFailedListener extends ConnectionCallbacks.
     */
    @Deprecated
    public static interface ConnectionCallbacks extends OnConnectionFailedListener {
    }
    @Deprecated
    public static interface ConnectionFailedListener extends api.connection.ConnectionCallbacks {}

}
