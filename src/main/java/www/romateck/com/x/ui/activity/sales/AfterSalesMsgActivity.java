/*
 * Shows one after-sales feedback entry and the reply to it. bindUI looks up the views, configures
 * the WebView and builds the four-column image grid. initData then reads the FeedbackBean passed
 * in the intent, asks the presenter to load the reply, and fills in the status badge, device line,
 * question, time and image list. showReply puts the reply time and HTML into the views. The delete
 * button confirms before handing the same FeedbackBean to the presenter, and onSubmitSuccess shows
 * a toast and closes the screen.
 */
package www.romateck.com.x.ui.activity.sales;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import presenter.AfterSalesMsgPresenter;

import app.im.ToastUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.FeedbackBean;
import www.romateck.com.x.bean.ReplyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.AfterSalesImagesAdpter;
import www.romateck.com.u.ui.view.CustomWebView;
import www.romateck.com.x.utils.HtmlFormat;
import www.thl.mvp.base.GlideEngine;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 *
 * 售后消息
 */
public class AfterSalesMsgActivity extends TActivity<AfterSalesMsgPresenter> {

    /**
     * Assigned in bindUI and written by initData and showReply, so they must be looked up before
     * either of those runs.
     */
    private TextView processingText,processedText,deviceText,questionText,timeText,replyTimeText;
    private CustomWebView webView;

    private RecyclerView imagesRecyclerView;
    private AfterSalesImagesAdpter imagesAdapter;
    private PictureParameterStyle pictureStyle;

    /**
     * Read from the intent in initData. The delete button ignores taps while it is still null, and
     * a confirmed delete passes this same object to the presenter.
     */
    private FeedbackBean feedbackBean;

