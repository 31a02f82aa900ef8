/*
 * Removes a device from the remote by sending a SetDeviceIdCommand via sendAfterFetch. It posts
 * the DeviceBean on the EventBus on both outcomes and also shows a short toast when the send
 * fails.
 */
package app.presenter;

import app.transfer.BleActivityCallback;
import org.greenrobot.eventbus.EventBus;
import app.protocol.frame.SetDeviceIdCommand;
import app.im.ToastUtils;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.edit.UnpairFireTVActivity;
import www.thl.mvp.mvp.BasePresenter;

public class UnpairPresenter extends BasePresenter<UnpairFireTVActivity> {

    public void unpairDevice(DeviceBean deviceBean) {
        BleManager2.getInstance().sendAfterFetch(new SetDeviceIdCommand().encode(deviceBean), new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                EventBus.getDefault().post(deviceBean);
                ToastUtils.showShort("Device removal failed.");
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                // On success the screen is not called, so any follow-up rests with the EventBus
                // subscribers.
                EventBus.getDefault().post(deviceBean);
            }
        });
    }
}
