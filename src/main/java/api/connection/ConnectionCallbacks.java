/*
 * Callbacks for a connection being established, with an optional bundle, or suspended, with an
 * integer cause.
 */
package api.connection;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public interface ConnectionCallbacks
{

    public abstract void onConnected(@Nullable Bundle bundle);

    public abstract void onConnectionSuspended(@RecentlyNonNull int i);
}
