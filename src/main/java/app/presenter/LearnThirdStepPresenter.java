/*
 * Adds a learned device by encoding the DeviceBean into packets and sending them with
 * sendAfterFetch. Success broadcasts the bean on the default EventBus and opens the completion
 * screen; failure shows a toast.
 */
package app.presenter;

import java.util.List;

import app.protocol.frame.DevicePacketBuilder;

import app.transfer.BleActivityCallback;

import org.greenrobot.eventbus.EventBus;

import app.im.ToastUtils;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.add.learn.LearnThirdStepActivity;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 添加设备
 */
public class LearnThirdStepPresenter extends BasePresenter<LearnThirdStepActivity> {
    public void addDevice(final DeviceBean deviceBean) {
        List<byte[]> devicePackets = new DevicePacketBuilder().buildDevicePackets(deviceBean);
        BleManager2.getInstance().sendAfterFetch(devicePackets, new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                LearnThirdStepActivity learnThirdStepActivity = LearnThirdStepPresenter.this.getV();
                if (learnThirdStepActivity != null) {
                    // The toast appears only while getV() is non-null, though its text does not
                    // use the view.
                    ToastUtils.showText("Adding new device failed.");
                }
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                // Posted before the view callback, so subscribers get the new device even when
                // getV() returns null.
                EventBus.getDefault().post(deviceBean);
                LearnThirdStepActivity view = LearnThirdStepPresenter.this.getV();
                if (view != null) {
                    view.openAddComplete(deviceBean);
                }
            }
        });
    }
}
