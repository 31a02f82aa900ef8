/*
 * Wraps a Dialog instead of extending one, exposing only chained setters and show(). The dialog
 * and tip view are built once in the constructor, and the listener may come later.
 */
package www.romateck.com.u.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;

/**
 * Shows an error text with one button; the button closes it, then runs the listener if one is set.
 */
public class ErroDialog {
    private final Dialog dialog;
    private final TextView tipView;
    private View.OnClickListener listener;

    public ErroDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_erro, null);
        tipView = view.findViewById(R.id.tv_tip);
        // The handler reads dialog only when clicked, which happens after the constructor has
        // assigned it below.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog = new Dialog(context, com.thl.mvp.R.style.AlertDialogStyle);
        dialog.setContentView(view);
    }

    /**
     * With false, the back key and outside touches leave it open, so the button is the only way to
     * close it.
     */
    public ErroDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ErroDialog setTip(String tip) {
        tipView.setText(tip);
        return this;
    }

    public ErroDialog setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
