/*
 * Drives a connected, signed-in session to log out or delete the account, then checks the app's
 * local sign-out state and, over HTTP, how the account service now answers for the saved token.
 * signedIn runs before every test, so even the empty-code test, which opens the delete screen
 * directly with no intent, starts from a connected session. The account status is read last, after
 * the app has made its own calls.
 */
package www.romateck.com.u.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u1.ChooseProductActivity;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.BConfig;

/** Settings -> log out, and delete the account with the code the account service sent. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Gives each test its own session, since JUnit builds a new test instance for every method;
     * the app, the remote and the helpers below all come from it.
     */
    @Rule
    public final USession u = new USession();

    private SettingActivity setting;

    @Before
    public void signedIn() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.tv_setting).performClick();
        setting = u.open(main, SettingActivity.class);
        // the remote's settings read back show first
        USession.waitFor(() -> ((TextView) setting.findViewById(R.id.tv_brightness)).length() > 0);
    }

    @Test
    public void logOut() {
        setting.findViewById(R.id.tv_logout).performClick();
        USession.shown(R.id.btn_pos).performClick();
        assertSignedOut(setting);
    }

    @Test
    public void deleteTheAccount() throws IOException {
        setting.findViewById(R.id.tv_delete).performClick();
        // The first confirm only opens the code screen; nothing is deleted until the second
        // confirm, after Next.
        USession.shown(R.id.btn_pos).performClick();
        DeleteUserAccountActivity delete = u.open(setting, DeleteUserAccountActivity.class);
        ((EditText) delete.findViewById(R.id.et_code)).setText("135790");
        delete.findViewById(R.id.btn_next).performClick();
        USession.shown(R.id.btn_pos).performClick();
        // Peeks rather than takes the started intent, so assertSignedOut can still take it; the
        // wait lets the delete finish before anything is checked.
        USession.waitFor(() -> shadowOf(delete).peekNextStartedActivity() != null);
        assertSignedOut(delete);
        // 400 here against 200 in the empty-code test shows the service no longer serves the
        // account for the saved token.
        assertEquals(400, accountStatus());
    }

    @Test
    public void anEmptyCodeDeletesNothing() throws IOException {
        DeleteUserAccountActivity delete = u.open(DeleteUserAccountActivity.class, null);
        delete.findViewById(R.id.btn_next).performClick();
        assertEquals(delete.getString(R.string.please_enter_the_verification_code), ShadowToast.getTextOfLatestToast());
        // No confirm dialog came up, so the empty code never reached the delete step.
        assertNull(USession.shown(R.id.btn_pos));
        assertEquals(200, accountStatus());
    }

    /** The screen left through the sign-in deep link, which opens the product chooser, with the session cleared. */
    private void assertSignedOut(android.app.Activity screen) {
        // Takes the intent off the queue, so a screen's sign-out can be checked only once.
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals("rainmaker", link.getData().getScheme());
        // The link is resolved through the package manager as the system would, so this holds only
        // while the manifest routes the rainmaker scheme to the product chooser.
        assertEquals(ChooseProductActivity.class.getName(),
                u.app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("", DataHelper.getStringSF(u.app, "esp_email"));
        assertNull(BConfig.account);
    }

    /** The account service's answer to reading the signed-in account. */
    private int accountStatus() throws IOException {
        // The base address comes from the u1.server system property, so the run must set it, with
        // its trailing slash, because the path is joined on directly.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("u1.server") + "dev/v1/user").openConnection();
        // The stored access token is the whole header value, with no scheme in front of it.
        c.setRequestProperty("Authorization", DataHelper.getStringSF(u.app, "esp_access_token"));
        return c.getResponseCode();
    }
}
