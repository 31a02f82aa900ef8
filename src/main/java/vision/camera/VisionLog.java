/*
 * Formats a message with String.format and writes it under the tag Vision, but only when that tag
 * is loggable at the method's level of 2, 3, 4 or 6. Each method returns Log's result, or 0 when
 * the level is off, and in that case the message is not formatted.
 */
package vision.camera;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

public class VisionLog {
    public static int debug(@RecentlyNonNull String s, @RecentlyNonNull Object... args) {
        if (Log.isLoggable("Vision", 3)) {
            return Log.d("Vision", String.format(s, args));
        }
        return 0;
    }

    public static int error(@RecentlyNonNull String s, @RecentlyNonNull Object... args) {
        if (Log.isLoggable("Vision", 6)) {
            return Log.e("Vision", String.format(s, args));
        }
        return 0;
    }

    @SuppressLint("LogTagMismatch")
    public static int errorWithCause(@RecentlyNonNull Throwable cause, @RecentlyNonNull String s, @RecentlyNonNull Object... args) {
        // The stack trace is passed to Log.e only when level 3 is also enabled. Otherwise the
        // cause's string form is appended after a colon.
        if (Log.isLoggable("Vision", 6)) {
            if (Log.isLoggable("Vision", 3)) {
                return Log.e("Vision", String.format(s, args), cause);
            }
            String formatted = String.format(s, args);
            String valueOf = String.valueOf(cause);
            // Pre-sizes the builder for the message plus ": " plus the cause text.
            int length = String.valueOf(formatted).length() + 2 + valueOf.length();
            return Log.e("Vision", new StringBuilder(length).append(formatted).append(": ").append(valueOf).toString());
        }
        return 0;
    }

    public static int info(@RecentlyNonNull String s, @RecentlyNonNull Object... args) {
        if (Log.isLoggable("Vision", 4)) {
            return Log.i("Vision", String.format(s, args));
        }
        return 0;
    }

    public static int verbose(@RecentlyNonNull String s, @RecentlyNonNull Object... args) {
        if (Log.isLoggable("Vision", 2)) {
            return Log.v("Vision", String.format(s, args));
        }
        return 0;
    }
}
