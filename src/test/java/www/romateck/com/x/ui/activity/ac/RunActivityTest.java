/*
 * Starts the listed activity from the main screen and stops it from its remote, checking the
 * macros the hub fires. Tapping the row opens the open/close screen, which leads to the control
 * screen. The hub must then have fired macro 198. The end button opens the open/close screen
 * again, and once that finishes exactly one more firing, macro 199, must follow.
 */
package www.romateck.com.x.ui.activity.ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.waitFor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;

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
        Hub.devices(x, "TV", "Receiver");
        // The activity covers devices 1 and 2, with power macros 198 and 199 under its id.
        int id = Hub.activity(x.hub, "Movie", 1, 2);
        ActivityController<XMainActivity> main = Hub.main(x);
        Hub.listed(main.get(), 0, 1);
        // A row tap outside edit mode opens the open/close screen, and Hub.open then sends the
        // main screen to the background.
        AcOpenCloseActivity opening = Hub.open(x, main, () -> Hub.tapListed(main.get(), 0, false), AcOpenCloseActivity.class);
        AcControlActivity control = loaded(x.open(opening, AcControlActivity.class));
        // hub.fired records [device or activity id, key id] pairs in firing order; the first is
        // the activity's macro 198.
        assertArrayEquals(new int[]{id, 198}, x.hub.fired.get(0));

        control.findViewById(R.id.tv_act_end).performClick();
        AcOpenCloseActivity closing = x.open(control, AcOpenCloseActivity.class);
        // Waits until the closing screen finishes before the firings are counted.
        waitFor(closing::isFinishing);
        // Exactly two firings, start and stop, so no other key was fired in between.
        assertEquals(2, x.hub.fired.size());
        assertArrayEquals(new int[]{id, 199}, x.hub.fired.get(1));
    }
}
