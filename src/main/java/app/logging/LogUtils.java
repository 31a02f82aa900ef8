package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * An internal utility class for logging.
 */
final class LogUtils {

    /**
     * Similar to {@link java.util.Objects#requireNonNull(Object)}: throws {@link NullPointerException} for null.
     */
    @NonNull
    static <T> T requireNonNull(@Nullable T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * Check, if two sequences of characters are equal.
     */
    static boolean areEqual(CharSequence  stringA, CharSequence stringB) {
        // Covers the same reference, including both null.
        if (stringA == stringB)  return true;
        if (stringA == null || stringB == null) return false;
        int length = stringA.length();
        if (length != stringB.length()) {
            return false;
        }

        // Two strings are compared directly.
        if (stringA instanceof String && stringB instanceof String) {
            // Length is already known equal. String.equals is used when both are Strings.
            return stringA.equals(stringB);
        }

        // Other CharSequence types are compared char by char.
        for (int i = 0; i < length; i++) {
            if (stringA.charAt(i) != stringB.charAt(i)) return false;
        }
        return true;

    }
    /**
     * Similar to {@link android.util.Log#getStackTraceString(Throwable)},
     * but will return empty string if {@link  UnknownHostException} is in the cause chain
     */
    static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        Throwable tt = t;
        // The whole cause chain is walked. An UnknownHostException anywhere suppresses the entire
        // trace.
        while (tt != null) {
            if (tt instanceof UnknownHostException) {
                return "";
            }
            tt = tt.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // Flush so the StringWriter holds the full trace before it is read.
        pw.flush();
        return sw.toString();
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
