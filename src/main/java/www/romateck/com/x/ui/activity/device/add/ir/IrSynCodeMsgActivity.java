/*
 * Creates the record for a new infrared device and then configures it, showing progress and
 * finally opening a completion screen. initData builds a DeviceBean from the intent extras and
 * hands it to the presenter's saveDevice. When a created bean arrives through onDeviceCreated, its
 * id is stamped onto the keys, key mappings and macros, which are changed in place. The keys are
 * put in a fixed group order before being passed to the presenter's sendCodes. Later steps send
 * key-to-key mappings or power macros, optionally switch codes, and end in onSyncSuccess, which
 * routes to BtAddSuccessActivity or IrAddCompleteActivity. The window keeps the screen on from
 * bindUI until onDestroy.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import hub.RemoteConfig;

import app.protocol.command.DevicePacketBuilder2;

import app.ir.presenter.IrSynCodePresenter;

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.navigation.ActivityNavigator;

import com.gyf.immersionbar.ImmersionBar;
import www.romateck.com.x.R;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.EmitterBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.bt.BtAddSuccessActivity;
import www.romateck.com.u.ui.view.FlikerProgressBar;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * 同步编码
 */
public class IrSynCodeMsgActivity extends TActivity<IrSynCodePresenter> {

    /**
     * Holds 0 until onDeviceCreated stores the created bean's deviceID; every key, mapping and
     * macro written after that uses it.
     */
    private int deviceId;
    private FlikerProgressBar progressBar;
    private TextView tipView;
    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    private EmitterBean emitterBean;

    private String deviceName;
    private int iconId;
    private int codeType;
    /**
     * Starts at 0 here, but initData overwrites it with the "power_type" extra, which defaults to
     * 1 when absent.
     */
    private int powerType = 0;

    private ArrayList<KeyBean> keyBeans;
    private ArrayList<KeyToKeyBean> keyToKeyBeans;
    private MacroBean onMacro, inMacro, offMacro;
    /**
     * Set only in onDeviceCreated; initData builds its own local bean, so this field is null until
     * a created bean arrives.
     */
    private DeviceBean deviceBean;

    private boolean isRemoteTec;
    private boolean is433;

    /**
     * Calling finish after start removes this screen from the back stack, so going back from the
     * completion screen does not return here.
     */
    private void gotoAddComplete() {
        ActivityNavigator.of(this)
                .putString("name", deviceName)
                .putInt("icon", iconId)
                .putInt("deviceID", deviceId)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .to(IrAddCompleteActivity.class).start();
        finish();
    }

    @Override
    public IrSynCodePresenter newP() {
        return new IrSynCodePresenter();
    }

    /**
     * For example, with both macros present, powerType 1 gives mode 1 and powerType 0 gives mode
     * 4. With only the on macro present, the mode is 4.
     */
    public void sendCodes() {
        //开关宏都存在时按 powerType 选择模式，否则为 4
        int mod = 4;
        if (onMacro != null && offMacro != null) {
            mod = powerType == 0 ? 4 : 1;
        }
        getP().sendPowerMacros(this, deviceId, onMacro, offMacro, mod);
    }

    //同步成功后跳转
    public void onSyncSuccess() {
        showShort(R.string.x_syn_code_s);
        // Audio codes go to BtAddSuccessActivity together with the created DeviceBean. Otherwise,
        // if a created bean exists, its packets are sent first; with no bean, the completion
        // screen opens directly.
        if (codeType == RemoteConfig.typeAudio) {
            ActivityNavigator.of(this)
                    .putString("name", deviceName)
                    .putInt("icon", iconId)
                    .putInt("deviceID", deviceId)
                    .putSerializable("TypeBean", typeBean)
                    .putSerializable("BrandBean", brandBean)
                    .putSerializable("ModelBean", modelBean)
                    .putSerializable("DeviceBean", deviceBean)
                    .to(BtAddSuccessActivity.class).start();
            finish();
        } else if (deviceBean != null) {
            // The listener opens the completion screen on either a received packet or a failure,
            // so a send that fails still ends the flow.
            SocketManager.getInstance().setListener(new DefaultTcpListener() {
                @Override
                public void onFail(int state) {
                    super.onFail(state);
                    gotoAddComplete();
                }

                @Override
                public void onReceive(Packet packet) {
                    super.onReceive(packet);
                    gotoAddComplete();
                }
            }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(deviceBean));
        } else {
            gotoAddComplete();
        }
    }

