/*
 * Walks the Me tab's help entries one by one and checks what each screen received. The videos list
 * gets one item. The guide and FAQ load URLs ending in their support paths, the privacy and terms
 * pages load HTML containing their titles, and About shows version 1.0. The problems list, started
 * directly, must list one entry whose answer mentions the same Wi-Fi. The helpers read the last
 * URL or data a WebView was given through Robolectric's shadow, and lay out a RecyclerView so its
 * rows exist.
 */
package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;
import www.romateck.com.x.ui.activity.fqs.FqsActivity;
import www.romateck.com.x.ui.activity.fqs.FqsMsgActivity;

/** The Me tab's help pages show what the stand-in server serves for them. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void eachHelpPageShowsItsContent() {
        // a hub on the latest firmware: no update offer on connecting
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();

        // Every entry is clicked on main, which stays the starting point, and the screen it starts
        // is looked up from there.
        main.findViewById(R.id.tv_shipin).performClick();
        RecyclerView videos = x.open(main, VideosActivity.class).findViewById(R.id.recyclerview);
        waitFor(() -> videos.getAdapter().getItemCount() == 1);

        main.findViewById(R.id.tv_danhang).performClick();
        // The guide and FAQ are checked by the URL they load, not by inline data.
        assertTrue(loadedUrl(x.open(main, GuideActivity.class)).endsWith("support/x-support/x-guide"));
        main.findViewById(R.id.tv_changjianwenti).performClick();
        assertTrue(loadedUrl(x.open(main, FqaActivity.class)).endsWith("support/x-support/x-faq"));

        main.findViewById(R.id.tv_yinsizhengce).performClick();
        // Privacy and terms are checked through the data passed to loadDataWithBaseURL, which
        // loadedData waits for.
        assertTrue(loadedData(x.open(main, PrivacyPolicyActivity.class)).contains("Privacy policy."));
        main.findViewById(R.id.tv_terms_of_use).performClick();
        assertTrue(loadedData(x.open(main, TermsOfUseActivity.class)).contains("Terms of use."));

        main.findViewById(R.id.tv_guanyuwomen).performClick();
        TextView version = x.open(main, AboutUsActivity.class).findViewById(R.id.tv_code);
        assertEquals("Current version: 1.0", version.getText().toString());

        // The common problems list and one answer (no screen of the tab opens them).
        FqsActivity fqs = x.start(Robolectric.buildActivity(FqsActivity.class).setup()).get();
        RecyclerView problems = fqs.findViewById(R.id.recyclerview);
        waitFor(() -> problems.getAdapter().getItemCount() == 1);
        // The list has to be laid out before its first row view exists to be clicked.
        layout(problems).getChildAt(0).performClick();
        FqsMsgActivity answer = x.open(fqs, FqsMsgActivity.class);
        // The answer's HTML is polled for before the text is checked.
        waitFor(() -> loadedData(answer) != null);
        assertTrue(loadedData(answer).contains("same Wi-Fi"));
    }

    /**
     * Returns the last URL passed to loadUrl on the page's webView, without waiting, so it must
     * already be loaded when the screen has opened.
     */
    private static String loadedUrl(Activity page) {
        WebView web = page.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Polls until the page's webView has received a loadDataWithBaseURL call, then returns that
     * call's data string.
     */
    private static String loadedData(Activity page) {
        WebView web = page.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Measures the list exactly at 480 by 800 and lays it out at that size so the RecyclerView
     * creates row views; it returns the same list so calls can be chained.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
