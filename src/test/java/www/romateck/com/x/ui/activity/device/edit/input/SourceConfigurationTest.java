/*
 * Picks "no input switching" on the source-configuration screen, then checks that the TV's input
 * record on the hub has zero inputs. It waits for the screen to finish, so the save is done before
 * the record is read.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.ChooseInputActivity;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.ui.activity.device.edit.UpdateDeviceMsgTest;

/**
 * Device -> edit menu -> input -> source configuration -> "no input switching" -> OK: the hub keeps
 * the device's (empty) input configuration (0x46) and the device is marked configured.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceConfigurationTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void noInputSwitchingIsKeptOnTheHub() {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        edit.findViewById(R.id.ll_set_input).performClick();
        ChooseInputActivity inputs = loaded(x.open(edit, ChooseInputActivity.class));
        inputs.findViewById(R.id.tv_menu).performClick();
        SourceConfigurationActivity source = loaded(x.open(inputs, SourceConfigurationActivity.class));
        // Here llt_choose1 is the no-switching option; llt_choose leads to the mode wizard that
        // InputSwitchingTest uses.
        source.findViewById(R.id.llt_choose1).performClick();
        source.findViewById(R.id.btn_ok).performClick();
        // Saving finishes the screen, so the wait ensures the record has been written.
        waitFor(source::isFinishing);
        // Byte 5 is the input count, which InputSwitchingTest expects to be 2 or 1; 0 means the
        // device has no inputs.
        assertEquals(0, x.hub.inputs.get(1)[5]);
    }
}
