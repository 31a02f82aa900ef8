/*
 * Loads the terms-of-use text from the server and shows it in a WebView inside a state page.
 * bindUI finds the views, configures the WebView and puts the state page into loading. initData
 * then requests the ad info endpoint with type terms_of_use. The JSON reply is parsed into
 * MsgBean, and its cont field goes through HtmlFormat and is loaded with Urls.Url as the base. A
 * failed request shows the empty state.
 */
package www.romateck.com.x.ui.activity;

import json.JsonUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import http.HttpResponse;

import view.state.StateLayoutManager;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.MsgBean;
import www.romateck.com.u.ui.view.CustomWebView;
import www.romateck.com.x.utils.HtmlFormat;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

public class TermsOfUseActivity extends TActivity
        implements View.OnClickListener {

    private StateLayoutManager statePage;
    private LinearLayout contentLayout;
    private CustomWebView webView;

    /**
     * Configures the WebView before any content loads. It turns JavaScript and DOM storage on,
     * turns zoom and its controls off, fixes text zoom at 100 percent, and uses a single-column
     * layout with UTF-8 as the default encoding. It must run before loadDataWithBaseURL in the
     * success callback.
     */
    public void configureWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);
        settings.setGeolocationEnabled(true);
    }

    @Override
    public void bindUI(View rootView) {
        webView = findViewById(R.id.webView);
        contentLayout = findViewById(R.id.llt_content);
        configureWebView();
        // The state page wraps contentLayout, which holds the WebView, so showContent and
        // showEmpty switch what that area shows.
        statePage = StateLayoutManager.create(this)
                .withView(contentLayout)
                .build();
        // The page starts in the loading state and changes only when the request returns.
        statePage.showLoading();
    }

    @Override
    public int getActivityTitle() {
        return R.string.terms_of_use;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_privacy_policy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after bindUI, so webView and statePage are already set when the callback fires. The
        // request is tagged with this activity.
        HttpClient.get(Urls.getAdInfo)
                .tag(this)
                .params("type", "terms_of_use")
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // On success the state page shows its content, and the HTML then loads
                        // into the WebView. If the JSON does not parse, the page stays in that
                        // state with nothing loaded.
                        statePage.showContent();
                        MsgBean msg = JsonUtils.fromJson(response.getBody(), MsgBean.class);
                        if (msg != null) {
                            // Urls.Url serves as both the base URL for relative links in the HTML
                            // and the history URL. The formatted content is loaded as text/html in
                            // UTF-8.
                            webView.loadDataWithBaseURL(Urls.Url, HtmlFormat.getNewContent(msg.cont), "text/html", "utf-8", Urls.Url);
                        }
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        // Any HTTP error leaves the WebView blank and shows the empty state.
                        statePage.showEmpty();
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

}
