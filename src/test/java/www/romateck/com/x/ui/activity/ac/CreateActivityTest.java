/*
 * Follows the create-activity flow from the main screen's add button through the device, power,
 * voice, display and name screens. The test then reads what the hub kept. Each screen is found
 * with x.open from the one that started it, and its confirm button moves the flow to the next.
 * After the name screen finishes, the hub must hold the activity and its macros 198 and 199, each
 * with one step per chosen device in order. The main screen must also list it.
 */
package www.romateck.com.x.ui.activity.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.waitFor;

import android.widget.EditText;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;

/**
 * From the app's start: the hub's two devices are checked, their power, voice and display steps
 * confirmed, the activity named; the hub keeps it with its power on/off macros and the main
 * screen lists it once back.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void createsAnActivityOfTwoDevices() {
        // Two devices that get ids 1 and 2, so the expected step lists below are [1, 2].
        Hub.devices(x, "TV", "Receiver");
        ActivityController<XMainActivity> main = Hub.main(x);
        // the main screen stays resumed under the flow: its reload on the hub's update must wait
        main.get().findViewById(R.id.iv_add).performClick();
        // x.open returns the screen that the main screen started with the tap above.
        AcDeviceActivity devices = x.open(main.get(), AcDeviceActivity.class);
        // Ticks both device rows after the list shows exactly two.
        Hub.tapAll(devices.findViewById(R.id.recyclerview), 2);
        devices.findViewById(R.id.btn_quding).performClick();
        AcPowerActivity power = loaded(x.open(devices, AcPowerActivity.class));
        power.findViewById(R.id.btn_quding).performClick();
        AcVoiceActivity voice = x.open(power, AcVoiceActivity.class);
        voice.findViewById(R.id.btn_quding).performClick();
        AcDisplayActivity display = x.open(voice, AcDisplayActivity.class);
        display.findViewById(R.id.btn_quding).performClick();
        AcMsgActivity msg = x.open(display, AcMsgActivity.class);
        ((EditText) msg.findViewById(R.id.et_name)).setText("Movie");
        msg.findViewById(R.id.btn_next).performClick();

        // The name screen finishes only after its save, so the hub reads below happen after that
        // point.
        waitFor(msg::isFinishing);
        // On a hub that starts empty, the new activity is the only entry.
        int id = x.hub.activities.get(0);
        // Hub.steps reads each step's device id from macro 198 as the hub stores it, so both
        // devices must appear there in the order they were ticked.
        assertEquals(Arrays.asList(1, 2), Hub.steps(x.hub, id, 198));
        assertEquals(Arrays.asList(1, 2), Hub.steps(x.hub, id, 199));
        // Pausing and resuming the main screen triggers its reload, which then lists the new
        // activity.
        main.pause().resume();
        assertEquals("Movie", Hub.listed(main.get(), 0, 1).name);
    }
}
