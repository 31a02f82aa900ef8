/*
 * The generic T is the subclass itself, so each setter returns it for chaining. The setters only
 * store values; apply() reads them once, so changes made after apply() do not reach the built
 * window. The dim flag drives both showing (alpha 0.7) and the dismiss listener (alpha back to 1),
 * and it works only when the context is an Activity.
 */
package www.romateck.com.u.ui.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

/**
 * A PopupWindow set up by its subclass: setContext(), then apply() runs initAttributes() (content,
 * size, focus), builds the window and calls initViews(); showAtAnchorView (applying first when
 * that was not done) places it against a view by YGravity and XGravity.
 */
public abstract class BasePopup<T extends BasePopup> {
    /**
     * Must be set before apply(); it inflates the layout and, when it is an Activity, is the
     * window that gets dimmed.
     */
    protected Context mContext;
    protected PopupWindow mPopupWindow;
    /**
     * Set by apply() and null before that, so findViewById returns null until then.
     */
    private View contentView;
    /**
     * 0 until setContentView is called; apply() inflates it, so subclasses set it in
     * initAttributes.
     */
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
    private boolean focusAndOutsideEnable = true;
    private boolean focusable = true;
    private boolean backgroundDimEnable;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T apply() {
        // Runs first, so the subclass's setters take effect on this window.
        initAttributes();
        contentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(contentView, width, height);
        mPopupWindow.setInputMethodMode(inputMethodMode);
        mPopupWindow.setFocusable(focusable);
        if (focusAndOutsideEnable) {
            mPopupWindow.setOutsideTouchable(true);
            // Outside touches close the popup, and the transparent background is set only in this
            // case.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full brightness on every dismiss; dimBehind does nothing when dimming
                // is off.
                dimBehind(1f);
            }
        });
        // The subclass gets the inflated view and itself, to find and wire its views.
        initViews(contentView, self());
        return self();
    }

    public T setContentView(int layoutId) {
        this.layoutId = layoutId;
        return self();
    }

    public T setWidth(int width) {
        this.width = width;
        return self();
    }

    public T setHeight(int height) {
        this.height = height;
        return self();
    }

    public T setInputMethodMode(int mode) {
        this.inputMethodMode = mode;
        return self();
    }

    /** Whether a touch outside closes the popup. */
    public T setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return self();
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return self();
    }

    /** Whether the screen behind is darkened while the popup shows. */
    public T setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return self();
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void showAtAnchorView(@NonNull View anchor, int vertGravity, int horizGravity) {
        showAtAnchorView(anchor, vertGravity, horizGravity, 0, 0);
    }

    /** Shows the popup by the anchor: vertGravity a YGravity, horizGravity an XGravity, then moved by x, y. */
    public void showAtAnchorView(@NonNull View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            // A popup shown before apply() builds itself first.
            apply();
        }
        // Measured here so that a WRAP_CONTENT size is known before the popup has been shown.
        contentView.measure(spec(width), spec(height));
        // A fixed positive size is used as is; WRAP_CONTENT and MATCH_PARENT, both negative, fall
        // back to the measured size.
        int w = width > 0 ? width : contentView.getMeasuredWidth();
        int h = height > 0 ? height : contentView.getMeasuredHeight();
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left plus x, y, so each
        // case moves it up from there. ABOVE puts its bottom at the anchor's top, ALIGN_TOP
        // matches tops, and ALIGN_BOTTOM matches bottoms. CENTER with an anchor 100 tall and a
        // popup 40 tall subtracts 70, lining up their middles. Any other value leaves the popup
        // below.
        switch (vertGravity) {
            case YGravity.ABOVE:
                y -= anchor.getHeight() + h;
                break;
            case YGravity.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case YGravity.CENTER:
                y -= (anchor.getHeight() + h) / 2;
                break;
            case YGravity.ALIGN_BOTTOM:
                y -= h;
                break;
            default:
                break;
        }
        // LEFT puts the popup wholly left of the anchor, RIGHT wholly right, ALIGN_RIGHT matches
        // right edges and CENTER centers it; any other value matches left edges.
        switch (horizGravity) {
            case XGravity.LEFT:
                x -= w;
                break;
            case XGravity.RIGHT:
                x += anchor.getWidth();
                break;
            case XGravity.ALIGN_RIGHT:
                x += anchor.getWidth() - w;
                break;
            case XGravity.CENTER:
                x += (anchor.getWidth() - w) / 2;
                break;
            default:
                break;
        }
        // Dims before showing; the dismiss listener undoes it.
        if (backgroundDimEnable) dimBehind(0.7f);
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * Measures to an exact size when positive, otherwise without limit so the content takes its
     * natural size.
     */
    private static int spec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void dimBehind(float alpha) {
        // Only an Activity context has a window to dim; any other context leaves the screen
        // unchanged.
        if (backgroundDimEnable && mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
