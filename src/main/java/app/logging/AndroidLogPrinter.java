/*
 * Writes each message to logcat through Log.println. A null message is rejected with
 * NullPointerException, and a null tag becomes NO_TAG.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AndroidLogPrinter implements LogPrinter {
    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        LogUtils.requireNonNull(message);
        if (tag == null) {
            tag = "NO_TAG";
        }
        Log.println(priority, tag, message);
        return;
    }
}
