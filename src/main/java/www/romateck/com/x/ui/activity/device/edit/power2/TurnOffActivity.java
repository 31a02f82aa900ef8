/*
 * Edits an ordered list of macro steps, which are key presses and delays, stored under key ID 199
 * for one device. TurnOffPresenter.queryMacro loads the stored macro and populateMacros shows it.
 * The user adds, reorders, times and deletes steps in a drag-enabled list with a footer for adding
 * and testing. macroKeys is the single list backing the adapter and every submitted MacroBean.
 * editIndex decides whether the next delay dialog or ChooseKeyActivity result replaces a step
 * (index 0 or higher) or appends one (-1). The next button passes powerType, powerState, the
 * incoming onMacroBean and the edited macro, named POWER_OFF, to setPowerType. finishWithSuccess
 * returns 9999.
 */
package www.romateck.com.x.ui.activity.device.edit.power2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.presenter2.TurnOffPresenter;

import app.navigation.ActivityNavigator;

import app.remote.dialog.MacroDialog;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.MacroBean.MacroKeyBean;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.DialogUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.sdlv.SlideAndDragListView;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;

public class TurnOffActivity extends TActivity implements SlideAndDragListView.OnItemActionListener, View.OnClickListener {
    /**
     * Created in bindUI over macroKeys, so every list edit must be followed by
     * notifyDataSetChanged to show.
     */
    private MacroKeyAdapter mAdapter;
    /**
     * Created in bindUI; the same instance is assigned to mMacroKeyBeans of submitted MacroBeans,
     * so later edits change that object too.
     */
    private ArrayList<MacroKeyBean> macroKeys;
    private DeviceBean deviceBean;
    private SlideAndDragListView listView;
    /**
     * Remembered when a drag starts and written back at the drop position.
     */
    private MacroKeyBean selectedKey;                                                       //选中的遥控器按键
    /**
     * Must be set before opening the delay dialog or ChooseKeyActivity, because their callbacks
     * read it afterwards.
     */
    private int editIndex = -1;                                                              //修改按键宏功能索引、-1为 未选择，0开始
    /**
     * Intent extras default to 1 and are only forwarded to setPowerType.
     */
    private int powerType = 1;
    private int powerState = 1;
    /**
     * Taken from the "onMacroBean" extra and passed unchanged to setPowerType alongside the new
     * macro.
     */
    private MacroBean macroBean;


    @Override
    public void onDragDropped(int position) {
        macroKeys.set(position, selectedKey);
    }

    @Override
    public void onDragMoved(int fromPosition, int toPosition) {
        // Remove then insert keeps the size; e.g. moving 0 to 2 in [A,B,C] gives [B,C,A].
        MacroKeyBean keyBean = macroKeys.remove(fromPosition);
        macroKeys.add(toPosition, keyBean);
    }

    @Override
    public void onDragStarted(int position) {
        selectedKey = macroKeys.get(position);
    }

