/*
 * Receives a relearned signal and copies only its b433 and code_type into the bean held by the
 * menu callback, keeping name and ids, then redraws the activity list.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import www.romateck.com.x.bean.KeyBean;

class LearnResultCallback implements RfLearnDialog.OnLearnedListener {
    final KeyItemCallback callback;

    LearnResultCallback(KeyItemCallback callback_) {
        this.callback = callback_;
    }

    @Override
    public void onLearned(KeyBean key) {
        KeyBean keyBean = this.callback.keyBean;
        keyBean.b433 = key.b433;
        keyBean.code_type = key.code_type;
        this.callback.activity.refreshList();
    }
}
