/*
 * Sets a device's delay on the delay screen through its number picker, then checks the value the
 * hub keeps. pick is shared and finds its views by child position in the latest dialog's layout. A
 * change in that dialog's child order breaks it.
 */
package www.romateck.com.x.ui.activity.device.edit;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.waitFor;

import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;

/** Device -> edit menu -> delay: the fourth row (2 s) is kept on the hub as step 4 (0x44). */
@RunWith(RobolectricTestRunner.class)
public class SetDelayedTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void chosenDelayIsKeptOnTheHub() {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        edit.findViewById(R.id.cv_set_delayed).performClick();
        SetDelayedActivity delayed = x.open(edit, SetDelayedActivity.class);
        // the delay the hub holds shows first
        waitFor(() -> ((TextView) delayed.findViewById(R.id.tv_delay_time)).length() > 0);
        delayed.findViewById(R.id.llt_delay).performClick();
        // Picker index 3 is the fourth row, and the hub stores 4 for it: here the stored step is
        // the index plus one.
        pick(3);
        waitFor(() -> x.hub.delays.containsKey(1));
        assertEquals(4, (int) x.hub.delays.get(1));
    }

    /** Turns the shown picker to a row and confirms it. */
    public static void pick(int row) {
        // In the root, child 1 is the NumberPicker and child 0 is a bar whose third child is
        // clicked to confirm the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(row);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }
}
