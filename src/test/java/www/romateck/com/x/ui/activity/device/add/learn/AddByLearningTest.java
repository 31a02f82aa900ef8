/*
 * Shares openLearnList between two tests; it picks IR learning, the TV type and the one-power-key
 * option, then returns the learn list. The first test learns Power, waits for that row to show it
 * is learned, and finishes the add. The second presses add with nothing learned. It then checks
 * for a toast, no started screen and an empty hub.
 */
package www.romateck.com.x.ui.activity.device.add.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;
import www.romateck.com.x.ui.activity.device.add.ir.SelectDeviceMethodActivity;

/**
 * Device tab -> add -> IR -> learning: type, one power key, the hub learns the remote's power key,
 * then the device is named and written to the hub. Going on before any key is learned is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddByLearningTest {
    @Rule
    public final XSession x = new XSession();
    private final AddFlow flow = new AddFlow(x);

    private LearnListActivity openLearnList() {
        SelectDeviceTypeActivity type = flow.openAdd();
        type.findViewById(R.id.v_ir).performClick();
        SelectDeviceMethodActivity method = x.open(type, SelectDeviceMethodActivity.class);
        method.findViewById(R.id.v_learning).performClick();
        LearnChooseTypeActivity types = x.open(method, LearnChooseTypeActivity.class);
        Rows.click(types.findViewById(R.id.recyclerview), "TV");
        LearnPowerActivity power = x.open(types, LearnPowerActivity.class);
        // llt_one chooses a single power key before llt_next leaves the power screen.
        power.findViewById(R.id.llt_one).performClick();
        power.findViewById(R.id.llt_next).performClick();
        return x.open(power, LearnListActivity.class);
    }

    @Test(timeout = 120000)
    public void addsADeviceWithALearnedPowerKey() {
        LearnListActivity list = openLearnList();
        // Starts learning on the Power row; Rows.row first waits until that row exists.
        Rows.row(list.findViewById(R.id.recyclerview), "Power").findViewById(R.id.tv_learn).performClick();
        // The row is found again on each poll rather than kept, so a rebound row is still seen;
        // its llt_fun turning visible marks the key as learned.
        waitFor(() -> Rows.row(list.findViewById(R.id.recyclerview), "Power").findViewById(R.id.llt_fun).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.llt_add).performClick();
        flow.nameAndSync(x.open(list, LearnFillDeviceMsgActivity.class), "Fan");
        flow.assertAdded("Fan");
    }

    @Test(timeout = 120000)
    public void refusesToGoOnWithoutALearnedKey() {
        LearnListActivity list = openLearnList();
        list.findViewById(R.id.llt_add).performClick();
        // The refusal is shown as a toast carrying the qingxuexianjian string.
        assertEquals(list.getString(R.string.qingxuexianjian), ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity is null when the list screen started nothing, so the naming form
        // was not opened.
        assertTrue(shadowOf(list).peekNextStartedActivity() == null);
        // Nothing reached the hub either.
        assertTrue(x.hub.devices.isEmpty());
    }
}
