/*
 * BasePendingResult bound to an ApiClient whose failed result is the Status itself, so a failure
 * yields that Status object as the result rather than a wrapper.
 */
package api.connection;

import androidx.annotation.RecentlyNonNull;

import app.api.ApiClient;
import app.api.HasStatus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class PendingResultImpl extends BasePendingResult
{

    public PendingResultImpl(@RecentlyNonNull ApiClient apiclient)
    {
        super(apiclient);
    }

    @Override
    @RecentlyNonNull
    protected HasStatus createFailedResult(@RecentlyNonNull Status status)
    {
        return status;
    }
}
