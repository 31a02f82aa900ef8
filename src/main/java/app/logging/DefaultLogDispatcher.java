/*
 * Receives log calls and consumes the calling thread's one-time tag. It formats the message with
 * String.format only when arguments are given, appends any throwable's stack trace, and passes the
 * result to every registered tree that accepts its priority and tag. Every call through log uses
 * Log.ERROR.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class DefaultLogDispatcher implements LogDispatcher {
    /**
     * {@link LogTree}s this dispatcher sends messages to
     */
    private final List<LogTree> trees = new ArrayList<>();
    /**
     * Tag one-time-tag for next log message.
     * After message was logged, tag is cleared and must be set again to add tag to more messages
     */
    private final ThreadLocal<String> explicitTag= new ThreadLocal<>();

    @NonNull
    private String formatMessage(@NonNull String message,  @Nullable Object... args) {
        // Without arguments the text is used verbatim, so a message like "50%" with no args is not
        // parsed as a format string.
        return (args==null||args.length==0) ? message : String.format(message, args);
    }

    @Nullable
    private String popTag() {
        // Because the tag sits in a ThreadLocal, a tag set on one thread never labels a message
        // logged from another thread.
        String tag = explicitTag.get();
        if (tag != null) {
            // Consume tag, make it one-time
            explicitTag.remove();
        }
        return tag;
    }

    /**
     * The tag is popped before formatting, so a message whose format throws still consumes the
     * tag.
     */
    private synchronized void prepareLog(int priority, @Nullable Throwable t, @NonNull String message,   @Nullable Object... args) {
        LogUtils.requireNonNull(message);
        String tag = popTag();
        message = formatMessage(message, args);
        dispatch(priority, tag, message, t);
    }

    @Override
    public  void addTree(@NonNull LogTree tree) {
        trees.add(LogUtils.requireNonNull(tree));
    }

    @Override
    public void log(@Nullable Throwable t, @NonNull String format, @Nullable Object... args) {
        prepareLog(Log.ERROR, t, format, args);
    }

    public synchronized void dispatch(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable t) {
        // For example, "load failed" with an IOException becomes "load failed : " followed by the
        // stack trace. For an UnknownHostException chain the trace is "", so the text ends in " :
        // ".
        if (t != null && message != null) {
            message += " : " +  LogUtils.getStackTraceString(t);
        }
        if (t != null && message == null) {
            message = LogUtils.getStackTraceString(t);
        }
        // Covers an empty formatted message with no throwable, or a null message whose stack trace
        // came back empty.
        if (LogUtils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }
        // Trees are tried in the order they were added, and each decides alone through isLoggable;
        // a false result skips only that tree.
        for (LogTree tree : trees) {
            if (tree.isLoggable(priority, tag)) {
                tree.log(priority, tag, message);
            }
        }
    }
}
