/*
 * Lets the user build the ordered steps of a device's power-on macro, where each step is either a
 * chosen key (type 1) or a delay (type 0, key ID 255). initData asks the presenter for the stored
 * macro of key 198, and loadMacro takes a MacroBean and refills the list the adapter draws from.
 * Row callbacks, the footer's add dialog and ChooseKeyActivity results all write into that one
 * list. editIndex decides whether a picked key or delay is appended (-1) or replaces a row. The
 * footer's test action hands the steps to the presenter's saveMacro, and btn_next carries them on
 * to TurnOffActivity; a 9999 result coming back closes this screen with the same code.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.presenter2.TurnOnPresenter;

import app.remote.dialog.MacroDialog;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.DialogUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

/**
 * Acts as the list's drag-drop listener and as the click listener for btn_next, so the drag
 * callbacks below keep macroKeyBeans in the same order as the rows on screen.
 */
public class TurnOnActivity extends TActivity<TurnOnPresenter> implements SlideAndDragListView.OnItemActionListener,View.OnClickListener {

    private SlideAndDragListView listView;

    private MacroKeyAdapter adapter;

    /**
     * The same list instance is handed to MacroKeyAdapter in bindUI, so every add, set, remove or
     * clear here is what the rows show once notifyDataSetChanged runs; it stays null until bindUI
     * creates it.
     */
    private ArrayList<MacroBean.MacroKeyBean> macroKeyBeans;

    /**
     * Step captured when a drag starts and written back at the drop position.
     */
    private MacroBean.MacroKeyBean selectedKey;

    private DeviceBean deviceBean;
    /**
     * Row index that the next picked key or delay goes to, where -1 means append. onNameClick and
     * onDelayClick set it, and the footer's add actions reset it to -1; it is read when a
     * ChooseKeyActivity result or delay selection arrives.
     */
    private int editIndex = -1;

    /**
     * powerType and powerState come from the launching intent with default 1 and are only passed
     * on to TurnOffActivity.
     */
    private int powerType = 1;

    private int powerState = 1;


    @Override
    public void onDragDropped(int position) {
        // Writes the step captured in onDragStarted into the drop position, replacing whatever
        // object the moves left there.
        macroKeyBeans.set(position, selectedKey);
    }

    @Override
    public void onDragMoved(int oldPosition, int newPosition) {
        // Moves by remove-then-insert: for [A, B, C] moving 0 to 2, removing A leaves [B, C] and
        // inserting at 2 gives [B, C, A]. No notifyDataSetChanged is called here.
        MacroBean.MacroKeyBean keyBean = macroKeyBeans.remove(oldPosition);
        macroKeyBeans.add(newPosition, keyBean);
    }

    @Override
    public void onDragStarted(int position) {
        selectedKey = macroKeyBeans.get(position);
    }

