/*
 * Builds a single-choice menu of DeviceBean names. The selected row gets a highlight background
 * with white text, and the other rows get a white background with black text. A tap moves the
 * selection to that row, redraws the list and passes the row's bean to onMenuClick.
 */
package www.romateck.com.u.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class DeviceMenuAdapter extends SingleAdapter<DeviceBean> {

    /**
     * Row index to highlight; 0 highlights the first row before any tap.
     */
    private int selectedPosition = 0;//默认选中第一个

    private OnMenuClickListener listener;
    public DeviceMenuAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /***
     * @param holder
     * @param bean
     * @param position
     * 此单元滚动列表中position
     */

    @Override
    protected void bindData(SuperViewHolder holder, final DeviceBean bean, final int position) {
        View v = holder.getItemView();
        String name = bean.name;
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        tvName.setText(name);
        // Both branches set the background and the text color, because a recycled row view keeps
        // the style of the row it last showed.
        if (position == selectedPosition/*选中某项*/){
            v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.img_menu_left));
            tvName.setTextColor(Color.WHITE);
        }else{
            tvName.setTextColor(Color.BLACK);
            v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_magrinleft_5_10));
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with row 0 highlighted, a tap on row 2 sets 2. The full refresh
                // then restyles row 0 as plain and row 2 as highlighted, and only after that does
                // the listener get row 2's bean.
                selectedPosition = position;
                DeviceMenuAdapter.this.notifyDataSetChanged();
                if (listener != null) {
                    listener.onMenuClick(bean);
                }
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener){
        this.listener = listener;
    }
/**
 * 设置选中
 */
    public void setSelectedPosition(int position) {
        // Only stores the index; shown rows restyle on their next bind.
        this.selectedPosition = position;
    }

    public interface OnMenuClickListener{
        public void onMenuClick(DeviceBean bean);
    }
}
