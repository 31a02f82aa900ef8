package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A tree which logs everything passed to it to the logging sink that was passed to the constructor
 */
public class ForwardingLogTree implements LogTree {

    @NonNull
    private final LogSink sink;

    public ForwardingLogTree(@NonNull LogSink sink) {
        // A null sink fails here with NullPointerException rather than at the first log call.
        this.sink = LogUtils.requireNonNull(sink);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        sink.log(priority, tag, message);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        // Accepts every priority and tag, so any filtering must happen in the sink.
        return true;
    }
}
