/*
 * Edits one ordered list of macro steps, key presses (type 1) or delays (type 0, key ID 255), that
 * is stored for a device as both its power-on and power-off macro. initData asks the presenter to
 * query the macro for key 198, and loadMacro refills the list the adapter draws from. Row
 * callbacks, the footer's add dialog and ChooseKeyActivity results write into that list, with
 * editIndex choosing between appending (-1) and replacing a row. The footer's test action passes
 * the steps to the presenter's sendMacroCommand, and btn_next hands them with the power settings
 * to setPowerType. onSaveSuccess ends the screen with result 9999.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.presenter2.TurnOnOffPresenter;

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
 * Serves as drag-drop listener for the step list and as click listener for btn_next. The drag
 * callbacks reorder macroKeyBeans to match what the user sees.
 */
public class TurnOnOffActivity extends TActivity<TurnOnOffPresenter> implements SlideAndDragListView.OnItemActionListener,View.OnClickListener {

    private SlideAndDragListView listView;

    private MacroKeyAdapter adapter;

    /**
     * This instance is the adapter's data, so changes here appear once notifyDataSetChanged runs.
     * It is created in bindUI and is null before that.
     */
    private ArrayList<MacroBean.MacroKeyBean> macroKeyBeans;

    /**
     * Holds the dragged step from onDragStarted until onDragDropped writes it back.
     */
    private MacroBean.MacroKeyBean selectedKey;

    private DeviceBean deviceBean;
    /**
     * Target row for the next chosen key or delay, where -1 means append. It is set by onNameClick
     * and onDelayClick and reset by the footer's add actions.
     */
    private int editIndex = -1;
    /**
     * Read from the intent with default 1 and only forwarded to the presenter's setPowerType.
     */
    private int powerType = 1;
    private int powerState = 1;


    @Override
    public void onDragDropped(int position) {
        // Puts the captured step at the drop index, overwriting the object there.
        macroKeyBeans.set(position, selectedKey);
    }

    @Override
    public void onDragMoved(int oldPosition, int newPosition) {
        // Remove then insert shifts the rows between: moving index 2 to 0 in [A, B, C] gives [C,
        // A, B].
        MacroBean.MacroKeyBean keyBean = macroKeyBeans.remove(oldPosition);
        macroKeyBeans.add(newPosition, keyBean);
    }

    @Override
    public void onDragStarted(int position) {
        selectedKey = macroKeyBeans.get(position);
    }

