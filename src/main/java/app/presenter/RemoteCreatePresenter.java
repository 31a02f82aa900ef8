/*
 * Writes a code-library remote to the device over BLE in two calls. sendKeyCodes turns the fetched
 * KeyBeans into numbered key commands, one or two per usable key. It encodes each command as its
 * own packet group, sends the groups in one call and opens the pairing tip on success. sendDevice
 * encodes the DeviceBean with CreateCodeLibraryCommand, sends it with sendAfterFetch, broadcasts
 * the bean on EventBus and asks the view to submit it. Both report a failure code to the view
 * through showCreateError.
 */
package app.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.protocol.frame.CreateCodeLibraryCommand;
import app.protocol.frame.SendInfraredCodeCommand;
import app.protocol.frame.SendKeyCodeCommand;

import app.transfer.BleActivityCallback;
import app.transfer.BleCallback;

import keycode.KeyCodeMap;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.add.bt.BRemoteCreateActivity;
import www.thl.mvp.mvp.BasePresenter;

public class RemoteCreatePresenter extends BasePresenter<BRemoteCreateActivity> {

    /**
     * 发送key
     */
    public void sendKeyCodes(final DeviceBean deviceBean, ArrayList<KeyBean> keysCode) {
        int deviceId = deviceBean.deviceID;
        int codeType = deviceBean.codeType;
        ArrayList<KeyBean> keyCommands = new ArrayList<>();
        // codeType 1 takes only format "1" keys, and any other codeType takes only format "3"
        // keys; in both, keys whose ID maps to 0 or less through KeyCodeMap are skipped.
        if (codeType == 1) {
            // Positions run from 1 across the whole output, not per key.
            int position = 1;
            for (KeyBean key : keysCode) {
                int which = KeyCodeMap.mapFromRemote(key.keyID);
                if (key.format.equals("1") && which > 0) {
                    String pulse = key.pulse;
                    String repulse = key.repulse;
                    String flippulse = key.flippulse;
                    // A flip pulse gives two entries, type 6 with the main pulse and type 7 with
                    // the flip pulse. A repeat pulse gives types 8 and 9 the same way; otherwise
                    // one type 1 entry is made. flippulse is checked first, so a key with both
                    // keeps only the flip pair.
                    if (!TextUtils.isEmpty(flippulse)) {
                        KeyBean keyBean3 = new KeyBean();
                        keyBean3.deviceID = deviceId;
                        keyBean3.btnID = KeyCodeMap.mapFromRemote(key.keyID);
                        keyBean3.code_type = 6;
                        keyBean3.fid = key.fid;
                        keyBean3.fre = key.fre;
                        keyBean3.pulse = pulse;
                        keyBean3.position = position;
                        keyCommands.add(keyBean3);
                        // Advances past the first of the pair; the increment after the branch
                        // advances past the second.
                        position++;


                        KeyBean keyBean4 = new KeyBean();
                        keyBean4.deviceID = deviceId;
                        keyBean4.btnID = KeyCodeMap.mapFromRemote(key.keyID);
                        keyBean4.code_type = 7;
                        keyBean4.fid = key.fid;
                        keyBean4.fre = key.fre;
                        keyBean4.pulse = flippulse;
                        keyBean4.position = position;
                        keyCommands.add(keyBean4);
                    } else if (!TextUtils.isEmpty(repulse)) {
                        KeyBean keyBean3 = new KeyBean();
                        keyBean3.deviceID = deviceId;
                        keyBean3.btnID = KeyCodeMap.mapFromRemote(key.keyID);
                        keyBean3.code_type = 8;
                        keyBean3.fid = key.fid;
                        keyBean3.fre = key.fre;
                        keyBean3.pulse = pulse;
                        keyBean3.position = position;
                        keyCommands.add(keyBean3);
                        position++;


                        KeyBean keyBean4 = new KeyBean();
                        keyBean4.deviceID = deviceId;
                        keyBean4.btnID = KeyCodeMap.mapFromRemote(key.keyID);
                        keyBean4.code_type = 9;
                        keyBean4.fid = key.fid;
                        keyBean4.fre = key.fre;
                        keyBean4.pulse = repulse;
                        keyBean4.position = position;
                        keyCommands.add(keyBean4);
                    } else {
                        KeyBean keyBean3 = new KeyBean();
                        keyBean3.deviceID = deviceId;
                        keyBean3.btnID = KeyCodeMap.mapFromRemote(key.keyID);
                        keyBean3.code_type = 1;
                        keyBean3.fid = key.fid;
                        keyBean3.fre = key.fre;
                        keyBean3.pulse = pulse;
                        keyBean3.position = position;
                        keyCommands.add(keyBean3);
                    }
                    // Example: key A with a flip pulse takes positions 1 and 2, then a plain key B
                    // takes 3.
                    position++;
                }
            }
        } else {
            int position = 1;
            for (KeyBean key : keysCode) {
                int which = KeyCodeMap.mapFromRemote(key.keyID);
                if (key.format.equals("3") && which > 0) {
                    // Format "3" entries carry only the pulse, with no fid or fre.
                    KeyBean keyBean3 = new KeyBean();
                    keyBean3.deviceID = deviceId;
                    keyBean3.btnID = KeyCodeMap.mapFromRemote(key.keyID);
                    keyBean3.code_type = 3;
                    keyBean3.pulse = key.pulse;
                    keyBean3.position = position;
                    keyCommands.add(keyBean3);
                    position++;
                }
            }
        }
        // allSize is the total entry count, set on each entry once the list is complete; A and B
        // above give 3 on all three.
        int allSize = keyCommands.size();
        for (KeyBean key : keyCommands) {
            key.allSize = allSize;
        }
        // Each entry becomes its own packet group, so the send gets one group per key command.
        List<List<byte[]>> bytes = new ArrayList<>();
        for (KeyBean keyCommand : keyCommands) {
            // Remote ID and type come from the device bean and are set just before encoding.
            keyCommand.remoteId = deviceBean.remoteId;
            keyCommand.remoteType = deviceBean.remoteType;
            List<byte[]> bytes1;
            // Only codeType 3 is encoded with SendKeyCodeCommand; every other value, including 1,
            // goes through SendInfraredCodeCommand.
            if (codeType == 3) {
                bytes1 = new SendKeyCodeCommand().encode(keyCommand);
            } else {
                bytes1 = new SendInfraredCodeCommand().encode(keyCommand);
            }
            bytes.add(bytes1);
        }
        // One callback covers all groups: a failure code goes to showCreateError, and success
        // opens the pairing tip.
        BleManager2.getInstance().sendPacketGroups(bytes, new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                BRemoteCreateActivity view = RemoteCreatePresenter.this.getV();
                if (view != null) {
                    view.showCreateError(i);
                }
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                BRemoteCreateActivity view = RemoteCreatePresenter.this.getV();
                if (view != null) {
                    view.openPairingTip(deviceBean);
                }
            }
        });
    }

    /**
     * 发送
     */
    public void sendDevice(final DeviceBean deviceBean) {
        List<byte[]> bytes = new CreateCodeLibraryCommand().encode(deviceBean);
        // The base BleCallback gets no view reference here, so the view is reached only through
        // the handlers below.
        BleManager2.getInstance().sendAfterFetch(bytes, new BleCallback() {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                BRemoteCreateActivity view = RemoteCreatePresenter.this.getV();
                if (view != null) {
                    view.showCreateError(i);
                }
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                // The bean is posted before submitDevice, so subscribers get it even when getV()
                // returns null.
                EventBus.getDefault().post(deviceBean);
                BRemoteCreateActivity view = RemoteCreatePresenter.this.getV();
                if (view != null) {
                    view.submitDevice(deviceBean);
                }
            }
        });
    }
}
