/*
 * Shows the user guide web page in a WebView and hides parts of the site with injected scripts.
 * When a page starts, three functions are defined: hide() for the header, footer and chat
 * container, and hide1() and hide2() for named page sections. All three are then called in order
 * at page start, after every resource load and when loading finishes. The back key and the
 * title-bar back button move through WebView history before the activity closes.
 */
package www.romateck.com.u.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.view.CustomWebView;
import www.thl.com.utils.ClickUtils;

public class GuideActivity extends TActivity implements View.OnClickListener {
    private CustomWebView webView;

    public void initWebView() {
        // A plain WebChromeClient gives default handling with no console hook.
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                // Each resource load calls all three hide functions again, since sections can be
                // added to the page after earlier calls ran.
                super.onLoadResource(view, url);
                webView.loadUrl("javascript:hide()");
                webView.loadUrl("javascript:hide1()");
                webView.loadUrl("javascript:hide2()");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // One more pass after loading covers anything added after the last resource.
                webView.loadUrl("javascript:hide()");
                webView.loadUrl("javascript:hide1()");
                webView.loadUrl("javascript:hide2()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The scripts are injected after the superclass call on every page start, because
                // a newly loaded page no longer has the functions defined in the previous one.
                super.onPageStarted(view, url, favicon);
                // defines scripts that hide the page header, footer, chat widget and some page sections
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
                        "}" +
                        "}");

                // hide1() hides one page section found by class name, taking the first match only.
                webView.loadUrl("javascript:" +
                        "function hide1() { " +
                        "var a7f761eb = document.getElementsByClassName('elementor-element-7f761eb');" +
                        "if (a7f761eb&&a7f761eb.length>0) {" +
                        "a7f761eb[0].style.display='none';" +
                        "}" +

                        "}");

                // hide2() hides three more sections, each checked on its own so a missing class
                // leaves the others unaffected.
                webView.loadUrl("javascript:" +
                        "function hide2() { " +
                        "var c50aec47 = document.getElementsByClassName('elementor-element-50aec47');" +
                        "if (c50aec47&&c50aec47.length>0) {" +
                        "c50aec47[0].style.display='none';" +
                        "}" +
                        "var c1bbb91 = document.getElementsByClassName('elementor-element-c1bbb91');" +
                        "if (c1bbb91&&c1bbb91.length>0) {" +
                        "c1bbb91[0].style.display='none';" +
                        "}" +
                        "var c48b9ff = document.getElementsByClassName('elementor-element-c48b9ff');" +
                        "if (c48b9ff&&c48b9ff.length>0) {" +
                        "c48b9ff[0].style.display='none';" +
                        "}" +
                        "}");


                // The functions are called in the order they were defined, so each one exists by
                // the time it is called here.
                webView.loadUrl("javascript:hide()");
                webView.loadUrl("javascript:hide1()");
                webView.loadUrl("javascript:hide2()");

            }
        });

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        WebSettings webSettings = webView.getSettings();
        // Needed for all three injected functions to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);//设置是否显示缩放按钮
        webSettings.setTextZoom(100);  //设置文本缩放倍数，默认为 100
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);  //加载图片
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持内容重新布局,一共有四种方式
        //默认的是 NARROW_COLUMNS ,可能的是 SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING

        webSettings.setLoadWithOverviewMode(false);
        // Viewport meta tags are ignored, so the page lays out at the view's width, in line with
        // the SINGLE_COLUMN layout set above.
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
        // The guide path is appended to the u1.server system property, or to a built-in default
        // base when it is unset.
        webView.loadUrl(System.getProperty("u1.server", "https://www.vendor.example/") + "support/u-support/u-guide");
        // The title-bar back button steps back through WebView history and finishes the activity
        // only when no earlier page remains.
        ClickUtils.click(findViewById(com.thl.mvp.R.id.tv_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    GuideActivity.this.finish();
                }
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.guide;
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
        // Consumes the back key while the WebView has history; otherwise the default back handling
        // closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event); // 如果覆写了onKeyDown方法，此处一定要调用super.onKeyDown()方法。
    }


}
