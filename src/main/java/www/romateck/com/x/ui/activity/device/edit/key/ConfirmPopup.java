/*
 * Shows a small anchored confirmation popup with yes and no buttons, built on BasePopup, whose
 * initAttributes and initViews hooks set up the window and find its child views. After it is shown
 * through the five-argument showAtAnchorView, it checks whether the window sits above or below the
 * anchor and shows only the matching one of two white triangle arrows. A tap on either button is
 * passed to the optional ConfirmListener, and the popup is then always dismissed.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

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

public class ConfirmPopup extends BasePopup<ConfirmPopup> implements View.OnClickListener {

    /**
     * Both arrow views are assigned in initViews, so the showAtAnchorView override needs initViews
     * to have run before the popup is shown.
     */
    private View arrowUp;
    private View arrowDown;
    /**
     * Optional; while it is null, a button tap only dismisses the popup.
     */
    private ConfirmListener listener;

    public static ConfirmPopup newInstance() {
        return new ConfirmPopup();
    }

    @Override
    protected void initViews(View view, ConfirmPopup popup) {
        arrowDown = findViewById(R.id.v_arrow1);
        arrowUp = findViewById(R.id.v_arrow2);

        // v_arrow1 gets a TriangleDrawable built with argument 12 and v_arrow2 one built with 13,
        // and both are filled white.
        arrowDown.setBackground(new TriangleDrawable(12, Color.WHITE));
        arrowUp.setBackground(new TriangleDrawable(13, Color.WHITE));

        // Both buttons send their taps to onClick below.
        ClickUtils.clickWithScale(findViewById(R.id.tv_no), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_yes), this);
    }

    public ConfirmPopup setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAtAnchor(View anchor) {
        // Uses vertical gravity 2 and horizontal gravity 0, and passes no offset arguments.
        showAtAnchorView(anchor, 2, 0);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_fix_key);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width wraps the content, while height is fixed at 250 dp converted to pixels for the
        // current screen density.
        setHeight(SizeUtils.dp2px(mContext, 250));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // setFocusable(false) is applied after setFocusAndOutsideEnable(true), so its focus
        // setting is the one applied last; background dimming is switched off.
        setFocusAndOutsideEnable(true)  //可点击事件
                .setFocusable(false)
                .setBackgroundDimEnable(false);
        //设置灰色背景度
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Runs for any view that reaches this handler, after the listener callback, if there is
        // one.
        dismiss();
    }

    @Override
    public void showAtAnchorView(@NonNull View anchor, int vertGravity, int horizGravity, int x, int y) {
        super.showAtAnchorView(anchor, vertGravity, horizGravity, x, y);
        // isAboveAnchor is read only after super has placed the window; above the anchor shows
        // arrowUp (v_arrow2), and any other placement shows arrowDown (v_arrow1).
        if (mPopupWindow.isAboveAnchor()) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);
        } else {
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
        }
    }

    /**
     * onConfirm answers tv_yes and onCancel answers tv_no.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
