/*
 * Maps the remote page's volume-up button to the TV's first key from the control screen, then
 * reads the raw mapping bytes the hub keeps. The key chooser is built by hand from the intent the
 * remote screen fired. Its result goes back with receiveResult, and that return is what makes the
 * remote screen send the mapping.
 */
package www.romateck.com.x.ui.activity.device.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlTest;

/** Device -> remote keys -> volume up -> one of the device's keys: the hub keeps the mapping (0x3E). */
@RunWith(RobolectricTestRunner.class)
public class SetRemoteTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void remoteButtonIsMappedToADeviceKey() {
        DeviceControlActivity control = DeviceControlTest.openTv(x);
        control.findViewById(R.id.v_remote).performClick();
        // loaded wraps the remote screen before its button is tapped.
        SetRemoteActivity remote = loaded(x.open(control, SetRemoteActivity.class));
        remote.findViewById(R.id.iv_yingliangjia).performClick();
        Intent choose = next(remote, ChooseKeyActivity.class);
        ChooseKeyActivity keys = x.start(Robolectric.buildActivity(ChooseKeyActivity.class, choose).setup()).get();
        RecyclerView list = keys.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        shadowOf(remote).receiveResult(choose, shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());
        waitFor(() -> !x.hub.keyMaps.isEmpty());
        // x.hub holds only one mapping here, so the first value is the one just written.
        byte[] mapping = x.hub.keyMaps.values().iterator().next();
        // Byte 2 must be 1 and byte 9 must be 5, the same key id that KeyToKeyTest expects at byte
        // 9.
        assertEquals(1, mapping[2]);
        assertEquals(5, mapping[9]);
    }
}
