/*
 * Runs the app once as a visible start rather than as a check. It calls each entry of STAND_INS,
 * builds the package's launcher activity and, if that activity at once starts another screen,
 * builds that one instead. The front screen's decor view is laid out at 480x800, drawn into a
 * bitmap saved as target/start.png, and every visible non-empty TextView under it is printed.
 * Without the start property, assumeTrue skips the whole method.
 */
package www.romateck.com.u1;

import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import standin.hub.HubStandIn;
import standin.remote.RemoteStandIn;
import standin.server.AppServer;

/**
 * The start command (README): `mvn -B -o test -Dtest=StartApp -Dstart=1`. Starts the stand-ins,
 * then the manifest's launcher activity under Robolectric, writes target/start.png (480x800) and
 * prints the text of every visible TextView. Its name keeps it out of a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {

    /** The stand-ins the app talks to, one line each. */
    private static final Callable<?>[] STAND_INS = {
            AppServer::startForApp,
            HubStandIn::startForApp,
            RemoteStandIn::start,
    };

    @Test
    public void start() throws Exception {
        // A missing property makes JUnit report the test as skipped, not failed.
        assumeTrue(System.getProperty("start") != null);
        for (Callable<?> standIn : STAND_INS) {
            // Each call starts one service; the printed name is the class of the object the call
            // returns.
            System.out.println("stand-in: " + standIn.call().getClass().getName());
        }
        System.out.println("app server: " + System.getProperty("u1.server"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // the screen it puts in front at once (the sign-in, with no account stored)
        Intent front = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed: if the second screen starts yet another, that one is not
        // built.
        if (front != null) {
            activity = Robolectric.buildActivity(Class.forName(front.getComponent().getClassName()).asSubclass(Activity.class), front).setup().get();
        }
        View decor = activity.getWindow().getDecorView();
        // Measure and layout are done by hand with exact 480x800 specs, so the drawn view fills
        // the bitmap of the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // For PNG the quality argument has no effect, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> target/start.png");
        printTexts(decor);
    }

    /**
     * Walks the view tree depth-first. A view that is not VISIBLE ends the walk for its whole
     * subtree, and TextView subclasses such as Button and EditText are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
