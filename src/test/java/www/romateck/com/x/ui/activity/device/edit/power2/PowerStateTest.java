/*
 * Sets the TV's power state to "always on" and checks that the hub stores 2. The hub starts at
 * state 1. The test waits until that state is drawn as selected, then picks the second option and
 * confirms.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.widget.ImageView;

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
        // The state is set before the screen opens, so the hub answers with 1, and the wait below
        // detects that by the checked icon on option one.
        x.hub.powerStates.put(1, 1);
        edit.findViewById(R.id.llt_power_state).performClick();
        PowerStateActivity power = x.open(edit, PowerStateActivity.class);
        // the hub's state shows first: its answer sets the choice, so a tap before it would be undone
        ImageView one = power.findViewById(R.id.iv_one);
        waitFor(() -> one.getDrawable() != null && shadowOf(one.getDrawable()).getCreatedFromResId() == R.drawable.x_icon_xuanzhong);
        power.findViewById(R.id.llt_two).performClick();
        power.findViewById(R.id.llt_next).performClick();
        // Confirming finishes the screen, so once it is finishing the state has been sent.
        waitFor(power::isFinishing);
        assertEquals(2, (int) x.hub.powerStates.get(1));
    }
}
