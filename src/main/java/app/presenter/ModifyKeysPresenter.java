/*
 * Edits the keys of a remote over BLE for the key editing screen. saveKeyMapping and
 * disconnectAndSend write one key as groups of packets, deleteKey clears it, and loadKeys reads a
 * device's keys through the shared RemoteState.keyMaps cache. readKeyCodes reads back a learned
 * code by reassembling a stream of 0x0D reply frames in the instance fields, which it resets at
 * the start of each read. Button 39 is handled apart throughout: it is addressed to device 0x00,
 * and its result goes to the static MainActivity.keyList instead of the usual per-key screen
 * update.
 */
package app.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.transfer.BleActivityCallback;
import app.transfer.BleCallback;
import app.transfer.BleListCallback;
import remote.parse.KeyParser;
import app.protocol.frame.BindKeyCommand;
import app.protocol.frame.KeyCommandBuilder;
import app.protocol.frame.MacroPacketBuilder;
import app.protocol.frame.SendInfraredCodeCommand;
import app.protocol.frame.SendKeyCodeCommand;
import app.protocol.frame.UnbindKeyCommand;
import app.device.RemoteState;

import app.im.ToastUtils;

import www.romateck.com.u.R;
import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.edit.ModifyKeysActivity;
import www.romateck.com.u.utils.HexUtils;
import www.thl.mvp.mvp.BasePresenter;

public class ModifyKeysPresenter extends BasePresenter<ModifyKeysActivity> {

    /**
     * Counts read failures for readKeyCodes. It is cleared when a refresh read starts and whenever
     * a retry is triggered.
     */
    private int failCount = 0;
    /**
     * totalSeg is read from byte 7, and totalLen from bytes 8 and 9, of every frame whose sequence
     * number is 1, so totalLen always reflects the latest segment header.
     */
    private int totalSeg = 0;
    private int totalLen = 0;

    /**
     * receivedSeg counts segments started and receivedLen counts frames in the current segment.
     * Both must equal the numbers carried in each frame for reassembly to continue.
     */
    private int receivedSeg = 0;
    private int receivedLen = 0;
    /**
     * Frames of the read in progress, in arrival order. They are handed to KeyParser once the last
     * frame arrives.
     */
    private List<BleDataEvent> receivedContent;

