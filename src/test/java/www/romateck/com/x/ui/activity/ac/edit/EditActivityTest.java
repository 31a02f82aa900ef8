package www.romateck.com.x.ui.activity.ac.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.widget.EditText;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.ActivityNavigator;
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
 * inputs), its name, and its deletion, each seen on the hub stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Rule
    public final XSession x = new XSession();

    private int id;

    private ActEditActivity edit(XMainActivity main) {
        ActivityNavigator.with(main).putExtra("DeviceBean", Hub.listed(main, 0, 1)).to(ActEditActivity.class).launch();
        return x.open(main, ActEditActivity.class);
    }

    private XMainActivity start() {
        Hub.devices(x.hub, "TV", "Receiver", "Soundbar");
        id = Hub.activity(x.hub, "Movie", 1, 2);
        return x.main();
    }

    @Test
    public void addsADeviceThroughItsPowerAndInputSteps() {
        ActEditActivity edit = edit(start());
        edit.findViewById(R.id.cv_msg).performClick();
        UpdateActivityMsgActivity msg = x.open(edit, UpdateActivityMsgActivity.class);
        msg.findViewById(R.id.llt_device).performClick();
        EAcDeviceActivity devices = x.open(msg, EAcDeviceActivity.class);
        Hub.tap(devices.findViewById(R.id.recyclerview), 3, 2);
        devices.findViewById(R.id.btn_quding).performClick();
        EAcPowerActivity power = x.open(devices, EAcPowerActivity.class);
        power.findViewById(R.id.btn_quding).performClick();
        EAcInputActivity inputs = x.open(power, EAcInputActivity.class);
        inputs.findViewById(R.id.btn_quding).performClick();
        x.open(inputs, EAcTipsActivity.class);
        assertEquals(Arrays.asList(1, 2, 3), Hub.steps(x.hub, id, 198));
        assertEquals(Arrays.asList(1, 2, 3), Hub.steps(x.hub, id, 199));
    }

    @Test
    public void renamesIt() {
        XMainActivity main = start();
        ActEditActivity edit = edit(main);
        edit.findViewById(R.id.cv_msg).performClick();
        UpdateActivityMsgActivity msg = x.open(edit, UpdateActivityMsgActivity.class);
        ((EditText) msg.findViewById(R.id.et_name)).setText("Cinema");
        msg.findViewById(R.id.btn_next).performClick();
        waitFor(msg::isFinishing);
        waitFor(() -> "Cinema".equals(Hub.listed(main, 0, 1).name));
    }

    @Test
    public void deletesIt() {
        ActEditActivity edit = edit(start());
        edit.findViewById(R.id.cv_del).performClick();
        shown(R.id.btn_pos).performClick();
        waitFor(edit::isFinishing);
        assertTrue(x.hub.activities.isEmpty());
    }
}
