/*
 * Drives the device edit screens through the USession rule and checks each change in two places:
 * the remote's stored device records (u.remote.devices) and the static MainActivity.deviceList.
 * Each test starts at the connected home screen. The edit helper clicks one row of the home list
 * and opens the edit screen that click starts, so row 0 and row 1 pick the first and second listed
 * devices.
 */
package www.romateck.com.u.ui.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.remote.RemoteStandIn;
import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;

/**
 * Home -> a device's edit screen: a new name and "hidden" go to the remote's device record and
 * show on the home screen; a name too long to edit leaves Done off until a valid one is typed;
 * removing the Bluetooth device goes through the unpair screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyDeviceTest {

    /**
     * A new session per test; u.remote.devices holds the remote's raw device records, which the
     * waits below read directly.
     */
    @Rule
    public final USession u = new USession();

    @Test
    public void renameAndHideReachTheRemoteAndHome() {
        MainActivity main = u.connectToHome();
        ModifyDeviceMsgActivity edit = edit(main, 0);
        edit.findViewById(R.id.llt_name).performClick();
        ModifyNameActivity name = u.open(edit, ModifyNameActivity.class);
        ((EditText) name.findViewById(R.id.et_search)).setText("Den TV");
        name.findViewById(R.id.tv_right_menu).performClick();
        u.result(name, edit);
        // The new name is looked for in the raw bytes of the first record, so this passes only
        // once the rename has reached the remote, not merely the edit screen.
        waitFor(() -> new String(u.remote.devices.get(0)).contains("Den TV"));
        edit.findViewById(R.id.switch_button).performClick();
        waitFor(() -> u.remote.devices.get(0)[14] == 0);
        // Going back returns to the same MainActivity; its deviceList is static and must be
        // reloaded from the remote to show the changes.
        u.back(main);
        waitFor(() -> "Den TV".equals(MainActivity.deviceList.get(0).name));
        // State 0 on home must agree with the 0 the remote's record now holds at index 14 after
        // the switch was tapped.
        assertEquals(0, MainActivity.deviceList.get(0).state);
    }

    @Test
    public void aLongNameIsNotReplacedByAnEmptyOne() {
        // The first record is replaced before connectToHome, so the home list and the edit screen
        // are built from the 14-character name.
        u.remote.devices.set(0, RemoteStandIn.device(1, 1, 1, 1, 0x0102, 1, "Living Room TV"));
        ModifyDeviceMsgActivity edit = edit(u.connectToHome(), 0);
        edit.findViewById(R.id.llt_name).performClick();
        ModifyNameActivity name = u.open(edit, ModifyNameActivity.class);
        // the 14-character name is only a hint: Done must not return the empty field
        assertFalse(name.findViewById(R.id.tv_right_menu).isEnabled());
        ((EditText) name.findViewById(R.id.et_search)).setText("Den TV");
        // Any non-empty typed name enables Done; the test ends here without saving.
        assertTrue(name.findViewById(R.id.tv_right_menu).isEnabled());
    }

    @Test
    public void removingTheBluetoothDeviceUnpairsIt() {
        MainActivity main = u.connectToHome();
        ModifyDeviceMsgActivity edit = edit(main, 1);
        edit.findViewById(R.id.bt_remove_device).performClick();
        // The remove button only opens a confirm dialog; its positive button is what leads to the
        // unpair screen.
        shown(R.id.btn_pos).performClick();
        u.open(edit, UnpairFireTVActivity.class);
        // Removal is checked on the remote first (one record left), then on the home list, where
        // the remaining entry must be named TV.
        waitFor(() -> u.remote.devices.size() == 1);
        u.back(main);
        waitFor(() -> MainActivity.deviceList.size() == 1);
        assertEquals("TV", MainActivity.deviceList.get(0).name);
    }

    /**
     * Clicks the list row at the given position, passing it as both position and id, and returns
     * the ModifyDeviceMsgActivity that click starts.
     */
    private ModifyDeviceMsgActivity edit(MainActivity main, int row) {
        ((AdapterView<?>) main.findViewById(R.id.SlideAndDragListView)).performItemClick(null, row, row);
        return u.open(main, ModifyDeviceMsgActivity.class);
    }
}