    // 编辑保存按键信息
    public void saveKeyMapping(final KeyBean key) {
        // Expands one edited key into the frames the remote stores. For code_type 1 or 2, a flip
        // code gives a pair typed 6 and 7, otherwise a repeat code gives a pair typed 8 and 9,
        // otherwise one type 1 frame. Any other code_type gives one type 3 frame. For example, a
        // type 2 key with pulse and repulse set but no flippulse yields two frames, at positions 1
        // and 2, each with allSize 2.
        int deviceID = key.deviceID;
        int code_type = key.code_type;
        // Button 39 is always written to device 0x00; only the local copy changes, and key keeps
        // its own deviceID.
        if (key.btnID == 39) {
            deviceID = 0x00;
        }

        List<KeyBean> keySendList = new ArrayList<KeyBean>();
        if (key.code_type == 1 || key.code_type == 2) {
            String currcodes = key.pulse;
            String repeateCode = key.repulse;
            String flipCode = key.flippulse;
            // A flip code takes precedence, so the repeat code is not sent when both are set.
            if (!TextUtils.isEmpty(flipCode)) {
                KeyBean firstKey = new KeyBean();
                firstKey.deviceID = deviceID;
                firstKey.btnID = key.btnID;
                firstKey.code_type = 6;
                firstKey.fid = key.fid;
                firstKey.fre = key.fre;
                firstKey.pulse = currcodes;
                firstKey.position = 1;
                firstKey.remoteId = key.remoteId;
                firstKey.remoteType = key.remoteType;
                keySendList.add(firstKey);


                KeyBean keyBean2 = new KeyBean();
                keyBean2.deviceID = deviceID;
                keyBean2.btnID = key.btnID;
                keyBean2.code_type = 7;
                keyBean2.fid = key.fid;
                keyBean2.fre = key.fre;
                keyBean2.pulse = flipCode;
                keyBean2.position = 2;
                keyBean2.remoteId = key.remoteId;
                keyBean2.remoteType = key.remoteType;
                keySendList.add(keyBean2);
            } else if (!TextUtils.isEmpty(repeateCode)) {
                KeyBean firstKey = new KeyBean();
                firstKey.deviceID = deviceID;
                firstKey.btnID = key.btnID;
                firstKey.code_type = 8;
                firstKey.fid = key.fid;
                firstKey.fre = key.fre;
                firstKey.pulse = currcodes;
                firstKey.position = 1;
                firstKey.remoteId = key.remoteId;
                firstKey.remoteType = key.remoteType;
                keySendList.add(firstKey);


                KeyBean keyBean2 = new KeyBean();
                keyBean2.deviceID = deviceID;
                keyBean2.btnID = key.btnID;
                keyBean2.code_type = 9;
                keyBean2.fid = key.fid;
                keyBean2.fre = key.fre;
                keyBean2.pulse = repeateCode;
                keyBean2.position = 2;
                keyBean2.remoteId = key.remoteId;
                keyBean2.remoteType = key.remoteType;
                keySendList.add(keyBean2);
            } else {
                KeyBean firstKey = new KeyBean();
                firstKey.deviceID = deviceID;
                firstKey.btnID = key.btnID;
                firstKey.code_type = 1;
                firstKey.fid = key.fid;
                firstKey.fre = key.fre;
                firstKey.pulse = currcodes;
                firstKey.position = 1;
                firstKey.remoteId = key.remoteId;
                firstKey.remoteType = key.remoteType;
                keySendList.add(firstKey);
            }
        } else {
            // Type 3 frames copy only the pulse, not fid, fre or the remote identifiers.
            KeyBean firstKey = new KeyBean();
            firstKey.deviceID = deviceID;
            firstKey.btnID = key.btnID;
            firstKey.code_type = 3;
            firstKey.pulse = key.pulse;
            firstKey.position = 1;
            keySendList.add(firstKey);
        }

        // Each frame is stamped with the count of frames in this set, which is 1 or 2, once the
        // list is complete.
        int allSize = keySendList.size();
        for (KeyBean k : keySendList) {
            k.allSize = allSize;
        }

        // Each frame is encoded into its own packet list, and the groups are passed in the same
        // order as keySendList.
        List<List<byte[]>> pairs = new ArrayList<>();
        for (KeyBean k : keySendList) {
            List<byte[]> pair;
            // The encoder is chosen from each frame's code_type, so only type 3 frames use
            // SendKeyCodeCommand, and types 1 and 6 to 9 all go through the infrared
            // encoder.
            if (k.code_type == 3) {
                pair = new SendKeyCodeCommand().encode(k);
            } else {
                pair = new SendInfraredCodeCommand().encode(k);
            }
            pairs.add(pair);
        }

        BleManager2.getInstance().sendPacketGroups(pairs, new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    // Any failure of the write is reported to the screen as onStorageFull,
                    // whatever the error code.
                    activity.onStorageFull(key);
                }
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    // For button 39 the global list is replaced by a one-element list holding the
                    // edited key, without querying the remote.
                    if (key.btnID == 39) {
                        List<KeyBean> keyList = new ArrayList<KeyBean>();
                        keyList.add(key);
                        MainActivity.keyList = keyList;

                        activity.updateAllPowerKey();
                    } else {
                        activity.onKeySaved(key);
                    }
                }

