/*
 * Runs a firmware update end to end: the session's server offers and serves the image, the
 * positive answer on the connect screen opens the update screen, and the test waits for the end
 * dialog before reading its message and the remote's firmware number.
 */
package www.romateck.com.u.ui.activity;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.R;
import www.romateck.com.u.USession;

/**
 * From the app's start: after connect the server offers firmware 2, "Upgrade" downloads the image
 * and the update screen runs it through the OTA library onto the remote (choosing AnsOTA of the two
 * procedures the remote offers), which then runs firmware 2,
 * and the screen reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void theRemoteTakesTheOfferedFirmware() {
        // Set up before connecting, so the offer is in place when connect finishes.
        u.otaServices();
        ConnectActivity connect = u.connectAnd(R.id.btn_pos);
        UpgradeActivity upgrade = u.open(connect, UpgradeActivity.class);
        // The end dialog's negative button appearing marks the finish; 30000 stretches the wait to
        // cover the whole download and transfer.
        waitFor(() -> shown(R.id.btn_neg) != null, 30000);
        assertEquals(upgrade.getString(R.string.x_upgrade_s), ((TextView) shown(R.id.txt_msg)).getText().toString());
        assertEquals(2, u.remote.firmware);
    }
}
