/*
 * A single-view Dialog built in the constructor from dialog_bt_repair with the AlertDialogStyle
 * theme; the listener is set afterwards and read at click time.
 */
package www.romateck.com.u.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import www.romateck.com.u.R;

/**
 * Offers to pair a Bluetooth device again: the repair button closes the dialog and runs the
 * listener, the close icon only closes it.
 */
public class BtRepairDialog extends Dialog {
    private View.OnClickListener listener;

    public BtRepairDialog(Context context) {
        super(context, com.thl.mvp.R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bt_repair, null);
        view.findViewById(R.id.v_repair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before the listener runs, so the listener acts with the dialog already
                // gone.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * May be called before or after show; with no listener, the repair button only closes the
     * dialog.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
