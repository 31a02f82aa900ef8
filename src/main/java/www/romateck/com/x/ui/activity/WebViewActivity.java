/*
 * Shows a web page inside the screen's llt_content container using the AgentWeb library, loading
 * the URL passed in the launching intent's "url" extra. initData builds the AgentWeb instance
 * once. The pause, resume, destroy and key-down overrides forward to that instance, so the
 * embedded web view follows the activity's lifecycle. When the extra is missing or empty no page
 * is built, agentWeb stays null, and each forwarding method falls back to plain activity
 * behaviour.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import www.romateck.com.x.R;

public class WebViewActivity extends TActivity {
    private LinearLayout llContent;
    /**
     * Null until initData builds a page; every lifecycle and key override checks it before use.
     */
    private AgentWeb agentWeb;

    @Override
    public void bindUI(View rootView) {
        llContent = findViewById(R.id.llt_content);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_customer_support;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                // The -1, -1 layout parameters are MATCH_PARENT for width and height, so the web
                // view fills the container. The two client fields below are already set, because
                // field initializers run when the activity object is constructed, before initData.
                agentWeb = AgentWeb.with(this)
                        .setAgentWebParent(llContent, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator()
                        .setWebChromeClient(webChromeClient)
                        .setWebViewClient(webViewClient)
                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready()
                        .go(url);
            }
        }
    }

    /**
     * Passed to AgentWeb in initData; the URL-loading decision is left to the library's own client
     * through the super call.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null) {
            // When AgentWeb consumes the key, true is returned so the activity's own key handling
            // does not also run.
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause. In onResume below, it is
        // likewise resumed before super.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }
}
