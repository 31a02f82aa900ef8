/*
 * Read-only view of an asynchronous result: completion, cancellation, success, and the value or
 * exception once the task has finished.
 */
package tasks;

import androidx.annotation.Nullable;

public abstract class Task<TResult> {

    @Nullable
    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

}
