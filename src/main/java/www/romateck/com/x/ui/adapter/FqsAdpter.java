/*
 * Shows FqsBean questions as a plain list; each row displays its question text and, when tapped,
 * passes its bean to the listener set through setListener, doing nothing if no listener is set.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.FqsBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class FqsAdpter extends SingleAdapter<FqsBean> {
    public FqsAdpter(Context context) {
        super(context, R.layout.x_item_fqs);
    }
    private OnFqsClickListener listener;
    @Override
    protected void bindData(SuperViewHolder holder, FqsBean fqsBean, int i) {
        super.bindData(holder, fqsBean, i);
        TextView tv_question = holder.findView(R.id.tv_question);
        // Only the question is bound; any other bean field is left for whoever handles the tap.
        tv_question.setText(fqsBean.question);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so it can be set or replaced after
                // binding.
                if (listener != null){
                    listener.onFqsClick(fqsBean);
                }
            }
        });
    }

    public void setListener(OnFqsClickListener listener) {
        this.listener = listener;
    }

    public interface OnFqsClickListener {
        void onFqsClick(FqsBean fqsBean);
    }
}
