/*
 * Signs in and opens the code-test failure screen directly. It then follows the contact link to
 * the after-sales form, fills in brand, model and description, and confirms sending, which must
 * open the done page. The check then reads the feedback list from Urls.GETFEEDBACKS for the
 * session's email and looks for the description. The test therefore passes only if the form really
 * reached the server.
 */
package www.romateck.com.u.ui.activity.sales;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.add.ir.IrTestFailActivity;
import www.thl.mvp.base.Urls;

/** A failed code test's "contact us": the after-sales form goes to the server and the done page opens. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void sendAfterSalesFeedback() throws IOException {
        USession.signedIn();
        // The failure screen is built with no intent, not reached through an add flow.
        IrTestFailActivity fail = u.open(IrTestFailActivity.class, null);
        fail.findViewById(R.id.tv_contact).performClick();
        AfterSalesActivity form = u.open(fail, AfterSalesActivity.class);
        ((EditText) form.findViewById(R.id.et_brand)).setText("Acme");
        ((EditText) form.findViewById(R.id.et_model)).setText("A-100");
        ((EditText) form.findViewById(R.id.et_cont)).setText("The power key does nothing");
        form.findViewById(R.id.btn_send).performClick();
        // Sending first asks for confirmation; the done page opens only after the dialog's
        // positive button.
        USession.shown(R.id.btn_pos).performClick();
        u.open(form, AfterSalesCompleteActivity.class);
        // The query is keyed by USession.email; try-with-resources closes the stream even if the
        // assertion fails.
        try (InputStream in = new URL(Urls.GETFEEDBACKS + "?email=" + USession.email).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("The power key does nothing"));
        }
    }
}
