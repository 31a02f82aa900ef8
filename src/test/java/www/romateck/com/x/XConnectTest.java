/*
 * Tests the X connect flows under XSession, checking the hub object x.hub after the steps. The
 * first test names a new hub on its first connect. The second keeps discovery from finding the hub
 * by redirecting its broadcasts, connects through the typed-address screens and hands each
 * screen's result back by hand. The last two check that a system message dialog shows only on the
 * first scan screen, and that the scan screen survives Wi-Fi going off followed by a pause and
 * resume.
 */
package www.romateck.com.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.udp.UdpBroadcaster;
import www.romateck.com.x.ui.activity.HubSetNameActivity;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.activity.net.IpConnectActivity;
import www.romateck.com.x.ui.activity.net.SetupHubZeroActivity;

/** From the app's start: find the hub and connect, by the scan list or by typing its address. */
@RunWith(RobolectricTestRunner.class)
public class XConnectTest {
    @Rule
    public final XSession x = new XSession();

    @Test
    public void aNewHubIsNamedOnItsFirstConnectThenMainOpens() {
        // The name is set before the scan, so it is what the app reads from the hub on connect.
        x.hub.name = "X1 HUB".getBytes();
        ScanActivity scan = XSession.skipFirmwareOffers(x.scanAndTapHub());
        HubSetNameActivity naming = x.open(scan, HubSetNameActivity.class);
        EditText name = naming.findViewById(R.id.et_name);
        // the hub's name read back shows first
        waitFor(() -> name.length() > 0);
        name.setText("Den");
        naming.findViewById(R.id.btn_save).performClick();
        // Saving is confirmed on the hub object, whose name bytes must become exactly Den.
        waitFor(() -> new String(x.hub.name).equals("Den"));
        // Only once naming is done does the naming screen start the main screen.
        x.open(naming, XMainActivity.class);
    }

    @Test
    public void aHubTheScanMissesConnectsByItsTypedAddress() {
        // The broadcast host is static and outlives the test, so it is saved here and restored in
        // finally.
        String broadcastHost = UdpBroadcaster.broadcastHost;
        // Redirecting the broadcasts keeps the hub out of the scan list, which makes the help tip
        // with the manual route appear.
        UdpBroadcaster.broadcastHost = "127.0.0.9";
        try {
            ScanActivity scan = x.scan();
            TextView help = scan.findViewById(R.id.tv_tip);
            waitFor(() -> help.isShown());
            clickSpan(help);
            SetupHubZeroActivity setup = x.open(scan, SetupHubZeroActivity.class);
            // The scan screen is paused and stopped while the setup screens are in front, as
            // Android would do, and restarted after both results are delivered.
            x.controller(scan).pause().stop();
            clickSpan(setup.findViewById(R.id.tv_tip2));
            IpConnectActivity typing = x.open(setup, IpConnectActivity.class);
            ((EditText) typing.findViewById(R.id.et_phoneip)).setText("127.0.0.1");
            ((EditText) typing.findViewById(R.id.et_hubip)).setText("127.0.0.1");
            typing.findViewById(R.id.btn_next).performClick();
            // Separately built activities do not pass results to each other here, so each result
            // is handed back by hand: typing's to setup, then setup's to scan, both with request
            // code 10001.
            shadowOf(setup).receiveResult(typing.getIntent(), 10001, shadowOf(typing).getResultIntent());
            shadowOf(scan).receiveResult(setup.getIntent(), 10001, shadowOf(setup).getResultIntent());
            x.controller(scan).restart().resume();
            // The wait allows up to 15 seconds for the hub to report the connection.
            waitFor(() -> x.hub.connected(), 15000);
        } finally {
            UdpBroadcaster.broadcastHost = broadcastHost;
        }
        // The current hub must keep the address that was typed.
        assertEquals("127.0.0.1", hub.RemoteConfig.getInstance().getCurrentHub().ip);
    }

    @Test
    public void aSystemMessageShowsOnlyUntilSeen() {
        ScanActivity first = x.scan();
        // The system message is a fragment tagged ChooseFunDialog on the first scan screen.
        waitFor(() -> first.getSupportFragmentManager().findFragmentByTag("ChooseFunDialog") != null);
        // the app opened again: the server has nothing newer than the time it gave
        ScanActivity again = x.start(Robolectric.buildActivity(ScanActivity.class, first.getIntent()).setup()).get();
        // Two seconds of wall time pass, giving a dialog every chance to appear, before its
        // absence is asserted.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("ChooseFunDialog"));
    }

    /** Wi-Fi goes off on the scan screen, which stops its discovery; the user leaves it and comes back. */
    @Test
    public void theScanIsLeftAfterWifiWentOff() {
        ScanActivity scan = x.scan();
        // The Wi-Fi-disabled broadcast is sent, then the main looper is idled so the screen's
        // receiver runs before the lifecycle steps.
        x.app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving and returning must not throw after discovery has stopped; the test asserts
        // nothing else.
        x.controller(scan).pause().stop().restart().resume();
    }

    /**
     * Clicks the first ClickableSpan in the view's text; it throws if the text is not Spanned or
     * holds no such span.
     */
    private static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }
}
