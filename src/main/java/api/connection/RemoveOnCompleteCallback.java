/*
 * Status callback that, when its pending result completes with any status, removes that result
 * from the owning registry's basePendingResults, so the registry stops tracking it.
 */
package api.connection;

import app.api.PendingResult;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class RemoveOnCompleteCallback
    implements PendingResult.StatusCallback
{

    private final PendingResultRegistry owner;
    private final BasePendingResult result;

    RemoveOnCompleteCallback(PendingResultRegistry pendingresultregistry, BasePendingResult basependingresult)
    {
        owner = pendingresultregistry;
        result = basependingresult;
    }

    @Override
    public final void onResult(Status status)
    {
        owner.basePendingResults.remove(result);
    }
}
