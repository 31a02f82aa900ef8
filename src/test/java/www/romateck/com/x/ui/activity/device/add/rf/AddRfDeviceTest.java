/*
 * Adds a 433 MHz RF device. The test picks RF and the 433 type, then learns the Power row on the
 * RF learn list and waits for the row to show it is learned. The shared AddFlow then names and
 * syncs the device and checks that the hub and the device tab hold it.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import static www.romateck.com.u.USession.waitFor;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;

/**
 * Device tab -> add -> RF -> 433 MHz: the hub learns the remote's power key, then the device is
 * named and written to the hub and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRfDeviceTest {
    @Rule
    public final XSession x = new XSession();
    private final AddFlow flow = new AddFlow(x);

    @Test(timeout = 120000)
    public void addsA433DeviceWithALearnedPowerKey() {
        SelectDeviceTypeActivity type = flow.openAdd();
        type.findViewById(R.id.v_rf).performClick();
        SelectRfTypeActivity rf = x.open(type, SelectRfTypeActivity.class);
        rf.findViewById(R.id.v_433).performClick();
        RfLearnListActivity list = x.open(rf, RfLearnListActivity.class);
        Rows.row(list.findViewById(R.id.recyclerview), "Power").findViewById(R.id.tv_learn).performClick();
        // The Power row is found again on each poll; llt_fun turning visible marks the key as
        // learned, and only after that is llt_add pressed.
        waitFor(() -> Rows.row(list.findViewById(R.id.recyclerview), "Power").findViewById(R.id.llt_fun).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.llt_add).performClick();
        flow.nameAndSync(x.open(list, RfLearnFillDeviceMsgActivity.class), "Gate");
        flow.assertAdded("Gate");
    }
}
