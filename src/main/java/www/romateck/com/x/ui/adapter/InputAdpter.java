/*
 * Lists inputs, each with an icon, a title and a collapsible message, and marks every row whose
 * type equals selectedType. A row tap stores that type, redraws every row so that only matching
 * rows show the mark, and then reports the bean. setSelectedType changes the stored type without
 * redrawing, so callers must refresh the list themselves. Tapping the message switches between one
 * line and the full text.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.InputBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class InputAdpter extends SingleAdapter<InputBean> {
    public InputAdpter(Context context) {
        super(context, R.layout.x_item_input);
    }

    private OnInputClickListener listener;
    /**
     * -1 means no selection as long as no bean has type -1; beans that share a type are marked
     * together.
     */
    public int selectedType = -1;
    @Override
    protected void bindData(SuperViewHolder holder, InputBean inputBean, int i) {
        super.bindData(holder, inputBean, i);
        ImageView iv_choose = holder.findView(R.id.iv_choose);
        ImageView iv_input = holder.findView(R.id.iv_input);
        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_msg = holder.findView(R.id.tv_msg);
        if (selectedType == inputBean.type){
            iv_choose.setVisibility(View.VISIBLE);
        }else {
            iv_choose.setVisibility(View.INVISIBLE);
        }
        iv_input.setImageResource(inputBean.icon);
        tv_name.setText(inputBean.title);
        // Every bind collapses the message again, so any list refresh, including a selection tap,
        // returns an expanded message to one line.
        tv_msg.setMaxLines(1);
        tv_msg.setText(inputBean.msg);
        tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-line message counts as collapsed: it expands to unlimited lines and swaps
                // the end icon; otherwise it collapses back to one line with the other icon.
                if (tv_msg.getMaxLines() == 1){
                    tv_msg.setMaxLines(Integer.MAX_VALUE);
                    Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.x_icon_xsh);

                    // setCompoundDrawables draws with the bounds as given, so they are set to the
                    // drawable's minimum size first.
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    tv_msg.setCompoundDrawables(null, null, dr, null);
                }else {
                    tv_msg.setMaxLines(1);
                    Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.x_icon_xx);
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    tv_msg.setCompoundDrawables(null, null, dr, null);
                }
            }
        });
        ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = inputBean.type;
                notifyDataSetChanged();
                if (listener != null){
                    listener.onInputClick(inputBean);
                }
            }
        });
    }

    public void setListener(OnInputClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedType(int selectedType) {
        // Only stores the value; rows change on their next bind.
        this.selectedType = selectedType;
    }

    public interface OnInputClickListener {
        void onInputClick(InputBean inputBean);
    }
}
