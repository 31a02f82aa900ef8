/*
 * Holds the binder, row position and key captured when a key row was bound. On a click it shows an
 * ItemActionPopup for the activity, with a callback that acts on that same row.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import android.view.View;

import www.romateck.com.x.bean.WifiKeyBean;

class DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener implements View.OnClickListener {
    final DiyKeyListActivity$KeyItemBinder binder;
    final int position;
    final WifiKeyBean bean;

    DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener(DiyKeyListActivity$KeyItemBinder binder, int position, WifiKeyBean bean) {
        this.binder = binder;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ItemActionPopup.create()
                .setListener(new DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener$ItemMenuCallback(this))
                .setContext(this.binder.activity).show(v);
    }
}
