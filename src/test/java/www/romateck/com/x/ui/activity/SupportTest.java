/*
 * Opens the after-sales entry on the Me tab and checks the URL the support page loads. It must
 * start with the u1.server system property followed by im_client?web_plugin_id=, and it must carry
 * a signature and the signed-in email as c_email. The page's WebView is found by searching its
 * content view.
 */
package www.romateck.com.x.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.USession;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;

/** The Me tab's after-sales entry opens the signed support chat page. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void afterSalesOpensTheSupportChat() {
        // a hub on the latest firmware: no update offer on connecting
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        main.findViewById(R.id.v_shouhoufankui).performClick();
        WebViewActivity page = x.open(main, WebViewActivity.class);
        // The WebView is searched for under llt_content rather than looked up by id.
        WebView web = webView(page.findViewById(R.id.llt_content));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure prints it.
        assertTrue(url, url.startsWith(System.getProperty("u1.server") + "im_client?web_plugin_id="));
        assertTrue(url, url.contains("signature="));
        // The & on both sides makes c_email match as a whole parameter, one that is neither first
        // nor last.
        assertTrue(url, url.contains("&c_email=" + USession.email + "&"));
    }

    /** The web view the page puts in its content. */
    private static WebView webView(View view) {
        // Depth-first: returns the view itself if it is a WebView, otherwise the first WebView
        // found among its children in order, or null if there is none; views that aren't
        // ViewGroups have no children to try.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
