/*
 * Maps the language choice stored as an int in LanguagePrefs (0 to 5) to a display label and a
 * Locale, and writes either that choice or the in-memory fallback locale back into LanguagePrefs.
 * Codes 1 to 5 have fixed locales, while 0 and any other value fall back to the stored locale.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.thl.mvp.R;

import java.util.Locale;

public class LanguageHelper {
    /**
     * Code 0 and unknown codes both produce the auto label, so a stored 7 shows the same text as
     * 0.
     */
    public static String getLanguageName(Context mContext){
        String languageStr = "";
        int selectedLang = LanguagePrefs.getInstance(mContext).getSelectedLanguage();
        switch (selectedLang) {
            case 0:
                languageStr= mContext.getString(R.string.setting_language_auto);
                break;
            case 1:
                languageStr=  mContext.getString(R.string.setting_simplified_chinese);
                break;
            case 2:
                languageStr=  mContext.getString(R.string.setting_language_japanese);
                break;
            case 3:
                languageStr=  mContext.getString(R.string.setting_language_english);
                break;
            case 4:
                languageStr=  mContext.getString(R.string.setting_language_french);
                break;
            case 5:
                languageStr=  mContext.getString(R.string.setting_language_german);
                break;
            default:
                languageStr=  mContext.getString(R.string.setting_language_auto);
        }
        return languageStr;
    }
    /**
     * A fixed code wins over the stored locale; for example, code 2 gives Locale.JAPAN even after
     * updateLocale stored a different locale.
     */
    public static Locale getEffectiveLocale(@NonNull Context context) {
        Locale result = null;
        int selectedLang = LanguagePrefs.getInstance(context).getSelectedLanguage();

        switch (selectedLang) {
            case 1:
                result = Locale.CHINA;
                break;

            case 2:
                result = Locale.JAPAN;
                break;

            case 3:
                result = Locale.ENGLISH;
                break;

            case 4:
                result = Locale.FRANCE;
                break;

            case 5:
                result = Locale.GERMAN;
                break;

            // Reached for 0 and any unknown code. The stored locale lives only in memory and
            // starts as Locale.ENGLISH until updateLocale or applySystemLocale sets it.
            default:
                result = getStoredLocale(context);
        }
        return result;
    }

    public static Locale getStoredLocale(@NonNull final Context context) {

        return LanguagePrefs.getInstance(context).getLocale();
    }
    /**
     * The code is committed synchronously before applyLocale runs, so getSelectedLanguage already
     * returns the new value during that call.
     */
    public static void saveLanguage(@NonNull Context context, int selectedLanguage) {
        LanguagePrefs.getInstance(context).saveSelectedLanguage(selectedLanguage);
        LocaleUtils.applyLocale(context);
    }
    /**
     * Only the in-memory locale changes and the selected code is untouched, so the result shows in
     * getEffectiveLocale only while the code is 0 or unknown.
     */
    public static void updateLocale(@NonNull Context context, @NonNull Configuration configuration) {
        LanguagePrefs.getInstance(context).setLocale( LocaleUtils.localeOf(configuration));
    }

    public static void applySystemLocale(@NonNull Context context) {
        LanguagePrefs.getInstance(context).setLocale(LocaleUtils.systemLocale(context));
    }
}
