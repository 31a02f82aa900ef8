package www.romateck.com.x.ui.activity.device.edit.key;

import static org.junit.Assert.assertEquals;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.device.edit.FixKeyActivity;
import www.romateck.com.x.ui.activity.device.edit.FixKeyTest;
import www.romateck.com.x.utils.HexUtils;

/** Device -> edit menu -> repair commands -> a key: rename it, set its repeats. */
@RunWith(RobolectricTestRunner.class)
public class KeyEditTest {
    @Rule
    public final XSession x = new XSession();

    private KeyEditActivity openKey() {
        FixKeyActivity keys = FixKeyTest.openKeys(x);
        ListView list = keys.findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        return x.open(keys, KeyEditActivity.class);
    }

    @Test(timeout = 90000)
    public void renamedKeyIsKeptOnTheHub() {
        KeyEditActivity key = openKey();
        key.findViewById(R.id.llt_rename).performClick();
        ((EditText) shown(R.id.et_msg)).setText("Louder");
        shown(R.id.btn_pos).performClick();
        waitFor(() -> HexUtils.uformat(Arrays.copyOfRange(x.hub.keys.get("1:5"), 12, 72)).trim().equals("Louder"));
    }

    @Test(timeout = 90000)
    public void repeatsAreKeptOnTheHub() {
        KeyEditActivity key = openKey();
        key.findViewById(R.id.llt_repeats).performClick();
        waitFor(() -> key.getSupportFragmentManager().findFragmentByTag("RepeatsDialog") != null
                && key.getSupportFragmentManager().findFragmentByTag("RepeatsDialog").getView() != null);
        key.getSupportFragmentManager().findFragmentByTag("RepeatsDialog").getView().findViewById(R.id.iv_2).performClick();
        waitFor(() -> x.hub.repeats.containsKey("1:5"));
        assertEquals(2, (int) x.hub.repeats.get("1:5"));
    }
}
