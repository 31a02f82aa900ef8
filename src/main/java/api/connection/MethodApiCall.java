/*
 * Runs a single ApiMethodImpl against a session's client and routes its outcome: execute hands the
 * method to a PendingResultRegistry, run invokes it, and failures become a failed Status on the
 * method. An IllegalStateException thrown while setting that failed result is swallowed, so
 * failure reporting does not throw to the caller.
 */
package api.connection;

import android.os.DeadObjectException;

import androidx.annotation.NonNull;

import app.api.Api;
import app.api.HasStatus;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class MethodApiCall<A extends BaseImplementation.ApiMethodImpl<? extends HasStatus, Api.Client>> extends ApiTask
{

    private final A method;

    public MethodApiCall(int i, A apicall)
    {
        super(i);
        method = (A)Preconditions.checkNotNull(apicall, "Null methods are not runnable.");
    }

    @Override
    public final void execute(@NonNull PendingResultRegistry pendingresultregistry, boolean flag)
    {
        pendingresultregistry.track(method, flag);
    }

    @Override
    public final void setFailure(@NonNull Status status)
    {
        try
        {
            method.setFailedResult(status);
        }
        catch (IllegalStateException illegalstateexception)
        {
        }
    }

    @Override
    public final void setException(@NonNull Exception exception)
    {
        String className = exception.getClass().getSimpleName();
        String message = exception.getLocalizedMessage();
        // For example an IOException with message timeout gives the text IOException: timeout; a
        // null message yields the word null, which String.valueOf also sizes correctly, and the
        // status code is 10.
        String text = (new StringBuilder(className.length() + 2 + String.valueOf(message).length())).append(className).append(": ").append(message).toString();
        Status status = new Status(10, text);
        try
        {
            method.setFailedResult(status);
        }
        catch (IllegalStateException illegalstateexception)
        {
        }
    }

    @Override
    public final void run(ApiManager.ClientSession<?> clientsession)
        throws DeadObjectException
    {
        try
        {
            method.run(clientsession.getClient());
        }
        catch (RuntimeException runtimeexception)
        {
            setException(runtimeexception);
        }
    }
}
