/*
 * Edits the ordered step list of a power macro for one device and one key; steps built here are
 * either key presses with a hold duration or delays. The list in macroKeys is shared by the
 * adapter and by every saved MacroBean, so all edits change it in place and then call
 * notifyDataSetChanged. initData reads the device, key and mode from the intent and asks the
 * presenter for the stored macro, whose steps onMacroReceived copies into that list. Key steps
 * come back from a chooser screen through onActivityResult, while delays and durations come from
 * dialogs. Every change ends in saveMacro, which hands the whole list to the presenter and sets
 * result 1001 for the caller.
 */
package www.romateck.com.x.ui.activity.device.edit.power;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.backup.ui.config.presenter.PowerConfigPresenter;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.ChooseKeyOnLineActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.edit.power2.MacroKeyAdapter;
import www.romateck.com.x.utils.DialogUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

/**
 *   电源管理
 */
public class PowerConfigActivity extends TActivity<PowerConfigPresenter> implements SlideAndDragListView.OnItemActionListener, View.OnClickListener {
    private SlideAndDragListView listView;
    private MacroKeyAdapter adapter;
    /**
     * Backing list for the adapter and for saved macros; it is cleared and refilled but never
     * reassigned, so the adapter always sees the current steps.
     */
    private ArrayList<MacroBean.MacroKeyBean> macroKeys;
    private MacroBean.MacroKeyBean selectedKey;                     // 拖动开始时临时保存的项
    private DeviceBean device;
    /**
     * Key list from the caller; when it has at least one entry the choosers open
     * ChooseKeyOnLineActivity with it, otherwise ChooseKeyActivity.
     */
    private ArrayList<KeyBean> keyBeans;
    private int powerType = 1; // 默认是1  1：开关机键  2：开机、关机分开
    /**
     * Key the macro is stored under; initData sets it from the keyID extra, defaulting to 198, and
     * saves and tests use it as the MacroBean keyID.
     */
    private int keyId = -1;
    /**
     * Otherwise it is the list index that the next chooser result replaces in onActivityResult.
     */
    private int editIndex = -1;  // 默认是 -1：新添加
    public int powerTip = 0;   // 0 ：是没有的

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_power_config;
    }

    @Override
    public PowerConfigPresenter newP() {
        return new PowerConfigPresenter();
    }

    /**
     * Builds the adapter over macroKeys and routes its callbacks: touching a row starts a drag,
     * the time, name and delay fields open editors, and delete removes the step and saves.
     */
    @Override
    public void bindUI(View rootView) {
        listView = findViewById(R.id.listview);

        macroKeys = new ArrayList<>();
        adapter = new MacroKeyAdapter(this, macroKeys);
        adapter.setItemListener(new MacroKeyAdapter.MacroItemListener() {
            @Override
            public void onItemTouch(int position) {
                listView.startDrag(position);
            }

            @Override
            public void onTimeClick(int position, MacroBean.MacroKeyBean bean) {
                editDuration(position, bean);
            }

            @Override
            public void onNameClick(int position, MacroBean.MacroKeyBean bean) {
                // Remembered so the chooser result replaces this row instead of appending.
                editIndex = position;
                // A non-empty key list picks the online chooser, which also receives that list;
                // both choosers answer under request code 1001.
                if (keyBeans != null && keyBeans.size() >= 1) {
                    ActivityNavigator.from(PowerConfigActivity.this)
                            .putExtra("KeyBean", bean.mKeyBean)
                            .putExtra("keys", keyBeans)
                            .putExtra("DeviceBean", device)
                            .requestCode(1001)
                            .to(ChooseKeyOnLineActivity.class)
                            .launch();
                } else {
                    ActivityNavigator.from(PowerConfigActivity.this)
                            .to(ChooseKeyActivity.class)
                            .putExtra("KeyBean", bean.mKeyBean)
                            .putExtra("DeviceBean", device)
                            .requestCode(1001)
                            .launch();
                }
            }

            @Override
            public void onDelayClick(int position, MacroBean.MacroKeyBean bean) {
             showDelayDialog(position);
            }

            @Override
            public void onDelete(int position, MacroBean.MacroKeyBean bean) {
                // The position counts the list's header views, so subtracting getHeaderViewsCount
                // gives the macroKeys index, e.g. position 3 with one header removes index 2.
                macroKeys.remove(position - listView.getHeaderViewsCount());
                adapter.notifyDataSetChanged();
                saveMacro();
            }
        });
        SlideMenu menu = new SlideMenu(true);
        menu.addItem(new SlideMenuItem.SlideMenuItemBuilder().setWidth(0).setText("").setDirection(-1).setTextColor(0xff000000).setTextSize(14).build());
        listView.setMenu(menu);
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);

        View footView = LayoutInflater.from(this).inflate(R.layout.x_layout_pmacro_footer, null);
        listView.addFooterView(footView);
        footView.findViewById(R.id.v_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the list holds 51 or more steps, a toast is shown and no chooser opens.
                if (macroKeys.size() > 50) {
                    ToastUtils.show(R.string.zuiduobushu);
                    return;
                }
                // -1 makes onActivityResult append the chosen key as a new step.
                editIndex = -1;
                if (keyBeans != null && keyBeans.size() >= 1) {
                    ActivityNavigator.from(PowerConfigActivity.this)
                            .putExtra("keys", keyBeans)
                            .putExtra("DeviceBean", device)
                            .requestCode(1001)
                            .to(ChooseKeyOnLineActivity.class)
                            .launch();
                } else {
                    ActivityNavigator.from(PowerConfigActivity.this)
                            .to(ChooseKeyActivity.class)
                            .putExtra("DeviceBean", device)
                            .requestCode(1001)
                            .launch();
                }
            }
        });


        footView.findViewById(R.id.v_add_delay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (macroKeys.size() > 50) {
                    ToastUtils.show(R.string.zuiduobushu);
                    return;
                }
                // -1 tells showDelayDialog to append a new delay step rather than replace one.
                showDelayDialog(-1);
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        ClickUtils.click(findViewById(R.id.btn_test), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a chooser result that also reports result code 1001 is taken; a cancelled chooser
        // leaves the list unchanged.
        if (requestCode == 1001 && resultCode == 1001) {
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            // A key step is built fresh: type 1, zero duration and delay, tied to this screen's
            // device and the chosen key.
            MacroBean.MacroKeyBean macroKey = new MacroBean.MacroKeyBean();
            macroKey.mDeviceBean = device;
            macroKey.deviceID = device.deviceID;
            macroKey.type = 1;
            macroKey.duration = 0;
            macroKey.delay = 0;
            macroKey.mKeyBean = keyBean;
            macroKey.keyID = keyBean.keyID;
            if (editIndex == -1) {
                macroKeys.add(macroKey);
            } else {
                // Replacing drops the old step's duration and delay, because the new step starts
                // both at 0.
                macroKeys.set(editIndex, macroKey);
            }
            adapter.notifyDataSetChanged();
            saveMacro();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keyBeans = (ArrayList) intent.getSerializableExtra("keys");
            keyId = intent.getIntExtra("keyID", 198); // 默认是开关键
            powerType = intent.getIntExtra("power_type", 1);
            powerTip = intent.getIntExtra("power_tip", 0);
            // The intent must carry a DeviceBean, since its deviceID is read here directly.
            getP().queryMacro(device.deviceID, keyId);
            "keyID:".concat(String.valueOf(keyId));
            "powerModel:".concat(String.valueOf(powerType));
            // Only three key and mode pairs set a title: 198 with mode 1, 198 with mode 2 and 199
            // with mode 2; any other pair, such as 199 with mode 1, keeps the existing title.
            if (keyId == 198 && powerType == 1) {  // 开关机键
                setMTitle(getString(R.string.turn_on_off));
            } else if (keyId == 198 && powerType == 2) {  //  开机键
                setMTitle(getString(R.string.turn_on));
            } else if (keyId == 199 && powerType == 2) {  //  关机键
                setMTitle(getString(R.string.turn_off));
            }
            "power_tip:".concat(String.valueOf(powerTip));
            // Only the value 1 turns on the adapter's power tip; 0 and any other value leave it
            // off.
            if (powerTip == 1) {
                adapter.setShowPowerTip(true);
             }
        }
    }

    /**
     * Asks whether the device is running; answering no opens PowerFailActivity, and the yes
     * handler does nothing of its own.
     */
    public void showPowerFailDialog(){
        (new www.thl.mvp.dialog.CustomAlertDialog(this)).initView().
                setMessage(getString(R.string.shebeishifouyunxing)).
                setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.from(PowerConfigActivity.this).to(PowerFailActivity.class).launch();
                    }
                }).
                setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
    }

    @Override
    public void onDragStarted(int position) {
        // Dragging takes three calls: the step is kept here at start, each move shifts it within
        // macroKeys, and the drop writes it to its final slot and saves.
        selectedKey = macroKeys.get(position);
    }

    @Override
    public void onDragDropped(int position) {
        // The drop slot receives the step kept at drag start, and only then is the new order
        // saved.
        macroKeys.set(position, selectedKey);
        saveMacro();
    }

    @Override
    public void onDragMoved(int position, int id) {
        // Each move takes the step out and reinserts it at the new index, e.g. moving 1 to 3 on
        // [A,B,C,D] gives [A,C,D,B].
        MacroBean.MacroKeyBean bean = macroKeys.remove(position);
        macroKeys.add(id, bean);
    }

    public void onMacroReceived(int position, int state, MacroBean mMacroBean) {
        // Steps are copied into the existing list instead of replacing it, so the adapter and
        // later saves keep the same object; a null macro leaves the list unchanged.
        if (mMacroBean != null) {
            macroKeys.clear();
            macroKeys.addAll(mMacroBean.mMacroKeyBeans);
            adapter.notifyDataSetChanged();
        }
    }

    /** The presenter wrote the devices' power states: the caller reloads. */
    public void setPowerStateOK() {
        setResult(1001);
    }

    /** The presenter read the devices' power modes: this screen's device takes its own. */
    public void showDeviceBeans(List<DeviceBean> deviceBeans) {
        for (DeviceBean bean : deviceBeans) {
            // Only the entry with the same deviceID changes this screen's device, and only its
            // powerMode is copied; a null device skips every entry.
            if (device != null && bean.deviceID == device.deviceID) {
                device.powerMode = bean.powerMode;
            }
        }
    }

    public void onMacroLoaded(MacroBean macroBean) {

    }

    public void onSlotChanged(int i, int i2) {

    }

    private void saveMacro() {
        // Nothing is saved before initData has set a device.
        if (device == null || macroKeys == null) {
            return;
        }
        MacroBean bean = new MacroBean();
        bean.deviceID = device.deviceID;
        bean.keyID = keyId;
        // The live list is attached, not a copy, so the bean also reflects any later edits.
        bean.mMacroKeyBeans = macroKeys;
        // Key 198 saves as POWER_ON, and every other key, for example 199, saves as POWER_OFF.
        if (keyId == 198) {  // 开机
            bean.keyName = "POWER_ON";
        } else {  // 关机
            bean.keyName = "POWER_OFF";
        }
        getP().saveMacro(bean);
        // Result 1001 tells the calling screen that the macro changed.
        setResult(1001);
    }

    private void editDuration(final int index, final MacroBean.MacroKeyBean macroKeyBean) {
        // The dialog opens on the step's current duration, and the chosen option index becomes the
        // new duration directly; the step is edited in place.
        DialogUtils.showDurationTimeDialog(this, macroKeyBean.duration, new DialogUtils.OptionsSelectListener3() {
            @Override
            public void onSelect(int pos) {
                macroKeyBean.duration = pos;
                adapter.notifyDataSetChanged();
                saveMacro();
            }
        });
    }



    /**
     * index -1 adds a delay step; any other index replaces the step there, and that step's current
     * delay preloads the dialog.
     */
    private void showDelayDialog(final int index){
        int addDelay = 0;
        if (index != -1){
            MacroBean.MacroKeyBean addDelayKey = macroKeys.get(index);
            addDelay = addDelayKey.delay;
        }
        "addDelay:".concat(String.valueOf(addDelay));
        DialogUtils.showDelayTimeDialog(this, addDelay, new DialogUtils.OptionsSelectListener3() {
            @Override
            public void onSelect(int pos) {
                MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                // A delay step uses keyID 0xff, type 0 and an empty KeyBean, which sets it apart
                // from the type 1 key steps.
                macroKeyBean.keyID = 0xff;
                macroKeyBean.type = 0;
                macroKeyBean.duration = 0;
                macroKeyBean.mKeyBean = new KeyBean();
                // Options count from 0 but delays from 1: picking the first option (pos 0) stores
                // delay 1.
                macroKeyBean.delay = pos+1;
                if (index == -1) {
                    macroKeys.add(macroKeyBean);
                } else {
                    macroKeys.set(index, macroKeyBean);
                }
                adapter.notifyDataSetChanged();
                saveMacro();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_test:
                // A test needs at least one step; the test macro carries an empty keyName and the
                // live step list, and no result is set.
                if (macroKeys != null && macroKeys.size() >= 1) {
                    MacroBean bean = new MacroBean();
                    bean.keyName = "";
                    bean.keyID = keyId;  // 开关机
                    bean.deviceID = device.deviceID;
                    bean.mMacroKeyBeans = macroKeys;
                    getP().testMacro(bean);
                } else {
                    ToastUtils.show(R.string.x_add_key);
                }
                break;
        }
    }
}
