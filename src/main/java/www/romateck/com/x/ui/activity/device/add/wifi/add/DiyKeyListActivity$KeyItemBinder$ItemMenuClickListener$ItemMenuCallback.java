/*
 * Reacts to the popup opened for one key row. Delete removes that key from the activity's list and
 * rebuilds the rows. Edit records the row position in editIndex and opens DiyKeyMsgActivity with
 * the key under request code 10002; the activity uses that result to replace the key at the
 * recorded index.
 */
package www.romateck.com.x.ui.activity.device.add.wifi.add;

import app.navigation.ActivityNavigator;

class DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener$ItemMenuCallback implements ItemActionPopup.ActionListener {
    final DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener clickListener;

    DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener$ItemMenuCallback(DiyKeyListActivity$KeyItemBinder$ItemMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDelete() {
        this.clickListener.binder.activity.wifiKeys.remove(this.clickListener.bean);
        this.clickListener.binder.activity.refreshList();
    }

    @Override
    public void edit() {
        this.clickListener.binder.activity.editIndex = this.clickListener.position;
        ActivityNavigator.with(this.clickListener.binder.activity)
                .to(DiyKeyMsgActivity.class)
                .putSerializable("WifiKeyBean", this.clickListener.bean)
                .requestCode(10002)
                .launch();
    }
}
