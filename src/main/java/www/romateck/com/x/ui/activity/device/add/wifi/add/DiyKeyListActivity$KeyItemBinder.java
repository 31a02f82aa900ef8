/*
 * Fills a key row with the key's name and url, and attaches a menu click listener to the row's
 * edit view.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.WifiKeyBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperViewHolder;

class DiyKeyListActivity$KeyItemBinder implements ItemBinder<WifiKeyBean> {
    final DiyKeyListActivity activity;

    DiyKeyListActivity$KeyItemBinder(DiyKeyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Context context, SuperViewHolder root, final WifiKeyBean key, int i) {
        TextView nameView = (TextView) root.findView(R.id.tv_name);
        TextView urlView = (TextView) root.findView(R.id.tv_url);
        nameView.setText(key.name);
        urlView.setText(key.url);

        View menuView = root.findView(R.id.v_edit);
        // Position i is also the key's index in wifiKeys, because refreshList adds the key rows
        // first and the add row last. For example, the second key sits at position 1, which later
        // becomes editIndex.
        ClickUtils.click(menuView, new DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener(this, i, key));
    }
}
