/*
 * Lists KeyBean entries as single-choice rows with the trigger label hidden, tracking the chosen
 * row by position. A tap moves the mark and rebinds the list. When a listener is set, the tap also
 * writes the key's inputSign as a one-based index before reporting the key to the
 * InputKeyListener.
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

public class ChooseInputKeyAdpter extends SingleAdapter<KeyBean> {
    public ChooseInputKeyAdpter(Context context) {
        super(context, R.layout.x_item_choose_comannd);
    }

    @Override
    protected void bindData(SuperViewHolder holder, KeyBean key, int position) {
        super.bindData(holder, key, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        TextView tv_trigger = (TextView) holder.findView(R.id.tv_trigger);
        ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        tv_name.setText(key.keyname);
        // The shared x_item_choose_comannd layout includes a trigger label that this list never
        // shows.
        tv_trigger.setVisibility(View.GONE);
        if (selectedPosition != position) {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    // This is one-based: tapping the third row, at position 2, sets inputSign to
                    // 3. It is written only when a listener exists, so with no listener the bean
                    // keeps its earlier inputSign while the mark still moves.
                    key.inputSign = position + 1;
                    listener.onKeySelected(key);
                }

            }
        });
    }

    public interface InputKeyListener {
        void onKeySelected(KeyBean keyBean);
    }

    /**
     * The value -1 marks no row at first.
     */
    private int selectedPosition = -1;

    /**
     * This does not rebind, so the list must be refreshed for the new mark to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private InputKeyListener listener;

    public void setListener(InputKeyListener listener) {
        this.listener = listener;
    }
}
