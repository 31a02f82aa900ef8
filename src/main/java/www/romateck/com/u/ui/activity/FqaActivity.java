/*
 * Shows the FAQ web page in a WebView and strips the site's header, footer and chat container from
 * it. A script that defines hide() is injected as each page starts, and hide() is called again on
 * every resource load and when the page finishes. The back key and the title-bar back button step
 * through WebView history before closing the activity.
 */
package www.romateck.com.u.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.view.CustomWebView;
import www.thl.com.utils.ClickUtils;

public class FqaActivity extends TActivity implements View.OnClickListener {
    private CustomWebView webView;

    public void initWebView() {
        // The console message is read and dropped, so page logs get only the default handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                consoleMessage.message();
                return super.onConsoleMessage(consoleMessage);
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for each loaded resource, so hide() runs again while the page is still
                // adding elements.
                webView.loadUrl("javascript:hide()");
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A final call after loading hides elements that appeared after the last resource.
                webView.loadUrl("javascript:hide()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // defines a script that hides the page header, footer and chat widget
                webView.loadUrl("javascript:" +
                        "function hide() { " +
                        "var header = document.getElementsByClassName('elementor-location-header');" +
                        "if (header&&header.length>0) {" +
                        "header[0].style.display='none';" +
                        "}" +

                        "var footer = document.getElementsByClassName('elementor-location-footer');" +
                        "if (footer&&footer.length>0) {" +
                        "footer[0].style.display='none';" +
                        "}" +
                        "var udesk_container = document.getElementById('udesk_container');" +
                        "if (udesk_container) {" +
                        "udesk_container.style.display='none';" +
                        "udesk_container.remove();" +
                        "}" +
                        "}");
                // Runs hide() right away so matching elements already present at page start are
                // hidden too.
                webView.loadUrl("javascript:hide()");

            }
        });

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, or the injected hide() script cannot run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Fixed at 100 percent so the system font-size setting does not rescale the page.
        webSettings.setTextZoom(100);
        webSettings.setDatabaseEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // SINGLE_COLUMN reflows content to the width of the view, which fits with the wide
        // viewport and overview mode being off.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setNeedInitialFocus(true);
        /** 设置编码格式 */
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultFontSize(16);
        webSettings.setMinimumFontSize(12);
        webSettings.setGeolocationEnabled(true);
    }

    @Override
    public void bindUI(View rootView) {
        webView = findViewById(R.id.webView);
        initWebView();
        // The FAQ path is appended to the u1.server system property, or to a built-in default when
        // that property is unset.
        webView.loadUrl(System.getProperty("u1.server", "https://www.vendor.example/") + "support/u-support/u-faq");
        // The title-bar back button first walks back through pages opened inside the WebView and
        // closes the activity only when no history is left.
        ClickUtils.click(findViewById(com.thl.mvp.R.id.tv_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    FqaActivity.this.finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.llt_title;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in WebView history when possible and returns true to consume the
        // key; otherwise the activity's default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event); // 如果覆写了onKeyDown方法，此处一定要调用super.onKeyDown()方法。
    }


}
