package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import www.romateck.com.u.bean.DeviceBean;

/** A screen started with extras and a request code, as the screens start the next one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    public static class TargetActivity extends Activity {
    }

    @Test
    public void extrasAndRequestCodeReachTheStartedScreen() {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceBean device = new DeviceBean();
        device.name = "TV";
        ActivityNavigator.with(source)
                .putExtra("DeviceBean", device)
                .putExtra("type", 1)
                .putString("name", "Living room")
                .forResult(1001)
                .to(TargetActivity.class)
                .start();

        ShadowActivity.IntentForResult started = shadowOf(source).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(TargetActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent received = Robolectric.buildActivity(TargetActivity.class, started.intent).create().get().getIntent();
        assertEquals("TV", ((DeviceBean) received.getSerializableExtra("DeviceBean")).name);
        assertEquals(1, received.getIntExtra("type", 0));
        assertEquals("Living room", received.getStringExtra("name"));
    }
}
