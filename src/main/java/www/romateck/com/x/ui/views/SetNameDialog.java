/*
 * Builds a name-entry dialog in builder style. init inflates the layout and must be called before
 * any setter, since the views are null until then. The confirm button checks the trimmed text
 * against the optional key list before closing and passing it on. The cancel button stays hidden
 * until setNegativeButton is called.
 */
package www.romateck.com.x.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.thl.mvp.base.DigitsKeyUtils;

/**
 * Asks for a name: a title, a field and two buttons. The confirm button hands the trimmed name to
 * its listener and closes; an empty name, or one a key given to setKeys already has, keeps the
 * dialog open.
 */
public class SetNameDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private EditText nameEdit;
    private Button negativeButton;
    private Button positiveButton;
    private List<KeyBean> keys;

    public interface SetNameListener {
        void onClick(String name);
    }

    public SetNameDialog(Context context) {
        this.context = context;
    }

    public SetNameDialog init() {
        View view = LayoutInflater.from(context).inflate(R.layout.x_dialog_set_name, null);
        titleView = view.findViewById(R.id.tv_title);
        nameEdit = view.findViewById(R.id.et_msg);
        negativeButton = view.findViewById(R.id.btn_neg);
        positiveButton = view.findViewById(R.id.btn_pos);
        negativeButton.setVisibility(View.GONE);
        // Caps the field at DigitsKeyUtils.MAX_LENGTH characters without limiting which characters
        // can be typed.
        DigitsKeyUtils.digits2(nameEdit, context);
        dialog = new Dialog(context, com.thl.mvp.R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public SetNameDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** The name the field starts with. */
    public SetNameDialog setMsg(String msg) {
        nameEdit.setText(msg);
        // Puts the cursor after the starting text, so typing appends to it.
        nameEdit.setSelection(nameEdit.getText().length());
        return this;
    }

    /** Keys whose names a new name may not repeat. */
    public SetNameDialog setKeys(List<KeyBean> keys) {
        this.keys = keys;
        return this;
    }

    public SetNameDialog setPositiveButton(String text, final SetNameListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name of only spaces counts as empty, and ' Lamp ' is
                // compared as 'Lamp'.
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name) || isTaken(name)) {
                    // Selecting the text marks the name as refused; the dialog stays open and the
                    // listener is not called.
                    nameEdit.selectAll();
                    return;
                }
                // The dialog closes before the listener runs.
                dialog.dismiss();
                listener.onClick(name);
            }
        });
        return this;
    }

    private boolean isTaken(String name) {
        // Without setKeys, every non-empty name is accepted. Matching is exact and case-sensitive,
        // so 'lamp' is free when 'Lamp' exists.
        if (keys == null) return false;
        for (KeyBean key : keys) {
            if (name.equals(key.keyname)) return true;
        }
        return false;
    }

    public SetNameDialog setNegativeButton(String text, final View.OnClickListener listener) {
        // init hides this button, and it becomes visible only here.
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
