/*
 * Adds Wi-Fi devices found on a local network that LanDevices serves for each test. It is started
 * in setUp and stopped in tearDown, so no test sees another's devices. openScan reaches the Wi-Fi
 * scan. Each test picks a row by the name a LAN device announces, goes through that device's setup
 * screen and the shared naming and sync steps, then checks what the LAN devices and the hub
 * received. The last test skips the scan list and builds a key from the user's own HTTP command.
 */
package www.romateck.com.x.ui.activity.device.add.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.tap;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.lan.LanDevices;
import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.add.DiyCodeMsgActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.add.DiyKeyListActivity;
import www.romateck.com.x.ui.activity.device.add.wifi.add.DiyKeyMsgActivity;

/**
 * Device tab -> add -> Wi-Fi: the scan finds the devices on the LAN (SSDP); a media player's app
 * list, a light bridge's rooms and lights, a speaker's volume, or the user's own HTTP commands
 * become keys, and the device is written to the hub and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWifiDeviceTest {
    @Rule
    public final XSession x = new XSession();
    private final AddFlow flow = new AddFlow(x);
    private LanDevices lan;

    @Before
    public void setUp() throws Exception {
        lan = LanDevices.startForApp();
    }

    @After
    public void tearDown() {
        lan.stop();
    }

    private WfDevicesActivity openScan() {
        SelectDeviceTypeActivity type = flow.openAdd();
        type.findViewById(R.id.v_wifi).performClick();
        return x.open(type, WfDevicesActivity.class);
    }

    @Test(timeout = 120000)
    public void addsTheMediaPlayerFoundOnTheLan() {
        WfDevicesActivity scan = openScan();
        Rows.click(scan.findViewById(R.id.recyclerview), lan.friendlyName);
        // Picking the media player first opens a dialog; its positive button leads on to the
        // naming form.
        waitFor(() -> shown(R.id.btn_pos) != null);
        shown(R.id.btn_pos).performClick();
        flow.nameAndSync(x.open(scan, RokuSetDeviceMsgActivity.class), "Roku");
        flow.assertAdded("Roku");
    }

    /** The bridge registers the app, then its room and its light give five keys each. */
    @Test(timeout = 120000)
    public void addsTheLightsOfTheBridgeFoundOnTheLan() {
        WfDevicesActivity scan = openScan();
        Rows.click(scan.findViewById(R.id.recyclerview), lan.bridgeName);
        HueConfigDeviceActivity config = x.open(scan, HueConfigDeviceActivity.class);
        flow.nameAndSync(x.open(config, HueSetDeviceMsgActivity.class), "Lights");
        flow.assertAdded("Lights");
        // Exactly one app user on the bridge shows that registration ran once.
        assertEquals(1, lan.bridgeUsers.size());
        // Ten keys on the hub: five for the room and five for the light.
        assertEquals(10, x.hub.keys.size());
    }

    @Test(timeout = 120000)
    public void addsTheSpeakerFoundOnTheLan() {
        WfDevicesActivity scan = openScan();
        Rows.click(scan.findViewById(R.id.recyclerview), lan.speakerName);
        flow.nameAndSync(x.open(scan, SonosSetDeviceMsgActivity.class), "Speaker");
        flow.assertAdded("Speaker");
        // The first action the speaker received ends in #GetVolume, so reading its volume was its
        // first call.
        assertTrue(lan.speakerActions.get(0).endsWith("#GetVolume"));
    }

    /** The user's own HTTP command (hubs from hardware 2 with firmware 3) becomes the device's key. */
    @Test(timeout = 120000)
    public void addsADeviceOfTheUsersOwnCommands() {
        // The hub's versions are changed before the scan screen opens, so they are already in
        // place when the add path starts.
        x.hub.hardwareVersion = 2;
        x.hub.firmwareVersion = 3;
        WfDevicesActivity scan = openScan();
        scan.findViewById(R.id.tv_add).performClick();
        DiyKeyListActivity keys = x.open(scan, DiyKeyListActivity.class);
        // The key list starts the key form for a result, so the test builds that form from the
        // same intent and hands its result back by hand.
        Intent ask = next(keys, DiyKeyMsgActivity.class);
        DiyKeyMsgActivity key = x.start(Robolectric.buildActivity(DiyKeyMsgActivity.class, ask).setup()).get();
        ((EditText) key.findViewById(R.id.et_name)).setText("Lamp on");
        ((EditText) key.findViewById(R.id.et_url)).setText("http://localhost:8080/light/on");
        key.findViewById(R.id.tv_method).performClick();
        // Chooses GET in the method picker that tv_method opened.
        tap("GET");
        key.findViewById(R.id.btn_next).performClick();
        // The form finishes itself once the command is saved; its result is read only after that.
        waitFor(key::isFinishing);
        // Robolectric does not deliver one activity's result to another by itself, so the form's
        // result code and intent are passed to the key list against the original request.
        shadowOf(keys).receiveResult(ask, shadowOf(key).getResultCode(), shadowOf(key).getResultIntent());
        keys.findViewById(R.id.btn_next).performClick();
        flow.nameAndSync(x.open(keys, DiyCodeMsgActivity.class), "Lamp");
        flow.assertAdded("Lamp");
        // ISO-8859-1 maps each byte to one char, so the stored code bytes become text unchanged;
        // the first stored value is the one checked.
        String code = new String(x.hub.keys.values().iterator().next(), StandardCharsets.ISO_8859_1);
        // The stored code carries the request line built from the chosen method and the URL's
        // path, not the full URL.
        assertTrue(code.contains("GET /light/on HTTP/1.1"));
    }
}
