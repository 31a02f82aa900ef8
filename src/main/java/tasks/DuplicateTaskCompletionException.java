/*
 * Carries the completed task's exception as its cause. The private constructor means instances
 * come only from create.
 */
package tasks;

/**
 * Thrown when a task that has already completed is completed again; the cause is the task's
 * failure, if it failed.
 */
public final class DuplicateTaskCompletionException extends IllegalStateException {

    private DuplicateTaskCompletionException(Throwable cause) {
        super("Task is already complete", cause);
    }

    /**
     * Reads the cause from the task itself and returns it typed as IllegalStateException.
     */
    public static IllegalStateException create(Task<?> task) {
        return new DuplicateTaskCompletionException(task.getException());
    }
}
