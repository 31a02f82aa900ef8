/*
 * Checks the product chooser as the package's launcher. The u1 launch intent must resolve to
 * ChooseProductActivity, and tapping the U image must start the U connect screen. The deep-link
 * test opens the X screen from a chooser and has it start each link as a view intent. Each link
 * must resolve back to the chooser, and handing it to the running chooser must finish the X
 * screen.
 */
package www.romateck.com.u1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import www.romateck.com.u.USession;
import www.romateck.com.x.ui.activity.ConnectX1Activity;

@RunWith(RobolectricTestRunner.class)
public class ChooseProductActivityTest {

    /**
     * Asserts that the package's launch intent names the chooser. It then gets a chooser from
     * USession.signedIn, clicks the view with the given id and returns the class name of the
     * screen that click started.
     */
    private String choose(int id) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("www.romateck.com.u1");
        assertEquals(ChooseProductActivity.class.getName(), launch.getComponent().getClassName());
        ChooseProductActivity activity = USession.signedIn();
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so only the one started by this
        // click is read.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void chooseU() {
        assertEquals("www.romateck.com.u.ConnectActivity", choose(R.id.iv_u1));
    }

    @Test
    public void deepLinksBringChooserBack() {
        String[] links = {"chooseproduct://product.example/success", "rainmaker://www.romateck.com.u1/success"};
        // One chooser is built and reused for both links; each pass opens a new X screen from it.
        ActivityController<ChooseProductActivity> chooser = Robolectric.buildActivity(ChooseProductActivity.class).setup();
        for (String link : links) {
            // X's first screen, as the chooser opens it
            chooser.get().findViewById(R.id.iv_x1).performClick();
            ConnectX1Activity module = Robolectric.buildActivity(ConnectX1Activity.class,
                    shadowOf(chooser.get()).getNextStartedActivity()).setup().get();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            module.startActivity(intent);
            Intent started = shadowOf(module).getNextStartedActivity();
            // Resolution goes through the manifest's intent filters, so both link forms must be
            // declared for the chooser.
            assertEquals(ChooseProductActivity.class.getName(), RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(started, 0).activityInfo.name);
            // The link is delivered to the already-running chooser, and that alone must make the X
            // screen finish.
            chooser.newIntent(started);
            assertTrue(module.isFinishing());
        }
    }
}
