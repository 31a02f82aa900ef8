/*
 * Reports the current hub to the server's login endpoint. It sends the account from RemoteConfig
 * plus the hub's mac, name, firmware and hardware versions and production batch, with activation
 * fixed to "Bluetooth".
 */
package app.presenter2;

import http.HttpResponse;
import http.HttpClient;

import hub.RemoteConfig;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.bean.HubBean;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<XMainActivity> {

    public void login() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        HubBean hubBean = remoteConfig.getCurrentHub();
        // With no current hub there is nothing to report, so no request is sent.
        if (hubBean == null) {
            return;
        }

        HttpClient.post(Urls.LOGIN).tag(this)
                .params("account", remoteConfig.getEspEmail())
                .params("device_id", hubBean.mac)
                .params("device_name", hubBean.name)
                .params("software_code", hubBean.firmware_version)
                .params("hardware_code", hubBean.hardware_version)
                .params("production_time", hubBean.production_batch)
                .params("activation", "Bluetooth")
                .execute(new HttpCallback(){

                    // Both callbacks are empty, so the server's answer, success or not, changes
                    // nothing on the view.
                    @Override
                    public void error(HttpResponse<String> response) {

                    }

                    @Override
                    public void success(HttpResponse<String> response) {

                    }
                });
    }
}
