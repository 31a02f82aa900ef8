/*
 * Shows a small anchored menu for a learned RF key with relearn, rename and delete actions,
 * forwarding each choice to an RfKeyMenuListener. initAttributes sets the layout, size and focus
 * behaviour, and initViews wires the arrows and the three items. show anchors the window, and the
 * overridden showAtAnchorView then reveals whichever of the two arrow views faces the anchor.
 * Every click, handled or not, dismisses the popup.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.views.SetNameDialog;
import www.romateck.com.u.ui.view.popup.BasePopup;
import www.romateck.com.u.ui.view.popup.TriangleDrawable;
import www.thl.com.utils.SizeUtils;
import www.thl.com.utils.ClickUtils;

public class RfKeyMenuPopup extends BasePopup<RfKeyMenuPopup> implements View.OnClickListener {

    /**
     * Arrow drawn under the menu body; it is visible only when the window sits below its anchor,
     * and arrowAbove is shown in its place when the window is placed above.
     */
    private View arrowBelow;
    private View arrowAbove;
    /**
     * Optional; when null, every menu item just dismisses the popup, and rename does not open the
     * name dialog.
     */
    private RfKeyMenuListener listener;


    public static RfKeyMenuPopup create() {
        return new RfKeyMenuPopup();
    }

    @Override
    protected void initViews(View view, RfKeyMenuPopup popup) {
        arrowBelow = findViewById(R.id.v_arrow1);
        arrowAbove = findViewById(R.id.v_arrow2);
        arrowBelow.setBackground(new TriangleDrawable(12, Color.WHITE));
        arrowAbove.setBackground(new TriangleDrawable(13, Color.WHITE));
        ClickUtils.clickWithScale(findViewById(R.id.tv_relearn), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_rename), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_del), this);
    }

    public RfKeyMenuPopup setListener(RfKeyMenuListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View v) {
        showAtAnchorView(v, 2, 0);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_learn_pop2);
        // -2 is the platform WRAP_CONTENT value, so the width follows the menu content while the
        // height is fixed at 145 dp converted to pixels for this context.
        setWidth(-2);
        setHeight(SizeUtils.dp2px(mContext, 145f));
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
        } else if (id == R.id.tv_rename) {
            // The name dialog is built on mContext and stays up after this popup is dismissed
            // below; the entered name goes straight to listener.rename with no checks here, and
            // the cancel handler is empty.
            if (listener != null)
                new SetNameDialog(mContext).init().setTitle("请输入按键名称").setPositiveButton(mContext.getString(R.string.x_confirm), new SetNameDialog.SetNameListener() {
                    @Override
                    public void onClick(String name) {
                        listener.rename(name);
                    }
                }).setNegativeButton(mContext.getString(R.string.x_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();

        } else if (id == R.id.tv_del) {
            if (listener != null)
                listener.onDelete();
        }
        // Runs after every branch, so the popup closes even for a view id it does not recognise.
        dismiss();
    }

    @Override
    public void showAtAnchorView(@NonNull View v, int vertGravity,
                                 int horizGravity, int x, int y) {
        super.showAtAnchorView(v, vertGravity, horizGravity, x, y);
        // isAboveAnchor only reflects the real placement once the window is shown, which is why
        // the super call comes first; exactly one arrow stays visible.
        if (mPopupWindow.isAboveAnchor()) {
            arrowBelow.setVisibility(View.GONE);
            arrowAbove.setVisibility(View.VISIBLE);
        } else {
            arrowBelow.setVisibility(View.VISIBLE);
            arrowAbove.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the three menu items; rename receives the text typed into the name dialog.
     */
    public interface RfKeyMenuListener {

        void onRelearn();

        void onDelete();

        void rename(String name);
    }
}
