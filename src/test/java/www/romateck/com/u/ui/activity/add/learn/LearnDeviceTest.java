/*
 * Runs the learn flow on a connected remote: learnScreen walks home, add, IR and learning up to
 * the screen that learns keys, where a key tap asks the remote to learn it. The success test then
 * names the device, finishes, and checks the remote's key record and the home list. The failure
 * test turns off the original remote's key press before connecting and waits for the failure
 * toast.
 */
package www.romateck.com.u.ui.activity.add.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.waitFor;

import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.add.ir.IrAddCompleteActivity;
import www.romateck.com.u.ui.activity.add.ir.SelectDeviceMethodActivity;
import www.romateck.com.u.ui.activity.add.ir.SelectDeviceTypeActivity;

/**
 * Home -> add -> IR -> learn: the remote makes the device, learns the menu key from the original
 * remote and keeps it, the device gets its name, and the home screen lists it; a key the original
 * remote never sends ends in the failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnDeviceTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void theLearnedDeviceIsOnTheRemoteAndHome() {
        MainActivity main = u.connectToHome();
        LearnSecondStepActivity second = learnScreen(main);
        second.findViewById(R.id.iv_menu).performClick();
        // The menu key's marker becoming visible means the key was learned.
        waitFor(() -> second.findViewById(R.id.iv_menu_c).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.tv_menu).performClick();
        LearnThirdStepActivity third = u.open(second, LearnThirdStepActivity.class);
        ((EditText) third.findViewById(R.id.et_name)).setText("Old TV");
        third.findViewById(R.id.tv_menu).performClick();
        u.open(third, IrAddCompleteActivity.class).findViewById(R.id.btn_commit).performClick();
        u.back(main);

        // The learned key is kept as a 0x0D record whose byte 3 is 3 and byte 4 is 1.
        assertTrue(u.remote.keys.get(0x0D).stream().anyMatch(k -> k[3] == 3 && k[4] == 1));
        // Waited for, because home fills its list in again after going back.
        waitFor(() -> MainActivity.deviceList.size() == 3);
        assertEquals("Old TV", MainActivity.deviceList.get(2).name);
    }

    @Test
    public void aKeyTheOriginalRemoteNeverSendsFails() {
        // Set before the session connects, so it holds from the first learn request.
        u.remote.originalPressed = false;
        LearnSecondStepActivity second = learnScreen(u.connectToHome());
        second.findViewById(R.id.iv_menu).performClick();
        // Only the toast is checked; nothing is named or saved on this path.
        waitFor(() -> second.getString(R.string.learn_key_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From home through add, IR and learning to the screen that learns the keys. */
    private LearnSecondStepActivity learnScreen(MainActivity main) {
        main.findViewById(R.id.iv_add).performClick();
        SelectDeviceTypeActivity type = u.open(main, SelectDeviceTypeActivity.class);
        type.findViewById(R.id.v_ir).performClick();
        SelectDeviceMethodActivity method = u.open(type, SelectDeviceMethodActivity.class);
        method.findViewById(R.id.v_learning).performClick();
        LearnFirstStepActivity first = u.open(method, LearnFirstStepActivity.class);
        // The first step's menu leads to the learning screen, which is handed back for the key
        // taps.
        first.findViewById(R.id.tv_menu).performClick();
        return u.open(first, LearnSecondStepActivity.class);
    }
}
