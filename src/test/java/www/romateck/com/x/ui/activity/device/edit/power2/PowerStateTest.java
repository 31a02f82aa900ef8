package www.romateck.com.x.ui.activity.device.edit.power2;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.ui.activity.device.edit.UpdateDeviceMsgTest;

/** Device -> edit menu -> power state -> "always on" -> next: the hub keeps state 2 (0x41). */
@RunWith(RobolectricTestRunner.class)
public class PowerStateTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void alwaysOnIsKeptOnTheHub() {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        edit.findViewById(R.id.llt_power_state).performClick();
        PowerStateActivity power = x.open(edit, PowerStateActivity.class);
        power.findViewById(R.id.llt_two).performClick();
        power.findViewById(R.id.llt_next).performClick();
        waitFor(power::isFinishing);
        assertEquals(2, (int) x.hub.powerStates.get(1));
    }
}
