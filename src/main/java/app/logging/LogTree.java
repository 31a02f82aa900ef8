package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An entity, which forwards messages to the {@link LogSink} and could selectively allow logging
 * from some places of application and deny logging from the other places.
 */
public interface LogTree {

    /**
     * Pass a message to the tree,
     * which is responsible to check logging level and halding logging to underlying {@link LogSink}
     *
     * @param priority log level. See {@link android.util.Log} for further information.
     * @param tag       explicit or inferred tag. May be {@code null}.
     * @param message   formatted message to be logged. Will not be {@code null}
     *
     */
    void log(int priority, @Nullable String tag, @NonNull String message);

    /**
     * Check if logging level is sufficient for writing the log.
     */
    boolean isLoggable(int priority, @Nullable String tag);
}
