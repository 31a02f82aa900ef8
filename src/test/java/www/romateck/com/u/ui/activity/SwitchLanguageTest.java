/*
 * Switches the app to French from settings and checks three outcomes: home is started again, the
 * app's configuration now has France as its first locale, and a freshly opened settings screen
 * labels the language as French.
 */
package www.romateck.com.u.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;

/** Settings -> language: French is kept, applied, and the home screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class SwitchLanguageTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void switchToFrench() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = u.open(main, SettingActivity.class);
        // the remote's settings read back show first
        USession.waitFor(() -> ((TextView) setting.findViewById(R.id.tv_brightness)).length() > 0);
        setting.findViewById(R.id.llt_language).performClick();
        SwitchLanguageActivity language = u.open(setting, SwitchLanguageActivity.class);
        language.findViewById(R.id.llt_french).performClick();
        // The language screen starts home again instead of just closing.
        USession.next(language, MainActivity.class);
        assertEquals(Locale.FRANCE, u.app.getResources().getConfiguration().getLocales().get(0));
        // A new settings screen, opened with no intent, shows that the choice was stored and not
        // just held by the old screen.
        SettingActivity again = u.open(SettingActivity.class, null);
        // The expected label is read through the app's resources, which are now French.
        assertEquals(u.app.getString(R.string.setting_language_french),
                ((TextView) again.findViewById(R.id.tv_language)).getText().toString());
    }
}
