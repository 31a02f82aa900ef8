/*
 * A dialog built in code: a vertical layout that centres a spinner above a text view, which setTip
 * shows or hides.
 */
package www.thl.mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A plain progress dialog shown while a request or a device operation runs, with an optional
 * line of text under the spinner.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 24 dp in pixels, truncated; at density 2.75 it is 66.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // Hidden until setTip gives it text.
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        setContentView(layout);
        // Outside touches leave the dialog open, so it lasts until it is dismissed or cancelled.
        setCanceledOnTouchOutside(false);
    }

    public void setTip(CharSequence message) {
        messageView.setText(message);
        // Null or empty text hides the line, so no blank gap sits under the spinner.
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
