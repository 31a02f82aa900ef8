/*
 * Shows a modal dialog where the user types an order number, posts it with the activation log id
 * to the order-check endpoint, and on success closes itself and calls OnListener.provisioning().
 * On failure it opens an error dialog that offers to re-enter or to exit back through the activity
 * stack. The constructor builds the whole view at once, so callers construct it, optionally set a
 * listener, then call show(). Other buttons open a channel-report screen for the stored node id or
 * order-history pages in the browser, and a tip text carries a tappable address that opens a mail
 * composer.
 */
package www.romateck.com.x.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import http.HttpResponse;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.ui.activity.ConnectX1Activity;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.activity.net.ReportChannelActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * Acts as its own click listener, so a single onClick dispatches every view registered in the
 * constructor by its id.
 */
public class CheckOrderDialog implements View.OnClickListener {

    private Activity mActivity;
    private Dialog dialog;
    private EditText et_order;
    private OnListener mListener;
    private String nodeid;

    /**
     * Sent as the activatelogId parameter of the order check, while nodeid only travels to the
     * report-channel screen.
     */
    private String activatelogId;

    /**
     * Inflates the layout without a parent and clears its background so the AlertDialogStyle theme
     * draws the frame; back can cancel the dialog but taps outside it cannot.
     */
    public CheckOrderDialog(Activity mActivity, String nodeid, String activatelogId) {
        this.mActivity = mActivity;
        this.nodeid = nodeid;
        this.activatelogId = activatelogId;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_check_order, null);
        view.setBackgroundResource(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogStyle);
        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        et_order = view.findViewById(R.id.et_order);
        // All six clickable views registered here funnel into onClick below.
        ClickUtils.click(view.findViewById(R.id.btn_activate), this);
        ClickUtils.click(view.findViewById(R.id.btn_reportchannel), this);

        ClickUtils.click(view.findViewById(R.id.tv_us), this);
        ClickUtils.click(view.findViewById(R.id.tv_ca), this);
        ClickUtils.click(view.findViewById(R.id.tv_uk), this);
        ClickUtils.click(view.findViewById(R.id.tv_de), this);


        TextView tv_tip = view.findViewById(R.id.tv_tip);

        String tip = mActivity.getString(R.string.reportchannel_tip);
        String yonghuxieyi = mActivity.getString(R.string.sofabaton_com);
        //在提示文本中找到邮箱地址的位置
        int firstchar = tip.indexOf(yonghuxieyi);
        // When the address is not found in the tip, the span falls back to starting at 0, so the
        // first yonghuxieyi.length() characters are colored and made clickable instead; a
        // 20-character address that is not found marks characters 0 to 19.
        if (firstchar < 0) {
            firstchar = 0;
        }
        int lastchar = firstchar + yonghuxieyi.length();

        SpannableString spannableString = new SpannableString(tip);

        // SPAN_EXCLUSIVE_INCLUSIVE would also extend the color to text inserted right at lastchar;
        // the text is set only once here, so in practice it just fixes the range.
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getColor(R.color.x_colorAccent)),
                firstchar,
                lastchar,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // ACTION_SENDTO with a bare mailto: URI limits the choices to mail apps, and
                // EXTRA_EMAIL pre-fills the recipient with the address shown in the tip.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:"));
                String[] tos = {yonghuxieyi};
                data.putExtra(Intent.EXTRA_EMAIL, tos);
                data.putExtra(Intent.EXTRA_TEXT, "");
                // A failure to launch the chooser is printed and ignored, and the dialog stays as
                // it is.
                try {
                    Intent chooser = Intent.createChooser(data, "");
                    mActivity.startActivity(chooser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline, so only the color span marks the link.
                ds.setUnderlineText(false);
            }
        };


        spannableString.setSpan(clickableSpan, firstchar, lastchar, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_tip.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the span
        // would not react.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tip.setText(spannableString);

    }

    /**
     * An empty field only shows a toast and sends nothing; otherwise the typed text is posted as
     * is.
     */
    private void checkorder() {
        String order = et_order.getText().toString();
        if (TextUtils.isEmpty(order)) {
            ToastUtils.show(mActivity.getString(R.string.please_input_your_amazon_order_number));
            return;
        }

        // The request is tagged with this dialog instance, and the HttpDialogCallback built on
        // mActivity decides through its success or error hook what follows.
        HttpClient.post(Urls.CHECKORDER)
                .tag(this)
                .params("activatelogId", activatelogId)//
                .params("awsOrderId", order)//
                .execute(new HttpDialogCallback(mActivity) {


                    @Override
                    public void success(HttpResponse<String> response) {
                        // Dismissing first means the listener continues with this dialog already
                        // closed.
                        CheckOrderDialog.this.dismiss();
                        if (mListener != null) {
                            mListener.provisioning();
                        }
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        // The order dialog is not dismissed here, so it is still open behind the
                        // error dialog.
                        showErrorDialog();
                    }
                });

    }

    private void showErrorDialog() {
        CustomAlertDialog exitDialog = new CustomAlertDialog(mActivity);
        exitDialog.initView()
                .setMessage(mActivity.getString(R.string.amazon_error))
                .setNegativeButton(mActivity.getString(R.string.rrenter), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton(mActivity.getString(R.string.exit), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes this dialog, then hands the three listed activity classes to
                        // XActivityTack.tack.finishToActivity.
                        dismiss();
                        XActivityTack.tack.finishToActivity(new ArrayList<Class>() {{
                            add(ScanActivity.class);
                            add(ConnectX1Activity.class);
                            add(XMainActivity.class);
                        }});
                    }
                })
                .show();
    }

    /**
     * The isShowing guard makes repeated calls harmless, and any exception from dismissing is
     * printed and swallowed.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        // Dispatch is by view id, so a view registered in the constructor without a branch here
        // does nothing when clicked.
        if (v.getId() == R.id.btn_activate) {
            checkorder();
        } else if (v.getId() == R.id.btn_reportchannel) {
            // Opens ReportChannelActivity and passes the node id under the key nodeid.
            ActivityNavigator.from(mActivity)
                    .putExtra("nodeid", nodeid)//
                    .target(ReportChannelActivity.class)
                    .launch();

        } else if (v.getId() == R.id.tv_us) {
            // The four region branches differ only in their URL; each fires a plain VIEW intent so
            // a browser opens that order-history page.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://www.amazon.com/gp/css/order-history");
            intent.setData(content_url);
            mActivity.startActivity(intent);

        } else if (v.getId() == R.id.tv_ca) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://www.amazon.ca/gp/css/order-history");
            intent.setData(content_url);
            mActivity.startActivity(intent);


        } else if (v.getId() == R.id.tv_uk) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://www.amazon.co.uk/gp/css/order-history");
            intent.setData(content_url);
            mActivity.startActivity(intent);

        } else if (v.getId() == R.id.tv_de) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://www.amazon.de/gp/css/order-history");
            intent.setData(content_url);
            mActivity.startActivity(intent);

        }
    }


    /**
     * Returns this so the listener can be chained between construction and show().
     */
    public CheckOrderDialog setOnListener(OnListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls do not stack;
     * exceptions are printed and ignored.
     */
    public void show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback to the host; in this class only provisioning() is called, after a successful order
     * check.
     */
    public interface OnListener {
        void provisioning();

        void dofinish();
    }
}
