/*
 * Edits one stored key of a device through four options: learning a new code, fetching a repair
 * code, setting a repeat count and renaming. initData reads the KeyBean and DeviceBean from the
 * intent, decides which option rows are visible and asks KeyEditPresenter to load the key's state.
 * The presenter can call back into the public methods setRepeatCount, applyLearnedKey,
 * applyRenamedKey and dismissFixDialog. Each option opens a dialog whose callback changes the
 * shared keyBean in place and hands it to the presenter, so the dialogs, the presenter and this
 * screen all work on the same object.
 */
package www.romateck.com.x.ui.activity.device.edit.key;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hub.RemoteConfig;

import app.presenter2.KeyEditPresenter;

import app.logging.Logger;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.TestKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.rf.RfLearnDialog;
import www.romateck.com.x.ui.views.SetNameDialog;
import www.thl.mvp.dialog.CustomAlertDialog;

public class KeyEditActivity extends TActivity<KeyEditPresenter> implements View.OnClickListener {

    /**
     * tipView shows the key name, and repeatsView shows the current repeat count as text.
     */
    private TextView nameView, repeatsView;
    private TextView tipView;

    private View fixLayout;
    private View repeatsLayout;
    /**
     * Kept so that dismissFixDialog can close the repair dialog later; a new instance replaces it
     * each time the fix row is tapped.
     */
    private FixKeyDialog fixDialog;

    private KeyBean keyBean;
    private DeviceBean deviceBean;
    /**
     * Starting value passed to RepeatsDialog; it changes only through setRepeatCount.
     */
    private int repeatCount = 0;

