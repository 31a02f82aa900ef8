/*
 * Shows the FAQ web page inside a CustomWebView and hides parts of it with injected JavaScript.
 * The address is the u1.server system property, or a built-in default, followed by the FAQ support
 * path. setupWebView runs before loadUrl, so its clients and settings already apply to the first
 * load. Back navigation, from the title bar button or the hardware key, steps through the page
 * history first and closes the screen only when there is no history left.
 */
package www.romateck.com.x.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import www.romateck.com.x.R;
import www.romateck.com.u.ui.view.CustomWebView;
import www.thl.com.utils.ClickUtils;

public class FqaActivity extends TActivity implements View.OnClickListener {
    private CustomWebView webView;

    @Override
    public void bindUI(View rootView) {
        webView = findViewById(R.id.webView);
        setupWebView();
        webView.loadUrl(System.getProperty("u1.server", "https://www.remote-maker.example/") + "support/x-support/x-faq");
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
        return R.string.x_common_problem;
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
        webView.setWebChromeClient(new WebChromeClient());
        // Hiding works in two steps. onPageStarted defines a JavaScript function named hide, and
        // onLoadResource calls it on every resource load, so elements that appear while the page
        // is still loading are hidden again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                //网页加载后 隐藏头部
                webView.loadUrl("javascript:hide()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // hide sets display to none on the first element with the page-header class, the
                // first with the page-footer class, and a chat container found by id. Each element
                // is checked first, so a page without it is left unchanged.
                webView.loadUrl("javascript:function hide() { var header = document.getElementsByClassName('elementor-location-header');if (header&&header.length>0) {header[0].style.display='none';}var footer = document.getElementsByClassName('elementor-location-footer');if (footer&&footer.length>0) {footer[0].style.display='none';}var udesk_container = document.getElementById('udesk_container');if (udesk_container) {udesk_container.style.display='none';}}");
            }
        });
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        WebSettings webSettings = webView.getSettings();
        // Both injected scripts depend on JavaScript being enabled here.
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
        // Returning true consumes the key, so the activity stays open while the page has history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
