/*
 * Base for calls that report through a TaskCompletionSource: subclasses do their work in
 * doExecute, and run maps each failure onto the source, a Status failure becoming an
 * ApiStatusException and a runtime error being passed on as is.
 */
package api.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.api.ApiStatusException;
import tasks.TaskCompletionSource;

import com.google.android.gms.common.api.Status;

abstract class TaskApiCall<T> extends FeatureApiCall
{

    protected final TaskCompletionSource<T> completionSource;

    public TaskApiCall(int i, TaskCompletionSource<T> taskcompletionsource)
    {
        super(i);
        completionSource = taskcompletionsource;
    }

    protected abstract void doExecute(ApiManager.ClientSession<?> clientsession);

    @Override
    public void setException(@NonNull Exception exception)
    {
        completionSource.trySetException(exception);
    }

    @Override
    public void setFailure(@NonNull Status status)
    {
        completionSource.trySetException(new ApiStatusException(status));
    }

    @Override
    public final void run(ApiManager.ClientSession<?> clientsession)
        throws DeadObjectException
    {
        try
        {
            // never taken; lets the checked catch clauses below compile
            if (false)
            {
                throw (DeadObjectException) null;
            }
            doExecute(clientsession);
        }
        catch (DeadObjectException deadobjectexception)
        {
            setFailure(ApiTask.statusFromRemoteException(deadobjectexception));
            throw deadobjectexception;
        }
        catch (RemoteException remoteexception)
        {
            // Other remote errors fail the task but are not rethrown.
            setFailure(ApiTask.statusFromRemoteException(remoteexception));
        }
        catch (RuntimeException runtimeexception)
        {
            setException(runtimeexception);
        }
    }
}
