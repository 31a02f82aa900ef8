/*
 * Lists BackUpBean entries in item_backup rows, each showing its name in tv_name and add_time in
 * tv_time, and hands the tapped entry to the listener set with setmOnClickListener.
 */
package www.romateck.com.u.backup.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.romateck.com.u.backup.bean.BackUpBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class BackupListAdpter extends SingleAdapter<BackUpBean> {
    private OnClickListener mOnClickListener;

    public BackupListAdpter(Context context) {
        super(context, R.layout.item_backup);
    }

    public void setmOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * The item is final so the anonymous click handler can capture it; each bind installs a fresh
     * handler, so a recycled row reports its latest item.
     */
    @Override
    protected void bindData(SuperViewHolder holder, final BackUpBean item, int position) {
        super.bindData(holder, item, position);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        tvName.setText(item.name);
        tvTime.setText(item.add_time);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(item);
                }
            }
        });
    }

    public interface OnClickListener {
        public void onClick(BackUpBean item);
    }
}
