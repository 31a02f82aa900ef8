/*
 * Declares one method that maps a Context to a Locale.
 */
package app.language;

import android.content.Context;

import java.util.Locale;

public interface LocaleProvider {

    Locale getLocale(Context context);
}
