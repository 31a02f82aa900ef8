/*
 * Reads string, long and boolean settings by key from the gservices content provider and caches
 * the results in static maps guarded by the class lock. Lookups capture a token object before
 * querying, and a result is stored only if that token is still current. A reset replaces the token
 * after the change flag is set, which drops results from lookups that started earlier. A key
 * starting with a prefix from OooOOO0 loads all values under those prefixes once instead of
 * querying that key alone.
 */
package com.google.android.gms.internal.clearcut;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class oO00Oo0 {
    private static final Uri OooO00o;
    private static final HashMap<String, Boolean> OooO0oO = new HashMap();
    // set when the observed content changes; the caches are dropped on the next read
    static final AtomicBoolean OooO0o0 = new AtomicBoolean();
    // replaced on every reset so that stale lookups are not stored
    private static Object OooOO0O;
    private static final HashMap<String, Float> OooOO0 = new HashMap();
    private static final HashMap<String, Integer> OooO0oo = new HashMap();
    private static final HashMap<String, Long> OooO = new HashMap();
    private static final Uri OooO0O0;
    public static final Pattern OooO0Oo;
    public static final Pattern OooO0OO;
    private static String[] OooOOO0 = new String[0];
    private static boolean OooOO0o;
    private static HashMap<String, String> OooO0o;

    static {
        Uri contentUri = Uri.parse("content://com.google.android.gsf.gservices");
        OooO00o = contentUri;
        OooO0O0 = Uri.parse(contentUri + "/prefix");
        // Flag 2 is Pattern.CASE_INSENSITIVE, and the anchors demand a whole-string match, so
        // "Yes" matches but "yes!" does not.
        OooO0OO = Pattern.compile("^(1|true|t|on|yes|y)$", 2);
        OooO0Oo = Pattern.compile("^(0|false|f|off|no|n)$", 2);
    }

    /**
     * Returning null means the key is not cached; a cached null returns defaultValue, so a key
     * that could not be parsed keeps giving the caller's current default.
     */
    private static <T> T OooO0O0(HashMap<String, T> map, String key, T defaultValue) {
        synchronized (oO00Oo0.class) {
            if (map.containsKey(key)) {
                T value = map.get(key);
                return value != null ? value : defaultValue;
            }
            return null;
        }
    }

    /**
     * Runs the reset check under the lock before capturing the token, so the token matches the
     * caches that were just cleared.
     */
    private static Object OooO(ContentResolver contentResolver) {
        Object token;
        synchronized (oO00Oo0.class) {
            OooO0o0(contentResolver);
            token = OooOO0O;
        }
        return token;
    }

    // The default is not used; a missing or malformed value yields 0.
    public static long OooO00o(ContentResolver contentResolver, String key, long defaultValue) {
        Object cacheToken = OooO(contentResolver);
        Long l = OooO0O0(OooO, key, Long.valueOf(0));
        if (l != null) {
            return l.longValue();
        }
        // For "123", 123 is cached and returned; for "abc", l stays null, null is cached, and
        // later calls get 0 through the default passed to OooO0O0.
        long value = 0L;
        String string = OooO0OO(contentResolver, key, null);
        if (string != null) {
            try {
                l = Long.valueOf(Long.parseLong(string));
                value = l.longValue();
            } catch (NumberFormatException e) {
                // not a number: cache null and return 0
            }
        }
        OooO0oO(cacheToken, OooO, key, l);
        return value;
    }

    // The default is not used; a missing value yields null.
    public static String OooO0OO(ContentResolver contentResolver, String key, String defaultValue) {
        Object token;
        synchronized (oO00Oo0.class) {
            OooO0o0(contentResolver);
            token = OooOO0O;
            String value;
            // containsKey also catches keys cached as null, so known misses skip the query.
            if (OooO0o.containsKey(key)) {
                value = OooO0o.get(key);
                return value;
            }
            for (String prefix : OooOOO0) {
                if (key.startsWith(prefix)) {
                    // Prefix values load at most once between resets; once loaded, a key under a
                    // prefix that is missing from the map returns null without a single-key query.
                    if (!OooOO0o || OooO0o.isEmpty()) {
                        String[] prefixes = OooOOO0;
                        Map<String, String> prefixValues = OooO0Oo(contentResolver, prefixes);
                        OooO0o.putAll(prefixValues);
                        OooOO0o = true;
                        if (OooO0o.containsKey(key)) {
                            value = OooO0o.get(key);
                            return value;
                        }
                    }
                    return null;
                }
            }
        }
        // The query runs outside the lock, which is why the token captured above is checked before
        // the result is stored; column 1 holds the value.
        Cursor query = contentResolver.query(OooO00o, null, null, new String[]{key}, null);
        try {
            if (query == null || !query.moveToFirst()) {
                // A miss is cached as null, so repeated lookups for an absent key do not query
                // again.
                OooO0o(token, key, null);
                return null;
            }
            String value = query.getString(1);
            if (value != null) {
                if (value.equals(null)) {
                    value = null;
                }
            }
            OooO0o(token, key, value);
            return value;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * For "on", true is cached and returned; for "maybe" or an empty string, the passed value is
     * returned and null is cached, so later calls return whatever default they pass.
     */
    public static boolean OooO0oo(ContentResolver contentResolver, String key, boolean value) {
        Object cacheToken = OooO(contentResolver);
        Boolean bool = OooO0O0(OooO0oO, key, Boolean.valueOf(value));
        if (bool != null) {
            return bool.booleanValue();
        }
        String string = OooO0OO(contentResolver, key, null);
        if (string != null && !string.equals("")) {
            if (OooO0OO.matcher(string).matches()) {
                value = true;
                bool = Boolean.valueOf(true);
            } else if (OooO0Oo.matcher(string).matches()) {
                value = false;
                bool = Boolean.valueOf(false);
            } else {
                // the message is built but never logged
                StringBuilder stringBuilder = new StringBuilder("attempt to read gservices key ");
                stringBuilder.append(key);
                stringBuilder.append(" (value \"");
                stringBuilder.append(string);
                stringBuilder.append("\") as boolean");
            }
        }
        // Besides caching the parsed value, OooO0oO removes the raw string from the string cache.
        OooO0oO(cacheToken, OooO0oO, key, bool);
        return value;
    }

    /**
     * Returns an empty map for a null cursor; otherwise column 0 is the key and column 1 the
     * value, and the cursor is always closed.
     */
    private static Map<String, String> OooO0Oo(ContentResolver contentResolver, String... prefixes) {
        Cursor query = contentResolver.query(OooO0O0, null, null, prefixes, null);
        TreeMap treeMap = new TreeMap();
        if (query == null) {
            return treeMap;
        }
        try {
            while (query.moveToNext()) {
                treeMap.put(query.getString(0), query.getString(1));
            }
        } finally {
            query.close();
        }
        return treeMap;
    }

    /**
     * Callers hold the class lock. The first call creates the string cache and token and registers
     * an observer on the base URI and its descendants. Later calls clear every cache and replace
     * the token only when the change flag was set, and getAndSet also clears the flag.
     */
    private static void OooO0o0(ContentResolver contentResolver) {
        if (OooO0o == null) {
            OooO0o0.set(false);
            OooO0o = new HashMap();
            OooOO0O = new Object();
            OooOO0o = false;
            contentResolver.registerContentObserver(OooO00o, true, new oOOoOOO0(null));
        } else if (OooO0o0.getAndSet(false)) {
            OooO0o.clear();
            OooO0oO.clear();
            OooO0oo.clear();
            OooO.clear();
            OooOO0.clear();
            OooOO0O = new Object();
            OooOO0o = false;
        }
    }

    /**
     * Stores the value only if no reset happened since the token was captured.
     */
    private static <T> void OooO0oO(Object token, HashMap<String, T> map, String key, T value) {
        synchronized (oO00Oo0.class) {
            if (token == OooOO0O) {
                map.put(key, value);
                OooO0o.remove(key);
            }
        }
    }

    private static void OooO0o(Object token, String key, String value) {
        synchronized (oO00Oo0.class) {
            if (token == OooOO0O) {
                OooO0o.put(key, value);
            }
        }
    }
}
