package www.romateck.com.x.ui.activity.device.edit;

import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;

/** Device -> edit menu -> delete -> confirm: the hub no longer holds the device or its keys (0x09). */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void deletedDeviceLeavesTheHub() {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        edit.findViewById(R.id.cv_del).performClick();
        shown(R.id.btn_pos).performClick();
        waitFor(edit::isFinishing);
        assertTrue(x.hub.devices.isEmpty());
        assertTrue(x.hub.keys.isEmpty());
    }
}
