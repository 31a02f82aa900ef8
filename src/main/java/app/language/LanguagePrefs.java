package app.language;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The LanguagePrefs class is responsible for interacting with the shared preferences.
 * It works as a helper class and provides methods to get and save preferences related
 * to language selection and locale.
 *
 */

public class LanguagePrefs {
    // A constant for the name of the shared preferences file.
    private final String prefsName = "language_setting";
    // A constant for the key of the selected language in the shared preferences file.
    private final String selectKey = "language_select";
    // A static instance of the LanguagePrefs class.
    private static volatile LanguagePrefs instance;
    // An instance of the SharedPreferences class.
    private final SharedPreferences preferences;
    // A Locale object to store the current locale.
    private Locale locale=Locale.ENGLISH;
    /**
     * Only the preferences handle is kept from the context, not the context itself.
     */
    private LanguagePrefs(Context context) {
         preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        }
    // This is a static method, which is used to get or create the instance of the LanguagePrefs class.
    public static LanguagePrefs getInstance(Context context) {
        // Double-checked locking on a volatile field. Only the first caller's context is used;
        // later calls ignore their argument.
        if (instance == null) {
            synchronized (LanguagePrefs.class) {
                if (instance == null) {
                    instance = new LanguagePrefs(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns the selected language.
     *
     * @return a integer value representing the selected language.
     */
    public int getSelectedLanguage() {
        // Returns 0 when nothing was saved, which LanguageHelper treats as automatic.
        return preferences.getInt(selectKey, 0);
    }

    /**
     * Returns the current locale.
     *
     * @return current locale object.
     */
    public Locale getLocale() {
        // Held in memory only and never persisted. It is ENGLISH until setLocale is called, and
        // again after process restart.
        return locale;
    }

    /**
     * Saves the selected language to shared preferences.
     *
     * @param selectedLanguage an integer value representing the selected language.
     */
    public void saveSelectedLanguage(int selectedLanguage) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(selectKey, selectedLanguage);
        // commit writes synchronously on the calling thread, so a read straight after sees the new
        // code.
        editor.commit();
    }

    /**
     * Sets the current locale.
     *
     * @param locale a Locale object that represents the current locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

}
