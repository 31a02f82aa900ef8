package www.romateck.com.u.ui.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.tap;
import static www.romateck.com.u.USession.waitFor;
import static www.romateck.com.x.ui.activity.device.edit.SetDelayedTest.pick;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.remote.RemoteStandIn;
import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.edit.newmacro.NMacroChooseNetKeyActivity;
import www.romateck.com.u.ui.activity.edit.newmacro.NMacroChooseRemoteKeyActivity;
import www.romateck.com.u.ui.activity.edit.newmacro.NMacroKeysActivity;
import www.romateck.com.u.ui.activity.edit.oldmacro.OMacroChooseRemoteKeyActivity;
import www.romateck.com.u.ui.activity.edit.oldmacro.OMacroKeysActivity;
import www.thl.mvp.statemanager.StateLayout;

/**
 * Home -> the TV's keys -> "create macro" on the info key: the remote's firmware picks the old or
 * the new editor; steps taken from the TV's keys are saved as the info key's macro on the remote,
 * one segment a step.
 */
@RunWith(RobolectricTestRunner.class)
public class MacroKeysTest {

    @Rule
    public final USession u = new USession();

    /** Vol-down, menu and ch-up with 2.0 s before menu; then step 1 becomes ch-up; then cleared. */
    @Test
    public void olderFirmwareGetsTheOldEditor() {
        ModifyKeysActivity keys = keysOfTheTv(R.string.create_macro_for_this_key);
        OMacroKeysActivity macro = u.open(keys, OMacroKeysActivity.class);
        for (int key : new int[]{R.id.iv_volume_down, R.id.iv_menu, R.id.iv_channel_up}) {
            macro.findViewById(R.id.btn_add).performClick();
            step(macro, u.open(macro, OMacroChooseRemoteKeyActivity.class), key);
        }
        row(macro, 1).findViewById(R.id.tv_time).performClick();
        pick(4);
        save(keys, macro, 10, 1, 6);
        assertEquals(4, (int) macroOnTheRemote()[17 + 23 + 4 + 1]);

        tapKey(keys, R.string.edit_macro_for_this_key);
        macro = u.open(keys, OMacroKeysActivity.class);
        row(macro, 0).findViewById(R.id.llt_change_remote2).performClick();
        step(macro, u.open(macro, OMacroChooseRemoteKeyActivity.class), R.id.iv_channel_up);
        save(keys, macro, 6, 1, 6);

        tapKey(keys, R.string.clear_this_key);
        waitFor(() -> macroOnTheRemote() == null);
    }

    @Test
    public void newerFirmwareGetsTheNewEditor() {
        u.remote.hardware = 4;
        u.remote.firmware = 41;
        ModifyKeysActivity keys = keysOfTheTv(R.string.create_macro_for_this_key);
        NMacroKeysActivity macro = u.open(keys, NMacroKeysActivity.class);
        for (int key : new int[]{R.id.iv_menu, R.id.iv_volume_down}) {
            macro.findViewById(R.id.btn_add).performClick();
            waitFor(() -> shown(R.id.tv_remote_key) != null);
            shown(R.id.tv_remote_key).performClick();
            step(macro, u.open(macro, NMacroChooseRemoteKeyActivity.class), key);
        }
        save(keys, macro, 1, 10);
    }

    /** In the new editor's code-set key chooser, the TV's key list answers after the Fire TV's. */
    @Test
    public void aLateKeyListStaysOffTheNextDevice() {
        u.remote.hardware = 4;
        u.remote.firmware = 41;
        ModifyKeysActivity keys = keysOfTheTv(R.string.create_macro_for_this_key);
        NMacroKeysActivity macro = u.open(keys, NMacroKeysActivity.class);
        NMacroChooseNetKeyActivity[] chooser = new NMacroChooseNetKeyActivity[1];
        USession.holding(request -> "258".equals(request.url().queryParameter("ecode_id")), hold -> {
            macro.findViewById(R.id.btn_add).performClick();
            waitFor(() -> shown(R.id.tv_data_key) != null);
            shown(R.id.tv_data_key).performClick();
            chooser[0] = u.open(macro, NMacroChooseNetKeyActivity.class);
            USession.row(chooser[0].findViewById(R.id.rlv_menu), 1).performClick();
            StateLayout state = (StateLayout) chooser[0].findViewById(R.id.rlv_content).getParent();
            waitFor(state::isEmptyVisible);
            hold.countDown();
        });
        RecyclerView list = chooser[0].findViewById(R.id.rlv_content);
        assertTrue(((StateLayout) list.getParent()).isEmptyVisible());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The remote holds the TV's menu, vol-down and ch-up keys; home -> the TV -> Keys -> the info key. */
    private ModifyKeysActivity keysOfTheTv(int choice) {
        for (int key : new int[]{10, 6}) {
            u.remote.keys.get(0x0D).add(RemoteStandIn.irKey(1, key, 1, 0x0102, 1, key, 38000, 9000, 4500));
        }
        MainActivity main = u.connectToHome();
        ((AdapterView<?>) main.findViewById(R.id.SlideAndDragListView)).performItemClick(null, 0, 0);
        ModifyDeviceMsgActivity edit = u.open(main, ModifyDeviceMsgActivity.class);
        edit.findViewById(R.id.llt_keys).performClick();
        ModifyKeysActivity keys = u.open(edit, ModifyKeysActivity.class);
        waitFor(() -> keys.findViewById(R.id.iv_menu_c).getVisibility() == View.VISIBLE);
        tapKey(keys, choice);
        return keys;
    }

    private static void tapKey(ModifyKeysActivity keys, int choice) {
        keys.findViewById(R.id.iv_info).performClick();
        tap(keys.getString(choice));
    }

    /** On the key chooser: scrolls to this key of the TV once its keys are shown and taps it. */
    private void step(Activity macro, Activity choose, int key) {
        waitFor(() -> choose.findViewById(R.id.iv_menu_c).getVisibility() == View.VISIBLE);
        View view = choose.findViewById(key);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        finger(view);
        waitFor(choose::isFinishing);
        u.result(choose, macro);
    }

    /** Step row {@code i} of the macro editor as laid out on its screen. */
    private static View row(Activity macro, int i) {
        ListView list = macro.findViewById(R.id.SlideAndDragListView);
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** A finger's tap on Save; waits for the macro on the remote with these key ids as its steps. */
    private void save(ModifyKeysActivity keys, Activity macro, int... steps) {
        finger(macro.findViewById(R.id.tv_right_menu));
        waitFor(macro::isFinishing);
        u.result(macro, keys);
        waitFor(() -> Arrays.equals(steps, steps(macroOnTheRemote())));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** A finger's tap on the middle of this view where it is on the screen. */
    private static void finger(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            InstrumentationRegistry.getInstrumentation().getUiAutomation().injectInputEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0), true);
        }
    }

    /** The key ids of a macro record's steps, in order. */
    private static int[] steps(byte[] r) {
        return r == null ? null : IntStream.range(0, r[16]).map(i -> r[17 + 23 * i + 7]).toArray();
    }

    /** The info key's macro record on the remote (the TV's key 3), or null. */
    private byte[] macroOnTheRemote() {
        List<byte[]> macros = u.remote.keys.get(0x13);
        return macros == null ? null : macros.stream().filter(k -> k[3] == 1 && k[4] == 3).findFirst().orElse(null);
    }
}
