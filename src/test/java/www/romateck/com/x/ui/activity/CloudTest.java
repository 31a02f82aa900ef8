/*
 * Turns the voice-cloud switch on from the Me tab and checks that the choice persists. After the
 * click the service list fills with one entry. A freshly started CloudActivity then shows the
 * switch on with one service listed. Finally, the server's state for the signed-in email must
 * contain isUse 1.
 */
package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.waitFor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.USession;
import www.romateck.com.u.ui.view.SwitchButton;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.thl.mvp.base.Urls;

/** The Me tab's voice-cloud switch: turned on, it lists the voice services and stays on. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void switchOnIsKeptAndListsTheServices() throws IOException {
        // a hub on the latest firmware: no update offer on connecting
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Bottom-bar child 2 is the Me tab, where tv_api opens CloudActivity.
        main.findViewById(R.id.tv_api).performClick();
        // the user taps the switch once the screen's first read shows
        CloudActivity cloud = loaded(x.open(main, CloudActivity.class));
        SwitchButton button = cloud.findViewById(R.id.switchbutton);
        RecyclerView services = cloud.findViewById(R.id.recyclerview);
        // Clicking only after loaded returns means the first read cannot overwrite the switch
        // state.
        button.performClick();
        waitFor(() -> services.getAdapter().getItemCount() == 1);

        // opened again, the screen reads the state back from the server
        CloudActivity again = loaded(x.start(Robolectric.buildActivity(CloudActivity.class).setup()).get());
        RecyclerView listed = again.findViewById(R.id.recyclerview);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        // The switch is checked after the list has filled, so the screen's read has come back
        // before the switch is looked at.
        assertTrue(((SwitchButton) again.findViewById(R.id.switchbutton)).isChecked());
        // kept under the signed-in user
        try (InputStream in = new URL(Urls.GETAPISTATE + "?user_name=" + USession.email).openStream()) {
            // The raw response is searched for the exact text "isUse":1 rather than parsed, so any
            // spacing inside the server's JSON would fail it; try-with-resources closes the
            // stream.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"isUse\":1"));
        }
    }
}
