/*
 * List adapter for feedback entries. Each row shows a processing or processed badge from state,
 * the time, and the question after its label. A tap on the row passes its FeedbackBean to the
 * OnFeedbackClickListener, if one is set.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.FeedbackBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AfterSalesAdpter extends SingleAdapter<FeedbackBean> {

    private OnFeedbackClickListener listener;

    public AfterSalesAdpter(Context context) {
        super(context, R.layout.x_item_after_sales);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final FeedbackBean data, int position) {
        super.bindData(holder, data, position);
        TextView statsText = holder.findView(R.id.tv_zhegnzaichuli);
        TextView statsEndText = holder.findView(R.id.tv_yichuli);
        TextView timeText = holder.findView(R.id.tv_time);
        TextView questionText = holder.findView(R.id.tv_question);

        // "0" selects the processing badge and every other state selects the processed one, the
        // same rule the detail screen applies. Both visibilities are set because rows are reused.
        if (data.state.equals("0")){
            statsText.setVisibility(View.VISIBLE);
            statsEndText.setVisibility(View.GONE);
        }else{
            statsEndText.setVisibility(View.VISIBLE);
            statsText.setVisibility(View.GONE);
        }

        // The empty-string prefix converts time to text whatever its type.
        timeText.setText(""+data.time );
        questionText.setText(getContext().getString(R.string.x_question)+data.cont);

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener){
                    listener.onFeedbackClick(data);
                }
            }
        });
    }

    public void setOnFeedbackClickListener(OnFeedbackClickListener l){
        this.listener = l;
    }

    public interface OnFeedbackClickListener{
        void onFeedbackClick(FeedbackBean feedbackBean);
    }
}
