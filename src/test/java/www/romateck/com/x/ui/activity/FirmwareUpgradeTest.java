/*
 * Covers the two upgrade offers that follow connecting to a hub. Accepting the first upgrades the
 * hub; declining it and accepting the second upgrades the remote. Each test waits for the
 * x_upgrade_s message, then checks that the version became 2 and the stored image equals IMAGE.
 */
package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;

/**
 * Firmware from the app's start: after the hub connects, the app server offers a newer hub
 * firmware (and then a newer remote firmware); "upgrade" downloads it and the hub stand-in takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    /**
     * The exact bytes either upgrade must leave in the hub's image field.
     */
    private static final byte[] IMAGE = {(byte) 0xA5, 0x5A, 0x04, 0x00, 0x01, 0x02, 0x03};

    @Rule
    public final XSession x = new XSession();

    @Test
    public void upgradeTheHub() {
        ScanActivity scan = x.scanAndTapHub();
        // The offer dialog appears only after the connection and the server's answer, so its
        // positive button is polled for.
        waitFor(() -> shown(R.id.btn_pos) != null);
        // The offer text must carry the release note "Stability fixes".
        assertTrue(((TextView) shown(R.id.txt_msg)).getText().toString().contains("Stability fixes"));
        shown(R.id.btn_pos).performClick();
        UpgradeActivity upgrade = x.open(scan, UpgradeActivity.class);
        // The message dialog marks the end of the upgrade; the version and image are checked only
        // after it.
        waitFor(() -> shown(R.id.txt_msg) != null);
        assertEquals(upgrade.getString(R.string.x_upgrade_s), ((TextView) shown(R.id.txt_msg)).getText().toString());
        assertEquals(2, x.hub.firmwareVersion);
        assertArrayEquals(IMAGE, x.hub.hubImage);
    }

    @Test
    public void upgradeTheRemote() {
        ScanActivity scan = x.scanAndTapHub();
        // "next time" to the hub's offer, "upgrade" to the remote's
        waitFor(() -> shown(R.id.btn_neg) != null);
        // Declining comes first because the remote offer appears only after the hub's offer is
        // answered.
        shown(R.id.btn_neg).performClick();
        waitFor(() -> shown(R.id.btn_pos) != null);
        shown(R.id.btn_pos).performClick();
        RemoteUpgradeActivity upgrade = x.open(scan, RemoteUpgradeActivity.class);
        waitFor(() -> shown(R.id.txt_msg) != null);
        assertEquals(upgrade.getString(R.string.x_upgrade_s), ((TextView) shown(R.id.txt_msg)).getText().toString());
        assertEquals(2, x.hub.remoteFirmwareVersion);
        assertArrayEquals(IMAGE, x.hub.remoteImage);
    }
}
