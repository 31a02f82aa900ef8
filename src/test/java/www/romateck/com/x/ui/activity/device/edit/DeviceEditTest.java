/*
 * Opens a device's edit menu with UpdateDeviceMsgTest.openEdit and stops the main screen beneath
 * it. It then deletes the device and confirms, and checks that the hub holds no devices and no
 * keys. Afterwards it restarts and resumes the main screen, and waits for the device tab's static
 * list to empty.
 */
package www.romateck.com.x.ui.activity.device.edit;

import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.fragment.DeviceFragment;
import www.thl.mvp.base.XActivityTack;

/**
 * Device -> edit menu -> delete -> confirm: the hub no longer holds the device or its keys (0x09),
 * and the main screen no longer lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void deletedDeviceLeavesTheHubAndTheList() {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        // the main screen under the device's screens is stopped, as Android does
        ActivityController<?> main = x.controller(XActivityTack.tack.activityList.stream()
                .filter(screen -> screen instanceof XMainActivity).findFirst().get());
        main.pause().stop();
        edit.findViewById(R.id.cv_del).performClick();
        // The confirm dialog's positive button carries out the delete.
        shown(R.id.btn_pos).performClick();
        // The edit screen closes once the delete has finished, so the hub is checked only after
        // that.
        waitFor(edit::isFinishing);
        assertTrue(x.hub.devices.isEmpty());
        assertTrue(x.hub.keys.isEmpty());
        // back on it, the device tab reads the hub's empty list and lists nothing
        main.restart().resume();
        waitFor(DeviceFragment.deviceList::isEmpty);
    }
}
