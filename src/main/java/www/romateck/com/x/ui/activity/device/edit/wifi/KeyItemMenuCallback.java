/*
 * Handles the two actions picked in a key row's popup: delete passes the bean to the list
 * activity's confirmation dialog, and edit opens the key editor for that bean.
 */
package www.romateck.com.x.ui.activity.device.edit.wifi;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.ui.activity.device.add.wifi.add.ItemActionPopup;

class KeyItemMenuCallback implements ItemActionPopup.ActionListener {
    final KeyItemClickListener clickListener;

    KeyItemMenuCallback(KeyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onDelete() {
        clickListener.binder.activity.confirmDelete(clickListener.bean);
    }
    @Override
    public void edit() {
        // Request code 10002 marks an edit. The list activity reloads its keys only when the
        // editor returns result code 10001 for request 10001 or 10002.
        ActivityNavigator.from(clickListener.binder.activity)
                .to(WifiKeyMsgActivity.class)
                .putExtra("WifiKeyBean", clickListener.bean)
                .putExtra("deviceID", clickListener.binder.activity.device.deviceID)
                .putExtra("keyID", clickListener.bean.keyID)
                .forResult(10002)
                .start();
    }
}
