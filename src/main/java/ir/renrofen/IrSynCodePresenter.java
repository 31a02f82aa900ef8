/*
 * Turns a device's server key list into numbered key entries and sends them to the unit over
 * Bluetooth as one group. Progress, completion or failure is reported to the sync view. For
 * codeType 1, syncCodes keeps format "1" keys and may expand one key into two entries, one per
 * pulse variant. For any other codeType it keeps format "3" keys one to one. In both branches,
 * keys whose mapped button id is not positive are dropped. On a failed send the view shows an
 * error and resetDeviceState sends a SetDeviceIdCommand. removeDevice sends its own command and
 * then posts the device on the EventBus.
 */
package ir.renrofen;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.protocol.frame.SendKeyCodeCommand;
import app.protocol.frame.CreateCodeLibraryCommand;
import app.protocol.frame.SetDeviceIdCommand;
import app.protocol.frame.SendInfraredCodeCommand;

import app.transfer.BleCallback;

import org.greenrobot.eventbus.EventBus;

import keycode.KeyCodeMap;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.add.ir.IrSynCodeMsgActivity;
import www.thl.mvp.mvp.BasePresenter;

public class IrSynCodePresenter extends BasePresenter<IrSynCodeMsgActivity> {

    /**
     * position numbers the kept entries from 1 with no gaps, and allSize is the final entry count.
     * Example for codeType 1 with no extra entry added: key A with flippulse, key B with only
     * pulse, and key C with repulse. A takes positions 1 and 2 (code_type 6, 7), B takes 3
     * (code_type 1), and C takes 4 and 5 (code_type 8, 9). All five entries get allSize 5.
     */
    public void syncCodes(TypeBean typeBean,final DeviceBean device,ArrayList<KeyBean> keys){
        int deviceID = device.deviceID;
        int codeType = device.codeType;
        ArrayList<KeyBean> synKeys = new ArrayList<>();
        if (codeType == 1){
            // Only this branch parses etype_id, so here it must be a decimal integer, or parseInt
            // throws NumberFormatException.
            int etypeInt = Integer.parseInt(typeBean.etype_id);
            int i=1;
            if (MainActivity.keyList==null || MainActivity.keyList.size()<1){//遥控器中没有按钮
                if (etypeInt==2 || etypeInt==6){//类型为2或6时，额外同步keyID为1的按钮
                    for (KeyBean bean : keys){
                        // Each key with keyID 1 adds one extra entry with deviceID 0, btnID 39 and
                        // code_type 1. These come before the regular entries, so regular positions
                        // start after them, and the format check below does not apply to them.
                        if (bean.keyID==1){
                            KeyBean keyBean = new KeyBean();
                            keyBean.deviceID=0;
                            keyBean.btnID=39;
                            keyBean.code_type=1;
                            keyBean.fid=bean.fid;
                            keyBean.fre=bean.fre;
                            keyBean.pulse=bean.pulse;
                            keyBean.position=i;
                            synKeys.add(keyBean);
                            i++;//position得自增
                        }
                    }
                }
            }
            for (KeyBean bean : keys){
                // A key is kept only if its mapped id is positive. format must be non-null, since
                // equals is called on it.
                int btn_id = KeyCodeMap.mapFromRemote(bean.keyID);
                if (bean.format.equals("1")){
                    if (btn_id>0){
                        String pulse = bean.pulse;
                        String pulseVoice = bean.repulse;//模式二需要的脉冲，值为空时不带模式二的功能
                        String flipPulse = bean.flippulse;//模式三需要的脉冲，值为空时不带模式三的功能
                        // flippulse takes precedence. When it is set, repulse is never read, and
                        // the key becomes two entries: code_type 6 with pulse and code_type 7 with
                        // flippulse.
                        if (!TextUtils.isEmpty(flipPulse)) {
                            //带模式二三的按钮
                            KeyBean keyBean = new KeyBean();
                            keyBean.deviceID=deviceID;
                            keyBean.btnID=KeyCodeMap.mapFromRemote(bean.keyID);
                            keyBean.code_type = 6;
                            keyBean.fid = bean.fid;
                            keyBean.fre = bean.fre;
                            keyBean.pulse = pulse;
                            keyBean.position = i;
                            synKeys.add(keyBean);
                            i++;//position得自增

                            keyBean = new KeyBean();
                            keyBean.deviceID=deviceID;
                            keyBean.btnID=KeyCodeMap.mapFromRemote(bean.keyID);
                            keyBean.code_type = 7;
                            keyBean.fid = bean.fid;
                            keyBean.fre = bean.fre;
                            keyBean.pulse = flipPulse;
                            keyBean.position = i;
                            synKeys.add(keyBean);
                        } else {
                            if (TextUtils.isEmpty(pulseVoice)) {
                                //不带模式二的按钮
                                KeyBean keyBean = new KeyBean();
                                keyBean.deviceID=deviceID;
                                keyBean.btnID=KeyCodeMap.mapFromRemote(bean.keyID);
                                keyBean.code_type = 1;
                                keyBean.fid = bean.fid;
                                keyBean.fre = bean.fre;
                                keyBean.pulse = pulse;
                                keyBean.position = i;
                                synKeys.add(keyBean);
                                i++;//position得自增
                                // continue skips the shared i++ below, because this single-entry
                                // branch has already advanced position once.
                                continue;
                            }else {
                                //带模式二的按钮
                                KeyBean keyBean = new KeyBean();
                                keyBean.deviceID=deviceID;
                                keyBean.btnID=KeyCodeMap.mapFromRemote(bean.keyID);
                                keyBean.code_type = 8;
                                keyBean.fid = bean.fid;
                                keyBean.fre = bean.fre;
                                keyBean.pulse = pulse;
                                keyBean.position = i;
                                synKeys.add(keyBean);
                                i++;//position得自增

                                keyBean = new KeyBean();
                                keyBean.deviceID=deviceID;
                                keyBean.btnID= KeyCodeMap.mapFromRemote(bean.keyID);
                                keyBean.code_type = 9;
                                keyBean.fid = bean.fid;
                                keyBean.fre = bean.fre;
                                keyBean.pulse = pulseVoice;
                                keyBean.position = i;
                                synKeys.add(keyBean);
                            }
                        }
                        // Advances position past the second entry of the two-entry branches, whose
                        // first entry already incremented i.
                        i++;//position得自增
                    }
                }
            }

        }else {
            // Any codeType other than 1 lands here. Only format "3" keys are kept, each as one
            // code_type 3 entry, and fid and fre are not copied.
            int i=1;
            for (KeyBean bean : keys){
                int btn_id = KeyCodeMap.mapFromRemote(bean.keyID);
                if (bean.format.equals("3")){
                    if (btn_id>0){
                        KeyBean keyBean = new KeyBean();
                        keyBean.deviceID=deviceID;
                        keyBean.btnID=KeyCodeMap.mapFromRemote(bean.keyID);
                        keyBean.code_type = 3;
                        keyBean.pulse = bean.pulse;
                        keyBean.position = i;
                        synKeys.add(keyBean);
                        i++;//position得自增
                    }
                }
            }
        }

        // allSize can only be set once every entry exists, so a second pass over the finished list
        // stamps it.
        int size = synKeys.size();
        for (KeyBean keyBean:synKeys){
            keyBean.allSize=size;
        }

        List<List<byte[]>> commands = new ArrayList<>();
        for (KeyBean keyBean:synKeys){
            // remoteId and remoteType come from the device for every entry, including an extra
            // deviceID 0 entry.
            keyBean.remoteId=device.remoteId;
            keyBean.remoteType=device.remoteType;
            List<byte[]> command;
            // Only codeType 3 is encoded with SendKeyCodeCommand; codeType 1 and every other value
            // use SendInfraredCodeCommand. Each entry yields its own list of byte packets.
            if (codeType == 3) {
                command = new SendKeyCodeCommand().encode(keyBean);
            } else {
                command = new SendInfraredCodeCommand().encode(keyBean);
            }
            commands.add(command);
        }

        // With nothing to send, for example when no key maps to a positive button id, the flow
        // skips Bluetooth and goes straight to completion.
        if (commands.size()<1){
            IrSynCodeMsgActivity activity = getV();
            if (activity!=null){
                activity.goToComplete(device);
            }
        }else {
            // All packet groups go out in one sendPacketGroups call, and onProgress forwards the
            // current and total counts to the view.
            BleManager2.getInstance().sendPacketGroups(commands, new BleCallback() {

                @Override
                public void onFail(int code) {
                    super.onFail(code);
                    IrSynCodeMsgActivity activity = getV();
                    if (activity!=null){
                        activity.showErrorDialog(code);
                        // resetDeviceState runs only while the view is still present, because it
                        // sits inside the null check.
                        resetDeviceState(device);
                    }
                }

                @Override
                public void onSuccess(BleDataEvent event) {
                    super.onSuccess(event);
                    IrSynCodeMsgActivity activity = getV();
                    if (activity!=null){
                        activity.goToComplete(device);
                    }
                }

                @Override
                public void onProgress(int current, int total) {
                    super.onProgress(current, total);
                    IrSynCodeMsgActivity activity = getV();
                    if (activity!=null){
                        activity.updateProgress(current, total);
                    }
                }
            });
        }
    }

    public void removeDevice(final DeviceBean device) {
        CreateCodeLibraryCommand command = new CreateCodeLibraryCommand();
        // Sends the encoded device with sendAfterFetch. Only on success is the device posted on
        // the EventBus and handed to submitDevice; on failure the view shows the error code.
        BleManager2.getInstance().sendAfterFetch(command.encode(device), new BleCallback() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                IrSynCodeMsgActivity activity = getV();
                if (activity!=null){
                    activity.showErrorDialog(code);
                }
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                EventBus.getDefault().post(device);
                IrSynCodeMsgActivity activity = getV();
                if (activity!=null){
                    activity.submitDevice(device);
                }
            }
        });
    }

    /**
     * Posts the device on the EventBus whether the SetDeviceIdCommand succeeds or fails, so
     * listeners receive it in both cases. No view is touched.
     */
    private void resetDeviceState(final DeviceBean device) {
        SetDeviceIdCommand command = new SetDeviceIdCommand();
        BleManager2.getInstance().sendAfterFetch(command.encode(device), new BleCallback() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
                EventBus.getDefault().post(device);
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                EventBus.getDefault().post(device);
            }
        });
    }
}
