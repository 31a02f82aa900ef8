/*
 * Resets the BleManager2 singleton whenever a subclass screen closes, both on back press (after
 * the base handling) and on finish (before it).
 */
package www.romateck.com.u.ui.activity;

import www.romateck.com.u.ble.BleManager2;
import www.thl.mvp.mvp.Presenter;
import www.thl.mvp.mvp.XActivity;

public abstract class TActivity<P extends Presenter> extends XActivity<P> {

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        BleManager2.getInstance().reset();
    }

    @Override
    public void finish() {
        BleManager2.getInstance().reset();
        super.finish();
    }
}
