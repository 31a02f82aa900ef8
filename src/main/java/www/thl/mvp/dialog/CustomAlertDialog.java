/*
 * Builds an alert dialog with up to two buttons in a chained style. initView inflates the layout
 * and creates the Dialog; the setters then fill in text and listeners and record which parts were
 * set; show reveals those parts and displays the dialog. initView must run first, because every
 * setter dereferences the views and dialog it creates. All parts start hidden, and
 * refreshVisibility only ever makes views visible, so a part that has been shown stays shown.
 */
package www.thl.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thl.mvp.R;

public class CustomAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout container;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private ImageView lineImage;

    private Display display;
    /**
     * Set to true by the matching setter and never reset; refreshVisibility reads them to pick
     * which parts appear.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    /**
     * Only stores the context and the default display; no views exist until initView runs.
     */
    public CustomAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Runs on every show. With neither title nor message, the title is shown blank so the dialog
     * keeps a header. With no buttons, the positive button is shown blank with a handler that only
     * dismisses. Both buttons get the left and right selectors plus the divider line; a single
     * button gets the single selector.
     */
    private void refreshVisibility() {
        if (!hasTitle && !hasMessage) {
            titleView.setText("");
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }

        if (!hasPositive && !hasNegative) {
            positiveButton.setText("");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineImage.setVisibility(View.VISIBLE);
        }

        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * The click handler calls listener first and then dismisses, so a null listener makes the
     * click throw before the dialog closes. Both text branches set the same value.
     */
    public CustomAlertDialog setPositiveButton(String text,final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText("");
        } else {
            positiveButton.setText(text);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }
    /**
     * Does nothing when the dialog is not showing. Any exception, including the one raised if
     * initView never ran, is printed instead of thrown.
     */
    public void dismissDialog(){
        try {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public CustomAlertDialog initView(){
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alertdialog, null);
        container = (LinearLayout) view.findViewById(R.id.container);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);

        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);

        negativeButton = (Button)view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);

        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);

        lineImage = (ImageView) view.findViewById(R.id.img_line);
        lineImage.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the view is attached, the container width is fixed to 85 percent of the display
        // width, truncated to int; a display 1080 pixels wide gives 918. The height wraps its
        // content.
        dialog.setContentView(view);

        //定義Dialog布局和參數
        container.setLayoutParams(new FrameLayout.LayoutParams( (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomAlertDialog setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Under String.equals a Spanned never equals a String, so the first branch is never taken and
     * the styled text is always set as given.
     */
    public CustomAlertDialog setMessage(Spanned message) {
        hasMessage = true;
        if ("".equals(message)) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }
        return this;
    }
    public CustomAlertDialog setMessage(String message) {
        hasMessage = true;
        if ("".equals(message)) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }
        return this;
    }

    public CustomAlertDialog setNegativeButton(String text,final View.OnClickListener listener) {
        hasNegative = true;
        if ("".equals(text)) {
            negativeButton.setText("");
        } else {
            negativeButton.setText(text);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        hasTitle = true;
        // An empty title is replaced by a fixed default title text rather than left blank; null
        // goes to the else branch.
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Visibility is refreshed on every call, so setters used between calls take effect on the next
     * show, and a dialog that is already showing is not shown again. Exceptions, including those
     * from initView never having run, are printed instead of thrown.
     */
    public void show() {
        try {
            refreshVisibility();
            if(!dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
