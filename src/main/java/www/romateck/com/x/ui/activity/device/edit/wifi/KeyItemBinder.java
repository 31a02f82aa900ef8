/*
 * Fills each key row of the WiFi key list with the key's name and URL, then attaches a click
 * listener to the row's edit view. The held activity is reached through this binder by that
 * listener and by its menu callback.
 */
package www.romateck.com.x.ui.activity.device.edit.wifi;

import android.content.Context;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.WifiKeyBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperViewHolder;

class KeyItemBinder implements ItemBinder<WifiKeyBean> {
    final WifiKeyListActivity activity;

    KeyItemBinder(WifiKeyListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void bind(Context context, SuperViewHolder holder, WifiKeyBean item, int position) {
        TextView name = holder.findView(R.id.tv_name);
        TextView url = holder.findView(R.id.tv_url);
        name.setText(item.name);
        url.setText(item.url);

        // A new listener is made on every bind, so it stays tied to the bean of the row being
        // shown.
        ClickUtils.click(holder.findView(R.id.v_edit), new KeyItemClickListener(this, item));
    }
}
