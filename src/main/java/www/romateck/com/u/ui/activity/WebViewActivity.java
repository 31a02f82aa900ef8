/*
 * A plain web page screen under the customer support title: bindUI readies the view and initData
 * loads the address from the intent.
 */
package www.romateck.com.u.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.view.CustomWebView;

/**
 * Hosts one page, loading the URL passed in the "url" extra; with no such extra the page stays
 * empty.
 */
public class WebViewActivity extends TActivity {
    private CustomWebView webView;

    @Override
    public void bindUI(View rootView) {
        webView = findViewById(R.id.webView);
        // A default WebViewClient keeps links the page follows inside this view instead of passing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public int getActivityTitle() {
        return R.string.customer_support;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.llt_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

}
