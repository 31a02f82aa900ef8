/*
 * Carries out the popup menu actions for one custom learned key against its activity. Relearning
 * opens a learn dialog for the same bean. Deleting removes the bean from the activity's key list,
 * renaming edits its name, and both then redraw the list.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import www.romateck.com.x.bean.KeyBean;

class KeyItemCallback implements RfKeyMenuPopup.RfKeyMenuListener {
    final KeyBean keyBean;
    final RfLearnListActivity activity;
    KeyItemCallback(RfLearnListActivity activity_, KeyBean keyBean_) {
        this.activity = activity_;
        this.keyBean = keyBean_;
    }

    @Override
    public void onRelearn() {
        // LearnResultCallback writes the new signal into this same bean, so the key keeps its
        // name, fid and keyID after relearning.
        new RfLearnDialog().setTarget(this.keyBean, this.activity.frequency).setListener(new LearnResultCallback(this))
                .show(activity.getSupportFragmentManager(), "LearnDialog");
    }

    @Override
    public void onDelete() {
        // Removal goes by list equality; refreshList then rebuilds the rows without this key.
        this.activity.keyBeans.remove(this.keyBean);
        activity.refreshList();
    }

    @Override
    public void rename(String newName) {
        this.keyBean.keyname = newName;
        this.activity.refreshList();
    }
}
