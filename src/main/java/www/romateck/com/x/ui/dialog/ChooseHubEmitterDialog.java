/*
 * Presents a chooser of up to four options and reports the picked one as an integer index through
 * OnOptionSelectedListener. Callers choose which optional rows appear, and set the listener,
 * through the chainable setters before showing the dialog. onViewCreated reads those fields once
 * to set row visibility and to register the click handlers. A selection never dismisses the
 * dialog, so closing it is left to whoever receives the callback.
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

public class ChooseHubEmitterDialog extends DialogFragment {
    /**
     * Both optional rows start hidden, and each appears only if its setter is called with true
     * before the dialog is shown.
     */
    private boolean showFirstOption = false;
    private boolean showSecondOption = false;
    private OnOptionSelectedListener listener;

    public ChooseHubEmitterDialog setShowSecondOption(boolean showSecondOption) {
        this.showSecondOption = showSecondOption;
        return ChooseHubEmitterDialog.this;
    }

    public ChooseHubEmitterDialog setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
        return ChooseHubEmitterDialog.this;
    }

    public ChooseHubEmitterDialog setShowFirstOption(boolean showFirstOption) {
        this.showFirstOption = showFirstOption;
        return ChooseHubEmitterDialog.this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom-sheet theme to a plain DialogFragment. setStyle has to take
        // effect before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choose_hub_emitter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The width is 80% of the display width, so a 1080 px screen gives 864 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        View tv_att = view.findViewById(R.id.tv_one);
        View v_att = view.findViewById(R.id.v_one);
        View tv_boy = view.findViewById(R.id.tv_two);
        View v_boy = view.findViewById(R.id.v_two);

        // Each optional row pairs a label with a companion view (tv_one with v_one, tv_two with
        // v_two), and the two are toggled together so the pair appears or disappears as one.
        if (showFirstOption) {
            tv_att.setVisibility(View.VISIBLE);
            v_att.setVisibility(View.VISIBLE);
        } else {
            tv_att.setVisibility(View.GONE);
            v_att.setVisibility(View.GONE);
        }

        if (showSecondOption) {
            tv_boy.setVisibility(View.VISIBLE);
            v_boy.setVisibility(View.VISIBLE);
        } else {
            tv_boy.setVisibility(View.GONE);
            v_boy.setVisibility(View.GONE);
        }

        // Indices are mapped as v_all to 0, tv_body to 1, tv_one to 2 and tv_two to 3. While no
        // listener is set, every click does nothing.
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

        // Indices 2 and 3 can only be reported while their rows are visible, because GONE views
        // receive no clicks.
        ClickUtils.click(view.findViewById(R.id.tv_one), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(2);
            }
        });

        ClickUtils.click(view.findViewById(R.id.tv_two), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onOptionSelected(3);
            }
        });
    }

    /**
     * Receives the chosen index, from 0 to 3 as mapped in onViewCreated.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int i);
    }
}
