/*
 * Runs the firmware check after a hub connection. ScanDialog installs this class as the TCP
 * listener and sends a status query. The reply is parsed into the current hub in RemoteConfig, and
 * the version check is then posted over HTTP with a FirmwareCheckCallback that points back here. A
 * TCP failure skips the check and goes straight to ScanDialog.fetchHubMsg. The handler and timeout
 * task come from ScanDialog.checkFirmwareVersion, so the callback can cancel the 30-second
 * fallback.
 */
package www.romateck.com.x.ui.dialog;

import android.os.Handler;

import http.HttpRequest;

import hub.RemoteConfig;

import app.parse.HubStatusParser;

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.logging.Logger;

import http.HttpClient;

import www.romateck.com.x.bean.HubBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.thl.mvp.base.Urls;

/**
 * 固件检查监听处理
 */
class FirmwareCheckListener extends DefaultTcpListener {

     final  ScanDialog scanDialog ;
     final Handler handler ;
     final Runnable timeoutTask ;

    FirmwareCheckListener(ScanDialog scanDialog, Handler handler, Runnable timeoutTask) {
        super();
        this.scanDialog = scanDialog;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onFail(int state) {
        super.onFail(state);
        scanDialog.fetchHubMsg();
    }

    @Override
    public void onReceive(Packet packet) {
        super.onReceive(packet);
        HubStatusParser parser = new HubStatusParser();
        HubBean hubBean = parser.parse(packet.data );
        HubBean saveBean  = RemoteConfig.getInstance().getCurrentHub();
        // The ip and port of the hub already stored are copied onto the parsed bean, so the
        // address found while scanning survives the replacement.
        if( saveBean!= null){
            hubBean.ip =saveBean.ip;
            hubBean.port =saveBean.port;
        }
        RemoteConfig.getInstance().setCurrentHub(hubBean);
        Logger.log("hub信息："+hubBean.toString());
        // Detaching the listener means only the first status reply starts a check.
        SocketManager.getInstance().setListener(null);
        checkFirmware(hubBean);
    }
    private  void checkFirmware(HubBean bean){
        // product_name depends on hasHardwareTwo and Urls.isOtaTest; for example, hardware two
        // with the test flag off gives "x1s".
        String model = RemoteConfig.getInstance().hasHardwareTwo()?(Urls.isOtaTest?"test-x1s":"x1s"):(Urls.isOtaTest?"test-x1":"x1") ;
        HttpRequest httpRequest = HttpClient.post(Urls.CHECKFIRMWAREUPGRADE).tag(this);
        httpRequest.params("product_name",model);
        httpRequest.params("software_code",bean.firmware_version).params("hardware_code",bean.hardware_version).params("production_time",bean.production_batch);
        httpRequest.retryCount(0).execute(new FirmwareCheckCallback(FirmwareCheckListener.this, scanDialog.getActivity()));
    }
}
