/*
 * Shows an anchored two-item menu offering relearn and clear for an RF key, forwarding the choice
 * to an RfLearnPopupListener. initAttributes fixes the layout and a 100 dp height, initViews wires
 * the arrows and the items, and the overridden showAtAnchorView shows the arrow on the side facing
 * the anchor once the window is placed. Each click dismisses the popup, whether or not a listener
 * is set.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import www.romateck.com.x.R;
import www.romateck.com.u.ui.view.popup.BasePopup;
import www.romateck.com.u.ui.view.popup.TriangleDrawable;
import www.thl.com.utils.SizeUtils;
import www.thl.com.utils.ClickUtils;

public class RfLearnPopup extends BasePopup<RfLearnPopup> implements View.OnClickListener {

    private View arrowBelow;
    private View arrowAbove;
    /**
     * May be null; then clicks only close the popup.
     */
    private RfLearnPopupListener listener;


    public static RfLearnPopup create() {
        return new RfLearnPopup();
    }

    @Override
    protected void initViews(View view, RfLearnPopup popup) {
        arrowBelow = findViewById(R.id.v_arrow1);
        arrowAbove = findViewById(R.id.v_arrow2);
        arrowBelow.setBackground(new TriangleDrawable(12, Color.WHITE));
        arrowAbove.setBackground(new TriangleDrawable(13, Color.WHITE));
        ClickUtils.clickWithScale(findViewById(R.id.tv_relearn), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_clear), this);
    }

    public RfLearnPopup setListener(RfLearnPopupListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View v) {
        showAtAnchorView(v, 2, 0);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_learn_pop);
        setWidth(-2);
        // Width -2 is the platform WRAP_CONTENT value; the height is a fixed 100 dp converted to
        // pixels for this context.
        setHeight(SizeUtils.dp2px(mContext, 100f));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setFocusAndOutsideEnable(true).setFocusable(false)
                .setBackgroundDimEnable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_relearn) {
            if (listener != null)
                listener.onRelearn();
        } else if (id == R.id.tv_clear) {
            if (listener != null)
                listener.clear();
        }
        // Runs after both branches, so any click on a wired item closes the menu.
        dismiss();
    }

    @Override
    public void showAtAnchorView(@NonNull View v, int vertGravity,
                                 int horizGravity, int x, int y) {
        // Placement is known only after the window is shown, so arrow visibility is set after the
        // super call, and exactly one arrow stays visible.
        super.showAtAnchorView(v, vertGravity, horizGravity, x, y);
        if (mPopupWindow.isAboveAnchor()) {
            arrowBelow.setVisibility(View.GONE);
            arrowAbove.setVisibility(View.VISIBLE);
        } else {
            arrowBelow.setVisibility(View.VISIBLE);
            arrowAbove.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the two menu items. Neither takes arguments, so the caller has to track which
     * key the popup was opened for.
     */
    public interface RfLearnPopupListener {

        void onRelearn();

        void clear();
    }
}
