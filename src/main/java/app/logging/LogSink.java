package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Allows abstraction from specific logging method
 */
public interface LogSink {

    /**
     * Pass a message to the sink,
     * which is responsible to check logging level and halding logging to underlying system
     *
     * @param priority log level. See {@link android.util.Log} for further information.
     * @param tag       explicit or inferred tag. May be {@code null}.
     * @param message   formatted message to be logged. Will not be {@code null}
     *
     */
    void log(int priority, @Nullable String tag, @NonNull String message);
}