    /**
     * The dialog's only button closes this activity; the type argument is not read here.
     */
    public void showCreateFailDialog(int type) {
        new CustomAlertDialog(IrSynCodeMsgActivity.this).initView()
                .setMessage(getString(R.string.create_device_fail))
                .setNegativeButton(getString(R.string.x_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }

    /**
     * Stamps the new deviceID onto every key, key mapping and macro, then passes the reordered
     * keys to the presenter. Each bean is changed in place.
     */
    public void onDeviceCreated(DeviceBean bean) {
        deviceBean = bean;
        deviceId = bean.deviceID;
        //排序
        if (keyBeans != null && keyBeans.size() > 0) {
            List<KeyBean> keyGroup1 = new ArrayList<>();
            List<KeyBean> keyGroup2 = new ArrayList<>();
            List<KeyBean> keyGroup3 = new ArrayList<>();
            List<KeyBean> keyGroup4 = new ArrayList<>();
            for (KeyBean keyBean : keyBeans) {
                // The original keyID is read before it is reset to 0 below, because the grouping
                // depends on it; without this, every key would be grouped by fid alone.
                int keyID = keyBean.keyID;
                int fid = keyBean.fid;
                keyBean.deviceID = deviceId;
                keyBean.code_type = codeType;
                keyBean.keyID = 0;
                // keyIDs 1, 24 and 25 form the first group, and 4 to 23 form the last. Other keys
                // are split by fid. For example, keyID 30 with fid 61 goes to group 2, and keyID
                // 30 with fid 62 goes to group 4.
                if (keyID == 1 || keyID == 24 || keyID == 25) {
                    keyGroup1.add(keyBean);
                } else if (keyID == 22 || keyID == 21 || keyID == 20
                        || keyID == 23 || keyID == 19 || keyID == 18
                        || keyID == 17 || keyID == 16 || keyID == 13
                        || keyID == 14 || keyID == 15 || keyID == 12
                        || keyID == 10 || keyID == 11 || keyID == 9
                        || keyID == 6 || keyID == 7 || keyID == 5
                        || keyID == 8 || keyID == 4) {
                    keyGroup3.add(keyBean);
                } else {
                    if (fid == 61
                            || fid == 66
                            || fid == 71
                            || fid == 76
                            || fid == 81
                            || fid == 86
                            || fid == 91
                            || fid == 96
                            || fid == 101
                            || fid == 9462
                            || fid == 56
                            || fid == 2682
                            || fid == 13
                            || fid == 14
                            || fid == 15
                            || fid == 16
                            || fid == 17
                            || fid == 18
                            || fid == 19
                            || fid == 20
                            || fid == 21
                            || fid == 22
                    ) {
                        keyGroup2.add(keyBean);
                    } else {
                        keyGroup4.add(keyBean);
                    }
                }
            }

            // Each group is sorted by keyname, ignoring case, so "mute" comes before "Power". This
            // needs every keyname to be non-null.
            Collections.sort(keyGroup1, new Comparator<KeyBean>() {
                @Override
                public int compare(KeyBean o1, KeyBean o2) {
                    return o1.keyname.compareToIgnoreCase(o2.keyname);
                }
            });
            Collections.sort(keyGroup2, new Comparator<KeyBean>() {
                @Override
                public int compare(KeyBean o1, KeyBean o2) {
                    return o1.keyname.compareToIgnoreCase(o2.keyname);
                }
            });
            Collections.sort(keyGroup3, new Comparator<KeyBean>() {
                @Override
                public int compare(KeyBean o1, KeyBean o2) {
                    return o1.keyname.compareToIgnoreCase(o2.keyname);
                }
            });
            Collections.sort(keyGroup4, new Comparator<KeyBean>() {
                @Override
                public int compare(KeyBean o1, KeyBean o2) {
                    return o1.keyname.compareToIgnoreCase(o2.keyname);
                }
            });
            // The same list object is refilled in the order group 1, group 2, group 4, group 3, so
            // the group with keyIDs 4 to 23 ends up last.
            keyBeans.clear();
            keyBeans.addAll(keyGroup1);
            keyBeans.addAll(keyGroup2);
            keyBeans.addAll(keyGroup4);
            keyBeans.addAll(keyGroup3);
        }

        // Both deviceID and sDeviceID of each mapping are set to the new device.
        if (keyToKeyBeans != null && keyToKeyBeans.size() > 0) {
            for (KeyToKeyBean k2k : keyToKeyBeans) {
                k2k.deviceID = deviceId;
                k2k.sDeviceID = deviceId;
            }
        }
        if (onMacro != null) {
            onMacro.deviceID = deviceId;
            ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = onMacro.mMacroKeyBeans;
            if (mMacroKeyBeans != null && mMacroKeyBeans.size() > 0) {
                for (MacroBean.MacroKeyBean macroKeyBean : mMacroKeyBeans) {
                    macroKeyBean.deviceID = deviceId;
                    // Keys of the on and off macros get type 1 and keyID 0, as does the key each
                    // one wraps.
                    macroKeyBean.type = 1;
                    macroKeyBean.keyID = 0;
                    if (macroKeyBean.mKeyBean != null) {
                        macroKeyBean.mKeyBean.keyID = 0;
                    }
                }
            }
        }
        if (offMacro != null) {
            offMacro.deviceID = deviceId;
            ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = offMacro.mMacroKeyBeans;
            if (mMacroKeyBeans != null && mMacroKeyBeans.size() > 0) {
                for (MacroBean.MacroKeyBean macroKeyBean : mMacroKeyBeans) {
                    macroKeyBean.deviceID = deviceId;
                    macroKeyBean.type = 1;
                    macroKeyBean.keyID = 0;
                    if (macroKeyBean.mKeyBean != null) {
                        macroKeyBean.mKeyBean.keyID = 0;
                    }
                }
            }
        }
        if (inMacro != null) {
            inMacro.deviceID = deviceId;
            ArrayList<MacroBean.MacroKeyBean> mMacroKeyBeans = inMacro.mMacroKeyBeans;
            if (mMacroKeyBeans != null && mMacroKeyBeans.size() > 0) {
                for (MacroBean.MacroKeyBean macroKeyBean : mMacroKeyBeans) {
                    // Keys of the in macro get only the device id, and their wrapped key's keyID
                    // is reset; their own type and keyID are left as they were.
                    macroKeyBean.deviceID = deviceId;
                    if (macroKeyBean.mKeyBean != null) {
                        macroKeyBean.mKeyBean.keyID = 0;
                    }
                }
            }
        }
        getP().sendCodes(isRemoteTec, codeType, keyBeans);
    }

    public void updateProgress(int currentCount, int maxCount) {
        // The percentage is truncated, not rounded: 2 of 3 gives 66, and 3 of 3 gives exactly 100,
        // which also calls finishLoad. A maxCount of 0 makes the float ratio NaN or infinite,
        // which the int cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) (((float) currentCount / maxCount) * 100);
        progressBar.setProgress(progress);
        if (progress == 100) {
            progressBar.finishLoad();
        }
    }

    public void startConfiguring() {
        tipView.setText(R.string.configuring_the_file);
        // Key-to-key mappings go to the presenter first when there are any; with none, the power
        // macros are sent at once.
        if (keyToKeyBeans != null && keyToKeyBeans.size() > 0) {
            getP().setKeyToKeyMappings(this, keyToKeyBeans);
        } else {
            sendCodes();
        }
    }

    public void syncCodes() {
        // Types 2, 6 and 7 skip the code switch and succeed at once; these are the same types that
        // keep inputModel 0 in initData. This needs typeBean to be set and etype_id to be numeric.
        int type = Integer.parseInt(typeBean.etype_id);
        if (type == 2 || type == 6 || type == 7) {
            onSyncSuccess();
        } else {
            getP().sendCodeSwitch(this, deviceId);
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Keeps the screen awake during configuration; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tipView = (TextView) findViewById(R.id.tv_tip);
        progressBar = (FlikerProgressBar) findViewById(R.id.round_flikerbar);
        findViewById(com.thl.mvp.R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_syn_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
            emitterBean = (EmitterBean) intent.getSerializableExtra("EmitterBean");
            deviceName = intent.getStringExtra("name");
            iconId = intent.getIntExtra("icon", 0);
            // Missing extras fall back to an icon of 0, RemoteConfig.typeRemote for the code type,
            // 1 for the power type and false for both flags.
            codeType = intent.getIntExtra("code_type", RemoteConfig.typeRemote);
            powerType = intent.getIntExtra("power_type", 1);
            keyBeans = (ArrayList<KeyBean>) intent.getSerializableExtra("KeyBeans");
            keyToKeyBeans = (ArrayList<KeyToKeyBean>) intent.getSerializableExtra("KeyToKeyBeans");
            onMacro = (MacroBean) intent.getSerializableExtra("OnMacroBean");
            offMacro = (MacroBean) intent.getSerializableExtra("OffMacroBean");
            inMacro = (MacroBean) intent.getSerializableExtra("InMacroBean");
            isRemoteTec = intent.getBooleanExtra("isRemoteTec", false);
            is433 = intent.getBooleanExtra("is433", false);

            // This local bean hides the field of the same name; the field is filled only by
            // onDeviceCreated.
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.name = deviceName;
            deviceBean.icon = iconId;
            deviceBean.brand = brandBean == null ? "" : brandBean.brand_name;
            deviceBean.model = "";
            String type = "1";
            if (typeBean != null) {
                type = typeBean.etype_id;
            }
            // The type defaults to "1" without a typeBean and must parse as an integer. modelBean
            // must be non-null because ecode_id is read from it.
            deviceBean.type = Integer.parseInt(type);
            deviceBean.codeId = modelBean.ecode_id;
            deviceBean.codeType = codeType;
            deviceBean.inputModel = 0;//输入模式
            deviceBean.powerModel = 0;
            deviceBean.power_type = powerType;
            deviceBean.shareModel = 0;
            //遥控蓝牙发射
            if (RemoteConfig.getInstance().isLegacyHub() && emitterBean != null) {
                // Copies the first three bytes of the emitter command into one, two and three, so
                // the array needs at least three entries.
                byte[] bytes = emitterBean.getCommond();
                deviceBean.one = bytes[0];
                deviceBean.two = bytes[1];
                deviceBean.three = bytes[2];
            }
            // Every type other than 2, 6 and 7 gets inputModel 2. If parsing fails, the exception
            // is caught and inputModel stays 0.
            try {
                int mType = Integer.parseInt(type);
                if (mType != 2 && mType != 6 && mType != 7) {
                    deviceBean.inputModel = 2;//输入模式
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // shareModel is 2 with no code id, 1 with a code id but no model name, and otherwise
            // stays 0. The checks after this can still reset it.
            if (TextUtils.isEmpty(modelBean.ecode_id)) {
                //没编码
                deviceBean.shareModel = 2;
            } else if (TextUtils.isEmpty(modelBean.name)) {
                deviceBean.shareModel = 1;
            }

            //ecode_id 为 IP，最后一段为通道号
            if (type.equals("16")) {
                String ecode_id = modelBean.ecode_id;
                if (!TextUtils.isEmpty(ecode_id)) {
                    String[] split = ecode_id.split("\\.");
                    deviceBean.tongdao = Integer.parseInt(split[split.length - 1]);
                }
                deviceBean.ip = ecode_id;
                deviceBean.codeId = "";
                deviceBean.shareModel = 0;
            }

            // Because these checks run last, type 15, type 16, isRemoteTec and is433 each force
            // shareModel back to 0, whatever was set above.
            if (type.equals("15")) {
                deviceBean.shareModel = 0;
            }

            if (isRemoteTec) {
                deviceBean.shareModel = 0;
            }

            if (is433) {
                deviceBean.shareModel = 0;
            }
            getP().saveDevice(deviceBean);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.x_bg_window)
                .titleBarMarginTop(R.id.iv_line).statusBarColor(R.color.x_bg_window)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the keep-screen-on flag added in bindUI.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
