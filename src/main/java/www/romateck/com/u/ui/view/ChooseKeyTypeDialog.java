/*
 * One click handler serves all three choices: every tap closes the dialog, then the tapped view's
 * id picks which listener method runs.
 */
package www.romateck.com.u.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import www.romateck.com.u.R;

/**
 * Asks where a macro step's key comes from: a remote's key or a data (network) key.
 */
public class ChooseKeyTypeDialog extends Dialog implements View.OnClickListener {
    private ChooseKeyListener chooseKeyListener;

    public interface ChooseKeyListener {
        void chooseRemoteKey();

        void chooseDataKey();
    }

    public ChooseKeyTypeDialog(Context context) {
        super(context, com.thl.mvp.R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_key_type, null);
        view.findViewById(R.id.tv_remote_key).setOnClickListener(this);
        view.findViewById(R.id.tv_data_key).setOnClickListener(this);
        view.findViewById(R.id.txt_cancel).setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Returns the dialog so the call can be chained before show().
     */
    public ChooseKeyTypeDialog setChooseKeyListener(ChooseKeyListener listener) {
        this.chooseKeyListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener, any tap only closes the dialog; the cancel view never reaches the
        // listener.
        if (chooseKeyListener == null) return;
        if (v.getId() == R.id.tv_remote_key) {
            chooseKeyListener.chooseRemoteKey();
        } else if (v.getId() == R.id.tv_data_key) {
            chooseKeyListener.chooseDataKey();
        }
    }
}
