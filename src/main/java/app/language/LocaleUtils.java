/*
 * Pushes the effective locale from LanguageHelper into the JVM default and the context's
 * resources, and reads the primary locale from a configuration on old and new API levels.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Reads and applies the app's locale.
 */
public class LocaleUtils {

    /**
     * Puts the chosen locale into the context's resources and refreshes LocaleFlag.
     */
    public static void applyLocale(@NonNull Context context) {
        Locale locale = LanguageHelper.getEffectiveLocale(context);
        // Set first so Locale-dependent formatting agrees with the resources updated below.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Runs last, once the configuration already holds the new locale.
        LocaleFlag.updateLanguageFlag(context);
    }

    public static Locale localeOf(@NonNull Configuration configuration) {
        // API 24 brought a locale list, whose first entry is the primary one; older versions keep
        // a single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static Locale systemLocale(@NonNull Context context) {
        // Reflects the device setting, not a locale applied to the app's own resources.
        return localeOf(Resources.getSystem().getConfiguration());
    }
}
