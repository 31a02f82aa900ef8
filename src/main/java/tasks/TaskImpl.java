/*
 * Holds one task's outcome under a private lock. The first set call marks the task complete and
 * stores either a result or an exception, then drains the completion queue outside the lock.
 * Readers take the same lock, and getResult refuses to return before completion.
 */
package tasks;

import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CancellationException;

import javax.annotation.concurrent.GuardedBy;

final class TaskImpl<TResult> extends Task<TResult> {

    private final Object lock;
    private final CompletionQueue<TResult> completionQueue;
    @GuardedBy("mLock")
    private boolean completed;
    /**
     * This flag is volatile rather than lock-guarded, so isCanceled reads it without locking.
     */
    private volatile boolean canceled;
    @Nullable
    @GuardedBy("mLock")
    private TResult result;
    @GuardedBy("mLock")
    private Exception exception;

    public TaskImpl() {
        lock = new Object();
        completionQueue = new CompletionQueue<>();
    }

    @GuardedBy("mLock")
    private final void checkComplete() {
        Preconditions.checkState(completed, "Task is not yet complete");
    }

    @GuardedBy("mLock")
    private final void checkNotComplete() {
        if (completed) {
            // Thrown by setResult and setException on a second completion; the try variants check
            // the flag themselves and return false instead.
            throw DuplicateTaskCompletionException.create(this);
        }
    }

    @GuardedBy("mLock")
    private final void checkNotCanceled() {
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    public final boolean trySetException(@NonNull Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            // Returning false leaves the first outcome, whether a result or an exception,
            // untouched.
            if (completed) return false;
            completed = true;
            this.exception = exception;
        }
        // Listeners are notified after the lock is released, so other threads reading the task are
        // not held while they run.
        completionQueue.notifyListeners(this);
        return true;
    }

    @Override
    @Nullable
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // The checks run in order: an unfinished task fails with IllegalStateException, then
            // cancellation is checked, then a stored exception is rethrown wrapped in
            // TaskRuntimeException. Only a clean finish returns the result, which may be null.
            checkComplete();
            checkNotCanceled();
            if (exception != null) throw new TaskRuntimeException(exception);
            return result;
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    public final void setException(@NonNull Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            completed = true;
            this.exception = exception;
        }
        completionQueue.notifyListeners(this);
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A finished task with a null result still counts as successful, while one holding an
            // exception does not.
            return completed && !canceled && this.exception == null;
        }
    }


    public final void setResult(@Nullable TResult result) {
        synchronized (lock) {
            checkNotComplete();
            completed = true;
            this.result = result;
        }
        completionQueue.notifyListeners(this);
    }

    public final boolean trySetResult(@Nullable TResult result) {
        synchronized (lock) {
            if (completed) return false;
            this.completed = true;
            this.result = result;
        }
        completionQueue.notifyListeners(this);
        return true;
    }

}
