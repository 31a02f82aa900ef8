/*
 * Loads the main screen's data and reports activation. loadDevices asks the remote for its device
 * list with a NoOpFrameCommand and shows the parsed devices. On either outcome it then chains into
 * loadAllKeys, which queries device 0x00 with keyID 0xFF and stores the parsed keys in the static
 * MainActivity.keyList. saveDevices writes a device list back, and reportActivation posts the
 * current remote's firmware, hardware and batch fields over HTTP.
 */
package app.presenter;

import java.util.List;

import app.transfer.BleCallback;
import app.transfer.BleListCallback;
import http.HttpClient;
import http.HttpResponse;
import remote.parse.DeviceParser;
import remote.parse.KeyParser;
import app.protocol.frame.NoOpFrameCommand;
import app.protocol.frame.SyncDeviceListCommand;
import app.protocol.frame.UnbindKeyCommand;
import app.device.RemoteState;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.RemoteBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainActivity> {

    /**
     * 上传遥控器激活信息到服务器
     */
    public void reportActivation() {
        // Without a current remote there is nothing to report, so no request is sent.
        RemoteBean remoteBean = RemoteState.getCurrentRemote();
        if (remoteBean == null) {
            return;
        }
        // Both HTTP callbacks are empty, so the response changes no state on either outcome.
        HttpClient.<String>post(Urls.LOGIN)
                .tag(this)
                .param("software_code", remoteBean.firmwareCode) // 软件代码版本
                .param("hardware_code", remoteBean.hardwareCode) // 硬件代码版本
                .params("production_time", remoteBean.productionBatch) // 生产批次
                .params("activation", "Bluetooth") // 激活方式, 都是蓝牙的方式
                .execute(new HttpCallback() {
                    @Override
                    public void success(HttpResponse<String> response) {

                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                    }
                });
    }

    /**
     * The parsed keys go to MainActivity.keyList whether or not a screen is attached. On failure
     * the list is set to null, so older keys are not kept.
     */
    private void loadAllKeys() {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.deviceID = 0x00;
        deviceBean.keyID = 0xFF;

        BleManager2.getInstance().sendPackets(new UnbindKeyCommand().encode(deviceBean), new BleListCallback(getV()) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                List<KeyBean> keyList = new KeyParser().parseKeys(list);
                MainActivity.keyList = keyList;
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                MainActivity.keyList = null;
            }
        });
    }


    /**
     * 获取设备
     */
    public void loadDevices() {
        BleManager2.getInstance().sendPackets(new NoOpFrameCommand().encode(null), new BleListCallback(getV()) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                List<DeviceBean> deviceBeanList = new DeviceParser().parseDevices(list);
                MainActivity activity = MainPresenter.this.getV();
                if (activity != null) {
                    activity.setDevices(deviceBeanList);
                }

                // The key query is sent only after the device query has finished, on success here
                // and on failure below.
                loadAllKeys();
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                MainActivity activity = MainPresenter.this.getV();
                if (activity != null) {
                    // On failure the screen's device list is cleared rather than left with earlier
                    // entries.
                    activity.clearDevices();
                }

                loadAllKeys();
            }
        });
    }

    public void saveDevices(List<DeviceBean> deviceBeanList) {
        // The BleCallback has no overrides, so this presenter takes no action on the reply.
        BleManager2.getInstance().sendAfterFetch(new SyncDeviceListCommand().encode(deviceBeanList), new BleCallback());
    }
}
