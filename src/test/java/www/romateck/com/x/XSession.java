/*
 * A JUnit rule that resets the app's process-wide state, starts a hub and records every component
 * controller it builds. before clears the preferences singleton, the socket manager and the static
 * device list, then takes the shared app server and starts a new hub named Living Room. after ends
 * the recorded controllers newest first and stops the current hub. The navigation helpers chain:
 * scan signs in and reaches the scan screen with TcpService running, scanAndTapHub clicks the
 * first hub row, skipFirmwareOffers declines offers until a screen starts, and main opens
 * XMainActivity. Every screen they open goes through open and start, so after can destroy it.
 */
package www.romateck.com.x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.next;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;

import app.protocol.command.DevicePacketBuilder2;
import app.tcp.SocketManager;
import standin.hub.HubStandIn;
import standin.server.AppServer;
import www.romateck.com.u.USession;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.socket.tcp.TcpService;
import www.romateck.com.x.ui.activity.ConnectX1Activity;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.fragment.DeviceFragment;
import www.romateck.com.x.utils.SharedPreferencesUtil;
import www.romateck.com.u1.ChooseProductActivity;

/**
 * The X test harness, a JUnit rule ({@code @Rule public final XSession x = new XSession();}): starts
 * the app-server stand-in (once a run, shared with the U harness) and a hub stand-in, drives the
 * app's start to the X main screen connected to that hub, and destroys what it started after each
 * test. Use {@link USession#waitFor}, {@link USession#shown} and {@link USession#next} with it.
 */
public class XSession extends ExternalResource {

    /**
     * Set in before; tests read it, and after does not stop it.
     */
    public AppServer server;
    /**
     * Tests may replace it, as XMainTest's switchTo does; after stops whichever hub is current.
     */
    public HubStandIn hub;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller passed to start, in creation order, so after can end them newest first.
     */
    private final List<ComponentController<?, ?>> started = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        // The preferences wrapper keeps the file of its first init for the whole process, so one
        // test run would carry a test's stored hub and "named" flags into the next: empty it.
        Field prefs = SharedPreferencesUtil.class.getDeclaredField("sp");
        // The private static field is read by reflection; it is null while nothing has initialised
        // the wrapper, and then there is nothing to clear.
        prefs.setAccessible(true);
        if (prefs.get(null) != null) {
            ((SharedPreferences) prefs.get(null)).edit().clear().commit();
        }
        // Likewise the link's pending frames and listener, and the device tab's static list.
        SocketManager.getInstance().reset();
        DeviceFragment.deviceList.clear();
        server = USession.server();
        // A new hub is started for each test and given a default name, which tests may overwrite
        // before connecting.
        hub = HubStandIn.startForApp();
        hub.name = "Living Room".getBytes();
    }

    @Override
    protected void after() {
        // Newest first, so screens are destroyed before the screens and the service that started
        // them.
        for (int i = started.size() - 1; i >= 0; i--) {
            ComponentController<?, ?> controller = started.get(i);
            if (controller instanceof ActivityController) {
                // the way the system ends a screen, so that onPause stops the scan's timers first
                ((ActivityController<?>) controller).pause().stop();
            }
            controller.destroy();
        }
        // The socket manager is reset again once the components are gone, before the hub stops.
        SocketManager.getInstance().reset();
        hub.stop();
    }

    /** Puts devices on the hub stand-in as the app writes them (0x08). */
    public void hubHas(DeviceBean... devices) {
        // A device may be built into several frames; each is passed to hub.answer in order.
        for (DeviceBean device : devices) {
            for (byte[] frame : new DevicePacketBuilder2().buildDevicePackets(device)) {
                hub.answer(frame);
            }
        }
    }

    /** A device as the add flows make one. */
    public static DeviceBean device(int id, String name, int type) {
        // sort is set to the id, and brand, model and codeId are fixed. So device(2, "Soundbar",
        // 13) gets sort 2, model M2 and codeId 1.
        DeviceBean device = new DeviceBean();
        device.deviceID = id;
        device.sort = id;
        device.name = name;
        device.type = type;
        device.brand = "Acme";
        device.model = "M" + id;
        device.codeId = "1";
        return device;
    }

    /** Chooser -> X1 -> connect -> scan -> tap the hub -> "next time" to the firmware offers -> main, once its first read shows. */
    public XMainActivity main() {
        // The offers must be declined first, because open takes the next screen started from scan
        // and that must be XMainActivity.
        return USession.loaded(open(skipFirmwareOffers(scanAndTapHub()), XMainActivity.class));
    }

    /** Answers "next time" to the hub's and the remotes' firmware offers until the scan screen goes on. */
    public static ScanActivity skipFirmwareOffers(ScanActivity scan) {
        // Each poll clicks a shown decline button, if there is one, and stops once scan has
        // started a screen; peek leaves that intent in place for open to take.
        waitFor(() -> {
            View later = shown(R.id.btn_neg);
            if (later != null) {
                later.performClick();
            }
            return shadowOf(scan).peekNextStartedActivity() != null;
        });
        return scan;
    }

    /** Chooser -> X1 -> connect -> scan, then taps the hub stand-in in the list; returns the scan screen. */
    public ScanActivity scanAndTapHub() {
        ScanActivity scan = scan();
        RecyclerView list = scan.findViewById(R.id.recyclerview);
        // Polls until discovery has put at least one hub in the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measured and laid out by hand at 480x800 so that row 0 exists as a child to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        return scan;
    }

    /** Chooser (signed in) -> X1 -> connect -> the scan screen with the TCP service running. */
    public ScanActivity scan() {
        ChooseProductActivity chooser = USession.signedIn();
        // The chooser's view id comes from the u1 R class; the later ids come from X's.
        chooser.findViewById(www.romateck.com.u1.R.id.iv_x1).performClick();
        ConnectX1Activity connect = open(chooser, ConnectX1Activity.class);
        connect.findViewById(R.id.btn_connect).performClick();
        ScanActivity scan = open(connect, ScanActivity.class);
        // Connecting starts TcpService on the application, but nothing runs it here, so it is
        // built, created and given a start command with start id 1, then kept for destruction.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TcpService.class.getName(), service.getComponent().getClassName());
        start(Robolectric.buildService(TcpService.class, service).create().startCommand(0, 1));
        return scan;
    }

    /** Starts (set up) the next screen {@code from} starts, which must be {@code type}. */
    public <A extends Activity> A open(Activity from, Class<A> type) {
        // next supplies the intent that from started, which must be for type; the screen is built
        // from it, set up and kept for after.
        return start(Robolectric.buildActivity(type, next(from, type)).setup()).get();
    }

    /** The controller of a screen this session started, to pause and resume it as Android does. */
    public ActivityController<?> controller(Activity screen) {
        // Matches by identity among the kept controllers; Optional.get throws
        // NoSuchElementException for a screen this session did not start.
        return (ActivityController<?>) started.stream().filter(c -> c.get() == screen).findFirst().get();
    }

    /** Keeps the controller to destroy it after the test. */
    public <C extends ComponentController<?, ?>> C start(C controller) {
        // Returns the same controller so that calls can be chained.
        started.add(controller);
        return controller;
    }
}
