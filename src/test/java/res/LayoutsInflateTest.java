/*
 * Inflates every XML file found in the module's layout directory, after mapping each file name to
 * its layout resource id. It collects every failure instead of stopping at the first one, so a
 * single run reports all broken layouts.
 */
package res;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout in src/main/res/layout inflates under an AppCompat theme; a layout that does not (a
 * custom view class not built among them) fails the test.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() {
        Context app = RuntimeEnvironment.getApplication();
        // Wraps the application in an AppCompat theme so layouts that use AppCompat widgets or
        // theme attributes can resolve them.
        Context context = new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        // The relative path is resolved against the working directory, so the test expects to run
        // from the module root.
        File[] files = new File("src/main/res/layout").listFiles();
        for (File f : files) {
            String name = f.getName().replace(".xml", "");
            int id = app.getResources().getIdentifier(name, "layout", app.getPackageName());
            try {
                // An id of 0 means no layout by that name. The assertion sits inside the try, so
                // it becomes a failure entry rather than ending the loop.
                assertTrue(name, id != 0);
                inflater.inflate(id, null);
            } catch (RuntimeException | AssertionError e) {
                failed.add(name + ": " + e);
            }
        }
        // The failure message lists every layout that failed, with its exception.
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
