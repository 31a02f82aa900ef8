package www.romateck.com.x;

import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the app's start: the X1 chooser, the scan finds the hub stand-in, a tap connects, main opens. */
@RunWith(RobolectricTestRunner.class)
public class XConnectTest {
    @Rule
    public final XSession x = new XSession();

    @Test
    public void tapOnTheFoundHubOpensTheMainScreen() {
        XMainActivity main = x.main();
        assertNotNull(main);
    }
}
