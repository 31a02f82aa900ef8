package www.romateck.com.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppServer;
import www.romateck.com.u.ui.activity.WebViewActivity;

/** Troubleshooting's support link opens the support chat page in the u web screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportPageTest {

    /** Left running: Urls keeps the address of the first server a run starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startForApp();
    }

    @Test
    public void supportLinkOpensTheChatPage() {
        TroubleshootingActivity help = Robolectric.buildActivity(TroubleshootingActivity.class).setup().get();
        TextView tip = help.findViewById(R.id.tv_tip);
        Spanned text = (Spanned) tip.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("im_client?web_plugin_id="));
    }
}
