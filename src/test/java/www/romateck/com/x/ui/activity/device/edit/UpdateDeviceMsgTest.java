/*
 * Renames the TV and picks a new icon on the name-and-icon screen, then reads both back from the
 * raw device record on the hub. openEdit is the shared entry for the other edit-menu tests: it
 * opens the TV's control screen through DeviceControlTest.openTv and taps the more button. The
 * icon chooser is built from the intent the update screen fired. Its result is handed back before
 * the name is typed and saved.
 */
package www.romateck.com.x.ui.activity.device.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlTest;
import www.romateck.com.x.utils.HexUtils;

/** Device -> edit menu -> name and icon: a new name and the second icon are saved on the hub (0x08). */
@RunWith(RobolectricTestRunner.class)
public class UpdateDeviceMsgTest {
    @Rule
    public final XSession x = new XSession();

    /** The edit menu of the hub's TV. */
    public static DeviceEditActivity openEdit(XSession x) {
        DeviceControlActivity control = DeviceControlTest.openTv(x);
        control.findViewById(R.id.iv_more).performClick();
        // x.open returns the edit menu that the tap launched from control, ready for the caller's
        // next tap.
        return x.open(control, DeviceEditActivity.class);
    }

    @Test(timeout = 90000)
    public void renameAndNewIconAreKeptOnTheHub() {
        DeviceEditActivity edit = openEdit(x);
        edit.findViewById(R.id.cv_msg).performClick();
        UpdateDeviceMsgActivity update = x.open(edit, UpdateDeviceMsgActivity.class);

        update.findViewById(R.id.llt_icon).performClick();
        Intent pick = next(update, ChooseIconActivity.class);
        ChooseIconActivity icons = x.start(Robolectric.buildActivity(ChooseIconActivity.class, pick).setup()).get();
        RecyclerView grid = icons.findViewById(R.id.recyclerview);
        // The grid has no cells until it is measured and laid out, so getChildAt(1) needs these
        // calls.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // The tap goes to the image view inside the second cell (index 1), not to the cell itself.
        grid.getChildAt(1).findViewById(R.id.iv_icon).performClick();
        // The result intent is kept so the check compares against the IconBean id the chooser
        // returned, not against a fixed number.
        Intent chosen = shadowOf(icons).getResultIntent();
        shadowOf(update).receiveResult(pick, shadowOf(icons).getResultCode(), chosen);

        ((EditText) update.findViewById(R.id.et_name)).setText("Bedroom TV");
        update.findViewById(R.id.btn_next).performClick();
        // Saving finishes the screen, so once it is finishing the device record has been sent and
        // can be read.
        waitFor(update::isFinishing);
        byte[] rec = x.hub.devices.get(1);
        // The name sits in bytes 29 to 88 of the device record; it is decoded with
        // HexUtils.uformat and its padding is trimmed.
        assertEquals("Bedroom TV", HexUtils.uformat(Arrays.copyOfRange(rec, 29, 89)).trim());
        // Byte 5 holds the icon id; masking with 0xff reads it as unsigned, so ids from 128 to 255
        // still compare equal.
        assertEquals(((IconBean) chosen.getSerializableExtra("IconBean")).id, rec[5] & 0xff);
    }
}
