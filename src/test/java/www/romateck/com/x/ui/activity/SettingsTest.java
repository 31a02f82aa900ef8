/*
 * Opens the app settings from the Me tab and checks three outcomes. Switching to German restarts
 * the main screen with German resources. Logging out, or deleting the account with a code, clears
 * the stored esp_email and starts an intent whose link scheme is checked. Deleting without a code
 * only shows a toast and keeps the email. settings() is the shared path to SettingActivity, and
 * every test calls it first.
 */
package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.romateck.com.u.USession;
import www.romateck.com.u1.ChooseProductActivity;
import www.romateck.com.u1.SignInActivity;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.thl.com.utils.DataHelper;

/** The app settings of the Me tab: language, logout, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final XSession x = new XSession();

    private XMainActivity main;

    /**
     * Sets firmware 4 before starting the main screen, then goes to the Me tab and the settings
     * icon, and returns the settings screen that opens.
     */
    private SettingActivity settings() {
        // a hub on the latest firmware: no update offer on connecting
        x.hub.firmwareVersion = 4;
        main = x.main();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        main.findViewById(R.id.iv_setting).performClick();
        return x.open(main, SettingActivity.class);
    }

    @Test
    public void germanRestartsTheMainScreenInGerman() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.cv_switch_language).performClick();
        SwitchLanguageActivity languages = x.open(settings, SwitchLanguageActivity.class);
        languages.findViewById(R.id.llt_german).performClick();
        // Choosing German must lead to a new XMainActivity whose first configured locale has
        // language "de".
        XMainActivity restarted = x.open(languages, XMainActivity.class);
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The JVM default locale is set back to English so later tests don't run in German; this
        // line is skipped if the assertion above fails.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void logoutEndsTheSession() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.cv_exit).performClick();
        // btn_pos confirms the logout dialog.
        shown(R.id.btn_pos).performClick();
        // The next intent is polled with peek until it exists, then taken with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals("rainmaker", chooser.getData().getScheme());
        // An empty esp_email preference shows the stored sign-in was dropped.
        assertEquals("", DataHelper.getStringSF(x.app, "esp_email"));
        // the link opens the chooser, which shows the sign-in
        next(x.start(Robolectric.buildActivity(ChooseProductActivity.class, chooser).setup()).get(), SignInActivity.class);
    }

    @Test
    public void deleteAccountWithTheCodeEndsTheSession() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.cv_deletes).performClick();
        shown(R.id.btn_pos).performClick();
        DeleteUserAccountActivity delete = x.open(settings, DeleteUserAccountActivity.class);
        ((EditText) delete.findViewById(R.id.et_code)).setText("135790");
        // Next needs the code typed in first; a second confirmation dialog follows it.
        delete.findViewById(R.id.btn_next).performClick();
        shown(R.id.btn_pos).performClick();
        // As in logout, the started intent is polled for before it is taken and checked.
        waitFor(() -> shadowOf(delete).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(delete).getNextStartedActivity();
        assertEquals("rainmaker", chooser.getData().getScheme());
        assertEquals("", DataHelper.getStringSF(x.app, "esp_email"));
    }

    @Test
    public void deleteAccountNeedsTheCode() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.cv_deletes).performClick();
        shown(R.id.btn_pos).performClick();
        DeleteUserAccountActivity delete = x.open(settings, DeleteUserAccountActivity.class);
        // Without a code, next must show the verification-code toast instead of deleting.
        delete.findViewById(R.id.btn_next).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(delete.getString(R.string.please_enter_the_verification_code), ShadowToast.getTextOfLatestToast());
        // An unchanged esp_email, still USession.email, shows the session was kept.
        assertEquals(USession.email, DataHelper.getStringSF(x.app, "esp_email"));
    }
}
