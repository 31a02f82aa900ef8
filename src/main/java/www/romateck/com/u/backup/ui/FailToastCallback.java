/*
 * Shared base for the backup screens' HTTP callbacks. The parent shows its loading dialog for the
 * activity, and every error becomes the same fail toast, so subclasses only supply success.
 */
package www.romateck.com.u.backup.ui;

import http.HttpResponse;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.mvp.base.HttpDialogCallback;

/**
 * The backup screens' server call: a loading dialog while it runs, a "fail" toast when it fails.
 */
abstract class FailToastCallback extends HttpDialogCallback {
    private final TActivity activity;

    FailToastCallback(TActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void error(HttpResponse<String> response) {
        activity.showShort(R.string.fail);
    }
}
