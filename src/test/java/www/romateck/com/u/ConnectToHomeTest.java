package www.romateck.com.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.shadows.ShadowDialog;

import standin.remote.RemoteStandIn;
import standin.server.AppServer;
import www.romateck.com.u.ble.BleService;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u1.ChooseProductActivity;

/**
 * From the app's start: the product chooser opens the U connect screen, its scan lists the remote
 * stand-in, a tap connects through BleService, and the home screen lists the remote's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectToHomeTest {

    private RemoteStandIn remote;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ComponentController<?, ?>> started = new ArrayList<>();

    /** Left running: Urls keeps the address of the first server a run starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startForApp();
    }

    @Before
    public void setUp() {
        remote = RemoteStandIn.start();
    }

    @After
    public void tearDown() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).destroy();
        }
    }

    @Test
    public void homeListsTheRemotesDevices() {
        connectToHome();
        assertEquals("TV", MainActivity.deviceList.get(0).name);
        assertEquals("Fire TV", MainActivity.deviceList.get(1).name);
    }

    @Test
    public void aDropOnTheHomeScreenGoesBackToConnect() {
        MainActivity main = connectToHome();
        remote.disconnect();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("disconnect2", 0));
    }

    private MainActivity connectToHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("www.romateck.com.u1");
        ChooseProductActivity chooser = Robolectric.buildActivity(ChooseProductActivity.class, launch).setup().get();
        chooser.findViewById(www.romateck.com.u1.R.id.iv_u1).performClick();
        ConnectActivity connect = start(Robolectric.buildActivity(ConnectActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup()).get();
        start(Robolectric.buildService(BleService.class, shadowOf(app).getNextStartedService()).create());
        waitFor(() -> shown(R.id.rlv_device) != null);
        RecyclerView list = (RecyclerView) shown(R.id.rlv_device);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals(RemoteStandIn.NAME, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        // The stand-in server offers a newer firmware: "No" goes on to the home screen.
        waitFor(() -> shown(R.id.btn_neg) != null);
        shown(R.id.btn_neg).performClick();
        waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
        Intent home = shadowOf(connect).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class, home).setup()).get();
        waitFor(() -> MainActivity.deviceList != null && MainActivity.deviceList.size() == 2);
        return main;
    }

    private <C extends ComponentController<?, ?>> C start(C controller) {
        started.add(controller);
        return controller;
    }

    /** The view with this id in a dialog on screen, or null. */
    private static View shown(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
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
