package www.romateck.com.u;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.ui.activity.MainActivity;

/**
 * From the app's start: the product chooser opens the U connect screen, its scan lists the remote
 * stand-in, a tap connects through BleService, and the home screen lists the remote's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectToHomeTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void homeListsTheRemotesDevices() {
        u.connectToHome();
        assertEquals("TV", MainActivity.deviceList.get(0).name);
        assertEquals("Fire TV", MainActivity.deviceList.get(1).name);
    }

    @Test
    public void aDropOnTheHomeScreenGoesBackToConnect() {
        MainActivity main = u.connectToHome();
        u.remote.disconnect();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("disconnect2", 0));
    }
}
