/*
 * Abstract result that is delivered later to a StatusCallback.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends HasStatus> {



    public abstract void setResultCallback(@RecentlyNonNull StatusCallback paramStatusCallback);



    /**
     * The callback receives the plain Status, not the typed result R.
     */
    public static interface StatusCallback {

        void onResult(@RecentlyNonNull Status param1Status);

    }


}
