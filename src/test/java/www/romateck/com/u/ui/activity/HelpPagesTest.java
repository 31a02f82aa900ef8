/*
 * Drives the help entries from the home screen: each drawer item is tapped, the screen it opens is
 * set up through USession, and the user is put back home before the next tap. The web pages are
 * checked by the URL their WebView last loaded, the videos screen by its first row, and about by
 * its message. A second test makes every HTTP call fail, then waits for the videos screen to fall
 * back to its empty page.
 */
package www.romateck.com.u.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;

import http.HttpClient;
import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.thl.mvp.statemanager.StateLayout;

/** The drawer's help pages: guide, FAQ, videos, about and troubleshooting, each from the server where it has one. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void openEachHelpPage() {
        MainActivity main = u.connectToHome();
        assertTrue(page(main, R.id.tv_guide, GuideActivity.class).endsWith("support/u-support/u-guide"));
        assertTrue(page(main, R.id.tv_faq, FqaActivity.class).endsWith("support/u-support/u-faq"));
        // Only checks that the troubleshooting URL carries a query after im_client.
        assertTrue(page(main, R.id.tv_troubleshooting, WebViewActivity.class).contains("im_client?"));
        VideosActivity videos = open(main, R.id.tv_video, VideosActivity.class);
        // row waits until the adapter holds a first item, then lays the list out at 480x800.
        View video = USession.row(videos.findViewById(R.id.recyclerview), 0);
        assertEquals("Set up", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        AboutActivity about = open(main, R.id.tv_about, AboutActivity.class);
        assertEquals(about.getString(R.string.about_tip), ((TextView) about.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void aFailedVideoListShowsTheEmptyPage() {
        MainActivity main = u.connectToHome();
        HttpClient http = HttpClient.getInstance();
        OkHttpClient client = http.getOkHttpClient();
        // Every request now throws, so the video request fails as it would with no network.
        http.setConfig(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        try {
            main.findViewById(R.id.tv_video).performClick();
            VideosActivity videos = u.open(main, VideosActivity.class);
            // The StateLayout wraps flt_state, so its parent reports which state is showing.
            StateLayout state = (StateLayout) videos.findViewById(R.id.flt_state).getParent();
            // Passes once the failed request has switched the page to empty, and fails after 10
            // seconds.
            waitFor(state::isEmptyVisible);
        } finally {
            // Puts the shared client back even when the wait fails, since later tests in the run
            // use the same HttpClient.
            http.setConfig(client);
        }
    }

    /** Taps the drawer item, then comes back to the home screen, and returns the screen it opened. */
    private <A extends Activity> A open(MainActivity main, int item, Class<A> type) {
        main.findViewById(item).performClick();
        // Opening the new screen stops main.
        A screen = u.open(main, type);
        // back restarts and resumes main, so the next drawer tap lands on a live screen.
        u.back(main);
        return screen;
    }

    /** The address the web screen that the drawer item opens loaded. */
    private String page(MainActivity main, int item, Class<? extends Activity> type) {
        WebView web = open(main, item, type).findViewById(R.id.webView);
        // The shadow records the URL the WebView was asked to load, without any real network
        // fetch.
        return shadowOf(web).getLastLoadedUrl();
    }
}
