/*
 * Sends a create-code-library frame built from a DeviceBean to the remote through
 * BleManager2.sendAfterFetch. On success it posts the same bean on the EventBus and moves the
 * screen to the second learning step. On failure it shows a short toast.
 */
package app.presenter;

import app.transfer.BleActivityCallback;
import org.greenrobot.eventbus.EventBus;
import app.protocol.frame.CreateCodeLibraryCommand;
import app.im.ToastUtils;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.add.learn.LearnFirstStepActivity;
import www.thl.mvp.mvp.BasePresenter;

public class LearnFirstStepPresenter extends BasePresenter<LearnFirstStepActivity> {

    public void addDevice(DeviceBean deviceBean) {
        BleManager2.getInstance().sendAfterFetch(new CreateCodeLibraryCommand().encode(deviceBean), new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                ToastUtils.showShort("Adding new device failed.");
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                EventBus.getDefault().post(deviceBean);
                // By the time the reply arrives, getV() can return null, so the screen is only
                // called when it is still attached.
                LearnFirstStepActivity act = LearnFirstStepPresenter.this.getV();
                if (act != null) {
                    act.goToSecondStep(deviceBean);
                }
            }
        });
    }
}
