/*
 * Supplies the key list of one device to the macro key chooser screen. It first tries the shared
 * RemoteState.keyMaps cache, keyed by deviceID. Otherwise it sends an UnbindKeyCommand frame set
 * over BLE and parses the batch of replies with KeyParser. A successful fetch fills the cache for
 * later calls, and a failure clears the screen's selection.
 */
package app.presenter;

import java.util.List;

import app.transfer.BleListCallback;
import remote.parse.KeyParser;
import app.protocol.frame.UnbindKeyCommand;
import app.device.RemoteState;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.edit.oldmacro.OMacroChooseRemoteKeyActivity;
import www.thl.mvp.mvp.BasePresenter;

public class MacroChooseKeyPresenter extends BasePresenter<OMacroChooseRemoteKeyActivity> {

    public void loadRemoteKeys(DeviceBean deviceBean) {
        // An empty cached list counts as a miss, so the device is queried again.
        List<KeyBean> cacheKeys = RemoteState.keyMaps.get(deviceBean.deviceID);
        if (cacheKeys != null && cacheKeys.size() > 0) {
            OMacroChooseRemoteKeyActivity activity = getV();
            if (activity != null) {
                activity.setKeys(cacheKeys);
            }
            return;
        }

        // keyID is set to 0xFF on the caller's own bean before encoding. The same value is used by
        // the key queries in MainPresenter and ModifyKeysPresenter.
        deviceBean.keyID = 0xFF;

        BleManager2.getInstance().sendPackets(new UnbindKeyCommand().encode(deviceBean), new BleListCallback(getV()) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                List<KeyBean> deviceBeanList = new KeyParser().parseKeys(list);
                OMacroChooseRemoteKeyActivity activity = MacroChooseKeyPresenter.this.getV();
                if (activity != null) {
                    // The cache is written only while the screen is attached, so a reply that
                    // arrives after the view is gone is parsed but not stored.
                    RemoteState.keyMaps.put(deviceBean.deviceID, deviceBeanList);
                    activity.setKeys(deviceBeanList);
                }
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                OMacroChooseRemoteKeyActivity activity = MacroChooseKeyPresenter.this.getV();
                if (activity != null) {
                    activity.clearSelection();
                }
            }
        });
    }
}
