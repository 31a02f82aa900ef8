/*
 * Shows an anchored popup with three actions for a key, relearn, rename and delete, and reports
 * them to a RelearnRenameDeleteListener. initAttributes builds a taller window for the three rows,
 * initViews wires the rows and arrow backgrounds, and the five-argument showAtAnchorView override
 * picks the visible arrow after placement. Rename first opens a SetNameDialog and forwards the
 * entered name only when its confirm button is pressed. Callers chain create(), setListener() and
 * show2().
 */
package www.romateck.com.x.ui.activity.device.add.learn;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.views.SetNameDialog;
import www.romateck.com.u.ui.view.popup.BasePopup;
import www.romateck.com.u.ui.view.popup.TriangleDrawable;
import www.thl.com.utils.SizeUtils;
import www.thl.com.utils.ClickUtils;

/**
 * 重新学习、重命名、删除
 */

public class RelearnRenamePopup extends BasePopup<RelearnRenamePopup> implements View.OnClickListener {
    /**
     * Optional; when it is null, relearn and delete report nothing and no rename dialog is opened,
     * but the popup still closes.
     */
    private RelearnRenameDeleteListener listener;
    private View arrowDown, arrowUp;

    public static RelearnRenamePopup create() {
        return new RelearnRenamePopup();
    }

    @Override
    protected void initViews(View v, RelearnRenamePopup popup) {
        arrowDown = findViewById(R.id.v_arrow1);
        arrowUp = findViewById(R.id.v_arrow2);
        arrowDown.setBackground(new TriangleDrawable(12, Color.WHITE));
        arrowUp.setBackground(new TriangleDrawable(13, Color.WHITE));
        ClickUtils.clickWithScale(findViewById(R.id.tv_relearn), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_rename), this);
        ClickUtils.clickWithScale(findViewById(R.id.tv_del), this);
    }

    public RelearnRenamePopup setListener(RelearnRenameDeleteListener listener) {
        this.listener = listener;
        return this;
    }

    public void show2(View anchor) {
        showAtAnchorView(anchor, 2, 0);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_learn_pop2);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 145 dp, converted to pixels for the screen density, while width
        // follows the content.
        setHeight(SizeUtils.dp2px(mContext, 145));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .setBackgroundDimEnable(true); //弹窗后让背景变暗
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_relearn) {
            if (listener != null) listener.onRelearn();
        } else if (v.getId() == R.id.tv_rename) {
            // The dialog is built on mContext rather than on this popup, so it stays open after
            // the dismiss() below closes the popup; listener.rename runs only when the confirm
            // button is tapped.
            if (listener != null)
                new SetNameDialog(mContext).init()
                        .setTitle("请输入按键名称")
                        .setPositiveButton(mContext.getString(R.string.x_confirm), new SetNameDialog.SetNameListener() {
                            @Override
                            public void onClick(String name) {
                                listener.rename(name);
                            }
                        }).setNegativeButton(mContext.getString(R.string.x_cancel), new View.OnClickListener() {
                    // Cancel passes no name on to the listener.
                    @Override
                    public void onClick(View view) {

                    }
                }).show();

        } else if (v.getId() == R.id.tv_del) {
            if (listener != null) listener.onDelete();
        }
        // Reached after every click, so the popup closes as soon as an action is chosen, before
        // any rename dialog is answered.
        dismiss();
    }

    @Override
    public void showAtAnchorView(@NonNull View v, int yGravity, int xGravity, int x, int y) {
        super.showAtAnchorView(v, yGravity, xGravity, x, y);
        // Read after super has placed the window, because only then does the platform report
        // whether it sits above the anchor; above shows arrowUp, otherwise arrowDown.
        if (mPopupWindow.isAboveAnchor()) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);
        } else {
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the three actions; rename receives the text typed into the name dialog.
     */
    public interface RelearnRenameDeleteListener {
        /* 重新学习 **/
        void onRelearn();
        /* 重命名 **/
        void rename(String newName);
        /* 删除 **/
        void onDelete();
    }
}