    /**
     * Reads the "FeedbackBean" extra and renders it into the views and imagesAdapter assigned in
     * bindUI. Only the request for the reply is made here; the reply itself reaches the screen
     * through showReply.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if (null != intent){
            feedbackBean = (FeedbackBean) intent.getSerializableExtra("FeedbackBean");
            // The reply is requested with the same bean that is rendered below, before the rest of
            // the screen is filled.
            getP().loadReply(feedbackBean);
            // A state of "0" shows the processing badge and any other value shows the processed
            // one. Both visibilities are set each time, so exactly one badge is visible.
            if (feedbackBean.state.equals("0")){
                processingText.setVisibility(View.VISIBLE);
                processedText.setVisibility(View.GONE);
            }else{
                processedText.setVisibility(View.VISIBLE);
                processingText.setVisibility(View.GONE);
            }

            // Each non-empty field is appended as its label string followed by its value, with no
            // separator between entries. For example, brand "A", an empty model and type "B" give
            // the brand label, "A", the type label, then "B".
            StringBuffer stringBuffer = new StringBuffer();
            String brand = feedbackBean.brand;
            String model = feedbackBean.model;
            String type = feedbackBean.type;

            if (!TextUtils.isEmpty(brand)){
                stringBuffer.append(getString(R.string.x_brand)+brand);
            }

            if (!TextUtils.isEmpty(model)){
                stringBuffer.append(getString(R.string.x_model)+model);
            }

            if (!TextUtils.isEmpty(type)){
                stringBuffer.append(getString(R.string.x_type_)+type);
            }

            // When brand, model and type are all empty, the buffer stays empty and the device line
            // stays hidden.
            if (TextUtils.isEmpty(stringBuffer)){
                deviceText.setVisibility(View.GONE);
            }else{
                deviceText.setVisibility(View.VISIBLE);
                deviceText.setText(stringBuffer.toString());
            }

            questionText.setText(getString(R.string.x_question)+feedbackBean.cont);
            timeText.setText(feedbackBean.time);


            //显示图片
            List<String> images = feedbackBean.images;
            // The grid is shown only when there is at least one image path. A null or empty list
            // hides it.
            if (null != images && images.size()>=1){
                imagesRecyclerView.setVisibility(View.VISIBLE);
                imagesAdapter.setData(images);
            }else{
                imagesRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_after_sales_msg;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_after_sales_feedback_msg;
    }

    /**
     * Only the positive button acts: it passes feedbackBean to the presenter's deleteFeedback.
     */
    private void showDeleteConfirm() {

        new CustomAlertDialog(this).initView().setMessage(getString(R.string.x_del_as_tip))
                .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().deleteFeedback(feedbackBean);
                    }
                })
                .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while no FeedbackBean has been read, so the confirm dialog never
                // opens without something to delete.
                if (null == feedbackBean){
                    return;
                }
                showDeleteConfirm();
            }
        });
    }

    /**
     * Looks up the views, configures the WebView right after finding it, and prepares the image
     * grid with its adapter and tap handling. deviceText starts hidden and is shown only by
     * initData when there is device text.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        webView = (CustomWebView) findViewById(R.id.webView);

        replyTimeText = (TextView) findViewById(R.id.tv_rtime);

        setupWebView();

        processingText = (TextView) findViewById(R.id.tv_zhegnzaichuli);
        processedText = (TextView) findViewById(R.id.tv_yichuli);

        deviceText = (TextView) findViewById(R.id.tv_device);
        questionText = (TextView) findViewById(R.id.tv_cont);
        timeText = (TextView) findViewById(R.id.tv_time);

        deviceText.setVisibility(View.GONE);

        imagesRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        pictureStyle = createPictureStyle();
        imagesAdapter = new AfterSalesImagesAdpter(this);
        // A tapped image is wrapped as the only LocalMedia in a new list and opened in
        // PictureSelector's external preview at index 0. The preview uses pictureStyle and loads
        // through Glide.
        imagesAdapter.setOnImageClickListener(new AfterSalesImagesAdpter.OnImageClickListener() {
            @Override
            public void onClick(String imagePath) {
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(imagePath);
                selectList.add(media);
                PictureSelector.create(AfterSalesMsgActivity.this)
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setPictureStyle(pictureStyle)// 动态自定义相册主题
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(0, selectList);
            }
        });

        imagesRecyclerView.setHasFixedSize(true);
        // Four columns, with 8 dp of spacing between cells converted to pixels for this screen.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        imagesRecyclerView.setLayoutManager(manager);
        imagesRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8), false));
        imagesRecyclerView.setAdapter(imagesAdapter);

    }

    /**
     * Builds the look of the PictureSelector screens opened from the image grid: white status and
     * title bars with dark status-bar text, black title and cancel text, and the listed drawables
     * and colours for checks, arrows and the bottom bar. The style is created once in bindUI and
     * reused for every preview.
     */
    private PictureParameterStyle createPictureStyle() {
        PictureParameterStyle style = new PictureParameterStyle();
        // 主题
        style.isChangeStatusBarFontColor = true;// 是否需要改变状态栏字体颜色
        style.isOpenCompletedNumStyle = false;// 是否打开数字式样
        style.isOpenCheckNumStyle = false;// 是否打开数字勾选样式
        style.pictureStatusBarColor = Color.parseColor("#FFFFFF");// 状态栏颜色
        style.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");// 标题栏背景色
        style.pictureTitleUpResId = R.drawable.picture_icon_orange_arrow_up;
        style.pictureTitleDownResId = R.drawable.picture_icon_orange_arrow_down;
        style.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;// 相册列表勾选图片样式
        style.pictureLeftBackIcon = R.drawable.picture_icon_back_arrow;
        style.pictureTitleTextColor = ContextCompat.getColor(this, R.color.app_color_black);
        style.pictureCancelTextColor = ContextCompat.getColor(this, R.color.app_color_black);
        style.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        style.pictureCheckedStyle = R.drawable.picture_checkbox_selector;// 图片勾选样式
        style.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_fa);
        style.pictureCheckNumBgStyle = R.drawable.picture_num_oval;// 勾选样式选中后背景样式
        style.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        style.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        style.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        style.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        style.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_white);
        style.pictureOriginalControlStyle = R.drawable.picture_original_checkbox;// 原图勾选样式
        style.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.app_color_53575e);
        style.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_black_delete;
        style.pictureExternalPreviewGonePreviewDelete = false;
        return style;
    }

    /**
     * Shows a success toast and closes the activity. It is public and not called within this
     * class.
     */
    public void onSubmitSuccess() {
        ToastUtils.show(R.string.x_success);
        finish();
    }

    /**
     * Configures the WebView that shows the reply HTML. JavaScript and DOM storage are on, zoom is
     * off and text zoom is fixed at 100 percent. The layout is single-column without a wide
     * viewport, UTF-8 is the default encoding, and font sizes are 16 by default with a minimum of
     * 12.
     */
    public void setupWebView(){
        webView.setWebChromeClient(new WebChromeClient());

        //设置Web视图
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setTextZoom(100);
        webSetting.setDatabaseEnabled(true);

        webSetting.setLoadsImagesAutomatically(true);
        //设置是否支持多窗口
        webSetting.setSupportMultipleWindows(false);

        webSetting.setBlockNetworkImage(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDefaultFontSize(16);
        webSetting.setMinimumFontSize(12);
        // 设置是否开启定位功能，true表示开启，false表示关闭
        webSetting.setGeolocationEnabled(true);
    }

    @Override
    public AfterSalesMsgPresenter newP() {
        return new AfterSalesMsgPresenter();
    }

    /**
     * The empty-string prefix turns reply_time into text whatever its type. The reply content is
     * passed through HtmlFormat.getNewContent before loading. Urls.Url is both the base URL and
     * the history URL, so relative links and images in the HTML resolve against it.
     */
    public void showReply(ReplyBean replyBean){
        replyTimeText.setText(""+replyBean.reply_time);
        String html = HtmlFormat.getNewContent(replyBean.cont);

        webView.loadDataWithBaseURL(Urls.Url,html,"text/html","utf-8",Urls.Url);

    }
}
