/*
 * Base for text requests that keep a loading spinner up while they run; subclasses supply the
 * result handling.
 */
package www.thl.mvp.base;

import android.app.Activity;

import http.AbstractCallback;
import http.HttpRequest;

/**
 * A text callback that shows a LoadingDialog from onStart until onFinish and hands the body to
 * onSuccess as it came.
 */
public abstract class DialogCallback extends AbstractCallback<String> {

    private final LoadingDialog dialog;

    public DialogCallback(Activity activity) {
        dialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(HttpRequest<String> request) {
        // The base hook runs before the dialog is shown; in onFinish it likewise runs before the
        // dismiss.
        super.onStart(request);
        dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dialog.dismiss();
    }
}
