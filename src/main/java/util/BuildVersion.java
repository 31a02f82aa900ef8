/*
 * Answers platform-version questions from android.os.Build. Most checks compare SDK_INT with a
 * fixed API level. isPatchedGoogleBuild also tests the codename, brand, build id and incremental
 * value, and it caches its answer for preview builds.
 */
package util;

import android.os.Build;

import androidx.annotation.RecentlyNonNull;

public final class BuildVersion
{
    /**
     * Holds the preview-path answer of isPatchedGoogleBuild and stays null until that answer is
     * first computed.
     */
    private static Boolean cachedResult;
    
    @RecentlyNonNull
    public static boolean isSupportedLegacy()
    {
        return true;
    }
    
    @RecentlyNonNull
    public static boolean isSupportedBase()
    {
        return true;
    }

    @RecentlyNonNull
    public static boolean isSupportedCompat()
    {
        return true;
    }

    @RecentlyNonNull
    public static boolean isSupportedCore()
    {
        return true;
    }

    @RecentlyNonNull
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    @RecentlyNonNull
    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    @RecentlyNonNull
    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    @RecentlyNonNull
    public static boolean isPatchedGoogleBuild() {
        if (!isAtLeastQ()) {
            return false;
        }
        // A released build at API 30 or above reports the codename "REL" and passes without
        // further checks.
        if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.CODENAME.equals("REL")) {
            return true;
        }
        boolean isGoogleBuild = false;
        int length = Build.VERSION.CODENAME.length();
        // single-letter preview codename between 'R' and 'Z'
        if (((length == 1 ? (Build.VERSION.CODENAME.charAt(0) >= 'R' && Build.VERSION.CODENAME.charAt(0) <= 'Z' ? 1 : 0) : 0) != 0)) {
            // Only this preview path is cached; the earlier returns are recomputed on each call.
            if (cachedResult != null) {
                return cachedResult;
            }
            try {
                if ("google".equals(Build.BRAND) && !Build.ID.startsWith("RPP1") && !Build.ID.startsWith("RPP2")) {
                    isGoogleBuild = true;
                }
                // Requires both the brand and build-id test and an incremental build number of at
                // least 6301457.
                cachedResult = isGoogleBuild && Integer.parseInt(Build.VERSION.INCREMENTAL) >= 6301457;
                return cachedResult;
            } catch (NumberFormatException e) {
                cachedResult = true;
                return true;
            }
        }
        return false;
    }
}
