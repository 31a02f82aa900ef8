package www.romateck.com.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import http.HttpClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.shadows.ShadowDialog;

import standin.remote.RemoteStandIn;
import standin.server.AppServer;
import www.romateck.com.u.ble.BleService;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u1.ChooseProductActivity;
import www.romateck.com.u1.SignInActivity;
import www.thl.mvp.base.LoadingDialog;
import www.thl.mvp.statemanager.StateLayout;

/**
 * The U test harness, a JUnit rule ({@code @Rule public final USession u = new USession();}): starts
 * the app server stand-in (once a run) and a remote stand-in, drives the app's start (signed in) to
 * the U home screen, and destroys what it started after each test.
 */
public class USession extends ExternalResource {

    /** Left running: Urls keeps the address of the first server a run starts. */
    private static AppServer server;
    private static int accounts;

    /** The account the last {@link #signedIn()} signed in with. */
    public static String email;
    private static final String PASSWORD = "secret-42";

    public RemoteStandIn remote;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ComponentController<?, ?>> started = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Override
    protected void before() throws IOException {
        server();
        remote = RemoteStandIn.start();
    }

    /** The app-server stand-in of this run (the X harness shares it), started on first use. */
    public static synchronized AppServer server() throws IOException {
        if (server == null) {
            server = AppServer.startForApp();
        }
        return server;
    }

