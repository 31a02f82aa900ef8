/*
 * A NiceDialog that lets a caller react to dismissal. onDismiss runs the base handling and then
 * the optional DismissListener, which setDismissListener stores and returns the dialog for
 * chaining.
 */
package www.romateck.com.u.ui.view;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import www.thl.mvp.dialog.NiceDialog;

public class MyNiceDialog extends NiceDialog {

    public static MyNiceDialog init() {
        MyNiceDialog dialog = new MyNiceDialog();
        return dialog;
    }

    private DismissListener mDismissListener;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base handling runs first, so the listener is called after NiceDialog's own dismissal
        // work.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }


    public MyNiceDialog setDismissListener(DismissListener dismissListener){
        this.mDismissListener = dismissListener;
        return this;
    }
}
