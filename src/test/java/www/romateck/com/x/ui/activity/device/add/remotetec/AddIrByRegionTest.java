/*
 * Follows the region search of the IR add path. The region screen's list is tapped four times in a
 * row, for region, type, brand and code set, before the check screen opens. Tapping Power there
 * tests that key, and the shared AddFlow names the device, syncs it and checks the hub and the
 * device tab.
 */
package www.romateck.com.x.ui.activity.device.add.remotetec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;
import www.romateck.com.x.ui.activity.device.add.ir.SelectDeviceMethodActivity;

/**
 * Device tab -> add -> IR -> search by region: region, type, brand and code set from the IR-code
 * database, the set's keys tested, then named and written to the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIrByRegionTest {
    @Rule
    public final XSession x = new XSession();
    private final AddFlow flow = new AddFlow(x);

    @Test(timeout = 120000)
    public void addsTvFromTheRegionCodeDatabase() {
        SelectDeviceTypeActivity type = flow.openAdd();
        type.findViewById(R.id.v_ir).performClick();
        SelectDeviceMethodActivity method = x.open(type, SelectDeviceMethodActivity.class);
        method.findViewById(R.id.v_searching2).performClick();
        ChooseRegionActivity region = x.open(method, ChooseRegionActivity.class);
        // All four choices are made on the same region screen's list, whose rows change after each
        // tap; Rows.click waits for each next row to appear, so the order must stay region, type,
        // brand, code set.
        for (String choice : new String[]{"USA", "TV", "Acme", "1001"}) {
            Rows.click(region.findViewById(R.id.recyclerview), choice);
        }
        CheckCodeActivity check = x.open(region, CheckCodeActivity.class);
        Rows.click(check.findViewById(R.id.recyclerview), "Power");
        check.findViewById(R.id.tv_menu).performClick();
        flow.nameAndSync(x.open(check, TecDeviceMsgActivity.class), "Acme");
        flow.assertAdded("Acme");
    }
}
