/*
 * Callback that receives the ConnectionResult of a failed connection attempt.
 */
package api.connection;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener
{

    public abstract void onConnectionFailed(@RecentlyNonNull ConnectionResult connectionresult);
}
