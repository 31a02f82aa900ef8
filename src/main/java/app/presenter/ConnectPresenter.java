package app.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import app.device.RemoteState;
import app.protocol.frame.EnablePacketBuilder;
import app.transfer.BleCallback;

import app.logging.Logger;

import http.HttpClient;

import http.HttpLogger;

import http.HttpResponse;

import json.JsonUtils;

import remote.parse.RemoteParser;

import www.clj.fastble.BleManager;
import www.clj.fastble.callback.BleScanCallback;
import www.clj.fastble.data.BleDevice;
import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.romateck.com.u.bean.RemoteBean;
import www.romateck.com.u.utils.ble.ScanRecordUtil;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

/**
 * Scans for remotes whose advertised name contains "SB", then reads their state and checks for
 * firmware updates.
 */
public class ConnectPresenter extends BasePresenter<ConnectActivity> {
    /**
     * Every new scan starts with this list cleared; nothing here adds to it, so the duplicate
     * check only skips MACs placed here elsewhere.
     */
    private List<String> scannedMacs = new ArrayList<>();

    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    public void startScan() {
        scannedMacs.clear();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanning(BleDevice bleDevice) {
                ScanRecordUtil scanRecord = null;
                try {
                    scanRecord = ScanRecordUtil.parseFromBytes(bleDevice.getScanRecord());
                    String deviceName = scanRecord.getDeviceName();
                    // Devices with no name, or a name without "SB", are ignored.
                    if (!TextUtils.isEmpty(deviceName) && deviceName.indexOf("SB") != -1) {
                        final AtomicBoolean flag = new AtomicBoolean(false);
                        for (String str : scannedMacs) {
                            if (str.equals("" + bleDevice.getMac())) {
                                flag.set(true);
                            }
                        }
                        if (flag.get()) {
                            return;
                        }
                        // Unlike the other callbacks, this uses the view without a null check. Any
                        // exception, including a detached view or an unparsable scan record, is
                        // caught below and only printed.
                        ConnectPresenter.this.getV().onDeviceFound(bleDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                ConnectActivity connectActivity = ConnectPresenter.this.getV();
                if (connectActivity != null) {
                    // Receives the start result either way; the dialog is given the flag and
                    // decides what to show.
                    connectActivity.onScanStarted(success);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }
        });
    }

    public void fetchRemote() {
        // The enable packet takes no argument; the reply data is parsed as the remote's
        // description.
        List<byte[]> enablePacket = new EnablePacketBuilder().buildEnablePacket(null);
        BleManager2.getInstance().sendPackets(enablePacket, new BleCallback() {
            @Override
            public void onFail(int i) {
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                byte[] docData = event.data;
                RemoteParser remoteParser = new RemoteParser();
                final RemoteBean remoteBean = remoteParser.parseRemote(docData);
                // RemoteState is updated before the firmware check, so the device state is already
                // set even if the network request fails.
                Logger.log(remoteBean.toString());
                RemoteState.applyDevice(remoteBean);
                checkFirmware(remoteBean);
            }
        });

    }

    /**
     * 检查固件升级
     */
    private void checkFirmware(final RemoteBean remoteBean) {
        // A dedicated client with 10 s connect, write and read timeouts and full-body logging;
        // retryCount(0) means a failed check is not repeated.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        HttpLogger loggingInterceptor = new HttpLogger("remotehub");
        loggingInterceptor.setLogLevel(HttpLogger.LogLevel.BODY);
        loggingInterceptor.setLevel(Level.INFO);
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        // The test OTA flag switches which product channel the server is asked about.
        String productName = Urls.isOtaTest ? "test-sofabaton_u1" : "sofabaton_u1";
        HttpClient.post(Urls.CHECKFIRMWAREUPGRADE)
                .tag(this)
                .client(clientBuilder.build())
                .params("product_name", productName)
                .params("software_code", remoteBean.firmwareCode)
                .params("hardware_code", remoteBean.hardwareCode)
                .params("production_time", remoteBean.productionBatch)
                .retryCount(0)
                .execute(new HttpDialogCallback(getV()) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        String body = response.body();
                        // The parsed result is passed to the view as is, even if parsing yields
                        // nothing usable.
                        FirmwareUpdata firmwareUpdata = JsonUtils.fromJson(body, FirmwareUpdata.class);
                        ConnectActivity connectActivity = ConnectPresenter.this.getV();
                        if (connectActivity != null) {
                            connectActivity.onFirmwareChecked(firmwareUpdata);
                        }
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        Logger.log("ota error");
                        ConnectActivity connectActivity = ConnectPresenter.this.getV();
                        if (connectActivity != null) {
                            connectActivity.onFirmwareCheckFailed();
                        }
                    }

                });
    }
}
