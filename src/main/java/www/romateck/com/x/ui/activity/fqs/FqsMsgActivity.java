/*
 * Shows one problem's question and its HTML answer in a web view. The problem arrives as a
 * serializable FqsBean extra from FqsActivity. initData shows its question at once and asks the
 * presenter to load the detail, and showAnswer later fills in the question and answer. bindUI
 * configures the web view and wraps it in a state layout that starts in loading, so the answer
 * area stays in loading until showAnswer or showEmpty is called.
 */
package www.romateck.com.x.ui.activity.fqs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.presenter2.FqsMsgPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.FqsBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.u.ui.view.CustomWebView;
import www.romateck.com.x.utils.HtmlFormat;
import www.thl.mvp.base.Urls;

public class FqsMsgActivity extends TActivity implements View.OnClickListener {

    private TextView questionView;
    private CustomWebView answerWebView;
    private FqsBean fqsBean;
    private StateLayoutManager stateView;

    /**
     * This must run before any content is loaded; bindUI calls it right after finding the view and
     * before wrapping it. A fixed text zoom of 100 keeps answer text at the page's own size
     * regardless of the system font scale, with 16 as the default font size and 12 as the minimum.
     */
    public void configureWebView() {
        answerWebView.setWebChromeClient(new WebChromeClient());
        answerWebView.setWebViewClient(new WebViewClient());
        answerWebView.setHorizontalScrollBarEnabled(false);
        answerWebView.setVerticalScrollBarEnabled(false);
        WebSettings wvSettings = answerWebView.getSettings();
        wvSettings.setJavaScriptEnabled(true);// 支持JavaScript
        wvSettings.setSupportZoom(false); // 支持放大/缩小
        wvSettings.setBuiltInZoomControls(false);// 设置显示缩放按钮
        wvSettings.setTextZoom(100);// 设置文本缩放倍数，默认为100
        wvSettings.setDatabaseEnabled(false);// 设置数据库开启
        wvSettings.setLoadsImagesAutomatically(true);// 参数设置为true,加载图片，false，不加载图片
        wvSettings.setSupportMultipleWindows(false); // 参数设置为true,支持多窗口
        wvSettings.setBlockNetworkImage(false); // 参数设置为false，不禁止网络图片，true，禁止网络图片
        wvSettings.setAllowFileAccess(true);// 支持文件读取
        wvSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 参数设置为true，可以打开窗口
        wvSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置置列的样式，只是一个单一的排列方式
        wvSettings.setLoadWithOverviewMode(false); // 设置缩放至屏幕的大小
        wvSettings.setUseWideViewPort(false);
        wvSettings.setDomStorageEnabled(true);// 设置支持DomStorage对HTML5 Local Storage的支持
        wvSettings.setNeedInitialFocus(true);
        // webview 编码 encoding
        wvSettings.setDefaultTextEncodingName("utf-8");
        wvSettings.setDefaultFontSize(16);
        wvSettings.setMinimumFontSize(12);
        wvSettings.setGeolocationEnabled(true);

    }

    public void showEmpty() {
        stateView.showEmpty();
    }


    @Override
    public FqsMsgPresenter newP() {
        return new FqsMsgPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_common_problem;
    }

    public void showAnswer(FqsBean bean) {
        stateView.showContent();
        questionView.setText(bean.question);
        // Rewrites every occurrence of "../../" in the answer to Urls.Url so relative links point
        // at that server; for example "../../img/a.png" becomes Urls.Url followed by "img/a.png".
        // The same URL is then given as both base and history URL.
        String answerStr = bean.answer.replace("../../",Urls.Url);
        answerWebView.loadDataWithBaseURL(Urls.Url, HtmlFormat.getNewContent(answerStr),
                "text/html", "utf-8", Urls.Url);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        answerWebView = findViewById(R.id.webView);
        questionView = findViewById(R.id.tv_question);
        configureWebView();
        stateView = StateLayoutManager.create(this)
                .wrap(answerWebView)
                .setEmptyTextRes(R.string.x_no_answer)
                .build();

        stateView.showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_fqs_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            // Reads the key that FqsActivity writes. With no intent or no bean, nothing is loaded
            // and the state layout stays in loading.
            fqsBean = (FqsBean) intent.getSerializableExtra("FqsBean");
            if (fqsBean != null) {
                // Relies on bindUI having already assigned questionView, and shows the question
                // before the answer arrives.
                questionView.setText(fqsBean.question);
                ((FqsMsgPresenter) getP()).loadProblemDetail(fqsBean);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
