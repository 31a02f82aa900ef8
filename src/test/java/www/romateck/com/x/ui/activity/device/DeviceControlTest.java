/*
 * Checks that pressing a key in a device's key sheet makes the hub fire that key. openTv gives the
 * hub's versions and then starts the main screen. Next it puts a TV record and one key on the hub,
 * opens the device tab and taps the first device. It returns the control screen once the power
 * button shows selected. The test opens the key sheet, lays it out, taps its first key and waits
 * for the hub to record the firing.
 */
package www.romateck.com.x.ui.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static www.romateck.com.u.USession.waitFor;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.protocol.command.KeyDataPacketBuilder2;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.dialog.ControlDialog;
import www.romateck.com.x.ui.fragment.DeviceFragment;

/** Main screen -> device tab -> a device -> its keys sheet -> a key: the hub fires that key. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    @Rule
    public final XSession x = new XSession();

    /** Puts a TV with one key on the hub, then opens its control screen from the device tab. */
    public static DeviceControlActivity openTv(XSession x) {
        // Uses the default TV record with device id 1.
        return openTv(x, XSession.device(1, "TV", 1));
    }

    /** The same with this TV record (device 1). */
    public static DeviceControlActivity openTv(XSession x, DeviceBean tv) {
        KeyBean key = new KeyBean();
        key.deviceID = 1;
        // Key 5 on device 1, which the test expects to see fired as [1, 5].
        key.keyID = 5;
        key.keyname = "VOL+";
        key.fid = 12;
        key.b433 = new byte[]{1, 2, 3};
        // Set before the main screen starts.
        x.hub.hardwareVersion = 2;
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        // the records as this hub's model holds them
        x.hubHas(tv);
        x.hub.take(new KeyDataPacketBuilder2().buildKeyDataFrames(Collections.singletonList(key)));
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        ListView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceFragment).findFirst().get().getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Taps position 0 with no row view, so the row does not need to be laid out.
        list.performItemClick(null, 0, 0);
        DeviceControlActivity control = x.open(main, DeviceControlActivity.class);
        // the screen's reads (keys, mappings, then the power state) are done
        waitFor(() -> control.findViewById(R.id.tv_poweron).isSelected());
        return control;
    }

    /**
     * The timeout bounds all of the polling waits below.
     */
    @Test(timeout = 60000)
    public void aKeyPressReachesTheHub() {
        DeviceControlActivity control = openTv(x);
        control.findViewById(R.id.v_key).performClick();
        // Several dialogs may have been shown, so the sheet is the showing one whose list uses
        // RemoteFunAdpter.
        RecyclerView sheet = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> (RecyclerView) d.findViewById(R.id.recyclerview))
                .filter(r -> r != null && r.getAdapter() instanceof ControlDialog.RemoteFunAdpter).findFirst().get();
        waitFor(() -> sheet.getAdapter().getItemCount() > 0);
        // measure(0, 0) leaves both sizes unspecified, so the rows take their natural size before
        // the fixed layout.
        sheet.measure(0, 0);
        sheet.layout(0, 0, 480, 800);
        sheet.getChildAt(0).performClick();
        waitFor(() -> !x.hub.fired.isEmpty());
        // The hub fires device 1's key 5.
        assertArrayEquals(new int[]{1, 5}, x.hub.fired.get(0));
    }
}
