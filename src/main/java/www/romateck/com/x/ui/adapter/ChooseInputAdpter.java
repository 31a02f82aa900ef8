/*
 * Lists KeyBean input sources with a single-choice mark at selectedPosition. A tap does not move
 * the mark; it reports both the row position and the key to the InputSelectListener. The mark
 * moves only when setSelectedPosition is called, which also rebinds the list.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * 设置输入源
 */
public class ChooseInputAdpter extends SingleAdapter<KeyBean> {
    /**
     * The value -1 matches no row, so nothing is marked until setSelectedPosition gets a valid
     * index.
     */
    private int selectedPosition = -1;

    public ChooseInputAdpter(Context context) {
        super(context, R.layout.x_item_choose_input);
    }

    @Override
    protected void bindData(SuperViewHolder holder, KeyBean key, int position) {
        super.bindData(holder, key, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        tv_name.setText(key.keyname);
        if (selectedPosition == position) { 
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null) {
                   // The position passed is the one captured at bind time, the same index that
                   // setSelectedPosition compares against.
                   listener.onInputSelected(position, key);
               }
            }
        });
    }

    public interface InputSelectListener {
        void onInputSelected(int pos, KeyBean keyBean);
    }

    private InputSelectListener listener;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding here lets the old mark clear and the new one appear without a separate refresh
        // call.
        notifyDataSetChanged();
    }

    public void setListener(InputSelectListener listener) {
        this.listener = listener;
    }
}
