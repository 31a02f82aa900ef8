package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.waitFor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.ui.view.SwitchButton;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;

/** The Me tab's voice-cloud switch: turned on, it lists the voice services and stays on. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void switchOnIsKeptAndListsTheServices() {
        // a hub on the latest firmware: no update offer on connecting
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        main.findViewById(R.id.tv_api).performClick();
        CloudActivity cloud = x.open(main, CloudActivity.class);
        SwitchButton button = cloud.findViewById(R.id.switchbutton);
        RecyclerView services = cloud.findViewById(R.id.recyclerview);
        button.performClick();
        waitFor(() -> services.getAdapter().getItemCount() == 1);

        // opened again, the screen reads the state back from the server
        CloudActivity again = x.start(Robolectric.buildActivity(CloudActivity.class).setup()).get();
        RecyclerView listed = again.findViewById(R.id.recyclerview);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        assertTrue(((SwitchButton) again.findViewById(R.id.switchbutton)).isChecked());
    }
}
