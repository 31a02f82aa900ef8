package www.romateck.com.u.ui.activity.edit;

import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.tap;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.edit.newmacro.NMacroChooseRemoteKeyActivity;
import www.romateck.com.u.ui.activity.edit.newmacro.NMacroKeysActivity;
import www.romateck.com.u.ui.activity.edit.oldmacro.OMacroChooseRemoteKeyActivity;
import www.romateck.com.u.ui.activity.edit.oldmacro.OMacroKeysActivity;

/**
 * Home -> the TV's keys -> "create macro" on the home key: the remote's firmware picks the old or
 * the new editor; a step taken from the TV's menu key is saved as the home key's macro on the remote.
 */
@RunWith(RobolectricTestRunner.class)
public class MacroKeysTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void olderFirmwareGetsTheOldEditor() {
        ModifyKeysActivity keys = keysOfTheTv();
        OMacroKeysActivity macro = u.open(keys, OMacroKeysActivity.class);
        macro.findViewById(R.id.btn_add).performClick();
        OMacroChooseRemoteKeyActivity choose = u.open(macro, OMacroChooseRemoteKeyActivity.class);
        save(keys, macro, choose);
    }

    @Test
    public void newerFirmwareGetsTheNewEditor() {
        u.remote.hardware = 4;
        u.remote.firmware = 39;
        ModifyKeysActivity keys = keysOfTheTv();
        NMacroKeysActivity macro = u.open(keys, NMacroKeysActivity.class);
        macro.findViewById(R.id.btn_add).performClick();
        waitFor(() -> shown(R.id.tv_remote_key) != null);
        shown(R.id.tv_remote_key).performClick();
        NMacroChooseRemoteKeyActivity choose = u.open(macro, NMacroChooseRemoteKeyActivity.class);
        save(keys, macro, choose);
    }

    private ModifyKeysActivity keysOfTheTv() {
        MainActivity main = u.connectToHome();
        ((AdapterView<?>) main.findViewById(R.id.SlideAndDragListView)).performItemClick(null, 0, 0);
        ModifyDeviceMsgActivity edit = u.open(main, ModifyDeviceMsgActivity.class);
        edit.findViewById(R.id.llt_keys).performClick();
        ModifyKeysActivity keys = u.open(edit, ModifyKeysActivity.class);
        waitFor(() -> keys.findViewById(R.id.iv_menu_c).getVisibility() == View.VISIBLE);
        keys.findViewById(R.id.iv_home).performClick();
        tap(keys.getString(R.string.create_macro_for_this_key));
        return keys;
    }

    /** Picks the TV's menu key as the step, saves the macro, and waits for it on the remote. */
    private void save(ModifyKeysActivity keys, Activity macro, Activity choose) {
        waitFor(() -> choose.findViewById(R.id.iv_menu_c).getVisibility() == View.VISIBLE);
        choose.findViewById(R.id.iv_menu).performClick();
        u.result(choose, macro);
        macro.findViewById(R.id.tv_right_menu).performClick();
        u.result(macro, keys);
        waitFor(() -> u.remote.keys.containsKey(0x13)
                && u.remote.keys.get(0x13).stream().anyMatch(k -> k[3] == 1 && k[4] == 2));
    }
}
