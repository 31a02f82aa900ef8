package www.romateck.com.x.ui.activity.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.hub.HubBle;
import standin.hub.HubStandIn;
import standin.server.AppServer;
import www.romateck.com.u1.ChooseProductActivity;
import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.ConnectX1Activity;
import www.romateck.com.x.ui.activity.ScanActivity;

/**
 * Wi-Fi setup of a new hub from the app's start: ConnectX1 "set up" -> steps one and two -> the
 * hub found over BLE -> Wi-Fi name and password -> order number -> the hub joins the network.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisionTest {
    private static AppServer server;
    private HubStandIn hub;
    private HubBle ble;

    @Before
    public void setUp() throws Exception {
        synchronized (ProvisionTest.class) {
            if (server == null) {
                server = AppServer.startForApp();
            }
        }
        hub = HubStandIn.startForApp();
        ble = HubBle.start(hub);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        hub.stop();
    }

    @Test
    public void newHubJoinsTheWifi() {
        ProvisionActivity provision = provision("secret123");
        waitFor(() -> shown(R.id.et_order) != null);
        ((EditText) shown(R.id.et_order)).setText("111-2223334-4445556");
        shown(R.id.btn_activate).performClick();
        waitFor(() -> "HomeWiFi".equals(hub.ssid));
        waitFor(() -> provision.findViewById(R.id.btn_ok).isEnabled());
        assertEquals(View.GONE, provision.findViewById(R.id.tv_prov_error).getVisibility());
        provision.findViewById(R.id.btn_ok).performClick();
        Intent scan = next(provision, ScanActivity.class);
        assertEquals(1, scan.getIntExtra("isFristAutoConnect", 0));
    }

    @Test
    public void aWrongWifiPasswordIsReported() {
        ProvisionActivity provision = provision("secret124");
        waitFor(() -> shown(R.id.et_order) != null);
        ((EditText) shown(R.id.et_order)).setText("111-2223334-4445556");
        shown(R.id.btn_activate).performClick();
        TextView error = provision.findViewById(R.id.tv_prov_error_3);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(provision.getString(R.string.error_authentication_failed), error.getText().toString());
        assertNull(hub.ssid);
    }

    @Test
    public void anUnknownOrderNumberStopsTheSetup() {
        provision("secret123");
        waitFor(() -> shown(R.id.et_order) != null);
        ((EditText) shown(R.id.et_order)).setText("111-0000000-0000000");
        shown(R.id.btn_activate).performClick();
        waitFor(() -> shown(R.id.txt_msg) != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.amazon_error), ((TextView) shown(R.id.txt_msg)).getText().toString());
        assertNull(hub.ssid);
    }

    /** Start -> ConnectX1 -> set up -> ... -> ProvisionActivity with this Wi-Fi password. */
    private ProvisionActivity provision(String password) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("www.romateck.com.u1");
        ChooseProductActivity chooser = Robolectric.buildActivity(ChooseProductActivity.class, launch).setup().get();
        chooser.findViewById(www.romateck.com.u1.R.id.iv_x1).performClick();
        ConnectX1Activity connect = open(chooser, ConnectX1Activity.class);
        connect.findViewById(R.id.btn_setup).performClick();
        SetupHubOneActivity one = open(connect, SetupHubOneActivity.class);
        one.findViewById(R.id.btn_next).performClick();
        SetupHubTwoActivity two = open(one, SetupHubTwoActivity.class);
        ((CheckBox) two.findViewById(R.id.checkbox)).setChecked(true);
        two.findViewById(R.id.btn_next).performClick();
        NetHubActivity netHub = open(two, NetHubActivity.class);
        RecyclerView list = netHub.findViewById(R.id.recyclerview);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0;
        });
        assertEquals(HubBle.NAME, ((TextView) list.getChildAt(0).findViewById(R.id.tv_hub_name)).getText().toString());
        list.getChildAt(0).performClick();
        WiFiConfigActivity config = open(netHub, WiFiConfigActivity.class);
        ((EditText) config.findViewById(R.id.et_ssid_input)).setText("HomeWiFi");
        ((EditText) config.findViewById(R.id.et_password_input)).setText(password);
        config.findViewById(R.id.btn_next).performClick();
        return open(config, ProvisionActivity.class);
    }

    private static <A extends Activity> A open(Activity from, Class<A> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }
}
