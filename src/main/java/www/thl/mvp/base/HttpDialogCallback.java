/*
 * Shows a loading dialog tied to the given activity while a request runs; it opens in onStart and
 * closes in onFinish, each after the base handling.
 */
package www.thl.mvp.base;

import android.app.Activity;

import http.HttpRequest;

/**
 * An HttpCallback that shows a LoadingDialog from onStart until onFinish.
 */
public abstract class HttpDialogCallback extends HttpCallback {

    private final LoadingDialog dialog;

    public HttpDialogCallback(Activity activity) {
        // One dialog per callback, so one instance shows and dismisses the same window.
        dialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(HttpRequest<String> request) {
        super.onStart(request);
        dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dialog.dismiss();
    }
}
