/*
 * Formats dates as text using a pattern and the device's default locale.
 */
package www.thl.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String formatDateTime(Date date, String pattern) {
        // A new formatter is created for every call, so no instance is shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The day of the date, yyyy-MM-dd. */
    public static String getTime(Date date) {
        return formatDateTime(date, "yyyy-MM-dd");
    }
}
