package app.presenter2;

import http.HttpResponse;
import net.HttpClient;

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
        if (hubBean == null) {
            return;
        }

        HttpClient.request(Urls.LOGIN).tag(this)
                .addParam("account", remoteConfig.getEspEmail())
                .addParam("device_id", hubBean.mac)
                .addParam("device_name", hubBean.name)
                .putParam("software_code", hubBean.firmware_version)
                .putParam("hardware_code", hubBean.hardware_version)
                .addParam("production_time", hubBean.production_batch)
                .addParam("activation", "Bluetooth")
                .execute(new HttpCallback(){

                    @Override
                    public void error(HttpResponse<String> response) {

                    }

                    @Override
                    public void success(HttpResponse<String> response) {

                    }
                });
    }
}
