package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementations decide the priority and tag; DefaultLogDispatcher always uses ERROR.
 */
public interface LogDispatcher {
    /**
     * Dispatch a log message from user code to underlying {@link LogTree}s
     *
     * @param t      The exception to log. It may be null. If not,
     *               its stack trace will be appended to the message
     * @param format the message, formatted with {@code args} if any are given
     */
    void log(@Nullable Throwable t, @NonNull String format, @Nullable Object... args);

    /**
     * Add the tree to this dispatcher. All logging events from user code will be passed to tree.
     */
    void addTree(@NonNull LogTree tree);
}
