/*
 * Handles the HTTP reply to the firmware check that FirmwareCheckListener sends, and reads that
 * listener's handler, timeout task and ScanDialog. Every outcome cancels the pending 30-second
 * fallback. A failure goes on to ScanDialog.fetchHubMsg, while a success parses the reply and asks
 * ScanDialog to offer the upgrade.
 */
package www.romateck.com.x.ui.dialog;

import android.app.Activity;

import http.HttpResponse;

import app.logging.Logger;

import json.JsonUtils;

import www.romateck.com.u.bean.FirmwareUpdata;
import www.thl.mvp.base.HttpDialogCallback;

/**
 * 固件检查回调处理
 */
class FirmwareCheckCallback extends HttpDialogCallback {

    final FirmwareCheckListener listener ;
    FirmwareCheckCallback(FirmwareCheckListener listener , Activity activity) {
        super(activity);
        this.listener = listener ;
    }

    @Override
    public void error(HttpResponse<String> response) {
        Logger.log("ota error");
        listener.handler.removeCallbacks(listener.timeoutTask);
        listener.scanDialog.fetchHubMsg();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Logger.log("ota onFinish");
        listener.handler.removeCallbacks(listener.timeoutTask);
    }

    @Override
    public void success(HttpResponse<String> response) {
        Logger.log("ota success");
        listener.handler.removeCallbacks(listener.timeoutTask);
        // The body is parsed as JSON into FirmwareUpdata, and the result is passed straight to
        // showUpgradeDialog.
        FirmwareUpdata updataFirmare  = JsonUtils.fromJson(response.body(),FirmwareUpdata.class);
        listener.scanDialog.showUpgradeDialog(updataFirmare);
    }
}
