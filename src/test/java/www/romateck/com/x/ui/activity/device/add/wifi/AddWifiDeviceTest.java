package www.romateck.com.x.ui.activity.device.add.wifi;

import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.lan.LanDevices;
import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;

/**
 * Device tab -> add -> Wi-Fi: the scan finds the media player on the LAN (SSDP), its app list
 * becomes launch keys, and the device is written to the hub and listed.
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

    @Test(timeout = 120000)
    public void addsTheMediaPlayerFoundOnTheLan() {
        SelectDeviceTypeActivity type = flow.openAdd();
        type.findViewById(R.id.v_wifi).performClick();
        WfDevicesActivity scan = x.open(type, WfDevicesActivity.class);
        Rows.click(scan.findViewById(R.id.recyclerview), lan.friendlyName);
        waitFor(() -> shown(R.id.btn_pos) != null);
        shown(R.id.btn_pos).performClick();
        flow.nameAndSync(x.open(scan, RokuSetDeviceMsgActivity.class), "Roku");
        flow.assertAdded("Roku");
    }
}
