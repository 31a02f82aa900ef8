/*
 * Lists MacroBean keys; each row carries a selection icon plus trigger and edit actions. Selection
 * is tracked by keyID rather than by position, so the mark follows the key if the list order
 * changes. showCheck hides the icon on all rows at once. Tapping the row body selects the key and
 * rebinds the list, while the trigger and edit labels only report the macro; all three go to one
 * MacroKeyListener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.MacroBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * 空调按键
 */
public class ChooseAcKeyAdpter extends SingleAdapter<MacroBean> {
    /**
     * The value -1 marks no key as long as no macro uses -1 as its keyID. If two macros share a
     * keyID, both rows show as selected.
     */
    private int selectedKeyId = -1;
    private boolean showCheck = true;

    public ChooseAcKeyAdpter(Context context) {
        super(context, R.layout.x_item_choose_ac_key);
    }

    @Override
    protected void bindData(SuperViewHolder holder, MacroBean macro, int position) {
        super.bindData(holder, macro, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        TextView tv_trigger = (TextView) holder.findView(R.id.tv_trigger);
        TextView tv_edit = (TextView) holder.findView(R.id.tv_edit);
        tv_name.setText(macro.keyName);
        ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        if (selectedKeyId != macro.keyID) {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        // This is applied per bind, so setShowCheck needs a later rebind to affect rows already on
        // screen.
        if (showCheck) {
            iv_choose.setVisibility(View.VISIBLE);
        } else {
            iv_choose.setVisibility(View.GONE);
        }
        tv_trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTriggerClick(macro);
                }
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick(macro);
                }
            }
        });
        // Only the report depends on the listener; the selection changes and the list rebinds even
        // with no listener set.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedKeyId = macro.keyID;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onKeySelected(macro);
                }
            }
        });
    }

    public interface MacroKeyListener {
        void onTriggerClick(MacroBean macroBean);

        void onEditClick(MacroBean macroBean);

        void onKeySelected(MacroBean macroBean);
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    private MacroKeyListener listener;

    public void setListener(MacroKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the caller restore a selection without a tap. For example, 5 marks the row whose
     * macro.keyID is 5 at its next bind, since no refresh is triggered here.
     */
    public void setSelectedKeyId(int selectedKeyId) {
        this.selectedKeyId = selectedKeyId;
    }
}
