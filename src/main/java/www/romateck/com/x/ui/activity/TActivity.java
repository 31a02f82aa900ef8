/*
 * Base class that calls SocketManager reset whenever a screen finishes, before the parent's
 * finish, or handles back, after the parent's back handling.
 */
package www.romateck.com.x.ui.activity;

import app.tcp.SocketManager;

import www.thl.mvp.mvp.Presenter;
import www.thl.mvp.mvp.XActivity;

public abstract class TActivity<P extends Presenter> extends XActivity<P> {

    @Override
    public void finish() {
        SocketManager.getInstance().reset();
        super.finish();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        SocketManager.getInstance().reset();
    }
}
