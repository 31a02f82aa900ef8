/*
 * Producer side of a task: it owns a TaskImpl and forwards each completion call to it. The set
 * methods throw if the task has already finished, while the try methods return false instead, so
 * only the first completion counts.
 */
package tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> taskImpl;

    public TaskCompletionSource() {
        taskImpl = new TaskImpl<>();
    }

    public void setException(@NonNull Exception exception) {
        taskImpl.setException(exception);
    }

    public void setResult(@Nullable TResult result) {
        taskImpl.setResult(result);
    }

    public boolean trySetException(@NonNull Exception exception) {
        return taskImpl.trySetException(exception);
    }

    public boolean trySetResult(@Nullable TResult result) {
        return taskImpl.trySetResult(result);
    }

}
