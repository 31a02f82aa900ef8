/*
 * Builds pending results that already hold a given Status.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

import api.connection.PendingResultImpl;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResults {

    @RecentlyNonNull
    public static PendingResult<Status> createResult(@RecentlyNonNull Status status, @RecentlyNonNull ApiClient client) {
        // Rejects a null status before any result object is created.
        Preconditions.checkNotNull(status, "Result must not be null");

        BasePendingResult<Status> result = new PendingResultImpl(client);
        // The status is passed to OooO0o0 on the new result, which is bound to the client, before
        // the result is returned.
        result.OooO0o0(status);
        return result;
    }



}
