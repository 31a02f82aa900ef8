/*
 * Converts byte arrays to Base64 text with android.util.Base64 and returns null for a null array.
 */
package util;

import android.util.Base64;

import androidx.annotation.RecentlyNonNull;

public final class Base64Encoder 
{
    @RecentlyNonNull
    public static String encodeBase64(@RecentlyNonNull byte[] input) 
    {
        if (input == null) {
            return null;
        }
        // Flag 0 is Base64.DEFAULT: the standard alphabet with padding and line breaks.
        return Base64.encodeToString(input, 0);
    }
    
    @RecentlyNonNull
    public static String encodeBase64UrlSafeNoWrap(@RecentlyNonNull byte[] input) 
    {
        if (input == null) {
            return null;
        }
        // 10 is URL_SAFE (8) plus NO_WRAP (2): it uses '-' and '_' and adds no line breaks.
        return Base64.encodeToString(input, 10);
    }
}