                // BleManager2 is reset after every successful write, whether or not a screen is
                // attached; the failure path does not reset it.
                BleManager2.getInstance().reset();
            }
        });
    }

    /**
     * 获取已经设置的按键的指令
     *
     * @param refresh 是否刷新数据
     */
    public void readKeyCodes(final boolean refresh, final KeyBean keyBean) {

        // Clears any partial data from an earlier read before sending, so frames are only
        // collected for this read.
        receivedContent = new ArrayList<BleDataEvent>();
        totalSeg = 0;
        totalLen = 0;
        receivedSeg = 0;
        receivedLen = 0;

        List<byte[]> pairs;
        // A refresh read clears the failure count and sends the key release packet; a non-refresh
        // read sends the key press packet.
        if (refresh) {
            failCount = 0;
            pairs = new KeyCommandBuilder().buildKeyReleasePacket(keyBean);
        } else {
            pairs = new KeyCommandBuilder().buildKeyPressPacket(keyBean);
        }

        BleManager2.getInstance().sendPackets(pairs, new BleCallback() {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    activity.fail();
                }

                // A transport failure restarts the read as a refresh only on every third failure.
                // The count is shared with the 0x05 branch below.
                failCount++;
                if (failCount == 3) {
                    failCount = 0;
                    readKeyCodes(true, keyBean);
                }
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                byte[] packet = bleDataEvent.data;
                // Byte 3 of each reply holds the reply type, read as unsigned.
                int cmd = packet[3] & 0xFF;
                if (cmd == 0x05) { // 失败
                    ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                    if (activity != null) {
                        activity.fail();
                    }

                    failCount++;
                    // failCount is at least 1 after the increment, so every 0x05 reply resets it
                    // and restarts the read as a refresh.
                    if (failCount >= 1) {
                        failCount = 0;
                        readKeyCodes(true, keyBean);
                    }
                } else if (cmd == 0x06) { // 空
                } else if (cmd == 0x04) { // 忙
                    ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                    if (activity != null) {
                        activity.startLearnTimer();
                    }
                } else if (cmd == 0x0D) { // 按键指令
                    // Frames that fail HexUtils.check are ignored and not counted.
                    if (!HexUtils.check(packet)) {
                        return;
                    }
                    receivedContent.add(bleDataEvent);

                    int curSeg = packet[4]; // 第几个按键
                    int curLen = HexUtils.bytes2Int(packet, 5, 2); // 当前指令序号
                    // Sequence number 1 opens a segment. Its header gives the totals, the segment
                    // counter advances and the frame counter restarts at 0 before the increment
                    // below.
                    if (curLen == 1) {
                        totalSeg = packet[7];
                        totalLen = HexUtils.bytes2Int(packet, 8, 2);
                        receivedSeg++;
                        receivedLen = 0;
                    }

                    receivedLen++;

                    // Example with totals 2 and 3: frames (1,1), (1,2), (1,3), (2,1), (2,2), (2,3)
                    // keep both counters equal to the frame's numbers. If (1,2) were lost, (1,3)
                    // would arrive with receivedLen 2, and all partial data would be dropped.
                    // Later frames then keep failing this check until a frame of segment 1 with
                    // sequence 1 arrives.
                    if (totalSeg == 0 || totalLen == 0 || receivedSeg != curSeg || receivedLen != curLen) { // 中途断了
                        receivedContent = new ArrayList<BleDataEvent>();
                        totalSeg = 0;
                        totalLen = 0;
                        receivedSeg = 0;
                        receivedLen = 0;
                        return;
                    }

                    // Parsing happens only on the frame whose segment and sequence numbers both
                    // equal the totals from the latest header.
                    if (!(curSeg == totalSeg && curLen == totalLen)) { // 还没接收完整
                        return;
                    }

                    final List<KeyBean> keyBeanList = new KeyParser().parseKeys(receivedContent);
                    ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                    if (activity != null) {
                        // For button 39 the screen gets an empty list and the keys are reloaded
                        // from device 0x00 instead, so the parsed list goes unused.
                        if (keyBean.btnID == 39) {
                            activity.onLearnSuccess(new ArrayList<KeyBean>());
                            syncDefaultKeys();
                        } else {
                            activity.onLearnSuccess(keyBeanList);
                        }
                    }
                }
            }
        });
    }

    public void resetKeys() {
        // The BleCallback has no overrides, so this presenter ignores the reply.
        BleManager2.getInstance().sendPackets(new KeyCommandBuilder().buildQueryPackets(), new BleCallback());
    }

    public void loadKeys(DeviceBean deviceBean) {
        // keyID is set to 0xFF on the caller's bean even when the cache answers.
        deviceBean.keyID = 0xFF;
        List<KeyBean> cacheKeys = RemoteState.keyMaps.get(deviceBean.deviceID);
        // syncDefaultKeys follows whenever a screen is attached, on a cache hit or a successful
        // read, and always after a failed read.
        if (cacheKeys != null && cacheKeys.size() > 0) {
            ModifyKeysActivity activity = getV();
            if (activity != null) {
                activity.showKeys(cacheKeys);
                syncDefaultKeys();
            }
            return;
        }

        BleManager2.getInstance().sendPackets(new UnbindKeyCommand().encode(deviceBean), new BleListCallback(getV()) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                List<KeyBean> deviceBeanList = new KeyParser().parseKeys(list);
                // The cache is filled even when no screen is attached, unlike
                // MacroChooseKeyPresenter.
                RemoteState.keyMaps.put(deviceBean.deviceID, deviceBeanList);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    activity.showKeys(deviceBeanList);
                    syncDefaultKeys();
                }
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                syncDefaultKeys();
            }
        });
    }

    /**
     * Reloads the keys of device 0x00 into the static MainActivity.keyList and asks the screen to
     * redraw. With no screen attached the parsed result is dropped, and a failure sets the list to
     * null.
     */
    private void syncDefaultKeys() {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.deviceID = 0x00;
        deviceBean.keyID = 0xFF;

        BleManager2.getInstance().sendPackets(new UnbindKeyCommand().encode(deviceBean), new BleListCallback(getV()) {
            @Override
            public void onBatchSuccess(List<BleDataEvent> list) {
                super.onBatchSuccess(list);
                List<KeyBean> keyList = new KeyParser().parseKeys(list);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    MainActivity.keyList = keyList;
                    activity.refreshPowerKey();
                }
            }

            @Override
            public void onFail(int i) {
                super.onFail(i);
                MainActivity.keyList = null;
            }
        });
    }

    public void deleteKey(final KeyBean key) {
        if (key.btnID == 39) {
            // The caller's bean is re-addressed to device 0x00 in place before encoding, and it
            // keeps the change afterwards.
            key.deviceID = 0x00;
        }
        BleManager2.getInstance().sendPackets(new BindKeyCommand().encode(key), new BleCallback() {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                ToastUtils.showShort(R.string.fail);
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    if (key.btnID == 39) {
                        // Deleting button 39 drops the whole global list rather than one entry.
                        MainActivity.keyList = null;
                        activity.hideAllPowerIndicator();
                    } else {
                        activity.onKeyDeleted(key);
                    }
                }
            }
        });
    }

    /**
     * Writes key as a macro for tdeviceID, storing tdeviceID on the key and building the packet
     * groups with MacroPacketBuilder. Its callbacks mirror saveKeyMapping, including onStorageFull
     * on any failure and the reset after success.
     */
    public void disconnectAndSend(final int tdeviceID, final KeyBean key) {
        if (key.btnID == 39) {
            key.deviceID = 0x00;
        }
        key.tdeviceID = tdeviceID;
        BleManager2.getInstance().sendPacketGroups(new MacroPacketBuilder().buildMacroPackets(tdeviceID, key), new BleActivityCallback(getV()) {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    activity.onStorageFull(key);
                }
            }

            @Override
            public void onSuccess(BleDataEvent bleDataEvent) {
                super.onSuccess(bleDataEvent);
                ModifyKeysActivity activity = ModifyKeysPresenter.this.getV();
                if (activity != null) {
                    if (key.btnID == 39) {
                        List<KeyBean> keyList = new ArrayList<KeyBean>();
                        keyList.add(key);
                        MainActivity.keyList = keyList;

                        activity.updateAllPowerKey();
                    } else {
                        activity.onKeySaved(key);
                    }
                }

                BleManager2.getInstance().reset();
            }
        });
    }
}
