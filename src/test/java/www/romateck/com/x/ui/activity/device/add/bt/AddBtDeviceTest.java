/*
 * Runs the Bluetooth add path on a shared AddFlow. It opens the add screen and checks the brand
 * list's empty state for a search with no match, then taps through to after-sales. Next it clears
 * the search, picks the brand, names the device, and passes through the sync and pairing screens.
 * AddFlow.done and assertAdded close the flow and check that the hub and the device tab both hold
 * the one device.
 */
package www.romateck.com.x.ui.activity.device.add.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.next;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.ui.activity.sales.AfterSalesActivity;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.add.AddFlow;
import www.romateck.com.x.ui.activity.device.add.Rows;
import www.romateck.com.x.ui.activity.device.add.SelectDeviceTypeActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrAddCompleteActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrFillDeviceMsgActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrSynCodeMsgActivity;
import www.romateck.com.x.ui.fragment.DeviceFragment;

/**
 * Device tab -> add -> Bluetooth -> a brand search with no match shows its text and after-sales
 * link -> brand -> name -> the device is written to the hub, the hub pairs it (0x4C -> 0x4A) ->
 * done, and the device tab lists it as a Bluetooth device.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBtDeviceTest {
    @Rule
    public final XSession x = new XSession();
    /**
     * Built from the rule's session when the test instance is created, so the flow and the test
     * share one session and one hub.
     */
    private final AddFlow flow = new AddFlow(x);

    @Test(timeout = 120000)
    public void addsAndPairsABluetoothDevice() {
        SelectDeviceTypeActivity type = flow.openAdd();
        type.findViewById(R.id.v_bt).performClick();
        BtBrandsActivity brands = x.open(type, BtBrandsActivity.class);
        // Waits until the unfiltered brand list shows Acme, so the search below starts from a
        // loaded list.
        Rows.row(brands.findViewById(R.id.recyclerview), "Acme");
        // a search with no match shows the screen's own text, whose tap leads to after-sales
        EditText search = brands.findViewById(R.id.et_search);
        search.setText("Brightline");
        TextView none = brands.findViewById(R.id.tv_empty_state);
        // isShown is true only when the view and every parent are visible, so this proves the
        // empty-state text is really on screen.
        assertTrue(none.isShown());
        assertEquals("No brand found", none.getText().toString());
        ((View) none.getParent()).performClick();
        // Checks that the brand screen launched the after-sales screen; the test does not open it
        // and carries on with the brand screen.
        next(brands, AfterSalesActivity.class);
        // Clearing the search brings the full brand list back, so Acme can be tapped.
        search.setText("");
        Rows.click(brands.findViewById(R.id.recyclerview), "Acme");
        IrFillDeviceMsgActivity fill = x.open(brands, IrFillDeviceMsgActivity.class);
        ((EditText) fill.findViewById(R.id.et_name)).setText("Speaker");
        fill.findViewById(R.id.btn_next).performClick();
        IrSynCodeMsgActivity sync = x.open(fill, IrSynCodeMsgActivity.class);
        // The pairing screen follows the sync screen, and only from it does the complete screen
        // open.
        BtAddSuccessActivity paired = x.open(sync, BtAddSuccessActivity.class);
        flow.done(x.open(paired, IrAddCompleteActivity.class));
        flow.assertAdded("Speaker");
        // the hub marks the device it paired a Bluetooth one, so its edit menu offers a re-pair
        assertEquals(2, DeviceFragment.deviceList.get(0).sign);
    }
}
