/*
 * Shows a three-option chooser that reports 0, 1 or 2 to its OnOptionSelectedListener, with the
 * third option shown only when requested. The setters store configuration that onViewCreated reads
 * once, so they must be called before the dialog is shown. A selection does not dismiss the
 * dialog.
 */
package www.romateck.com.x.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import www.romateck.com.x.R;
import www.thl.com.utils.ClickUtils;

public class ChooseRepeaterEmitterDialog extends DialogFragment {
    /**
     * Defaults to false, so the tv_one/v_one pair stays hidden unless setShowFirstOption(true) is
     * called.
     */
    private boolean showFirstOption = false;
    private OnOptionSelectedListener listener;

    public ChooseRepeaterEmitterDialog setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
        return ChooseRepeaterEmitterDialog.this;
    }

    public ChooseRepeaterEmitterDialog setShowFirstOption(boolean showFirstOption) {
        this.showFirstOption = showFirstOption;
        return ChooseRepeaterEmitterDialog.this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choose_repeater_emitter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The width is 80% of the display width, so a 720 px screen gives 576 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        View tv_att = view.findViewById(R.id.tv_one);
        View v_att = view.findViewById(R.id.v_one);

        // The label and its companion view are toggled as one pair.
        if (showFirstOption) {
            tv_att.setVisibility(View.VISIBLE);
            v_att.setVisibility(View.VISIBLE);
        } else {
            tv_att.setVisibility(View.GONE);
            v_att.setVisibility(View.GONE);
        }

        // v_all reports 0, tv_body reports 1 and tv_one reports 2; nothing is reported while no
        // listener is set.
        ClickUtils.click(view.findViewById(R.id.v_all), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(0);
            }
        });

        ClickUtils.click(view.findViewById(R.id.tv_body), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(1);
            }
        });

        // This option can only be tapped while showFirstOption has made tv_one visible.
        ClickUtils.click(view.findViewById(R.id.tv_one), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(2);
            }
        });
    }

    /**
     * This is a separate type from the hub chooser's interface of the same name, so each dialog
     * needs its own listener implementation.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int i);
    }
}
