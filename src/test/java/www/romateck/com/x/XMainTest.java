package www.romateck.com.x;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.ui.fragment.DeviceFragment;

/** The X main screen on the hub stand-in: its lists, a refresh, switching hub and product. */
@RunWith(RobolectricTestRunner.class)
public class XMainTest {
    @Rule
    public final XSession x = new XSession();

    @Test
    public void mainListsTheHubsDevicesAndReloadsOnTheHubsUpdate() throws Exception {
        x.hubHas(XSession.device(1, "TV", 1), XSession.device(2, "Soundbar", 13));
        XMainActivity main = x.main();
        ((android.view.ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        waitFor(() -> DeviceFragment.deviceList.size() == 2);
        assertEquals("TV", DeviceFragment.deviceList.get(0).name);
        x.hubHas(XSession.device(3, "Fan", 14));
        x.hub.push(0x60, new byte[0]);
        waitFor(() -> DeviceFragment.deviceList.size() == 3);
    }
}
