/*
 * Starts on the main screen with one Bluetooth-marked device on the hub. It opens that device from
 * the device tab, reaches its edit menu and taps re-pair. It then checks that the hub's pairing
 * record is exactly the one-element list [1].
 */
package www.romateck.com.x.ui.activity.device.add.bt;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.ui.fragment.DeviceFragment;

/** A Bluetooth device -> edit menu -> re-pair: the hub pairs that device again (0x4C -> 0x4A) and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class BtRePairTest {
    @Rule
    public final XSession x = new XSession();

    @Test(timeout = 90000)
    public void rePairReachesTheHub() {
        XMainActivity main = x.main();
        DeviceBean speaker = XSession.device(1, "Speaker", 1);
        // Sign 2 is set before the hub is given the device, so the device read back carries the
        // Bluetooth mark that makes the edit menu show re-pair.
        speaker.sign = 2;
        x.hubHas(speaker);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // The device tab's list lives in that fragment's view, so the fragment is found among the
        // manager's fragments by type; get() throws if none is attached.
        ListView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceFragment).findFirst().get().getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Clicks position 0 with no view; the list's item listener opens that device's control
        // screen.
        list.performItemClick(null, 0, 0);
        DeviceControlActivity control = x.open(main, DeviceControlActivity.class);
        // its reads done: the power state shows
        waitFor(() -> control.findViewById(R.id.tv_poweron).isSelected());
        control.findViewById(R.id.iv_more).performClick();
        DeviceEditActivity edit = x.open(control, DeviceEditActivity.class);

        View rePair = edit.findViewById(R.id.cv_bt_connect);
        assertEquals(View.VISIBLE, rePair.getVisibility());
        rePair.performClick();
        BtAddSuccessActivity pairing = x.open(edit, BtAddSuccessActivity.class);
        // Waits for the pairing screen to close by itself, so the hub is checked only after
        // pairing has run.
        waitFor(pairing::isFinishing);
        assertEquals(Collections.singletonList(1), x.hub.btPairings);
    }
}
