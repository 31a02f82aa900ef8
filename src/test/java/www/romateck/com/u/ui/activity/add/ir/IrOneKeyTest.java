package www.romateck.com.u.ui.activity.add.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;
import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;

/**
 * Adding an IR device by one-key test: the tip screen reads the brand's remote ids from the IR
 * database, the key screen offers each candidate's power key, and the one that works goes on to
 * the code check with that id.
 */
@RunWith(RobolectricTestRunner.class)
public class IrOneKeyTest {

    /** Left running: Urls keeps the address of the first server a run starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startForApp();
    }

    @Test
    public void theKeyThatWorksPicksItsCode() {
        BrandBean brand = new BrandBean();
        brand.kid = "11";
        brand.brand_name = "Acme";
        Intent intent = new Intent().putExtra("TypeBean", new TypeBean("1", "TV")).putExtra("BrandBean", brand);
        Activity tip = Robolectric.buildActivity(IrTestTipActivity.class, intent).setup().get();
        tip.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(tip).peekNextStartedActivity() != null);
        Intent toKeys = shadowOf(tip).getNextStartedActivity();
        assertEquals("1001,1002", toKeys.getStringExtra("ecode_ids"));
        Activity keys = Robolectric.buildActivity(IrTestKeyActivity.class, toKeys).setup().get();
        TextView name = keys.findViewById(R.id.tv_name);
        waitFor(() -> "Power".contentEquals(name.getText()));
        keys.findViewById(R.id.btn_key).performClick();
        answer(R.id.btn_neg);
        keys.findViewById(R.id.btn_key).performClick();
        answer(R.id.btn_pos);
        Intent check = shadowOf(keys).getNextStartedActivity();
        assertEquals(IrCheckCodeActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("1002", ((ModelBean) check.getSerializableExtra("ModelBean")).ecode_id);
    }

    /** Taps a button of the last confirm dialog on screen. */
    private static void answer(int button) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // past the key button's double-tap window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
