/*
 * Loads and shows the privacy policy inside a web view. bindUI configures the web view and puts a
 * loading state over the content layout. initData then requests the ad-info endpoint with type
 * privacy_policy. On error the empty state is shown. On success the body is parsed into a MsgBean,
 * and its cont text is reformatted by HtmlFormat and loaded as HTML. loadingHelper is created in
 * bindUI, and both request callbacks depend on it existing.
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

import http.HttpClient;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.MsgBean;
import www.romateck.com.u.ui.view.CustomWebView;
import www.romateck.com.x.utils.HtmlFormat;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;

public class PrivacyPolicyActivity extends TActivity implements View.OnClickListener{

    private LinearLayout contentLayout;
    private CustomWebView webView;
    private StateLayoutManager loadingHelper;

    @Override
    public void bindUI(View rootView) {
        webView = (CustomWebView)findViewById(R.id.webView);
        contentLayout = (LinearLayout)findViewById(R.id.llt_content);
        // setupWebView runs before the state manager is built and before any content is loaded.
        // The manager is assigned to loadingHelper and shown as loading in a single chained
        // expression.
        setupWebView();
        (loadingHelper = StateLayoutManager.create(this)
                .setContainer(contentLayout)
                .build())
                .showLoading();
    }

    /**
     * setTextZoom(100), together with the fixed default and minimum font sizes, keeps text from
     * scaling with the system font setting. The single-column layout with no wide viewport fits
     * the content to the screen width, and zoom is turned off.
     */
    public void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize(16);
        webSettings.setMinimumFontSize(12);
        webSettings.setGeolocationEnabled(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.x_activity_privacy_policy;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_privacy_policy;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The type=privacy_policy parameter selects which document the ad-info endpoint returns.
        HttpClient.<String>get(Urls.getAdInfo)
                .tag(this)
                .params("type", "privacy_policy")
                .execute(new HttpCallback() {
                    @Override
                    public void error(HttpResponse<String> response) {
                        // On error the loading state is replaced with the empty state, and the web
                        // view is never filled.
                        loadingHelper.showEmpty();
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        // showContent is called only once the response is in; if the body fails to
                        // parse, the content stays blank.
                        loadingHelper.showContent();
                        // If parsing yields null, the content area is shown but stays blank.
                        MsgBean msgBean = JsonUtils.fromJson(response.body(), MsgBean.class);
                        if(msgBean != null){
                            // Using Urls.Url as both the base and history URL lets relative links
                            // and images in the content resolve against that server.
                            webView.loadDataWithBaseURL(Urls.Url, HtmlFormat.getNewContent(msgBean.cont), "text/html", "utf-8", Urls.Url);
                        }
                    }
                });

    }

}