    public void showRunningConfirmDialog(){
        new CustomAlertDialog(TurnOnActivity.this)
                .initView()
                .setMessage(getString(R.string.shebeishifouyunxing))
                .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Answering no moves on to PowerFailActivity.
                        ActivityNavigator.newIntent(TurnOnActivity.this)
                                .to(PowerFailActivity.class)
                                .launch();
                    }
                })
                .setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    public void onDragStateChanged(int state, int lastState) {

    }

    /**
     * Replaces the current steps with those in bean. A null bean leaves the list as it is, and a
     * bean whose step list is null or empty empties it. deviceId and keyId are not read. Example:
     * [key "Power", delay, key with an empty name] becomes [key "Power", delay].
     */
    public void loadMacro(int deviceId,int keyId,MacroBean bean){
        if(bean != null){
            macroKeyBeans.clear();
            ArrayList<MacroBean.MacroKeyBean> tm = bean.mMacroKeyBeans;
            ArrayList<MacroBean.MacroKeyBean> temp = new ArrayList<>();
            if(tm != null && tm.size() > 0){
                for (MacroBean.MacroKeyBean macroKeyBean: tm) {
                    // key steps are kept only when they still name a key
                    if(macroKeyBean.type == 1){
                        KeyBean keyBean = macroKeyBean.mKeyBean;
                        if(keyBean != null && !TextUtils.isEmpty(keyBean.keyname)){
                            temp.add(macroKeyBean);
                        }
                    }else{
                        // Steps of any type other than 1, delays included, are kept unchecked.
                        temp.add(macroKeyBean);
                    }
                }
            }

            // Filtering into temp and then calling addAll keeps the list object the adapter was
            // built with, so the adapter still draws from it.
            macroKeyBeans.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public TurnOnPresenter newP() {
        return new TurnOnPresenter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // btn_next clicks reach onClick below through ClickUtils.
        ClickUtils.click(findViewById(R.id.btn_next),this);
    }

    @Override
    public void bindUI(View rootView) {
        listView = findViewById(R.id.listview);

        // The list must exist before the adapter is built on it, and both must exist before
        // loadMacro or any callback touches them.
        macroKeyBeans = new ArrayList<>();
        adapter = new MacroKeyAdapter(this,macroKeyBeans);
        adapter.setItemListener(new MacroKeyAdapter.MacroItemListener() {
            @Override
            public void onItemTouch(int position) {
                // A touch reported by the adapter starts a drag, which drives the onDrag callbacks
                // above.
                listView.startDrag(position);
            }

            @Override
            public void onTimeClick(int position, MacroBean.MacroKeyBean keyBean) {
                // The dialog opens at the step's current duration, and the chosen value is written
                // onto that same step object, so no set on the list is needed.
                DialogUtils.showDurationTimeDialog(TurnOnActivity.this,keyBean.duration,new DialogUtils.OptionsSelectListener3() {
                    @Override
                    public void onSelect(int value) {
                        keyBean.duration = value;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onNameClick(int position, MacroBean.MacroKeyBean keyBean) {
                // Remembering the row makes the ChooseKeyActivity result replace this step instead
                // of appending; the step's current KeyBean is sent along with the device.
                editIndex = position;
                ActivityNavigator.newIntent(TurnOnActivity.this)
                        .to(ChooseKeyActivity.class)
                        .putSerializable("KeyBean", keyBean.mKeyBean)
                        .putSerializable("DeviceBean", deviceBean)
                        .requestCode(1001).
                        launch();
            }

            @Override
            public void onDelayClick(int position, MacroBean.MacroKeyBean keyBean) {
                editIndex = position;
                DialogUtils.showDelayTimeDialog(TurnOnActivity.this, macroKeyBeans.get(position).delay, new DialogUtils.OptionsSelectListener3() {
                    @Override
                    public void onSelect(int delay) {
                        // The whole step at editIndex is replaced by a fresh delay step, so a key
                        // step edited here turns into a delay step.
                        MacroBean.MacroKeyBean keyBean = new MacroBean.MacroKeyBean();
                        keyBean.keyID = 255;
                        keyBean.type = 0;
                        keyBean.duration = 0;
                        keyBean.mKeyBean = new KeyBean();
                        // The stored delay is the dialog value plus one: a selection of 4 stores
                        // 5.
                        keyBean.delay = delay + 1;
                        if(editIndex == -1){
                            macroKeyBeans.add(keyBean);
                        }else{
                            macroKeyBeans.set(editIndex,keyBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onDelete(int position,MacroBean.MacroKeyBean keyBean) {
                // position counts the list's header views, so they are subtracted to get the index
                // into macroKeyBeans. With no headers it is used unchanged.
                macroKeyBeans.remove(position - listView.getHeaderViewsCount());
                adapter.notifyDataSetChanged();
            }
        });

        // The slide menu holds a single item of width 0 with empty text.
        SlideMenu slideMenu = new SlideMenu(true);
        SlideMenuItem slideMenuItem0 = new SlideMenuItem.SlideMenuItemBuilder()
                .setWidth(0)
                .setText("")
                .setTextColor(0xffffffff)
                .setBackgroundColor(0xff000000)
                .setTextSize(14)
                .build();
        slideMenu.addItem(slideMenuItem0);
        listView.setMenu(slideMenu);

        listView.setAdapter(adapter);
        listView.setOnDragDropListener(TurnOnActivity.this);

        // Inflated without a parent and added as a footer, so the add and test controls sit below
        // the last step.
        View footerView = LayoutInflater.from(this).inflate(R.layout.x_layout_pmacro_footer2,null);

        listView.addFooterView(footerView);

        footerView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MacroDialog(TurnOnActivity.this)
                        .setListener(new MacroDialog.MacroActionListener() {
                            @Override
                            public void onDelayAdd() {
                                // a macro holds at most 50 steps
                                if(macroKeyBeans.size() > 50){
                                    showShort(R.string.zuiduobushu);
                                }else{
                                    // -1 makes the delay chosen next get appended to the end of
                                    // the list.
                                    editIndex = -1;
                                    DialogUtils.showDelayTimeDialog(TurnOnActivity.this, 0, new DialogUtils.OptionsSelectListener3() {
                                        @Override
                                        public void onSelect(int delay) {
                                            // Same delay step as in onDelayClick: key ID 255, type
                                            // 0, zero duration, an empty KeyBean and the dialog
                                            // value plus one.
                                            MacroBean.MacroKeyBean keyBean = new MacroBean.MacroKeyBean();
                                            keyBean.keyID = 255;
                                            keyBean.type = 0;
                                            keyBean.duration = 0;
                                            keyBean.mKeyBean = new KeyBean();
                                            keyBean.delay = delay + 1;
                                            if(editIndex == -1){
                                                macroKeyBeans.add(keyBean);
                                            }else{
                                                macroKeyBeans.set(editIndex,keyBean);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onButtonAdd() {
                                if(macroKeyBeans.size() > 50){
                                    showShort(R.string.zuiduobushu);
                                }else{
                                    // Clearing editIndex makes the ChooseKeyActivity result
                                    // append. No KeyBean is sent, since there is no step to edit
                                    // yet.
                                    editIndex = -1;
                                    ActivityNavigator.newIntent(TurnOnActivity.this)
                                            .to(ChooseKeyActivity.class)
                                            .putSerializable("DeviceBean", deviceBean)
                                            .requestCode(1001).
                                            launch();
                                }
                            }
                        }).show();
            }
        });

        footerView.findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list only shows a toast. Otherwise the steps go to the presenter under
                // key 198 with an empty name.
                if(macroKeyBeans == null || macroKeyBeans.size() < 1){
                    showShort(R.string.x_add_key);
                }else{
                    MacroBean bean = new MacroBean();
                    bean.keyName = "";
                    bean.keyID = 198;
                    bean.deviceID = deviceBean.deviceID;
                    // The bean holds a reference to the same list rather than a copy, so edits
                    // made after this point are visible through it.
                    bean.mMacroKeyBeans = macroKeyBeans;
                    getP().saveMacro(bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_turn_on;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if(intent != null){
            deviceBean = (DeviceBean)intent.getSerializableExtra("DeviceBean");
            powerType = intent.getIntExtra("powerType",1);
            powerState = intent.getIntExtra("powerState",1);
            // Requests the stored macro for key 198 of this device; a MacroBean that reaches
            // loadMacro refills the list.
            getP().loadMacro(deviceBean.deviceID,198);
            if(deviceBean != null){
                setMTitle(deviceBean.name);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with result 1001 means ChooseKeyActivity returned a key under the "KeyBean"
        // extra. It becomes a key step (type 1) for this device, with zero duration and delay.
        if(requestCode == 1001 && resultCode == 1001){
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            MacroBean.MacroKeyBean keyBean2 = new MacroBean.MacroKeyBean();
            keyBean2.mDeviceBean = deviceBean;
            keyBean2.deviceID = deviceBean.deviceID;
            keyBean2.type = 1;
            keyBean2.duration = 0;
            keyBean2.delay = 0;
            keyBean2.mKeyBean = keyBean;
            keyBean2.keyID = keyBean.keyID;
            // With -1 the step is appended. Otherwise the row at editIndex is replaced, so
            // editIndex 2 swaps the third row.
            if(editIndex == -1){
                macroKeyBeans.add(keyBean2);
            }else{
                macroKeyBeans.set(editIndex,keyBean2);
            }
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        }else if (resultCode == 9999){
            setResult(9999);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_next){
            // Nothing happens until both the device and the step list exist.
            if(deviceBean != null && macroKeyBeans != null){
                // 198 is the power-on macro key
                MacroBean bean = new MacroBean();
                bean.deviceID = deviceBean.deviceID;
                bean.keyID = 198;
                bean.mMacroKeyBeans = macroKeyBeans;
                bean.keyName = "POWER_ON";
                // The macro is sent with the device and both power settings to TurnOffActivity
                // under request code 1005.
                ActivityNavigator.newIntent(TurnOnActivity.this)
                        .putSerializable("onMacroBean",bean)
                        .putSerializable("DeviceBean", deviceBean)
                        .putInt("powerState", powerState)
                        .putInt("powerType", powerType)
                        .to(TurnOffActivity.class)
                        .requestCode(1005)
                        .launch();
            }
        }
    }

}
