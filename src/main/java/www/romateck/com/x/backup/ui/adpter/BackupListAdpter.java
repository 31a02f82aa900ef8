/*
 * Binds BackUpBean rows and reports taps through its own nested OnClickListener interface, not the
 * View one.
 */
package www.romateck.com.x.backup.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackUpBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * One row per backup on the server: its name and time; a tap goes to the listener.
 */
public class BackupListAdpter extends SingleAdapter<BackUpBean> {
    /**
     * Optional: a tap before it is set, or after it is set to null, does nothing.
     */
    private OnClickListener mOnClickListener;

    public BackupListAdpter(Context context) {
        super(context, R.layout.item_backup);
    }

    public void setmOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected void bindData(SuperViewHolder holder, final BackUpBean item, int position) {
        ((TextView) holder.findView(R.id.tv_name)).setText(item.name);
        ((TextView) holder.findView(R.id.tv_time)).setText(item.add_time);
        // A new click handler is set on each bind, so a reused row reports the item it now shows.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The item is captured as final, so the click gets this row's backup.
                    mOnClickListener.onClick(item);
                }
            }
        });
    }

    public interface OnClickListener {
        void onClick(BackUpBean item);
    }
}
