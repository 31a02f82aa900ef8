/*
 * Drives the TV's repair-commands screen through its UI and then checks the state that x.hub
 * holds. openKeys reaches the key list from the edit menu and waits until the list has rows;
 * KeyEditTest also starts from it. One test turns sort mode on and then off and expects key "1:5"
 * to be saved at position 0. The other deletes the only row, then expects the key to be gone from
 * the hub and the device to remain.
 */
package www.romateck.com.x.ui.activity.device.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;

/**
 * Device -> edit menu -> repair commands -> sort and done: the hub keeps the keys' order (0x61);
 * a key deleted there (0x10) leaves the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class FixKeyTest {
    @Rule
    public final XSession x = new XSession();

    /** The key list screen of the hub's TV, its key loaded. */
    public static FixKeyActivity openKeys(XSession x) {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        edit.findViewById(R.id.ll_fix_key).performClick();
        FixKeyActivity keys = x.open(edit, FixKeyActivity.class);
        ListView list = keys.findViewById(R.id.listview);
        // The adapter only fills once the hub answers, so without this wait callers could get an
        // empty list, and any tap on row 0 would fail.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return keys;
    }

    @Test(timeout = 90000)
    public void keyOrderIsSavedWhenSortingEnds() {
        FixKeyActivity keys = openKeys(x);
        keys.findViewById(R.id.tv_sort).performClick();
        // One second of main-looper time between the two taps lets the first tap enter sort mode
        // before the second tap ends it and saves the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        keys.findViewById(R.id.tv_sort).performClick();
        waitFor(() -> x.hub.sorts.containsKey("1:5"));
        // Only one key is listed, so the position saved for it is 0.
        assertEquals(0, (int) x.hub.sorts.get("1:5"));
    }

    @Test(timeout = 90000)
    public void aDeletedKeyLeavesTheHub() {
        FixKeyActivity keys = openKeys(x);
        ListView list = keys.findViewById(R.id.listview);
        // getView builds a new row view for item 0 only to reach its delete button; the click goes
        // through the listener the adapter sets on that row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_del).performClick();
        shown(R.id.btn_pos).performClick();
        waitFor(() -> !x.hub.keys.containsKey("1:5"));
        assertEquals(0, list.getAdapter().getCount());
        // Deleting the last key must leave the device record itself on the hub.
        assertFalse(x.hub.devices.isEmpty());
    }
}
