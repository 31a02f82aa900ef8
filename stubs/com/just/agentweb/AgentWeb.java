/*
 * Stands in for AgentWeb (the library is not served here): an android.webkit.WebView put into a
 * parent view, with a top progress bar, the page's error layout, the link policy of
 * WebViewClient, back-key history and the web view's pause/resume/destroy.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    /** STRICT_CHECK keeps pages away from local files. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private FrameLayout frame;
    private WebView webView;
    private ProgressBar indicator;
    private View errorView;
    private boolean useIndicator;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private int errorLayout;
    private int errorClickId = -1;
    private SecurityType securityType = SecurityType.DEFAULT_CHECK;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknownUrl;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    /**
     * In AgentWeb, with() gives a builder, createAgentWeb() and ready() give an intermediate
     * object, and only go() gives the AgentWeb. Here one object plays every role, so the setters
     * can still be called after createAgentWeb() has built the web view.
     */
    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        useIndicator = true;
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }

    /** clickId -1 makes the whole error view reload the page when tapped. */
    public AgentWeb setMainFrameErrorView(int layoutRes, int clickId) {
        this.errorLayout = layoutRes;
        this.errorClickId = clickId;
        return this;
    }

    public AgentWeb setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        this.openOtherPageWays = ways;
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        interceptUnknownUrl = true;
        return this;
    }

    /** Builds the web view and puts it into the parent. */
    public AgentWeb createAgentWeb() {
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        if (webChromeClient == null) webChromeClient = new WebChromeClient();
        if (webViewClient == null) webViewClient = new WebViewClient();
        webChromeClient.indicator = indicator;
        webViewClient.agentWeb = this;
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        parent.addView(frame, layoutParams);
        return this;
    }

    /** Settings every page here needs: scripts and DOM storage on. */
    public AgentWeb ready() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (securityType == SecurityType.STRICT_CHECK) {
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
        }
        return this;
    }

    public AgentWeb go(String url) {
        hideErrorView();
        webView.loadUrl(url);
        return this;
    }

    void showErrorView() {
        if (errorLayout == 0 || errorView != null) return;
        errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
        View click = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
        if (click != null) {
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    webView.reload();
                }
            });
        }
        frame.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
    }

    private void hideErrorView() {
        if (errorView != null) {
            frame.removeView(errorView);
            errorView = null;
        }
    }

    /** Back steps through the page history first. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            parent.removeView(frame);
            webView.destroy();
        }
    }
}
