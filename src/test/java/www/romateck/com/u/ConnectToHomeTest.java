package www.romateck.com.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.presenter.MainPresenter;
import www.romateck.com.u.ui.activity.MainActivity;

/**
 * From the app's start: the product chooser opens the U connect screen, its scan lists the remote
 * stand-in, a tap connects through BleService, and the home screen shows the remote's devices; in
 * edit mode a drag on a row's handle reorders them on the remote.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectToHomeTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void homeListsTheRemotesDevices() {
        assertEquals(List.of("TV", "Fire TV"), drawnNames(u.connectToHome()));
    }

    @Test
    public void aDragOnARowsHandleReordersTheRemotesDevices() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.iv_edit).performClick();
        drawnNames(main);
        ViewGroup list = main.findViewById(R.id.SlideAndDragListView);
        View handle = list.getChildAt(0).findViewById(R.id.iv_sort);
        View second = list.getChildAt(1);
        touch(main, MotionEvent.ACTION_DOWN, handle, handle);
        touch(main, MotionEvent.ACTION_MOVE, handle, second);
        drawnNames(main);
        touch(main, MotionEvent.ACTION_UP, handle, second);
        waitFor(() -> u.remote.devices.get(0)[4] == 2);
        u.remote.disconnect();
        assertEquals(List.of("Fire TV", "TV"), drawnNames(u.reconnect(main)));
    }

    @Test
    public void aDropOnTheHomeScreenGoesBackToConnect() {
        MainActivity main = u.connectToHome();
        u.remote.disconnect();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("disconnect2", 0));
    }

    @Test
    public void aLoadWithoutItsScreenStillReadsTheRemotesKeys() {
        u.connectToHome();
        waitFor(() -> MainActivity.keyList != null);
        MainActivity.keyList = null;
        new MainPresenter().loadDevices();
        waitFor(() -> MainActivity.keyList != null);
    }

    /** Lays the home screen out on a 480x800 screen; the names its rows show, each row with a height. */
    private static List<String> drawnNames(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        ViewGroup list = main.findViewById(R.id.SlideAndDragListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            assertTrue(list.getChildAt(i).getHeight() > 0 && name.getGlobalVisibleRect(new Rect()));
            names.add(name.getText().toString());
        }
        return names;
    }

    /** A finger on the screen, up or down from the middle of the handle to the middle of a row. */
    private static void touch(Activity screen, int action, View handle, View row) {
        int[] x = new int[2];
        int[] y = new int[2];
        handle.getLocationInWindow(x);
        row.getLocationInWindow(y);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x[0] + handle.getWidth() / 2f, y[1] + row.getHeight() / 2f, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
    }
}
