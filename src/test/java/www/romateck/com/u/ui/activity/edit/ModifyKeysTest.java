package www.romateck.com.u.ui.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.row;
import static www.romateck.com.u.USession.tap;
import static www.romateck.com.u.USession.waitFor;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;
import www.thl.mvp.statemanager.StateLayout;

/**
 * Home -> the TV's edit screen -> keys: volume up gets the code set's VOL+ through the key
 * chooser, and the menu key is cleared; the remote keeps both changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyKeysTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void reassignAndClearReachTheRemote() {
        ModifyKeysActivity keys = keysOfTheTv();
        keys.findViewById(R.id.iv_volume_up).performClick();
        tap(keys.getString(R.string.reassign_remote_key));
        KeysActivity chooser = u.open(keys, KeysActivity.class);
        View key = row(chooser.findViewById(R.id.rlv_content), 1);
        key.findViewById(R.id.tv_test).performClick();
        // the remote sends the key's pulses in its IR test mode, which ends after them
        waitFor(() -> u.remote.sent.size() == 1 && !u.remote.testing);
        key.performClick();
        chooser.findViewById(R.id.tv_menu).performClick();
        u.result(chooser, keys);
        waitFor(() -> u.remote.keys.get(0x0D).stream().anyMatch(k -> k[3] == 1 && k[4] == 4));

        keys.findViewById(R.id.iv_menu).performClick();
        tap(keys.getString(R.string.clear_this_key));
        waitFor(() -> keys.findViewById(R.id.iv_menu_c).getVisibility() != View.VISIBLE);
        assertFalse(u.remote.keys.get(0x0D).stream().anyMatch(k -> k[3] == 1 && k[4] == 1));
    }

    /** The TV's key list answers only after the user has moved on to the Fire TV in the chooser. */
    @Test
    public void aLateKeyListStaysOffTheNextDevice() {
        ModifyKeysActivity keys = keysOfTheTv();
        keys.findViewById(R.id.iv_volume_up).performClick();
        KeysActivity[] chooser = new KeysActivity[1];
        USession.holding(request -> true, hold -> {
            tap(keys.getString(R.string.reassign_remote_key));
            chooser[0] = u.open(keys, KeysActivity.class);
            row(chooser[0].findViewById(R.id.rlv_menu), 1).performClick();
            hold.countDown();
        });
        RecyclerView list = chooser[0].findViewById(R.id.rlv_content);
        assertTrue(((StateLayout) list.getParent()).isEmptyVisible());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Home -> the TV's edit screen -> keys, once its keys are shown. */
    private ModifyKeysActivity keysOfTheTv() {
        MainActivity main = u.connectToHome();
        ((AdapterView<?>) main.findViewById(R.id.SlideAndDragListView)).performItemClick(null, 0, 0);
        ModifyDeviceMsgActivity edit = u.open(main, ModifyDeviceMsgActivity.class);
        edit.findViewById(R.id.llt_keys).performClick();
        ModifyKeysActivity keys = u.open(edit, ModifyKeysActivity.class);
        waitFor(() -> keys.findViewById(R.id.iv_menu_c).getVisibility() == View.VISIBLE);
        return keys;
    }
}
