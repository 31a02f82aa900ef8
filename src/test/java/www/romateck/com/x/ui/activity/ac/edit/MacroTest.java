/*
 * Tests an activity's macro list, reached through the main screen and the edit menu. macros() puts
 * the activity, a TV key and the named macros on the hub, then opens the list and waits for its
 * loading to settle. The tests record, rename, delete and drag macros, then read the bytes, key
 * records or sort positions the hub keeps under "activityId:keyId". row() builds the first data
 * row directly from the adapter so that its buttons can be clicked without a layout.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.loaded;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.protocol.command.KeyDataPacketBuilder2;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.ac.Hub;
import www.romateck.com.x.ui.activity.ac.edit.collection.KeysCollectionActivity;

/**
 * From the app's start, an activity's macros (edit menu -> macros): one recorded with a delay
 * step, one renamed, one deleted; the hub stand-in keeps the change.
 */
@RunWith(RobolectricTestRunner.class)
public class MacroTest {

    @Rule
    public final XSession x = new XSession();

    /**
     * Set by macros(); the activity's id, which also serves as the macros' device id.
     */
    private int id;

    /** Main screen -> edit menu of the listed activity -> its macros, those named here (keys 170, 171, ...). */
    private KeysCollectionActivity macros(String... names) {
        Hub.devices(x, "TV", "Receiver");
        id = Hub.activity(x.hub, "Movie", 1, 2);
        // a TV key whose id is the activity's: the list's key order read (0x62) leaves it
        KeyBean key = new KeyBean();
        key.deviceID = 1;
        key.keyID = id;
        key.keyname = "Mute";
        key.b433 = new byte[]{1, 2, 3};
        // The key goes through the app's key packet builder as a one-key list, so the hub stores
        // it under "1:" plus the activity id.
        x.hub.take(new KeyDataPacketBuilder2().buildKeyDataFrames(Collections.singletonList(key)));
        for (int i = 0; i < names.length; i++) {
            // Names map to keys in order: names[0] gets 170 and names[1] gets 171.
            Hub.macro(x.hub, id, 170 + i, names[i]);
        }
        ActivityController<XMainActivity> main = Hub.main(x);
        Hub.listed(main.get(), 0, 1);
        Runnable movie = () -> Hub.tapListed(main.get(), 0, true);
        ActEditActivity edit = loaded(Hub.open(x, main, movie, ActEditActivity.class));
        edit.findViewById(R.id.ll_btn_collection).performClick();
        KeysCollectionActivity list = x.open(edit, KeysCollectionActivity.class);
        // Waits for the list's loading dialog to go before the caller taps.
        Hub.settled();
        return list;
    }

    /** The row of the macro list, once it shows. */
    private View row(KeysCollectionActivity list) {
        ListView view = list.findViewById(R.id.listview);
        // Waits until the adapter holds more than its header and footer rows. getView at position
        // headerCount then builds the first data row, detached from the list.
        waitFor(() -> view.getAdapter().getCount() > view.getHeaderViewsCount() + view.getFooterViewsCount());
        return view.getAdapter().getView(view.getHeaderViewsCount(), null, view);
    }

    @Test
    public void recordsAMacro() {
        // No macros exist yet, so the recorded one takes key 170.
        KeysCollectionActivity list = macros();
        list.findViewById(R.id.btn_addac).performClick();
        AcMacroActivity macro = x.open(list, AcMacroActivity.class);
        ((EditText) macro.findViewById(R.id.et_name)).setText("Night");
        ListView steps = macro.findViewById(R.id.listview);
        // The delay button lives inside the steps list, so the list is laid out before it is
        // searched.
        Hub.layout(steps);
        steps.findViewById(R.id.btn_add_delay).performClick();
        AcDelayActivity delay = x.open(macro, AcDelayActivity.class);
        delay.findViewById(R.id.btn_next).performClick();
        // Hands the delay screen's result back so the macro screen adds the step.
        Hub.back(macro, delay);
        macro.findViewById(R.id.tv_menu).performClick();
        waitFor(macro::isFinishing);
        assertEquals("Night", Hub.macroName(x.hub, id, 170));
        // Byte 5 is the step count, and 1 is the single delay step.
        assertEquals(1, x.hub.macros.get(id + ":170")[5]);
        // The TV key whose id equals the activity's must still be on the hub after the save.
        assertTrue(x.hub.keys.containsKey("1:" + id));
    }

    @Test
    public void renamesAMacro() {
        KeysCollectionActivity list = macros("Night");
        row(list).findViewById(R.id.tv_edit).performClick();
        AcMacroActivity macro = loaded(x.open(list, AcMacroActivity.class));
        EditText name = macro.findViewById(R.id.et_name);
        assertEquals("Night", name.getText().toString());
        name.setText("Late");
        macro.findViewById(R.id.tv_menu).performClick();
        waitFor(macro::isFinishing);
        assertEquals("Late", Hub.macroName(x.hub, id, 170));
    }

    @Test
    public void deletesAMacro() {
        KeysCollectionActivity list = macros("Night");
        row(list).findViewById(R.id.tv_delete).performClick();
        ListView view = list.findViewById(R.id.listview);
        // Waits for the row to leave the list before checking that the hub dropped macro 170.
        waitFor(() -> view.getAdapter().getCount() == view.getHeaderViewsCount() + view.getFooterViewsCount());
        // the screen's last read (the key order) is silent: its answer may end the row before the delete's
        waitFor(() -> !x.hub.macros.containsKey(id + ":170"));
    }

    @Test
    public void aMacroDraggedByItsSortHandleGoesBelowTheNext() {
        // Night is 170 and Day is 171, listed in that order.
        KeysCollectionActivity list = macros("Night", "Day");
        ListView view = list.findViewById(R.id.listview);
        waitFor(() -> view.getAdapter().getCount() == 2);
        // Touches go through the window here, so the decor view is laid out, not only the list.
        View screen = list.getWindow().getDecorView();
        Hub.layout(screen);
        View handle = view.getChildAt(0).findViewById(R.id.iv_sort);
        View next = view.getChildAt(1);
        // the finger goes down on the first row's handle, moves onto the second row and lifts there
        touch(list, MotionEvent.ACTION_DOWN, handle, handle);
        touch(list, MotionEvent.ACTION_MOVE, handle, next);
        Hub.layout(screen);
        touch(list, MotionEvent.ACTION_UP, handle, next);
        // After the drag, 170 holds position 2 and 171 holds position 1.
        waitFor(() -> Integer.valueOf(2).equals(x.hub.sorts.get(id + ":170")));
        assertEquals(1, (int) x.hub.sorts.get(id + ":171"));
    }

    /** A finger at the handle's middle across, and the row's middle down. */
    private static void touch(Activity screen, int action, View handle, View row) {
        // Window coordinates are used because the event is dispatched to the whole screen, whose
        // decor view is laid out at the origin.
        int[] across = new int[2];
        int[] down = new int[2];
        handle.getLocationInWindow(across);
        row.getLocationInWindow(down);
        long now = SystemClock.uptimeMillis();
        // For example, a handle at x 400 with width 60 and a row at y 200 with height 100 give
        // (430, 250).
        MotionEvent event = MotionEvent.obtain(now, now, action, across[0] + handle.getWidth() / 2f, down[1] + row.getHeight() / 2f, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
    }
}
