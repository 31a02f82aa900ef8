/*
 * Drives the main screen's activity tab under Robolectric against the hub that XSession provides.
 * Devices and activities go on the hub first, because the main screen reads them when it starts.
 * The first test enters edit mode and sends a drag from the first row's sort handle onto the
 * second row. It then waits for the hub's activity order to swap. The second test marks one
 * activity's record so its row shows the fault icon, then follows that icon to the help screen and
 * on to the edit screen.
 */
package www.romateck.com.x.ui.activity.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.romateck.com.u.USession.waitFor;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.ui.activity.ac.edit.ActEditActivity;
import www.romateck.com.x.ui.activity.ac.help.AcHelpActivity;

/**
 * The activity tab from the app's start: its edit button shows the rows' sort handles, and one
 * dragged below the next row puts the new order on the hub (0x51); an activity the hub marks with a
 * fault shows an icon that opens the fix menu, whose last entry opens the edit menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest {
    /**
     * Each test gets its own session and hub, so ids restart at 1 and no order or record carries
     * over between tests.
     */
    @Rule
    public final XSession x = new XSession();

    @Test
    public void aRowDraggedByItsSortHandleReordersTheActivitiesOnTheHub() {
        Hub.devices(x, "TV");
        int movie = Hub.activity(x.hub, "Movie", 1);
        int music = Hub.activity(x.hub, "Music", 1);
        XMainActivity main = x.main();
        Hub.listed(main, 0, 2);
        main.findViewById(R.id.iv_edit).performClick();
        ListView list = main.findViewById(R.id.listView);
        // Measures and lays the list out at 480 by 800 so its rows exist as children with real
        // bounds; getChildAt and the coordinates below depend on it.
        Hub.layout(list);
        View handle = list.getChildAt(0).findViewById(R.id.tv_sort);
        assertTrue(handle.isShown());
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The handle's centre across, in the list's own coordinates. For example, a handle at
        // window x 400 with the list at 0 and a width of 60 gives 430.
        int fingerX = at[0] - origin[0] + handle.getWidth() / 2;
        View next = list.getChildAt(1);
        // the finger goes down on the first row's handle, moves onto the second row and lifts there
        touch(list, MotionEvent.ACTION_DOWN, fingerX, at[1] - origin[1] + handle.getHeight() / 2);
        touch(list, MotionEvent.ACTION_MOVE, fingerX, (next.getTop() + next.getBottom()) / 2);
        // Lays out again between the move and the lift, so the drop is read from row positions
        // that reflect the move.
        Hub.layout(list);
        touch(list, MotionEvent.ACTION_UP, fingerX, (next.getTop() + next.getBottom()) / 2);
        // Arrays.asList equality depends on order, so this passes only once the hub holds Music
        // before Movie.
        waitFor(() -> x.hub.activities.equals(Arrays.asList(music, movie)));
        // Hub.listed waits for two rows before reading row 0, so a list that has not yet reloaded
        // is not read early.
        assertEquals("Music", Hub.listed(main, 0, 2).name);
    }

    @Test
    public void aFaultsIconOpensTheFixMenuWhoseEditEntryOpensTheEditMenu() {
        Hub.devices(x, "TV");
        int movie = Hub.activity(x.hub, "Movie", 1);
        // the hub marks the activity changed (isChange: the status byte after the second 0xFC)
        x.hub.devices.get(movie)[92] = 1;
        // Uses Hub.main instead of x.main to keep the controller, which Hub.open needs to pause
        // and stop the main screen.
        ActivityController<XMainActivity> main = Hub.main(x);
        Hub.listed(main.get(), 0, 1);
        ListView list = main.get().findViewById(R.id.listView);
        Hub.layout(list);
        View fault = list.getChildAt(0).findViewById(R.id.tv_error);
        assertTrue(fault.isShown());
        AcHelpActivity help = Hub.open(x, main, fault::performClick, AcHelpActivity.class);
        help.findViewById(R.id.tv_msg).performClick();
        ActEditActivity edit = x.open(help, ActEditActivity.class);
        // The edit screen receives the activity as a serialized DeviceBean under "DeviceBean"; its
        // deviceID must be the marked activity's id.
        assertEquals(movie, ((DeviceBean) edit.getIntent().getSerializableExtra("DeviceBean")).deviceID);
    }

    /**
     * The coordinates are relative to the list, because the event goes straight to the list and
     * not through the window. The down time and event time are equal and the meta state is 0. The
     * event is recycled after dispatch because obtain takes it from a pool.
     */
    private static void touch(View list, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
