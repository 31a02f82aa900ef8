/*
 * Shows the user guide web page inside a CustomWebView and hides parts of it with injected
 * JavaScript. The address is the u1.server system property, or a built-in default, followed by the
 * guide support path. setupWebView runs before loadUrl, so its clients and settings apply to the
 * first load. Back navigation, from the title bar button or the hardware key, walks the page
 * history before closing the screen.
 */
package www.romateck.com.x.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import www.romateck.com.x.R;
import www.romateck.com.u.ui.view.CustomWebView;
import www.thl.com.utils.ClickUtils;

public class GuideActivity extends TActivity implements View.OnClickListener {
    private CustomWebView webView;

    @Override
    public void bindUI(View rootView) {
        webView = findViewById(R.id.webView);
        setupWebView();
        webView.loadUrl(System.getProperty("u1.server", "https://www.remote-maker.example/") + "support/x-support/x-guide");
        ClickUtils.click(findViewById(com.thl.mvp.R.id.tv_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_guide;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_privacy_policy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }


    public void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                cm.message();
                return super.onConsoleMessage(cm);
            }
        });
        // Three hiding functions are defined when a page starts and called on every resource load,
        // in the order hide, hide1, hide2. Content that arrives later in the load is therefore
        // hidden as well.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                //网页加载后 隐藏头部
                webView.loadUrl("javascript:hide()");
                webView.loadUrl("javascript:hide1()");
                webView.loadUrl("javascript:hide2()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // hide removes the header, the footer and the chat container, in the same way as
                // on the FAQ screen.
                String script_hideHeadFoot = "javascript:function hide() { var header = document.getElementsByClassName('elementor-location-header');if (header&&header.length>0) {header[0].style.display='none';}var footer = document.getElementsByClassName('elementor-location-footer');if (footer&&footer.length>0) {footer[0].style.display='none';}var udesk_container = document.getElementById('udesk_container');if (udesk_container) {udesk_container.style.display='none';}}";
                webView.loadUrl(script_hideHeadFoot);
                // hide1 hides the first element carrying one fixed class name, and does nothing if
                // there is none.
                String script_pic = "javascript:function hide1() { var a392500 = document.getElementsByClassName('elementor-element-a392500');if (a392500&&a392500.length>0) {a392500[0].style.display='none';}}";
                webView.loadUrl(script_pic);
                // hide2 hides the first element of each of three fixed class names, checking each
                // one separately so a missing element does not stop the others.
                String script1 = "javascript:function hide2() { var c50aec47 = document.getElementsByClassName('elementor-element-50aec47');if (c50aec47&&c50aec47.length>0) {c50aec47[0].style.display='none';}var c1bbb91 = document.getElementsByClassName('elementor-element-c1bbb91');if (c1bbb91&&c1bbb91.length>0) {c1bbb91[0].style.display='none';}var c48b9ff = document.getElementsByClassName('elementor-element-c48b9ff');if (c48b9ff&&c48b9ff.length>0) {c48b9ff[0].style.display='none';}}";
                webView.loadUrl(script1);
            }

        });
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        WebSettings webSettings = webView.getSettings();
        // The injected hide functions need JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false); //禁止手动缩放
        webSettings.setBuiltInZoomControls(false); //禁止手动缩放按钮
        webSettings.setTextZoom(100); //默认缩放100%

        webSettings.setDatabaseEnabled(true);  //开启数据库存储
        webSettings.setLoadsImagesAutomatically(true);  //自动加载图片
        webSettings.setSupportMultipleWindows(false);  //不支持多窗口
        webSettings.setBlockNetworkImage(false);  //不锁定网络图片
        webSettings.setAllowFileAccess(true); //开启文件权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //自动调用js窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //不支持多列显示
        webSettings.setLoadWithOverviewMode(false); //不设置全局显示
        webSettings.setUseWideViewPort(false); //不支持宽视图
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(true); //页面加载后获取焦点
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDefaultFontSize(16); //设置默认字号大小
        webSettings.setMinimumFontSize(12); //设置最小字号大小
        webSettings.setGeolocationEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
