/*
 * Collects one connection result per ApiKey and completes a task once every key has reported: with
 * the per-key messages if all succeeded, or with an ApiAvailabilityException carrying every
 * ConnectionResult if any failed.
 */
package api.connection;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.api.ApiAvailabilityException;
import tasks.TaskCompletionSource;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;
import java.util.Set;

public final class ApiResultAggregator
{

    private TaskCompletionSource<Map<ApiKey<?>, String>> completion;
    private ArrayMap<ApiKey<?>, ConnectionResult> results;
    private ArrayMap<ApiKey<?>, String> errorMessages;
    private boolean hasError;
    private int pendingCount;

    /**
     * Each key starts without a result; the pending count is the number of distinct keys.
     */
    public ApiResultAggregator(Iterable<ApiKey<?>> apikeys, TaskCompletionSource<Map<ApiKey<?>, String>> taskcompletionsource)
    {
        completion = taskcompletionsource;
        results = new ArrayMap<>();
        errorMessages = new ArrayMap<>();
        for (ApiKey<?> apikey : apikeys)
        {
            results.put(apikey, null);
        }
        pendingCount = results.size();
    }

    public final Set<ApiKey<?>> getApiKeys()
    {
        return results.keySet();
    }

    /**
     * Each call counts down once regardless of which key it names, so each key should report
     * exactly once; a failure sets hasError for good. Example: with three keys where the second
     * fails, the third call brings the count to 0 and the task fails.
     */
    public final void onResult(ApiKey<?> apikey, ConnectionResult connectionresult, @Nullable String s)
    {
        results.put(apikey, connectionresult);
        errorMessages.put(apikey, s);
        pendingCount = pendingCount - 1;
        if (!connectionresult.isSuccess())
        {
            hasError = true;
        }
        if (pendingCount == 0)
        {
            if (hasError)
            {
                completion.setException(new ApiAvailabilityException(results));
                return;
            } else
            {
                // Message values may be null, exactly as each reporter passed them in.
                completion.setResult(errorMessages);
                return;
            }
        } else
        {
            return;
        }
    }
}
