/*
 * Declares a single output method taking a priority, an optional tag and a message.
 */
package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {

    void log(int priority, @Nullable String tag, @NonNull String message);

}
