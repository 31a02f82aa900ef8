/*
 * Boolean task call, built with type 4, that looks up a ListenerHolderKey among a client session's
 * task holders. When no holder is registered under the key, executing completes the task with
 * false, getFeatures returns null and isApplicable returns false; execute with a registry does
 * nothing.
 */
package api.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tasks.TaskCompletionSource;

import com.google.android.gms.common.Feature;

public final class FeatureCheckCall extends TaskApiCall<Boolean>
{

    private final ListenerHolderKey<?> apiKey;

    public FeatureCheckCall(ListenerHolderKey<?> listenerholderkey, TaskCompletionSource<Boolean> taskcompletionsource)
    {
        super(4, taskcompletionsource);
        apiKey = listenerholderkey;
    }

    @Override
    public final void doExecute(ApiManager.ClientSession<?> clientsession)
    {
        // Uses remove rather than get, so any holder under this key leaves the session map
        // whichever branch follows.
        if ((TaskHolder)clientsession.getTaskHolders().remove(apiKey) != null)
        {
            clientsession.getClient();
            throw new NullPointerException();
        } else
        {
            // With nothing registered the call still completes, so the caller's task does not stay
            // pending on this path.
            completionSource.trySetResult(Boolean.valueOf(false));
            return;
        }
    }

    @Override
    public final void execute(@NonNull PendingResultRegistry pendingresultregistry, boolean flag)
    {
    }

    @Override
    @Nullable
    public final Feature[] getFeatures(ApiManager.ClientSession<?> clientsession)
    {
        if ((TaskHolder)clientsession.getTaskHolders().get(apiKey) != null)
        {
            throw new NullPointerException();
        }
        return null;
    }

    @Override
    public final boolean isApplicable(ApiManager.ClientSession<?> clientsession)
    {
        if ((TaskHolder)clientsession.getTaskHolders().get(apiKey) != null)
        {
            throw new NullPointerException();
        } else
        {
            return false;
        }
    }
}