    /**
     * Shown when the fix dialog rejects a key; the OK handler does nothing of its own.
     */
    private void showNoCodeTip() {
        new CustomAlertDialog(this)
                .initView()
                .setMessage(getString(R.string.x_no_code_to_learn))
                .setPositiveButton(getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    public void dismissFixDialog() {
        // Any exception from dismiss, for example the IllegalStateException a DialogFragment
        // throws after its state has been saved, is caught and printed instead of being passed on.
        try {
            if (fixDialog != null) {
                fixDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public KeyEditPresenter newP() {
        return new KeyEditPresenter();
    }

    /**
     * Copies only the four learned signal fields into the current keyBean, so its ids and name
     * stay as they are. It then saves the key through the presenter with the flag false, the same
     * flag the infrared learn path uses.
     */
    public void applyLearnedKey(KeyBean e) {
        keyBean.fre = e.fre;
        keyBean.pulse = e.pulse;
        keyBean.flippulse = e.flippulse;
        keyBean.repulse = e.repulse;
        getP().setKeyEnabled(false, keyBean);
    }

    /**
     * Shows the given name and sets result 1001 for the launching screen, but leaves
     * keyBean.keyname unchanged.
     */
    public void applyRenamedKey(KeyBean e) {
        tipView.setText(e.keyname);
        setResult(1001);
    }

    /**
     * count must not be null, because it is unboxed into the int field. It is shown as text, so 3
     * displays as "3".
     */
    public void setRepeatCount(Integer count) {
        this.repeatCount = count;
        this.repeatsView.setText(count + "");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // All four rows share this activity as their click listener, and onClick tells them apart
        // by id.
        findViewById(R.id.llt_learn).setOnClickListener(this);
        findViewById(R.id.llt_fix).setOnClickListener(this);
        findViewById(R.id.llt_repeats).setOnClickListener(this);
        findViewById(R.id.llt_rename).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        repeatsLayout = findViewById(R.id.v_repeats);
        tipView = findViewById(R.id.tv_tip);
        nameView = findViewById(R.id.tv_name);
        repeatsView = findViewById(R.id.tv_repeats);

        fixLayout = findViewById(R.id.llt_fix);
        // The fix row starts hidden and becomes visible only through the check in initData.
        fixLayout.setVisibility(View.GONE);

        // 不支持重复次数时隐藏该选项
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            repeatsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.repair_commands;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_fix;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            new StringBuilder().append("keyBean:").append(keyBean.toString());
            new StringBuilder().append("deviceBean:").append(deviceBean.toString());
            if (keyBean != null && deviceBean != null) {
                // The fix row needs fid strictly between 0 and 60000 (fid 5 qualifies, fid 0 or
                // 60000 does not), a non-empty brand, and a codeId that is non-empty and differs
                // from the literal compared here.
                if (keyBean.fid > 0 && keyBean.fid < 60000 && !TextUtils.isEmpty(deviceBean.brand)
                        && !TextUtils.isEmpty(deviceBean.codeId) && !deviceBean.codeId.equals("00000000000000000000000000000000")) {
                    fixLayout.setVisibility(View.VISIBLE);
                }
                // Keys of type typeSetup or typeHome hide the repeat row, whatever the hardware
                // check in bindUI decided.
                if (keyBean.code_type == RemoteConfig.typeSetup || keyBean.code_type == RemoteConfig.typeHome) {
                    repeatsLayout.setVisibility(View.GONE);
                }
                tipView.setText(keyBean.keyname);
                // The presenter is asked for the key's state only when both beans are present.
                getP().loadKeyState(keyBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_learn) {
            // typeSetup keys learn through RfLearnDialog with freq 0 and typeHome keys with freq
            // 1. Every other type uses LearnDialog.
            if (keyBean.code_type == RemoteConfig.typeSetup || keyBean.code_type == RemoteConfig.typeHome) {
                int freq = 0;
                if (keyBean.code_type == RemoteConfig.typeHome) {
                    freq = 1;
                }
                new RfLearnDialog().setTarget(keyBean, freq).setListener(new RfLearnDialog.OnLearnedListener() {
                    @Override
                    public void onLearned(KeyBean key) {
                        // Only b433 is taken from the learned key, and the presenter is called
                        // with true, unlike the false used on the other learn path.
                        keyBean.b433 = key.b433;
                        getP().setKeyEnabled(true, keyBean);
                    }
                }).show(getSupportFragmentManager(), "LearnDialog");
            } else {
                new LearnDialog().setKeyBean(keyBean).setListener(new LearnDialog.OnLearnListener() {
                    @Override
                    public void onLearned(KeyBean key) {
                        keyBean.fre = key.fre;
                        keyBean.pulse = key.pulse;
                        // A null flippulse or repulse becomes an empty string, while fre and pulse
                        // are copied as they are.
                        keyBean.flippulse = key.flippulse != null ? key.flippulse : "";
                        keyBean.repulse = key.repulse != null ? key.repulse : "";
                        getP().setKeyEnabled(false, keyBean);
                    }
                }).show(getSupportFragmentManager(), "LearnDialog");
            }
        } else if (id == R.id.llt_fix) {
            fixDialog = new FixKeyDialog();
            this.fixDialog.setParams(deviceBean.brand, keyBean.keyname, deviceBean.type, keyBean.fid).setCallback(new FixKeyDialog.FixCallback() {
                @Override
                public void onKeyConfirmed(TestKeyBean key) {
                    // The confirmed key and the device's codeId go to the presenter to fetch a
                    // repair code.
                    getP().fetchFixCode(deviceBean.codeId, key);
                }

                @Override
                public void onKeyRejected(TestKeyBean key) {
                    showNoCodeTip();
                }
            }).show(getSupportFragmentManager(), "FixKeyDialog");
        } else if (id == R.id.llt_repeats) {
            new RepeatsDialog().withKey(keyBean, repeatCount).withListener(new RepeatsDialog.RepeatSelectListener() {
                @Override
                public void onRepeatSelected(KeyBean key, int count) {
                    Logger.log("tnum:" + count);
                    // Updates the field and the displayed count only; nothing is sent to the
                    // presenter here.
                    setRepeatCount(count);
                }
            }).show(getSupportFragmentManager(), "RepeatsDialog");
        } else if (id == R.id.llt_rename) {
            new SetNameDialog(this)
                    .init()
                    .setTitle(getString(R.string.qingshuruanjianmingcheng))
                    .setMsg(keyBean.keyname)
                    .setPositiveButton(getString(R.string.x_confirm), new SetNameDialog.SetNameListener() {
                        @Override
                        public void onClick(String name) {
                            // The name is written into the shared keyBean before refreshKey, so
                            // the presenter receives the new name.
                            keyBean.keyname = name;
                            getP().refreshKey(keyBean);
                            tipView.setText(keyBean.keyname);
                        }
                    })
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }
}
