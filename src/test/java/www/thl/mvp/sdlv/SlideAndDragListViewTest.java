/*
 * Checks drag and drop on SlideAndDragListView by sending MotionEvents straight to its
 * onTouchEvent. The listener records each callback as a string and moves the backing list itself
 * on onDragMoved. The test then compares the recorded events with the expected sequence and the
 * final data order.
 */
package www.thl.mvp.sdlv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A row picked up with startDrag follows the finger; the listener moves the data and hears the drop. */
@RunWith(RobolectricTestRunner.class)
public class SlideAndDragListViewTest {

    @Test
    public void draggedRowIsMovedAndDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SlideAndDragListView list = new SlideAndDragListView(activity);
        final List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        final List<String> events = new ArrayList<>();
        list.setMenu(new SlideMenu(true));
        // The adapter shares the data list, so moves made in the listener show up in the rows
        // after the next layout.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        list.setOnDragDropListener(new SlideAndDragListView.OnItemActionListener() {
            @Override
            public void onDragStarted(int position) {
                events.add("start " + position);
            }

            @Override
            public void onDragMoved(int from, int to) {
                // Removing the item at from and inserting it at to gives a (0) to 2: [a, b, c]
                // becomes [b, c, a].
                data.add(to, data.remove(from));
                events.add("move " + from + ">" + to);
            }

            @Override
            public void onDragDropped(int position) {
                events.add("drop " + position);
            }
        });
        // Rows are children only after a layout, and rowY needs them in place.
        layout(list);

        // The drag is armed on row 0 before any touch. Without this, the touches below would not
        // start a drag.
        list.startDrag(0);
        touch(list, MotionEvent.ACTION_DOWN, rowY(list, 0));
        // The finger moves to the centre of row 2, which should produce one move from 0 to 2.
        touch(list, MotionEvent.ACTION_MOVE, rowY(list, 2));
        // Laid out again after the listener changed the data, so the drop position is read from
        // the rows as they now stand.
        layout(list);
        touch(list, MotionEvent.ACTION_UP, rowY(list, 2));

        assertEquals(Arrays.asList("start 0", "move 0>2", "drop 2"), events);
        assertEquals(Arrays.asList("b", "c", "a"), data);
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Returns the vertical centre of a visible row, for example top 100 and bottom 200 give 150.
     */
    private static int rowY(SlideAndDragListView list, int row) {
        View child = list.getChildAt(row);
        return (child.getTop() + child.getBottom()) / 2;
    }

    private static void touch(View list, int action, int y) {
        long now = SystemClock.uptimeMillis();
        // Every event is stamped with the current uptime at x = 100 and no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.onTouchEvent(event);
        // The event is recycled once the list has handled it.
        event.recycle();
    }
}
