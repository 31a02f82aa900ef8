/*
 * Wraps an HTTP callback so that a loading dialog covers each request and every reply is sorted
 * into success or failure. onStart shows the dialog and onFinish dismisses it. onSuccess passes
 * the body to the subclass's success() only when its JSON "status" field equals "success". Every
 * other path goes through handleFailure, which toasts a message and then calls error(): an empty
 * body, any other status, a parse error, an exception thrown inside success(), or a transport
 * error.
 */
package app.callback;

import android.app.Activity;
import android.text.TextUtils;

import http.HttpRequest;

import okhttp3.Response;

import app.im.ToastUtils;

import app.logging.Logger;

import http.AbstractCallback;

import http.HttpResponse;

import org.json.JSONObject;

import www.thl.mvp.base.LoadingDialog;

public abstract class BaseLoadingCallback extends AbstractCallback<String> {
    private LoadingDialog loadingDialog;

    /**
     * Runs only after the body has parsed and its status is exactly "success".
     */
    public abstract void success(HttpResponse<String> response);

    /**
     * Left empty by default so subclasses need only override it when they react to failures; the
     * toast has already been shown by then.
     */
    public void error(HttpResponse<String> response){}

    public BaseLoadingCallback(Activity a){
        loadingDialog = new LoadingDialog(a);
    }

    @Override
    public void onStart(HttpRequest<String> request) {
        super.onStart(request);
        if(null != loadingDialog){
            loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(null != loadingDialog){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {

        String e = response.getBody();
        try {
            Logger.log("esp返回数据：" + e);
            // An empty body is routed through onError, so the toast text comes from the raw
            // response rather than from the empty body.
            if(TextUtils.isEmpty(e)){
                onError(response);
                return;
            }
            JSONObject jsonObject = new JSONObject(e);
            // optString yields an empty string when "status" is missing, so a body like {"code":0}
            // falls to the failure branch and the whole body is toasted.
            String status = jsonObject.optString("status");
            if (status.equals("success")) {
                success(response);
            } else {
                handleFailure(response, e);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handleFailure(response, e);
        }
    }


    @Override
    public void onError(HttpResponse<String> response) {
        super.onError(response);
        Response rawResponse = response.getRawResponse();
        String str = "";
        try {
            // If conversion throws, the toast text stays empty, but handleFailure still runs so
            // that error() is reached.
            str = convertResponse(rawResponse);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        handleFailure(response, str);
    }


    private void handleFailure(HttpResponse<String> response, String e) {
        try {
            ToastUtils.show(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            error(response);
        }
    }
}
