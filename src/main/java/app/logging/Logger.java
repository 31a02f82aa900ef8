package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A utility class for logging. Provides logging functions.
 */
public final class Logger {

    /**
     * Dispatcher to which all logging events will be passed
     */
    @NonNull
    private static LogDispatcher dispatcher = new DefaultLogDispatcher();

    /**
     * Static-only; never instantiated.
     */
    private Logger() {
    }

    /**
     * Add the tree to the list dispatcher uses to dispatch logging events.
     *
     * @param tree Non-null instance of {@link LogTree}.
     */
    public static void addTree(@NonNull LogTree tree) {
        dispatcher.addTree(LogUtils.requireNonNull(tree));
    }

    /**
     * Format message with supplied arguments and log it at error level.
     */
    public static void log(@NonNull String message, @Nullable Object...  args) {
        // Always logs at ERROR with no throwable. When args is null or empty, the message is not
        // passed to String.format, so a "%" stays literal.
        dispatcher.log(null, message,args);
    }

    public static void d(@NonNull String message, @Nullable Object... args) {
        log(message, args);
    }

    public static void debug(@NonNull String message, @Nullable Object... args) {
        log(message, args);
    }


}