    @Override
    protected void after() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).destroy();
        }
    }

    /**
     * The app's start, signed in: the chooser, and on the sign-in it shows first a new account, which
     * the test registers on the app-server stand-in (the app has no registration call).
     */
    public static ChooseProductActivity signedIn() {
        email = "user" + ++accounts + "@example.com";
        try {
            server().register(email, PASSWORD);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("www.romateck.com.u1");
        ChooseProductActivity chooser = Robolectric.buildActivity(ChooseProductActivity.class, launch).setup().get();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next(chooser, SignInActivity.class)).setup().get();
        signIn(signIn, email, PASSWORD);
        waitFor(signIn::isFinishing);
        return chooser;
    }

    /** Types this email and password on the sign-in screen and taps sign in. */
    public static void signIn(SignInActivity screen, String email, String password) {
        ((EditText) screen.findViewById(www.romateck.com.u1.R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(www.romateck.com.u1.R.id.et_password)).setText(password);
        screen.findViewById(www.romateck.com.u1.R.id.btn_login).performClick();
    }

    /**
     * The OTA library binds its own scan and BLE services; Robolectric binds nothing it was not
     * given, so this hands it the real services, created here.
     */
    public void otaServices() {
        for (Class<? extends Service> type : List.of(com.talnevik.ota_library.Ble.BleScanCallback.class,
                com.talnevik.ota_library.Ble.BleService.class)) {
            Intent intent = new Intent(app, type);
            Service service = start(Robolectric.buildService(type, intent).create()).get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    /** Chooser -> U connect -> scan -> tap the remote -> "No" to the firmware offer -> home screen. */
    public MainActivity connectToHome() {
        return home(connectAnd(R.id.btn_neg));
    }

    /** Chooser -> U connect -> scan -> tap the remote; answers the firmware offer with this button. */
    public ConnectActivity connectAnd(int firmwareButton) {
        ChooseProductActivity chooser = signedIn();
        chooser.findViewById(www.romateck.com.u1.R.id.iv_u1).performClick();
        ConnectActivity connect = open(chooser, ConnectActivity.class);
        start(Robolectric.buildService(BleService.class, shadowOf(app).getNextStartedService()).create());
        pick(connect, firmwareButton);
        return connect;
    }

    /** On the connect screen's scan list: taps the remote, answers a firmware offer with this button. */
    public void pick(Activity connect, int firmwareButton) {
        waitFor(() -> shown(R.id.rlv_device) != null);
        View row = row((RecyclerView) shown(R.id.rlv_device), 0);
        assertEquals(RemoteStandIn.NAME, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        // The stand-in server offers a newer firmware than 2.
        waitFor(() -> shown(firmwareButton) != null || shadowOf(connect).peekNextStartedActivity() != null);
        if (shown(firmwareButton) != null) {
            shown(firmwareButton).performClick();
        }
    }

    /** The connect screen {@code from} goes back to: connects again and returns the new home screen. */
    public MainActivity reconnect(Activity from) {
        ConnectActivity connect = open(from, ConnectActivity.class);
        if (shown(R.id.btn_neg) != null) {
            shown(R.id.btn_neg).performClick();  // the "disconnected" notice
        }
        pick(connect, R.id.btn_neg);
        return home(connect);
    }

    /** The home screen the connect screen starts (which then stops), once it lists the remote's devices. */
    public MainActivity home(Activity connect) {
        MainActivity main = open(connect, MainActivity.class);
        waitFor(() -> MainActivity.deviceList != null && MainActivity.deviceList.size() == remote.devices.size());
        return main;
    }

    /** Waits for the next screen {@code from} starts, checks it is {@code type}, and returns its intent. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts (set up) the next screen {@code from} starts, which must be {@code type}; {@code from} stops. */
    public <A extends Activity> A open(Activity from, Class<A> type) {
        Intent intent = next(from, type);
        if (controllers.containsKey(from) && !from.isFinishing()) {
            controllers.get(from).pause().stop();
        }
        return open(type, intent);
    }

    /**
     * The finished screen {@code child} hands its result to {@code parent}, which the user is back
     * on; then the child is destroyed as the system does, so its window no longer takes the taps.
     */
    public void result(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        back(parent);
        ActivityController<?> finished = controllers.remove(child);
        if (finished != null && started.remove(finished)) {
            finished.pause().stop().destroy();
        }
    }

    /** The user is back on this (stopped) screen. */
    public void back(Activity screen) {
        controllers.get(screen).restart().resume();
        waitFor(() -> true);
    }

    /** Keeps the controller to destroy it after the test. */
    public <C extends ComponentController<?, ?>> C start(C controller) {
        started.add(controller);
        return controller;
    }

    /** Builds and sets up a screen (destroyed after the test). */
    public <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = start(Robolectric.buildActivity(type, intent).setup());
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Row {@code i} of a list, once the list has laid it out. */
    public static View row(RecyclerView list, int i) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    /** Taps the item with this text in a dialog on screen (an action sheet's choice). */
    public static void tap(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> withText(text) != null);
        withText(text).performClick();
    }

    private static View withText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                ArrayList<View> found = new ArrayList<>();
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return found.get(0);
                }
            }
        }
        return null;
    }

    /** The view with this id in a dialog on screen, or null. */
    public static View shown(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

    /**
     * Waits, as a user does, for the screen's first load to show: no state container in it left on
     * its loading view, and no loading dialog of it on screen. Returns the screen.
     */
    public static <A extends Activity> A loaded(A screen) {
        waitFor(() -> !loading(screen.getWindow().getDecorView()) && ShadowDialog.getShownDialogs().stream().noneMatch(d ->
                d instanceof LoadingDialog && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == screen));
        return screen;
    }

    private static boolean loading(View view) {
        boolean loading = view instanceof StateLayout && ((StateLayout) view).isLoadingVisible();
        for (int i = 0; !loading && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            loading = loading(((ViewGroup) view).getChildAt(i));
        }
        return loading;
    }

    /**
     * Runs the steps with the app's requests that match {@code held} kept from the server until the
     * steps release the latch; then waits until every request is answered on the main thread.
     */
    public static void holding(Predicate<Request> held, Consumer<CountDownLatch> steps) {
        CountDownLatch hold = new CountDownLatch(1);
        HttpClient http = HttpClient.getInstance();
        OkHttpClient client = http.getOkHttpClient();
        http.setConfig(client.newBuilder().addInterceptor(chain -> {
            try {
                if (held.test(chain.request())) {
                    hold.await();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            steps.accept(hold);
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            http.setConfig(client);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    /** Runs the main looper until the condition holds, for at most this many milliseconds. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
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
