/*
 * Opens an action popup anchored at the tapped edit view. Its menu callback reaches back through
 * this listener for the row's bean and, through the binder, for the list activity.
 */
package www.romateck.com.x.ui.activity.device.edit.wifi;

import android.view.View;

import www.romateck.com.x.bean.WifiKeyBean;
import www.romateck.com.x.ui.activity.device.add.wifi.add.ItemActionPopup;

class KeyItemClickListener implements View.OnClickListener {
    final KeyItemBinder binder;
    final WifiKeyBean bean;

    KeyItemClickListener(KeyItemBinder binder, WifiKeyBean bean) {
        this.binder = binder;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        ItemActionPopup.create().setListener(new KeyItemMenuCallback(this)).setContext(binder.activity)
                .show(v);
    }
}
