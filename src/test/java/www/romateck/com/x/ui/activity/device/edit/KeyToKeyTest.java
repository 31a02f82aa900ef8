/*
 * Maps a remote button to one of the TV's keys on the key-to-key screen, then checks both the
 * mapping the hub stores and the label the list shows. The test starts each child screen itself
 * from the intent its parent fired and returns the child's result with receiveResult. This keeps
 * every activity under the test's direct control.
 */
package www.romateck.com.x.ui.activity.device.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.row;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.ChooseKeyOnLineActivity;

/** Device -> edit menu -> key to key -> "Navigate up" -> one of the device's keys: the hub keeps the mapping (0x3E) and the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class KeyToKeyTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void remoteKeyIsMappedToADeviceKey() {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        edit.findViewById(R.id.ll_remote_key).performClick();
        KeyToKeyActivity map = x.open(edit, KeyToKeyActivity.class);
        RecyclerView list = map.findViewById(R.id.recyclerview);
        row(list, 0).performClick();
        // Later, receiveResult gets this same intent, so the result matches the request that map
        // made.
        Intent choose = next(map, ChooseKeyOnLineActivity.class);
        ChooseKeyOnLineActivity keys = x.start(Robolectric.buildActivity(ChooseKeyOnLineActivity.class, choose).setup()).get();
        // row 0 clears the mapping; row 1 is the TV's key
        row(keys.findViewById(R.id.recyclerview), 1).performClick();
        // map sends the mapping to the hub only when it receives the chooser's result code and
        // data.
        shadowOf(map).receiveResult(choose, shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());
        waitFor(() -> x.hub.keyMaps.containsKey("1:174"));
        // The stored record must carry 5 at byte 9, the key id of the TV's VOL+ that row 1
        // offered.
        assertEquals(5, x.hub.keyMaps.get("1:174")[9]);
        // The row's label refreshes asynchronously after the save, so the test waits for it
        // instead of asserting it at once.
        waitFor(() -> "VOL+".contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText()));
    }
}
