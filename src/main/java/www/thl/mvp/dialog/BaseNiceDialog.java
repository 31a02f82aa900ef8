/*
 * Base for dialog fragments: subclasses name a layout and fill it, and the base applies the window
 * settings. onCreateView inflates intLayoutId() and passes a ViewHolder over it to convertView.
 * onStart then makes the window transparent and full width, optionally bottom-aligned, with the
 * chosen dim and outside-touch behaviour. The setters return this for chaining and must be called
 * before show, because their values are read in onStart.
 */
package www.thl.mvp.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment showing the layout intLayoutId() names, filled by convertView(); it may dim
 * what lies behind it, sit at the bottom and close on a touch outside.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    private static final String TAG = "BaseNiceDialog";
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; 0 keeps the theme's default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        // convertView runs once per view creation, after inflation, and receives this dialog so
        // its handlers can dismiss it.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() may return null, and then the window settings are skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background means only the layout's own background is seen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (showBottom) {
                // Without setShowBottom, the window keeps its default gravity.
                params.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(params);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(outCancel);
        }
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, TAG);
        return this;
    }
}
