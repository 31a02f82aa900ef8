/*
 * Goes through a listed activity's edit menu from the app's start. Each test first calls edit(),
 * which puts three devices and the activity "Movie" (TV and Receiver) on the hub. It then starts
 * the main screen and opens the edit menu through the row's edit icon. The tests change the
 * devices, the name, a remote button or the activity's presence. Each one ends by waiting on the
 * hub's records or on the screen the flow reaches.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.widget.EditText;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import hub.KeyCodes;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.ac.Hub;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcDeviceActivity;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcInputActivity;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcPowerActivity;
import www.romateck.com.x.ui.activity.ac.edit.devices.EAcTipsActivity;

/**
 * From the app's start, the edit menu of a listed activity: its devices (then their power and
 * inputs), its name, a remote button, and its deletion, each seen on the hub stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Rule
    public final XSession x = new XSession();

    /**
     * Set by edit(); the activity's id on the hub.
     */
    private int id;

    /**
     * Kept from edit() so that renamesIt can restart the stopped main screen.
     */
    private ActivityController<XMainActivity> main;

    /** The app's start, then the edit menu of the listed activity "Movie" (TV, Receiver). */
    private ActEditActivity edit() {
        // Soundbar gets id 3 and is not in the activity, so the device list has three rows with
        // one left unticked.
        Hub.devices(x, "TV", "Receiver", "Soundbar");
        id = Hub.activity(x.hub, "Movie", 1, 2);
        main = Hub.main(x);
        Hub.listed(main.get(), 0, 1);
        Runnable movie = () -> Hub.tapListed(main.get(), 0, true);
        // Passes true to tapListed, so it taps the row's edit icon rather than the row itself.
        return loaded(Hub.open(x, main, movie, ActEditActivity.class));
    }

    @Test
    public void addsADeviceThroughItsPowerAndInputSteps() {
        // Tapping row 2 ticks Soundbar, so both power macros then have steps for devices 1, 2 and
        // 3.
        changeDevices(2);
        assertEquals(Arrays.asList(1, 2, 3), Hub.steps(x.hub, id, 198));
        assertEquals(Arrays.asList(1, 2, 3), Hub.steps(x.hub, id, 199));
    }

    /** Both devices are dropped for the third, so the inputs screen reads a power on macro with no steps. */
    @Test
    public void replacesAllItsDevices() {
        // The only check is that the flow reaches the tips screen.
        changeDevices(0, 1, 2);
    }

    /** Ticks the given device rows, then goes through the power and input steps to the tips. */
    private void changeDevices(int... rows) {
        ActEditActivity edit = edit();
        edit.findViewById(R.id.cv_msg).performClick();
        UpdateActivityMsgActivity msg = loaded(x.open(edit, UpdateActivityMsgActivity.class));
        msg.findViewById(R.id.llt_device).performClick();
        EAcDeviceActivity devices = x.open(msg, EAcDeviceActivity.class);
        for (int row : rows) {
            // Each tap first waits for all three rows to show.
            Hub.tap(devices.findViewById(R.id.recyclerview), 3, row);
        }
        devices.findViewById(R.id.btn_quding).performClick();
        EAcPowerActivity power = x.open(devices, EAcPowerActivity.class);
        // A loading dialog covers the screen during its reads, so the confirm button is tapped
        // only once it is gone.
        Hub.settled();
        power.findViewById(R.id.btn_quding).performClick();
        EAcInputActivity inputs = x.open(power, EAcInputActivity.class);
        Hub.settled();
        inputs.findViewById(R.id.btn_quding).performClick();
        // Reaching the tips screen marks the end of the flow.
        x.open(inputs, EAcTipsActivity.class);
    }

    @Test
    public void renamesIt() {
        ActEditActivity edit = edit();
        edit.findViewById(R.id.cv_msg).performClick();
        UpdateActivityMsgActivity msg = loaded(x.open(edit, UpdateActivityMsgActivity.class));
        ((EditText) msg.findViewById(R.id.et_name)).setText("Cinema");
        msg.findViewById(R.id.btn_next).performClick();
        waitFor(msg::isFinishing);
        // Hub.open stopped the main screen, so it is restarted and resumed to reload, and the name
        // is polled because the reload happens later.
        main.restart().resume();
        waitFor(() -> "Cinema".equals(Hub.listed(main.get(), 0, 1).name));
    }

    @Test
    public void bindsARemoteButtonToAMacro() {
        ActEditActivity edit = edit();
        // Macro 170 is put on the hub after the edit menu opens but before the remote screen that
        // reads it.
        Hub.macro(x.hub, id, 170, "Night");
        edit.findViewById(R.id.ll_remote_set).performClick();
        AcSetRemoteActivity remote = x.open(edit, AcSetRemoteActivity.class);
        Hub.settled();
        remote.findViewById(R.id.iv_ok).performClick();
        AcKeyMsgActivity key = x.open(remote, AcKeyMsgActivity.class);
        key.findViewById(R.id.llt_command).performClick();
        ChooseCommondTypeActivity type = x.open(key, ChooseCommondTypeActivity.class);
        type.findViewById(R.id.tv_ac).performClick();
        ChooseAcKeyActivity macros = x.open(type, ChooseAcKeyActivity.class);
        // The macro list must show exactly one row, macro 170, which is then chosen.
        Hub.tap(macros.findViewById(R.id.recyclerview), 1, 0);
        macros.findViewById(R.id.btn_complete).performClick();
        // Results go back from the innermost screen outward: the macro choice to the type screen,
        // then the type screen to the key screen.
        Hub.back(type, macros);
        Hub.back(key, type);
        key.findViewById(R.id.btn_next).performClick();
        // keyMaps is keyed by the activity id and the encoded key id, so this waits for the
        // binding to be saved.
        waitFor(() -> x.hub.keyMaps.containsKey(id + ":" + KeyCodes.encodeKeyId(6)));
    }

    @Test
    public void deletesIt() {
        ActEditActivity edit = edit();
        edit.findViewById(R.id.cv_del).performClick();
        // The confirmation's positive button, found among shown views.
        shown(R.id.btn_pos).performClick();
        waitFor(edit::isFinishing);
        // The test hub held only this activity, so deleting it leaves the list empty.
        assertTrue(x.hub.activities.isEmpty());
    }
}
