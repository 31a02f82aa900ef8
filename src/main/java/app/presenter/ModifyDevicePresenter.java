/*
 * Sends device edits and removals to the remote over BLE via sendAfterFetch and tells the rest of
 * the app by posting the same DeviceBean on the EventBus. updateDevice sends the packets built by
 * DevicePacketBuilder and posts only on success. removeDevice sends a SetDeviceIdCommand and posts
 * the bean on both outcomes. It then either reports the removal to the screen or shows a failure
 * message.
 */
package app.presenter;

import app.transfer.BleActivityCallback;
import org.greenrobot.eventbus.EventBus;
import app.protocol.frame.DevicePacketBuilder;
import app.protocol.frame.SetDeviceIdCommand;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.edit.ModifyDeviceMsgActivity;
import www.thl.mvp.mvp.BasePresenter;

public class ModifyDevicePresenter extends BasePresenter<ModifyDeviceMsgActivity> {

    public void updateDevice(DeviceBean deviceBean) {
        BleManager2.getInstance().sendAfterFetch(new DevicePacketBuilder().buildDevicePackets(deviceBean), new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                // The message is shown only if the screen is still attached, and nothing is posted
                // on this failure path.
                ModifyDeviceMsgActivity activity = ModifyDevicePresenter.this.getV();
                if (activity != null) {
                    activity.showShort("Updating device information failed.");
                }
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                EventBus.getDefault().post(deviceBean);
            }
        });
    }


    public void removeDevice(DeviceBean deviceBean) {
        BleManager2.getInstance().sendAfterFetch(new SetDeviceIdCommand().encode(deviceBean), new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                // The bean is posted here as well as on success, so subscribers receive it on
                // either outcome; only the screen message differs.
                EventBus.getDefault().post(deviceBean);
                ModifyDeviceMsgActivity activity = ModifyDevicePresenter.this.getV();
                if (activity != null) {
                    activity.showShort("Device removal failed.");
                }
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                EventBus.getDefault().post(deviceBean);
                ModifyDeviceMsgActivity activity = ModifyDevicePresenter.this.getV();
                if (activity != null) {
                    // The screen hears of the removal only on success and only while attached.
                    activity.onDeviceRemoved(deviceBean);
                }
            }
        });
    }
}
