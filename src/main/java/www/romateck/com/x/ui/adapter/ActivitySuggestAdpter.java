/*
 * Lists ActivitySuggestBean names as tiles: the tile at selectedPosition gets the x_shape_wb_10
 * background and all others get x_shape_w_10. Selection moves either by a tap, which also reports
 * the suggestion to the ActivitySuggestListener, or by setSelectedPosition from the caller. Both
 * paths rebind every row, so at most one tile is highlighted.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.ActivitySuggestBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ActivitySuggestAdpter extends SingleAdapter<ActivitySuggestBean> {
    /**
     * This is an index into the current data. The value 0 highlights the first suggestion before
     * any tap, and an index past the end highlights none.
     */
    private int selectedPosition = 0;

    public ActivitySuggestAdpter(Context context) {
        super(context, R.layout.x_item_activity_suggest);
    }

    @Override
    protected void bindData(SuperViewHolder holder, ActivitySuggestBean suggest, int position) {
        super.bindData(holder, suggest, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        tv_name.setText(suggest.name);
        if (position == selectedPosition) {
            tv_name.setBackgroundResource(R.drawable.x_shape_wb_10);
        } else {
            tv_name.setBackgroundResource(R.drawable.x_shape_w_10);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSuggestClick(suggest);
                }
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // This refreshes at once, so the caller needs no separate notifyDataSetChanged.
        notifyDataSetChanged();
    }

    private ActivitySuggestListener listener;

    public void setListener(ActivitySuggestListener listener) {
        this.listener = listener;
    }

    public interface ActivitySuggestListener {
        void onSuggestClick(ActivitySuggestBean suggestBean);
    }
}
