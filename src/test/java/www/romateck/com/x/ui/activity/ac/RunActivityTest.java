package www.romateck.com.x.ui.activity.ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.ActivityNavigator;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;

/**
 * From the app's start: the listed activity is started (its power on macro 198 fired on the hub,
 * which reports it done), its remote shows, and its end button stops it (199).
 */
@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void runsAndStopsAnActivity() {
        Hub.devices(x.hub, "TV", "Receiver");
        int id = Hub.activity(x.hub, "Movie", 1, 2);
        XMainActivity main = x.main();
        DeviceBean movie = Hub.listed(main, 0, 1);
        ActivityNavigator.with(main).putExtra("DeviceBean", movie).putExtra("keyID", 198).to(AcOpenCloseActivity.class).launch();
        AcOpenCloseActivity opening = x.open(main, AcOpenCloseActivity.class);
        AcControlActivity control = x.open(opening, AcControlActivity.class);
        assertArrayEquals(new int[]{id, 198}, x.hub.fired.get(0));

        control.findViewById(R.id.tv_act_end).performClick();
        AcOpenCloseActivity closing = x.open(control, AcOpenCloseActivity.class);
        waitFor(closing::isFinishing);
        assertEquals(2, x.hub.fired.size());
        assertArrayEquals(new int[]{id, 199}, x.hub.fired.get(1));
    }
}
