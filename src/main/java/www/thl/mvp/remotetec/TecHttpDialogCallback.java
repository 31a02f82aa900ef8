/*
 * Adds a loading dialog to the JSON callback: it is shown when the request starts and dismissed
 * when a cached response arrives or the request finishes.
 */
package www.thl.mvp.remotetec;

import android.app.Activity;

import http.HttpResponse;

import http.HttpRequest;

import www.thl.mvp.base.LoadingDialog;

public abstract class TecHttpDialogCallback extends TecHttpCallback {

    private LoadingDialog mLoadingDialog;

    /**
     * Defaults to true with the one-argument constructor; when false, the dialog is still created
     * but is never shown or dismissed.
     */
    private boolean isShow = true;

    public TecHttpDialogCallback(Activity activity) {

        mLoadingDialog = new LoadingDialog(activity);

    }

    public TecHttpDialogCallback(Activity activity, boolean isShow) {

        mLoadingDialog = new LoadingDialog(activity);

        this.isShow = isShow;

    }

    @Override
    public void onStart(HttpRequest<String> request) {
        super.onStart(request);

        if (mLoadingDialog != null && isShow) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onCacheSuccess(HttpResponse<String> response) {
        super.onCacheSuccess(response);

        if (mLoadingDialog != null && isShow) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (mLoadingDialog != null && isShow) {
            mLoadingDialog.dismiss();
        }
    }

}
