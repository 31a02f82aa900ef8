/*
 * Opens a key's edit screen from the repair-commands list and checks each edit against the raw key
 * record that x.hub keeps under "1:5". openKey reuses FixKeyTest.openKeys and taps row 0. The
 * repair test instead opens a TV that has a code id, which makes the repair row visible. It then
 * steps through the repair dialog's candidates, answering the popup under each one with answer.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.device.DeviceControlActivity;
import www.romateck.com.x.ui.activity.device.DeviceControlTest;
import www.romateck.com.x.ui.activity.device.edit.DeviceEditActivity;
import www.romateck.com.x.ui.activity.device.edit.FixKeyActivity;
import www.romateck.com.x.ui.activity.device.edit.FixKeyTest;
import www.romateck.com.x.utils.HexUtils;

/**
 * Device -> edit menu -> repair commands -> a key: rename it, set its repeats, learn it again,
 * repair its code from the server's candidates.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyEditTest {
    @Rule
    public final XSession x = new XSession();

    private KeyEditActivity openKey() {
        FixKeyActivity keys = FixKeyTest.openKeys(x);
        ListView list = keys.findViewById(R.id.listview);
        // performItemClick with a null view calls the list's item listener for position 0, and
        // that opens the key edit screen.
        list.performItemClick(null, 0, 0);
        return loaded(x.open(keys, KeyEditActivity.class));
    }

    @Test(timeout = 90000)
    public void renamedKeyIsKeptOnTheHub() {
        KeyEditActivity key = openKey();
        key.findViewById(R.id.llt_rename).performClick();
        ((EditText) shown(R.id.et_msg)).setText("Louder");
        shown(R.id.btn_pos).performClick();
        // The name sits in bytes 12 to 71 of the key record; the test waits because the save
        // happens asynchronously.
        waitFor(() -> HexUtils.uformat(Arrays.copyOfRange(x.hub.keys.get("1:5"), 12, 72)).trim().equals("Louder"));
    }

    @Test(timeout = 90000)
    public void repeatsAreKeptOnTheHub() {
        KeyEditActivity key = openKey();
        key.findViewById(R.id.llt_repeats).performClick();
        // The dialog fragment is added asynchronously and has no view until it is created, so the
        // test waits for both before tapping.
        waitFor(() -> key.getSupportFragmentManager().findFragmentByTag("RepeatsDialog") != null
                && key.getSupportFragmentManager().findFragmentByTag("RepeatsDialog").getView() != null);
        key.getSupportFragmentManager().findFragmentByTag("RepeatsDialog").getView().findViewById(R.id.iv_2).performClick();
        // Tapping iv_2 should store 2 repeats for the key.
        waitFor(() -> x.hub.repeats.containsKey("1:5"));
        assertEquals(2, (int) x.hub.repeats.get("1:5"));
    }

    @Test(timeout = 90000)
    public void learnedAgainKeyIsKeptOnTheHub() {
        KeyEditActivity key = openKey();
        // The old array is kept so the wait below can check that the record was replaced.
        byte[] before = x.hub.keys.get("1:5");
        key.findViewById(R.id.llt_learn).performClick();
        // This compares references: the wait ends when the hub stores a new array for the key, and
        // the length check shows the learned code has a different size.
        waitFor(() -> x.hub.keys.get("1:5") != before);
        assertNotEquals(before.length, x.hub.keys.get("1:5").length);
    }

    @Test(timeout = 90000)
    public void repairedKeyTakesTheCandidateTheUserChose() {
        // a TV added from the code database (its code id on the hub: code set 301)
        DeviceBean tv = XSession.device(1, "TV", 1);
        tv.codeId = "0000000000000000000000000000012D";
        // Opening the TV through this overload gives the control screen the device with the code
        // id set.
        DeviceControlActivity control = DeviceControlTest.openTv(x, tv);
        control.findViewById(R.id.iv_more).performClick();
        DeviceEditActivity edit = x.open(control, DeviceEditActivity.class);
        edit.findViewById(R.id.ll_fix_key).performClick();
        FixKeyActivity keys = x.open(edit, FixKeyActivity.class);
        ListView list = keys.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        KeyEditActivity key = loaded(x.open(keys, KeyEditActivity.class));
        // Only a device with a code id shows the repair row, so this checks that the setup worked.
        assertEquals(View.VISIBLE, key.findViewById(R.id.llt_fix).getVisibility());
        key.findViewById(R.id.llt_fix).performClick();
        // the Acme TV code sets hold two codes of this key (fid 12)
        waitFor(() -> "1/2".equals(candidate(key)));
        View fix = key.getSupportFragmentManager().findFragmentByTag("FixKeyDialog").getView();
        fix.findViewById(R.id.llt_test).performClick();
        // Answering no moves on to the next candidate, so the counter reads "2/2".
        answer(R.id.tv_no);
        assertEquals("2/2", candidate(key));
        fix.findViewById(R.id.llt_test).performClick();
        // Answering yes accepts the shown candidate, and then a confirm dialog appears.
        answer(R.id.tv_yes);
        waitFor(() -> shown(R.id.btn_pos) != null);
        shown(R.id.btn_pos).performClick();
        // the second candidate, 889,889,1778,889,889 at 36 kHz, replaces the key's code
        waitFor(() -> x.hub.keys.get("1:5")[73] == 5 * 4);
        assertEquals(36000, HexUtils.bytes2Int(x.hub.keys.get("1:5"), 77, 3));
        assertEquals(1778, HexUtils.bytes2Int(x.hub.keys.get("1:5"), 88, 4));
    }

    /** The repair dialog's counter ("n/m"), or null before it shows. */
    private static String candidate(KeyEditActivity key) {
        androidx.fragment.app.Fragment fix = key.getSupportFragmentManager().findFragmentByTag("FixKeyDialog");
        // It returns null until both the fragment and its view exist, so waitFor can poll it
        // safely.
        return fix == null || fix.getView() == null ? null : ((TextView) fix.getView().findViewById(R.id.tv_num)).getText().toString();
    }

    /** Answers the "did the device react?" popup under the candidate. */
    private void answer(int id) {
        // The popup shows only after the test tap, so its content view is reached only once it is
        // showing.
        waitFor(() -> shadowOf(x.app).getLatestPopupWindow() != null && shadowOf(x.app).getLatestPopupWindow().isShowing());
        shadowOf(x.app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }
}
