/*
 * Shows BackupDevice items as rows of item_backup_device, putting each device name in tv_name, and
 * passes a tapped row's item to the one listener set with setmOnClickListener.
 */
package www.romateck.com.u.backup.ui.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.romateck.com.u.backup.bean.BackupDevice;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class BackupDeviceAdpter extends SingleAdapter<BackupDevice> {
    private OnClickListener mOnClickListener;
    public BackupDeviceAdpter(Context context) {
        super(context, R.layout.item_backup_device);
    }
    public void setmOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
    @Override
    protected void bindData(SuperViewHolder holder, BackupDevice item, int position) {
        super.bindData(holder, item, position);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        tvName.setText(item.devicename);
        // Each bind replaces the row's click handler, so a recycled row reports the item it was
        // last bound to.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets clicks;
                // until then taps do nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(item);
                }
            }
        });
    }

    public interface OnClickListener {
        public void onClick(BackupDevice item);
    }
}
