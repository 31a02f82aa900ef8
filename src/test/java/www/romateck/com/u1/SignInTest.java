/*
 * Registers an account on the app server, then launches the app with no account stored and follows
 * the chooser to the sign-in screen. A wrong password must show the incorrect-credentials message
 * and leave no email stored. The right password must finish the screen and store the email both in
 * preferences under esp_email and in BConfig.account.
 */
package www.romateck.com.u1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.USession;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.BConfig;

/** The start with no account stored shows the sign-in; a wrong password is refused, the right one signs in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void signInFromTheStart() throws Exception {
        // the app has no registration call: the account is registered on the stand-in
        USession.server().register("new@example.com", "right-password");
        Intent launch = u.app.getPackageManager().getLaunchIntentForPackage("www.romateck.com.u1");
        ChooseProductActivity chooser = u.open(ChooseProductActivity.class, launch);
        // With no account stored, the chooser starts sign-in itself; next takes that intent and
        // open sets up the screen.
        SignInActivity signIn = u.open(SignInActivity.class, next(chooser, SignInActivity.class));
        TextView error = signIn.findViewById(R.id.tv_msg);

        USession.signIn(signIn, "new@example.com", "wrong-password");
        // The refusal arrives asynchronously, so the test waits for any error text before
        // comparing it.
        waitFor(() -> error.length() > 0);
        assertEquals(signIn.getString(R.string.incorrect_user_name_or_password), error.getText().toString());
        // A refused sign-in must leave no email stored.
        assertNull(DataHelper.getStringSF(u.app, "esp_email"));

        USession.signIn(signIn, "new@example.com", "right-password");
        // Finishing the sign-in screen marks success; the stored account is checked only after
        // that.
        waitFor(signIn::isFinishing);
        assertEquals("new@example.com", DataHelper.getStringSF(u.app, "esp_email"));
        assertEquals("new@example.com", BConfig.account);
    }
}
