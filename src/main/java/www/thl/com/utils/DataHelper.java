/*
 * Reads and writes strings, ints and longs in one private shared preferences file named by
 * SP_NAME.
 */
package www.thl.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences file.
 */
public class DataHelper {
    private static final String SP_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringSF(Context context, String key, String value) {
        // apply updates the values in memory at once and writes them to disk in the background.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringSF(Context context, String key) {
        // A missing key gives null here and 0 for ints and longs, so a stored 0 and an absent key
        // look the same.
        return sp(context).getString(key, null);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getIntergerSF(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void setLongSF(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLongSF(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }
}
