/*
 * Shows an anchored popup with two actions, relearn and clear, and reports the tapped one to a
 * RelearnClearListener before closing itself. initAttributes sets up the window and its layout,
 * and initViews wires the two action rows and the arrow backgrounds. The five-argument
 * showAtAnchorView override picks which arrow is visible once the window is placed. Callers chain
 * create(), setListener() and then show().
 */
package www.romateck.com.x.ui.activity.device.add.learn;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import www.romateck.com.x.R;
import www.romateck.com.u.ui.view.popup.BasePopup;
import www.romateck.com.u.ui.view.popup.TriangleDrawable;
import www.thl.com.utils.SizeUtils;
import www.thl.com.utils.ClickUtils;

/**
 * 重新学习清除
 */

public class RelearnClearPopup extends BasePopup<RelearnClearPopup> implements View.OnClickListener {
    /**
     * Optional; when it is null, a tap still dismisses the popup but reports nothing.
     */
    private RelearnClearListener listener;
    private View arrowDown, arrowUp;

    public static RelearnClearPopup create() {
        return new RelearnClearPopup();
    }

    @Override
    protected void initViews(View v, RelearnClearPopup popup) {
        arrowDown = findViewById(R.id.v_arrow1);
        arrowUp = findViewById(R.id.v_arrow2);
        arrowDown.setBackground(new TriangleDrawable(12, Color.WHITE));
        arrowUp.setBackground(new TriangleDrawable(13, Color.WHITE));
        ClickUtils.clickWithScale(findViewById(R.id.tv_relearn), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_clear), this);
    }

    public RelearnClearPopup setListener(RelearnClearListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View anchor) {
        showAtAnchorView(anchor, 2, 0);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_learn_pop);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 100 dp, converted to pixels for the screen density, while width
        // follows the content.
        setHeight(SizeUtils.dp2px(mContext, 100));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .setBackgroundDimEnable(true); //弹窗后让背景变暗
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_relearn) {
            if (listener != null) listener.onRelearn();
        } else if (v.getId() == R.id.tv_clear) {
            if (listener != null) listener.clear();
        }
        // Runs after every click, including ids this method does not handle, so any tap closes the
        // popup.
        dismiss();
    }

    @Override
    public void showAtAnchorView(@NonNull View v, int yGravity, int xGravity, int x, int y) {
        super.showAtAnchorView(v, yGravity, xGravity, x, y);
        // Checked only after super has placed the window, since that is when the platform decides
        // above or below the anchor; it relies on initViews having already assigned both arrow
        // views.
        if (mPopupWindow.isAboveAnchor()) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);
        } else {
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
        }
    }

    public interface RelearnClearListener {
        void onRelearn();

        void clear();
    }
}