    public void showRunningConfirmDialog(){
        new CustomAlertDialog(TurnOnOffActivity.this)
                .initView()
                .setMessage(getString(R.string.shebeishifouyunxing))
                .setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A no answer opens PowerFailActivity.
                        ActivityNavigator.newIntent(TurnOnOffActivity.this)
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
     * Shows a success toast, then closes with result 9999 so the caller can tell the macros were
     * set.
     */
    public void onSaveSuccess() {
        showShort(R.string.x_success);
        setResult(9999);
        finish();
    }

    @Override
    public TurnOnOffPresenter newP() {
        return new TurnOnOffPresenter();
    }

    /**
     * Rebuilds the step list from bean, dropping key steps that no longer carry a key name. A null
     * bean changes nothing, and a null or empty step list leaves the list empty. deviceId and
     * keyId are unused.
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
                        // Delays and other non-key steps pass through unchecked.
                        temp.add(macroKeyBean);
                    }
                }
            }

            // addAll refills the existing list instead of assigning a new one, so the adapter
            // keeps the object it was built with.
            macroKeyBeans.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Routes btn_next clicks to onClick through ClickUtils.
        ClickUtils.click(findViewById(R.id.btn_next),this);
    }

    @Override
    public void bindUI(View rootView) {
        listView = findViewById(R.id.listview);

        // The adapter is built on this list, and loadMacro and every callback later use both.
        macroKeyBeans = new ArrayList<>();
        adapter = new MacroKeyAdapter(this,macroKeyBeans);
        adapter.setItemListener(new MacroKeyAdapter.MacroItemListener() {
            @Override
            public void onItemTouch(int position) {
                // Drag started from an adapter touch feeds onDragStarted, onDragMoved and
                // onDragDropped.
                listView.startDrag(position);
            }

            @Override
            public void onTimeClick(int position, MacroBean.MacroKeyBean keyBean) {
                // The dialog starts at the current duration, and the chosen value is stored on the
                // step in place.
                DialogUtils.showDurationTimeDialog(TurnOnOffActivity.this,keyBean.duration,new DialogUtils.OptionsSelectListener3() {
                    @Override
                    public void onSelect(int value) {
                        keyBean.duration = value;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onNameClick(int position, MacroBean.MacroKeyBean keyBean) {
                // Setting editIndex makes the key picked in ChooseKeyActivity replace this row;
                // the current KeyBean and the device go with the request.
                editIndex = position;
                ActivityNavigator.newIntent(TurnOnOffActivity.this)
                        .to(ChooseKeyActivity.class)
                        .putSerializable("KeyBean", keyBean.mKeyBean)
                        .putSerializable("DeviceBean", deviceBean)
                        .requestCode(1001).
                        launch();
            }

            @Override
            public void onDelayClick(int position, MacroBean.MacroKeyBean keyBean) {
                editIndex = position;
                DialogUtils.showDelayTimeDialog(TurnOnOffActivity.this, macroKeyBeans.get(position).delay, new DialogUtils.OptionsSelectListener3() {
                    @Override
                    public void onSelect(int delay) {
                        // Replaces the row with a new delay step, dropping any key it held.
                        MacroBean.MacroKeyBean keyBean = new MacroBean.MacroKeyBean();
                        keyBean.keyID = 255;
                        keyBean.type = 0;
                        keyBean.duration = 0;
                        keyBean.mKeyBean = new KeyBean();
                        // One is added to the dialog value, so picking 0 stores a delay of 1.
                        keyBean.delay = delay + 1;
                        if(editIndex == -1){
                            macroKeyBeans.add(keyBean);
                        }else{
                            macroKeyBeans.set(editIndex,keyBean);
                        }
                        adapter.notifyDataSetChanged();
                        // After the data change the adapter is also set on the list again.
                        listView.setAdapter(adapter);
                    }
                });
            }

            @Override
            public void onDelete(int position,MacroBean.MacroKeyBean keyBean) {
                // Header views are counted in position, so they are subtracted to index
                // macroKeyBeans.
                macroKeyBeans.remove(position - listView.getHeaderViewsCount());
                adapter.notifyDataSetChanged();
            }
        });

        // A single zero-width menu item with empty text forms the slide menu.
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
        listView.setOnDragDropListener(TurnOnOffActivity.this);

        // A parentless footer holds the add and test controls below the last step.
        View footerView = LayoutInflater.from(this).inflate(R.layout.x_layout_pmacro_footer2,null);

        listView.addFooterView(footerView);

        footerView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MacroDialog(TurnOnOffActivity.this)
                        .setListener(new MacroDialog.MacroActionListener() {
                            @Override
                            public void onDelayAdd() {
                                // a macro holds at most 50 steps
                                if(macroKeyBeans.size() > 50){
                                    showShort(R.string.zuiduobushu);
                                }else{
                                    // Resetting to -1 makes the chosen delay append rather than
                                    // overwrite a row.
                                    editIndex = -1;
                                    DialogUtils.showDelayTimeDialog(TurnOnOffActivity.this, 0, new DialogUtils.OptionsSelectListener3() {
                                        @Override
                                        public void onSelect(int delay) {
                                            // Built the same way as the delay step in
                                            // onDelayClick.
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
                                    // -1 means the chosen key is appended. No KeyBean is passed,
                                    // because no existing step is being edited.
                                    editIndex = -1;
                                    ActivityNavigator.newIntent(TurnOnOffActivity.this)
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
                // Empty lists only get a toast. Otherwise the steps are sent under key 198 with an
                // empty name.
                if(macroKeyBeans == null || macroKeyBeans.size() < 1){
                    showShort(R.string.x_add_key);
                }else{
                    MacroBean bean = new MacroBean();
                    bean.keyName = "";
                    bean.keyID = 198;
                    bean.deviceID = deviceBean.deviceID;
                    // The bean refers to this same list, not a copy.
                    bean.mMacroKeyBeans = macroKeyBeans;
                    getP().sendMacroCommand(bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_turn_onoff;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        Intent intent = getIntent();
        if(intent != null){
            deviceBean = (DeviceBean)intent.getSerializableExtra("DeviceBean");
            powerType = intent.getIntExtra("powerType",1);
            powerState = intent.getIntExtra("powerState",1);
            // Asks the presenter for this device's key 198 macro; loadMacro is where a returned
            // MacroBean refills the list.
            getP().queryMacro(deviceBean.deviceID,198);
            if(deviceBean != null){
                setMTitle(deviceBean.name);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 answered with result 1001 is handled. The returned KeyBean becomes a
        // type 1 step for this device with zero duration and delay, then is appended when
        // editIndex is -1 or else replaces that row.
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
            if(editIndex == -1){
                macroKeyBeans.add(keyBean2);
            }else{
                macroKeyBeans.set(editIndex,keyBean2);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_next){
            // Both the device and the list must exist before anything is sent.
            if(deviceBean != null && macroKeyBeans != null){
                // the same steps serve as power-on (198) and power-off (199) macro
                MacroBean bean = new MacroBean();
                bean.deviceID = deviceBean.deviceID;
                bean.keyID = 198;
                bean.mMacroKeyBeans = macroKeyBeans;
                bean.keyName = "POWER_ON";

                // Both beans point at the one list instance, so the power-off macro has exactly
                // the same steps in the same order as the power-on one.
                MacroBean bean2 = new MacroBean();
                bean2.deviceID = deviceBean.deviceID;
                bean2.keyID = 199;
                bean2.mMacroKeyBeans = macroKeyBeans;
                bean2.keyName = "POWER_OFF";

                // The device, both power settings and the two macros go to the presenter together.
                getP().setPowerType(deviceBean,powerType,powerState,bean,bean2);
            }
        }
    }

}
