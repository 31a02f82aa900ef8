/*
 * Small anchored popup offering edit and delete actions, forwarding taps to an optional
 * ActionListener and closing after any tap. Size and focus behaviour are set in initAttributes,
 * and the two arrow views and click handlers are set in initViews. After the popup is shown, it
 * picks which arrow to display according to whether the window landed above or below its anchor.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import www.romateck.com.x.R;
import www.romateck.com.u.ui.view.popup.BasePopup;
import www.romateck.com.u.ui.view.popup.TriangleDrawable;
import www.thl.com.utils.SizeUtils;
import www.thl.com.utils.ClickUtils;

public class ItemActionPopup extends BasePopup<ItemActionPopup> implements View.OnClickListener {

    private View upArrow;
    private View downArrow;
    private ActionListener listener;

    public static ItemActionPopup create() {
        return new ItemActionPopup();
    }

    @Override
    protected void initViews(View view, ItemActionPopup popup) {
        this.upArrow = findViewById(R.id.v_arrow1);
        this.downArrow = findViewById(R.id.v_arrow2);
        upArrow.setBackground(new TriangleDrawable(12, Color.WHITE));
        downArrow.setBackground(new TriangleDrawable(13, Color.WHITE));
        ClickUtils.clickWithScale(findViewById(R.id.tv_edit), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_del), this);
    }

    /**
     * Returns this so the call can be chained after create().
     */
    public ItemActionPopup setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View view) {
        // Delegates to the five-argument overload below, which also sets the arrows.
        showAtAnchorView(view, 2, 0);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_edit_pop);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 100 dp, converted to pixels for the current context.
        setHeight(SizeUtils.dp2px(mContext, 100.0F));
        setInputMethodMode(1);
        setFocusAndOutsideEnable(true).setFocusable(false).setBackgroundDimEnable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_edit) {
            if (listener != null) {
                listener.edit();
            }
        } else if (id == R.id.tv_del) {
            if (listener != null) {
                listener.onDelete();
            }
        }
        // Dismisses the popup after any tap, even when no listener is set.
        dismiss();
    }

    @Override
    public void showAtAnchorView(@NonNull View anchorView, int vertGravity, int horizGravity, int x, int y) {
        super.showAtAnchorView(anchorView, vertGravity, horizGravity, x, y);
        // isAboveAnchor reports where PopupWindow actually placed the window, which can differ
        // from the requested side when there is not enough room. Above the anchor shows the lower
        // arrow; below shows the upper one.
        boolean isAbove = this.mPopupWindow.isAboveAnchor();
        if (isAbove) {
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);
        } else {
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the two actions: edit is called for tv_edit and onDelete for tv_del.
     */
    public interface ActionListener {

        void edit();

        void onDelete();

    }

}
