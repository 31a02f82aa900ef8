/*
 * Walks a new hub's Wi-Fi setup from the product chooser to the provisioning screen, then checks
 * how that screen ends for each outcome. Before each test, newHub names the hub, starts its BLE
 * side with HubBle and grants the permissions and location provider a BLE scan needs.
 * provision(password) then walks the screens up to ProvisionActivity. Each test then enters an
 * order number, registered on x.server beforehand where it should pass, and asserts on the hub's
 * stored SSID, the error views or the next screen.
 */
package www.romateck.com.x.ui.activity.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hub.RemoteConfig;
import standin.hub.HubBle;
import www.romateck.com.u.USession;
import www.romateck.com.u1.ChooseProductActivity;
import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.socket.tcp.TcpService;
import www.romateck.com.x.ui.activity.ConnectX1Activity;
import www.romateck.com.x.ui.activity.HubSetNameActivity;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.thl.com.utils.DataHelper;

/**
 * Wi-Fi setup of a new hub from the app's start: ConnectX1 "set up" -> steps one and two -> the
 * hub found over BLE -> Wi-Fi name and password -> order number -> the hub joins the network and
 * the scan screen connects to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisionTest {
    /**
     * A fresh session for each test method, holding the hub, the app and x.server.
     */
    @Rule
    public final XSession x = new XSession();

    /**
     * The BLE side of the hub; tests read back the user id and node id it received.
     */
    private HubBle ble;

    @Before
    public void newHub() {
        // The hub's name as raw bytes, which is how the hub keeps it.
        x.hub.name = "X1 HUB".getBytes();
        ble = HubBle.start(x.hub);
        // Location and Bluetooth permissions are granted up front so the app's BLE scan can run
        // without runtime permission requests.
        shadowOf(x.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        LocationManager lm = (LocationManager) x.app.getSystemService(Context.LOCATION_SERVICE);
        // Location services report GPS as on, which Android BLE scanning generally needs.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void newHubJoinsTheWifi() {
        ProvisionActivity provision = provision("secret123");
        waitFor(() -> shown(R.id.et_order) != null);
        // The order must be registered before it is entered: the server's checkOrder answers null,
        // reported as a failure, for any number not registered.
        x.server.order("111-2223334-4445556");
        ((EditText) shown(R.id.et_order)).setText("111-2223334-4445556");
        shown(R.id.btn_activate).performClick();
        // The hub stores the SSID only once it has been told to join the network.
        waitFor(() -> "HomeWiFi".equals(x.hub.ssid));
        // the hub is mapped to the signed-in user
        assertEquals(DataHelper.getStringSF(x.app, "esp_userid"), ble.userId);
        waitFor(() -> provision.findViewById(R.id.btn_ok).isEnabled());
        assertEquals(View.GONE, provision.findViewById(R.id.tv_prov_error).getVisibility());
        provision.findViewById(R.id.btn_ok).performClick();
        ScanActivity scan = x.open(provision, ScanActivity.class);
        // Robolectric does not run a started service by itself. The test builds TcpService from
        // the next started-service intent, creates it and delivers a start command so the scan can
        // connect.
        x.start(Robolectric.buildService(TcpService.class, shadowOf(x.app).getNextStartedService()).create().startCommand(0, 1));
        XSession.skipFirmwareOffers(scan);
        // connected to the new hub: its first-time naming screen opens
        next(scan, HubSetNameActivity.class);
        assertEquals("021122334455", RemoteConfig.getInstance().getCurrentHub().mac);
    }

    @Test
    public void aWrongWifiPasswordIsReported() {
        ProvisionActivity provision = provision("secret124");
        // secret124 differs from the secret123 that the successful setup uses.
        waitFor(() -> shown(R.id.et_order) != null);
        x.server.order("111-2223334-4445556");
        ((EditText) shown(R.id.et_order)).setText("111-2223334-4445556");
        shown(R.id.btn_activate).performClick();
        TextView error = provision.findViewById(R.id.tv_prov_error_3);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(provision.getString(R.string.error_authentication_failed), error.getText().toString());
        // A null SSID shows the hub never joined.
        assertNull(x.hub.ssid);
    }

    @Test
    public void aTimedOutBindingIsReported() {
        // With this status, the server reports the node mapping as timed out whenever the app asks
        // for the state of its mapping request.
        x.server.mappingStatus = "timedout";
        try {
            ProvisionActivity provision = provision("secret123");
            waitFor(() -> shown(R.id.et_order) != null);
            x.server.order("111-2223334-4445556");
            ((EditText) shown(R.id.et_order)).setText("111-2223334-4445556");
            shown(R.id.btn_activate).performClick();
            TextView error = provision.findViewById(R.id.tv_prov_error_5);
            // The OK button turning on marks the end of provisioning; the step-5 error must be
            // visible by then.
            waitFor(() -> provision.findViewById(R.id.btn_ok).isEnabled());
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(provision.getString(R.string.error_prov_step_5), error.getText().toString());
        } finally {
            // Restored in finally so the status returns to confirmed even when an assertion fails.
            x.server.mappingStatus = "confirmed";
        }
    }

    @Test
    public void anUnknownOrderNumberStopsTheSetup() {
        provision("secret123");
        waitFor(() -> shown(R.id.et_order) != null);
        ((EditText) shown(R.id.et_order)).setText("111-0000000-0000000");
        shown(R.id.btn_activate).performClick();
        waitFor(() -> shown(R.id.txt_msg) != null);
        assertEquals(x.app.getString(R.string.amazon_error), ((TextView) shown(R.id.txt_msg)).getText().toString());
        // A null SSID proves the hub never received Wi-Fi details.
        assertNull(x.hub.ssid);
    }

    @Test
    public void reportTheSalesChannel() {
        ProvisionActivity provision = provision("secret123");
        waitFor(() -> shown(R.id.btn_reportchannel) != null);
        shown(R.id.btn_reportchannel).performClick();
        ReportChannelActivity report = x.open(provision, ReportChannelActivity.class);
        // The report screen gets the node id the hub gave over BLE.
        assertEquals(ble.nodeId, report.getIntent().getStringExtra("nodeid"));
        ((EditText) report.findViewById(R.id.et_purchase_channel)).setText("Corner shop");
        ((EditText) report.findViewById(R.id.et_contact_address)).setText("1 Main Street");
        ((EditText) report.findViewById(R.id.et_phone_number)).setText("555-0100");
        ((EditText) report.findViewById(R.id.et_email)).setText("me@example.com");
        report.findViewById(R.id.btn_next).performClick();
        ReportChannelCompleteActivity complete = x.open(report, ReportChannelCompleteActivity.class);
        assertEquals(complete.getString(R.string.x_success), ((TextView) complete.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Start -> ConnectX1 -> set up -> ... -> ProvisionActivity with this Wi-Fi password. */
    private ProvisionActivity provision(String password) {
        ChooseProductActivity chooser = USession.signedIn();
        // The X1 product tile belongs to the other module, so its id comes from that module's R
        // class.
        chooser.findViewById(www.romateck.com.u1.R.id.iv_x1).performClick();
        ConnectX1Activity connect = x.open(chooser, ConnectX1Activity.class);
        connect.findViewById(R.id.btn_setup).performClick();
        SetupHubOneActivity one = x.open(connect, SetupHubOneActivity.class);
        one.findViewById(R.id.btn_next).performClick();
        SetupHubTwoActivity two = x.open(one, SetupHubTwoActivity.class);
        ((CheckBox) two.findViewById(R.id.checkbox)).setChecked(true);
        two.findViewById(R.id.btn_next).performClick();
        NetHubActivity netHub = x.open(two, NetHubActivity.class);
        RecyclerView list = netHub.findViewById(R.id.recyclerview);
        // Each poll measures and lays out the list at 480×800. Without a layout pass the
        // RecyclerView creates no child views, and the found hub would never appear as a row.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0;
        });
        // The first row must be the hub that HubBle advertises.
        assertEquals(HubBle.NAME, ((TextView) list.getChildAt(0).findViewById(R.id.tv_hub_name)).getText().toString());
        list.getChildAt(0).performClick();
        WiFiConfigActivity config = x.open(netHub, WiFiConfigActivity.class);
        ((EditText) config.findViewById(R.id.et_ssid_input)).setText("HomeWiFi");
        ((EditText) config.findViewById(R.id.et_password_input)).setText(password);
        config.findViewById(R.id.btn_next).performClick();
        return x.open(config, ProvisionActivity.class);
    }
}
