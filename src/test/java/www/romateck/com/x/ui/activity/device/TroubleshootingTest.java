/*
 * Drives a device's edit screen into its troubleshooting page and checks the one link in the fifth
 * tip. The link must cover exactly the repair-commands string. The test then follows the link and
 * waits for the key list to fill. The edit screen comes from UpdateDeviceMsgTest.openEdit, so
 * which device and which first key ("VOL+") appear depend on that helper's setup.
 */
package www.romateck.com.x.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.waitFor;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.ui.activity.device.edit.FixKeyActivity;
import www.romateck.com.x.ui.activity.device.edit.UpdateDeviceMsgTest;

/** Device -> edit menu -> troubleshooting -> its "Repair commands" link: the device's keys on the hub, to repair. */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootingTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void repairLinkListsTheDevicesKeys() {
        DeviceEditActivity edit = UpdateDeviceMsgTest.openEdit(x);
        edit.findViewById(R.id.llt_troubleshooting).performClick();
        DeviceControlTroubleshootingActivity help = x.open(edit, DeviceControlTroubleshootingActivity.class);
        TextView tip = help.findViewById(R.id.tv_tip5);
        Spanned text = (Spanned) tip.getText();
        // Takes the first ClickableSpan found over the whole text; if the tip carried no link,
        // this index throws ArrayIndexOutOfBoundsException before any assertion runs.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(help.getString(R.string.repair_commands),
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(tip);
        FixKeyActivity keys = x.open(help, FixKeyActivity.class);
        ListView list = keys.findViewById(R.id.listview);
        // The list fills after the screen opens, so this polls until the adapter has a row; only
        // then is row 0 read as a KeyBean.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("VOL+", ((KeyBean) list.getAdapter().getItem(0)).keyname);
    }
}
