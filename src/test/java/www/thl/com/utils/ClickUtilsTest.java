/*
 * Checks ClickUtils.click's repeat-click guard on a bare View, counting listener calls in a
 * one-element array that the anonymous listener can change.
 */
package www.thl.com.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A second click inside the window is dropped; one after it goes through. */
@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void secondClickInsideTheWindowIsIgnored() {
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        ClickUtils.click(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);

        // Sleeping for CLICK_WINDOW moves Robolectric's clock forward by the whole window, so the
        // third click counts.
        SystemClock.sleep(ClickUtils.CLICK_WINDOW);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
