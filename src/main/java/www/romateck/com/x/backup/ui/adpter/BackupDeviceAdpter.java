/*
 * Binds a BackupDevice list to item_backup_device rows through SingleAdapter's bindData hook.
 */
package www.romateck.com.x.backup.ui.adpter;

import android.content.Context;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.backup.bean.BackupDevice;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * One row per device read from the hub for a backup: its name.
 */
public class BackupDeviceAdpter extends SingleAdapter<BackupDevice> {

    public BackupDeviceAdpter(Context context) {
        super(context, R.layout.item_backup_device);
    }

    /**
     * Binds devicename alone into tv_name, so rows for activities show their names the same way.
     */
    @Override
    protected void bindData(SuperViewHolder holder, BackupDevice item, int position) {
        ((TextView) holder.findView(R.id.tv_name)).setText(item.devicename);
    }
}
