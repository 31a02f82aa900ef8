/*
 * Builds a minimal XActivity with its own BasePresenter and runs it through its lifecycle with an
 * ActivityController. After setup, the presenter must be attached to the screen and the screen's
 * class must be listed in XActivityTack.tack. After destroy, the presenter and the screen must
 * have let go of each other and the class must be gone from the list.
 */
package www.thl.mvp.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import www.thl.mvp.base.XActivityTack;

/** A screen makes its presenter, attaches itself to it, and lets go of it when destroyed. */
@RunWith(RobolectricTestRunner.class)
public class XActivityTest {

    /**
     * view() exposes the protected getV so the test can see which view is attached.
     */
    public static class ScreenPresenter extends BasePresenter<Screen> {
        Screen view() {
            return getV();
        }
    }

    public static class Screen extends XActivity<ScreenPresenter> {
        @Override
        public int getLayoutId() {
            // Any framework layout will do; the screen only needs something to inflate.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public ScreenPresenter newP() {
            return new ScreenPresenter();
        }
    }

    @Test
    public void presenterIsAttachedOnCreateAndDetachedOnDestroy() {
        // setup() takes the activity through create, start and resume, which is where newP and the
        // attach happen.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        ScreenPresenter presenter = screen.getP();
        assertSame(screen, presenter.view());
        assertTrue(XActivityTack.tack.contains(Screen.class));

        // Destroy is reached through pause and stop, as on a device.
        controller.pause().stop().destroy();
        assertNull(presenter.view());
        assertNull(screen.getP());
        assertFalse(XActivityTack.tack.contains(Screen.class));
    }
}
