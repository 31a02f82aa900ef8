/*
 * Drives each hub setting from the main screen's Me tab through the settings screen and checks
 * what the hub object x.hub ends up holding. Every test but one enters through settings(), taps a
 * view, then polls with waitFor until the hub's fields, a toast or the next screen change. Hub
 * fields set before the tap, such as a firmware version or a pairing flag, shape what the app
 * reads back or must clear.
 */
package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.x2setting.PairRepeaterActivity;
import www.romateck.com.x.ui.activity.x2setting.PairX2RemoteActivity;

/** The hub settings (Me tab -> settings), each ending with what the hub stand-in shows. */
@RunWith(RobolectricTestRunner.class)
public class XSettingTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own session and hub. Hub
     * fields changed in one test do not carry into the next.
     */
    @Rule
    public final XSession x = new XSession();

    /** Start -> main screen -> Me tab -> settings. */
    private XSettingActivity settings() {
        XMainActivity main = x.main();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        main.findViewById(R.id.llt_setting).performClick();
        return x.open(main, XSettingActivity.class);
    }

    @Test
    public void rename() {
        XSettingActivity settings = settings();
        settings.findViewById(R.id.cv_set_name).performClick();
        HubSetNameActivity name = x.open(settings, HubSetNameActivity.class);
        EditText field = name.findViewById(R.id.et_name);
        // the hub's name read back shows first
        waitFor(() -> field.length() > 0);
        // The name is typed only after the read-back has filled the field. A read-back arriving
        // later could otherwise overwrite "Den".
        field.setText("Den");
        name.findViewById(R.id.btn_save).performClick();
        // The hub keeps its name as bytes, so it is turned into a String before comparing.
        waitFor(() -> "Den".equals(new String(x.hub.name)));
    }

    @Test
    public void pairARemote() {
        XSettingActivity settings = settings();
        settings.findViewById(R.id.tv_yaokongqipeidui).performClick();
        shown(R.id.btn_pos).performClick();
        PairRemoteActivity pair = x.open(settings, PairRemoteActivity.class);
        // The pairing screen finishes itself once pairing is done, so the flag is checked only
        // after that.
        waitFor(pair::isFinishing);
        assertTrue(x.hub.remotePaired);
    }

    /** An X2 pairing screen the system destroys after its reply: a later reply no longer reaches it. */
    @Test
    public void aPairingScreenTheSystemEndsIgnoresLaterReplies() throws IOException {
        // Builds the session's main screen first. The pairing screens below are then built
        // directly with Robolectric, not reached through settings.
        x.main();
        for (Class<? extends Activity> type : List.of(PairX2RemoteActivity.class, PairRepeaterActivity.class)) {
            // Cleared so that the wait below sees this round's success toast, not the previous
            // screen's.
            ShadowToast.reset();
            ActivityController<? extends Activity> pair = Robolectric.buildActivity(type).setup();
            waitFor(() -> x.app.getString(R.string.x_success).equals(ShadowToast.getTextOfLatestToast()));
            // Takes the screen through the same pause, stop and destroy sequence the system would.
            pair.pause().stop().destroy();
            // Cleared again, so the count below holds only toasts raised after the screen was
            // destroyed.
            ShadowToast.reset();
            x.hub.push(0x03, new byte[]{0});
            // Waits a fixed 500 ms of wall-clock time, giving a late reply the chance to show a
            // toast if it still could.
            long until = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > until);
            // The screen's class name is the failure message, telling which of the two screens
            // still reacted.
            assertEquals(type.getSimpleName(), 0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void findTheRemote() {
        settings().findViewById(R.id.tv_xuzhaoyaokongqi).performClick();
        waitFor(() -> x.app.getString(R.string.x_success).equals(ShadowToast.getTextOfLatestToast()));
        // A count of exactly 1 shows the tap sent one find request, not several.
        assertEquals(1, x.hub.findRemoteCount);
    }

    @Test
    public void syncTheRemotes() {
        settings().findViewById(R.id.tv_tongbuyaokongqi).performClick();
        waitFor(() -> x.app.getString(R.string.x_syn_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, x.hub.syncRemoteCount);
    }

    @Test
    public void reNetworkCallsTheHubBack() {
        XSettingActivity settings = settings();
        // The link count is taken before the tap. One more link afterwards means the hub connected
        // again.
        int links = x.hub.links;
        settings.findViewById(R.id.cv_reset_remote).performClick();
        shown(R.id.btn_pos).performClick();
        waitFor(() -> x.hub.links == links + 1);
    }

    @Test
    public void factoryRestore() {
        XSettingActivity settings = settings();
        // Pairing and a delay entry are set beforehand so the restore has state to clear.
        x.hub.remotePaired = true;
        x.hub.delays.put(1, 3);
        settings.findViewById(R.id.cv_delete).performClick();
        shown(R.id.btn_pos).performClick();
        waitFor(settings::isFinishing);
        assertEquals(x.app.getString(R.string.x_success), ShadowToast.getTextOfLatestToast());
        assertEquals("X1 HUB", new String(x.hub.name));
        assertTrue(!x.hub.remotePaired && x.hub.devices.isEmpty() && x.hub.delays.isEmpty());
    }

    @Test
    public void versions() {
        // Set before the settings screen opens, so the version the app reads is 7.
        x.hub.remoteFirmwareVersion = 7;
        XSettingActivity settings = settings();
        settings.findViewById(R.id.tv_banben).performClick();
        VsersionActivity versions = x.open(settings, VsersionActivity.class);
        TextView remote = versions.findViewById(R.id.tv_remote_version);
        waitFor(() -> "7".equals(remote.getText().toString()));
        // The hub version is asserted without its own wait. It must already be shown by the time
        // the remote version is.
        assertEquals("1", ((TextView) versions.findViewById(R.id.tv_hub_version)).getText().toString());
    }

    @Test
    public void hubFirmwareList() {
        XSettingActivity settings = settings();
        settings.findViewById(R.id.tv_hubgujian).performClick();
        FirmwaresActivity firmwares = x.open(settings, FirmwaresActivity.class);
        RecyclerView list = firmwares.findViewById(R.id.recyclerview);
        // One list entry means the firmware list for this hub's hardware version arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(firmwares.getString(R.string.hubkujian), ((TextView) firmwares.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void noFirmwareListShowsTheEmptyState() {
        // the server lists release firmware of the first hub hardware only: the second has none
        x.hub.hardwareVersion = 2;
        XSettingActivity settings = settings();
        settings.findViewById(R.id.tv_hubgujian).performClick();
        FirmwaresActivity firmwares = x.open(settings, FirmwaresActivity.class);
        // With no firmware listed, the empty-state view replaces the list.
        waitFor(() -> firmwares.findViewById(R.id.tv_empty_state).isShown());
        assertEquals(0, ((RecyclerView) firmwares.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void appUpdateLog() {
        XSettingActivity settings = settings();
        settings.findViewById(R.id.tv_check).performClick();
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("AppUpdateLogDialog") != null);
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("AppUpdateLogDialog"));
    }
}
