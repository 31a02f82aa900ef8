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
import www.thl.mvp.mvp.Presenter;
import www.thl.mvp.mvp.XActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooseProductActivityTest {

    /** A module screen: every U and X screen is an XActivity. */
    public static class ModuleScreen extends XActivity<Presenter> {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private String choose(int id) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("www.romateck.com.u1");
        assertEquals(ChooseProductActivity.class.getName(), launch.getComponent().getClassName());
        ChooseProductActivity activity = USession.signedIn();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void chooseU() {
        assertEquals("www.romateck.com.u.ConnectActivity", choose(R.id.iv_u1));
    }

    @Test
    public void chooseX() {
        assertEquals("www.romateck.com.x.ui.activity.ConnectX1Activity", choose(R.id.iv_x1));
    }

    @Test
    public void deepLinksBringChooserBack() {
        String[] links = {"chooseproduct://product.example/success", "chooseproduct://remote.example/success",
                "rainmaker://www.romateck.com.u1/success", "rainmaker://app.example/success",
                "rainmaker://provisioning.example/success", "rainmaker://vendor-app.example/success"};
        ActivityController<ChooseProductActivity> chooser = Robolectric.buildActivity(ChooseProductActivity.class).setup();
        for (String link : links) {
            ModuleScreen module = Robolectric.buildActivity(ModuleScreen.class).setup().get();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            module.startActivity(intent);
            Intent started = shadowOf(module).getNextStartedActivity();
            assertEquals(ChooseProductActivity.class.getName(), RuntimeEnvironment.getApplication()
                    .getPackageManager().resolveActivity(started, 0).activityInfo.name);
            chooser.newIntent(started);
            assertTrue(module.isFinishing());
        }
    }
}
