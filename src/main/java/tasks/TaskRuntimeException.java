/*
 * Unchecked wrapper that getResult throws around the exception stored in a failed task.
 */
package tasks;

public class TaskRuntimeException extends RuntimeException {

    public TaskRuntimeException(Throwable cause) {
        super(cause);
    }
}