    /**
     * Choosing No opens PowerFailActivity; the Yes handler takes no action of its own.
     */
    public void showDeleteConfirmDialog() {
        new CustomAlertDialog(TurnOffActivity.this).initView().setMessage(getString(R.string.shebeishifouyunxing)).setNegativeButton(getString(R.string.x_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.from(TurnOffActivity.this).to(PowerFailActivity.class).start();
            }
        }).setPositiveButton(getString(R.string.x_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    public void onDragEnd(int fromHeader, int toHeader) {
    }

    /**
     * Result 9999 lets a caller that checks for it close as well.
     */
    public void finishWithSuccess() {
        showShort(R.string.x_success);
        setResult(9999);
        finish();
    }

    @Override
    public TurnOffPresenter newP() {
        return new TurnOffPresenter();
    }

    /**
     * A null macro leaves the list as it is. Type 1 steps without a key or with an empty key name
     * are dropped, and other types are kept. For example, [type 1 "VOL+", type 1 with empty name,
     * type 0 delay] shows two steps. clear and addAll keep the list instance the adapter holds.
     */
    public void populateMacros(int deviceID, int keyID, MacroBean macroBeans) {
        if (macroBeans != null) {
            macroKeys.clear();
            ArrayList<MacroKeyBean> macroKeyBeans = macroBeans.mMacroKeyBeans;
            ArrayList<MacroKeyBean> resultKeys = new ArrayList<>();
            if (macroKeyBeans != null && macroKeyBeans.size() > 0) {
                for (MacroKeyBean key : macroKeyBeans) {
                    if (key.type == 1) {
                        if (key.mKeyBean == null || TextUtils.isEmpty(key.mKeyBean.keyname)) {
                            continue;
                        } else {
                            resultKeys.add(key);
                        }
                    } else {
                        resultKeys.add(key);
                    }
                }
            }
            macroKeys.addAll(resultKeys);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        ClickUtils.click(findViewById(R.id.btn_next), this);
    }

    @Override
    public void bindUI(View rootView) {
        listView = (SlideAndDragListView) findViewById(R.id.listview);
        macroKeys = new ArrayList<>();
        mAdapter = new MacroKeyAdapter(this, macroKeys);
        mAdapter.setItemListener(new MacroKeyAdapter.MacroItemListener() {
            @Override
            public void onItemTouch(int index) {
                // Touching a row starts a drag, which then runs the onDrag callbacks above.
                listView.startDrag(index);
            }

            @Override
            public void onTimeClick(int index, final MacroKeyBean item) {
                // The chosen duration is written into the existing step in place; no new step is
                // created.
                DialogUtils.showDurationTimeDialog(TurnOffActivity.this, item.duration, new DialogUtils.OptionsSelectListener3() {
                    @Override
                    public void onSelect(int result) {
                        item.duration = result;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onNameClick(int index, MacroKeyBean key) {
                // The result arrives in onActivityResult under 1001 and replaces the step at this
                // index.
                editIndex = index;
                ActivityNavigator.from(TurnOffActivity.this).to(ChooseKeyActivity.class).putExtra("KeyBean", key.mKeyBean).putExtra("DeviceBean", deviceBean).forResult(1001).start();
            }

            @Override
            public void onDelayClick(final int index, final MacroKeyBean key) {
                /**
                 * 设置延迟时间
                 */
                editIndex = index;
                // Editing a delay replaces the whole step with a new delay step (keyID 255, type
                // 0), even if the old step was a key press.
                DialogUtils.showDelayTimeDialog(TurnOffActivity.this, macroKeys.get(index).delay, new DialogUtils.OptionsSelectListener3() {
                    @Override
                    public void onSelect(int result) {
                        MacroKeyBean macroKeyBean = new MacroKeyBean();                                                                    //宏功能按键详情
                        macroKeyBean.keyID = 255;
                        macroKeyBean.type = 0;
                        macroKeyBean.duration = 0;
                        macroKeyBean.mKeyBean = new KeyBean();
                        // Picker result plus one, so picker index 0 gives a delay of 1.
                        macroKeyBean.delay = 1 + result;
                        if (editIndex == -1) {
                            macroKeys.add(macroKeyBean);
                        } else {
                            macroKeys.set(editIndex, macroKeyBean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onDelete(int index, MacroKeyBean item) {
                // Row positions count header views, so one header and row 3 removes macroKeys[2].
                macroKeys.remove(index - listView.getHeaderViewsCount());
                mAdapter.notifyDataSetChanged();
            }
        });
        // A single zero-width, empty menu item, so sliding reveals no visible action.
        SlideMenu slideMenu = new SlideMenu(true);
        //创建MenuItem使用SlideMenuItem.Builder
        slideMenu.addItem(new SlideMenuItem.SlideMenuItemBuilder().setWidth(0).setText("").setBackgroundColor(-1).setTextColor(Color.BLACK).setTextSize(14).build());
        listView.setMenu(slideMenu);
        listView.setAdapter(mAdapter);
        listView.setOnDragDropListener(this);
        //添加底部Footer
        View footView = LayoutInflater.from(this).inflate(R.layout.x_layout_pmacro_footer2, null);
        listView.addFooterView(footView);
        footView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MacroDialog macroDialog = new MacroDialog(TurnOffActivity.this);//弹出选择界面
                macroDialog.setListener(new MacroDialog.MacroActionListener() {
                    @Override
                    public void onDelayAdd() {//选择添加延时
                        // Checked before adding, so a list of 50 can still grow to 51 but 51 is
                        // refused.
                        if (macroKeys.size() > 50) {
                            showShort(R.string.zuiduobushu);
                            return;
                        }
                        // -1 makes the dialog callback append instead of replace.
                        editIndex = -1;
                        DialogUtils.showDelayTimeDialog(TurnOffActivity.this, 0, new DialogUtils.OptionsSelectListener3() {
                            @Override
                            public void onSelect(int result) {
                                MacroKeyBean macroKeyBean = new MacroKeyBean();
                                macroKeyBean.keyID = 255;
                                macroKeyBean.type = 0;
                                macroKeyBean.duration = 0;
                                macroKeyBean.mKeyBean = new KeyBean();
                                macroKeyBean.delay = 1 + result;
                                if (editIndex == -1) {
                                    macroKeys.add(macroKeyBean);
                                } else {
                                    macroKeys.set(editIndex, macroKeyBean);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onButtonAdd() {
                        if (macroKeys.size() > 50) {
                            showShort(R.string.zuiduobushu);
                            return;
                        }
                        // -1 makes the returned key append in onActivityResult.
                        editIndex = -1;
                        ActivityNavigator.from(TurnOffActivity.this).to(ChooseKeyActivity.class).putExtra("DeviceBean", deviceBean).forResult(1001).start();
                    }
                }).show();
            }
        });
        footView.findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Testing an empty macro only shows a hint and sends nothing.
                if (macroKeys == null || macroKeys.size() < 1) {
                    showShort(R.string.x_add_key);
                    return;
                }
                // A test macro with an empty name under key 199, sharing the live macroKeys list.
                MacroBean macroBean = new MacroBean();                                   //宏功能提交内容，包含遥控器ID和对应遥控器按键集合
                macroBean.keyName = "";
                macroBean.keyID = 199;
                macroBean.deviceID = deviceBean.deviceID;
                macroBean.mMacroKeyBeans = macroKeys;
                ((TurnOffPresenter) getP()).sendMacroCommand(macroBean);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.x_activity_turn_off;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            macroBean = (MacroBean) intent.getSerializableExtra("onMacroBean");
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            powerType = intent.getIntExtra("powerType", 1);
            powerState = intent.getIntExtra("powerState", 1);
            ((TurnOffPresenter) getP()).queryMacro(deviceBean.deviceID, 199);
            if (deviceBean != null) {
                setMTitle(deviceBean.name);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1001 request answered with 1001 adds a key; other results are ignored. The new
        // step is type 1, with zero delay and duration and the chosen key's keyID.
        if (requestCode == 1001 && resultCode == 1001) {
            KeyBean key = (KeyBean) data.getSerializableExtra("KeyBean");
            MacroKeyBean macroKeyBean = new MacroKeyBean();                                               //宏功能按键详情
            macroKeyBean.mDeviceBean = deviceBean;
            macroKeyBean.deviceID = macroKeyBean.mDeviceBean.deviceID;
            macroKeyBean.type = 1;
            macroKeyBean.duration = 0;
            macroKeyBean.delay = 0;
            macroKeyBean.mKeyBean = key;
            macroKeyBean.keyID = key.keyID;
            if (editIndex == -1) {
                macroKeys.add(macroKeyBean);
            } else {
                macroKeys.set(editIndex, macroKeyBean);
            }
            mAdapter.notifyDataSetChanged();
            // Sets the adapter again after the change so the list is re-attached with the new
            // step.
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Without a device or list nothing is sent.
            if (deviceBean == null || macroKeys == null) {
                return;
            }
            MacroBean macroBean = new MacroBean();
            macroBean.deviceID = deviceBean.deviceID;
            macroBean.keyID = 199;
            macroBean.mMacroKeyBeans = macroKeys;
            // Named POWER_OFF, unlike the test macro, and sent together with the incoming
            // onMacroBean.
            macroBean.keyName = "POWER_OFF";
            ((TurnOffPresenter) getP()).setPowerType(deviceBean, powerType, powerState, this.macroBean, macroBean);
        }
    }
}
