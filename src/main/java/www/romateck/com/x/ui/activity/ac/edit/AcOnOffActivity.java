/*
 * Edits the ordered list of steps in a device's power-on macro (key id 198) or power-off macro
 * (any other key id) and saves it through MacroOnOffPresenter. Each step is either a key press
 * (type 1) or a delay. Footer buttons and row clicks open child screens under request codes 1001
 * (key chooser), 1002 (delay editor) and 1003 (input chooser), and onActivityResult merges their
 * answers into the list. Dragging reorders rows in place. The single macroKeyBeans list backs the
 * adapter, so every change edits that list and then notifies the adapter.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.key.adapter.MacroKeyStateAdapter;

import app.presenter2.MacroOnOffPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.ChooseInputActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.mvp.mvp.Presenter;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

public class AcOnOffActivity extends TActivity implements View.OnClickListener, SlideAndDragListView.OnItemActionListener, AdapterView.OnItemClickListener {

    /**
     * Read from the intent's "keyID"; 198 selects the power-on title and name, any other value the
     * power-off title.
     */
    private int keyId;
    /**
     * Wraps the same list instance as macroKeyBeans, so the list is only ever mutated in place,
     * never reassigned.
     */
    private MacroKeyStateAdapter adapter;
    private SlideAndDragListView listView;
    private ArrayList<MacroBean.MacroKeyBean> macroKeyBeans;
    /**
     * Holds the dragged row from onDragStarted until onDragDropped writes it back.
     */
    private MacroBean.MacroKeyBean selectedKeyBean;
    private DeviceBean deviceBean;
    /**
     * Forwarded to the key chooser and searched by showData to attach device objects to steps;
     * only setDeviceBeans assigns it.
     */
    private ArrayList<DeviceBean> deviceBeans;
    /**
     * Stays null until setMacroBean or the first save; while it is null, showData ignores incoming
     * steps.
     */
    private MacroBean macroBean;

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        // The cast needs an ArrayList at runtime; any other List implementation throws
        // ClassCastException.
        this.deviceBeans = (ArrayList<DeviceBean>) deviceBeans;
    }

    public void setMacroBean(MacroBean macroBean) {
        this.macroBean = macroBean;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The header menu text becomes the save button, handled in onClick.
        TextView tvAdd = (TextView) findViewById(R.id.tv_menu);
        tvAdd.setText(R.string.x_save);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setOnClickListener(this);
        listView = (SlideAndDragListView) findViewById(R.id.listview);
        // The backing list is created here, and the drag callbacks, onActivityResult and showData
        // all dereference it.
        macroKeyBeans = new ArrayList<>();
        adapter = new MacroKeyStateAdapter(this, macroKeyBeans);
        adapter.setListener(new MacroKeyStateAdapter.OnItemActionListener() {
            @Override
            public void onItemSelected(int position) {
                listView.startDrag(position);
            }
        });
        // One zero-width, empty-text item is added, so the swipe menu shows no visible action.
        SlideMenu menu = new SlideMenu(true);
        SlideMenuItem item = new SlideMenuItem.SlideMenuItemBuilder()
                .setWidth(0)
                .setText("")
                .setTextColor(-1)
                .setBackgroundColor(-16777216)
                .setTextSize(14).build();
        menu.addItem(item);
        listView.setMenu(menu);
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);
        listView.setOnItemClickListener(this);
        // The footer has add-key, add-delay and test buttons below the rows.
        View footerView = LayoutInflater.from(this).inflate(R.layout.x_layout_macro_footer2, null);
        listView.addFooterView(footerView);
        footerView.findViewById(R.id.btn_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps are capped at 50; with 50 rows a toast is shown and nothing opens.
                if (AcOnOffActivity.this.macroKeyBeans.size() >= 50) {
                    AcOnOffActivity.this.showShort(R.string.zuiduobushu);
                } else {
                    // Position -1 tells the 1001 result branch to append a new key step rather
                    // than edit an existing one.
                    ActivityNavigator.with(AcOnOffActivity.this).to(ChooseCcKeyActivity.class).putExtra("isMacro", 1).putExtra("DeviceBean", AcOnOffActivity.this.deviceBean).putExtra("tmpDeviceBean", (DeviceBean) null).putExtra("DeviceBeans", AcOnOffActivity.this.deviceBeans).putExtra("KeyBean", (KeyBean) null).putExtra("position", -1).requestCode(1001).start();
                }
            }
        });
        footerView.findViewById(R.id.btn_add_delay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AcOnOffActivity.this.macroKeyBeans.size() >= 50) {
                    AcOnOffActivity.this.showShort(R.string.zuiduobushu);
                } else {
                    // Opens the delay editor with position -1, so a returned delay is appended.
                    ActivityNavigator.with(AcOnOffActivity.this).putExtra("position", -1).requestCode(1002).to(AcDelayActivity.class).start();
                }
            }
        });
        View testView = footerView.findViewById(R.id.btn_add_test);
        // The test button is hidden, though its listener stays wired to saveMacroBean with a
        // temporary macro built from the current rows.
        testView.setVisibility(View.GONE);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AcOnOffActivity.this.macroKeyBeans == null || AcOnOffActivity.this.macroKeyBeans.size() < 1) {
                    AcOnOffActivity.this.showShort(R.string.x_add_key);
                    return;
                }
                MacroBean macroBean2 = new MacroBean();
                macroBean2.keyName = "";
                macroBean2.keyID = AcOnOffActivity.this.keyId;
                macroBean2.deviceID = AcOnOffActivity.this.deviceBean.deviceID;
                macroBean2.mMacroKeyBeans = AcOnOffActivity.this.macroKeyBeans;
                ((MacroOnOffPresenter) AcOnOffActivity.this.getP()).saveMacroBean(macroBean2);
            }
        });
    }

    @Override
    public void onDragStarted(int position) {
        // A drag runs as started, then moved one or more times, then dropped; this captures the
        // row at the start.
        this.selectedKeyBean = this.macroKeyBeans.get(position);
    }

    @Override
    public void onDragDropped(int position) {
        // After the moves, the dropped slot is overwritten with the row captured at drag start.
        this.macroKeyBeans.set(position, this.selectedKeyBean);
    }

    @Override
    public void onDragMoved(int startPosition, int endPosition) {
        // Removing then inserting shifts the rows between; for [A,B,C], moving 0 to 2 gives
        // [B,C,A].
        this.macroKeyBeans.add(endPosition, this.macroKeyBeans.remove(startPosition));
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_on_off;
    }

    public MacroOnOffPresenter newMacroOnOffPresenter() {
        return new MacroOnOffPresenter();
    }

    @Override
    public void initData(Bundle datas) {
        super.initData(datas);
        Intent intent = getIntent();
        if (intent != null) {
            // The device is required, because its deviceID is read below without a null check.
            this.deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // 198 is the power-on macro, 199 the power-off macro
            this.keyId = intent.getIntExtra("keyID", 0);
            if (this.keyId == 198) {
                setMTitle(getString(R.string.x_act_edit_2));
            } else {
                setMTitle(getString(R.string.x_act_edit_3));
            }
            ((MacroOnOffPresenter) getP()).loadDevices(this, this.deviceBean.deviceID, this.keyId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 means a step was chosen or edited, and 1002 means the child asked to
        // delete the step at "position".
        if (requestCode == 1001 && resultCode == 1001) {
            int position = data.getIntExtra("position", 0);
            // -1 appends a key step with delay 0 and duration taken from the key's keyTimes; a
            // position beyond the list, such as 5 with 3 rows, is ignored.
            if (position == -1) {
                DeviceBean deviceBean = (DeviceBean) data.getSerializableExtra("DeviceBean");
                KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
                MacroBean.MacroKeyBean macroKeyBean = new MacroBean.MacroKeyBean();
                macroKeyBean.keyID = keyBean.keyID;
                macroKeyBean.deviceID = deviceBean.deviceID;
                macroKeyBean.type = 1;
                macroKeyBean.duration = keyBean.keyTimes;
                macroKeyBean.delay = 0;
                macroKeyBean.mDeviceBean = deviceBean;
                macroKeyBean.mKeyBean = keyBean;
                this.macroKeyBeans.add(macroKeyBean);
            } else if (position < this.macroKeyBeans.size()) {
                MacroBean.MacroKeyBean macroKeyBean2 = this.macroKeyBeans.get(position);
                DeviceBean deviceBean2 = (DeviceBean) data.getSerializableExtra("DeviceBean");
                KeyBean keyBean2 = (KeyBean) data.getSerializableExtra("KeyBean");
                macroKeyBean2.keyID = keyBean2.keyID;
                macroKeyBean2.deviceID = deviceBean2.deviceID;
                macroKeyBean2.type = 1;
                macroKeyBean2.duration = keyBean2.keyTimes;
                macroKeyBean2.delay = 0;
                macroKeyBean2.mDeviceBean = deviceBean2;
                macroKeyBean2.mKeyBean = keyBean2;
            }
            this.adapter.notifyDataSetChanged();
        } else if (requestCode == 1001 && resultCode == 1002) {
            // Removes by index, using the position the key chooser returned.
            this.macroKeyBeans.remove(data.getIntExtra("position", -1));
            this.adapter.notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == 1001) {
            MacroBean.MacroKeyBean macroKeyBean3 = (MacroBean.MacroKeyBean) data.getSerializableExtra("MacroKeyBean");
            if (macroKeyBean3 != null) {
                // A returned delay step is appended for -1 and replaces the row at any other
                // position.
                int position2 = data.getIntExtra("position", -1);
                if (position2 == -1) {
                    this.macroKeyBeans.add(macroKeyBean3);
                } else {
                    this.macroKeyBeans.set(position2, macroKeyBean3);
                }
            }
            this.adapter.notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == 1002) {
            this.macroKeyBeans.remove(data.getIntExtra("position", -2));
            this.adapter.notifyDataSetChanged();
        }
        // This is a separate check rather than part of the chain above; the input chooser hands
        // back the KeyBean, whose inputSign is stored as the step's duration, the reverse of the
        // copy made before launching it.
        if (requestCode == 1003 && resultCode == 1001) {
            int position3 = data.getIntExtra("position", 0);
            if (position3 < this.macroKeyBeans.size()) {
                MacroBean.MacroKeyBean macroKeyBean4 = this.macroKeyBeans.get(position3);
                KeyBean keyBean3 = (KeyBean) data.getSerializableExtra("KeyBean");
                macroKeyBean4.mKeyBean = keyBean3;
                macroKeyBean4.duration = keyBean3.inputSign;
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_menu) {
            // An empty macro is rejected with a toast and nothing is saved.
            if (this.macroKeyBeans == null || this.macroKeyBeans.size() < 1) {
                showShort(R.string.x_add_key);
                return;
            }
            // The first save creates the macro and keeps it in the field for later saves; a keyId
            // other than 198 or 199 leaves its name, device and key unset.
            MacroBean macroBean = this.macroBean;
            if (macroBean == null) {
                macroBean = new MacroBean();
                this.macroBean = macroBean;
                if (this.keyId == 198) {
                    macroBean.keyName = "POWER_ON";
                    macroBean.deviceID = this.deviceBean.deviceID;
                    macroBean.keyID = 198;
                } else if (this.keyId == 199) {
                    macroBean.keyName = "POWER_OFF";
                    macroBean.deviceID = this.deviceBean.deviceID;
                    macroBean.keyID = 199;
                }
            }
            // The macro takes the live list itself, so later edits on this screen also change it.
            macroBean.mMacroKeyBeans = this.macroKeyBeans;
            ((MacroOnOffPresenter) getP()).saveMacro(this.macroBean);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MacroBean.MacroKeyBean macroKeyBean = this.macroKeyBeans.get(position);
        // Type 1 rows are key steps; any other type opens the delay editor under request 1002.
        if (macroKeyBean.type == 1) {
            // The power-on and power-off keys themselves cannot be edited as steps.
            if (macroKeyBean.keyID == 198 || macroKeyBean.keyID == 199) {
                return;
            }
            KeyBean keyBean = macroKeyBean.mKeyBean;
            // Key 197 opens the input chooser only when inputType is nonzero; otherwise the click
            // does nothing.
            if (macroKeyBean.keyID != 197) {
                ActivityNavigator.with(this).to(ChooseCcKeyActivity.class).putExtra("isMacro", 1).putExtra("MacroKeyBean", macroKeyBean).putExtra("DeviceBean", this.deviceBean).putExtra("tmpDeviceBean", macroKeyBean.mDeviceBean).putExtra("DeviceBeans", this.deviceBeans).putExtra("KeyBean", keyBean).putExtra("position", position).requestCode(1001).start();
            } else if (macroKeyBean.inputType != 0) {
                if (keyBean != null) {
                    // The step's duration is copied into inputSign before launch, so the input
                    // chooser receives the current value.
                    keyBean.inputSign = macroKeyBean.duration;
                }
                ActivityNavigator.with(this).putExtra("KeyBean", keyBean).putExtra("DeviceBean", macroKeyBean.mDeviceBean).putExtra("position", position).requestCode(1003).to(ChooseInputActivity.class).start();
            }
        } else {
            ActivityNavigator.with(this).to(AcDelayActivity.class).requestCode(1002).putExtra("MacroKeyBean", macroKeyBean).putExtra("position", position).start();
        }
    }

    /**
     * Shows a success toast, then returns the saved macro to the caller under result code 1001 and
     * closes the screen.
     */
    public void returnResult(MacroBean macroBean) {
        showShort(R.string.x_success);
        Intent intent = new Intent();
        intent.putExtra("MacroBean", macroBean);
        setResult(1001, intent);
        finish();
    }

    public void success() {
        showShort(R.string.x_success);
    }

    public void fail() {
        showShort(R.string.x_fail);
    }

    @Override
    public Presenter newP() {
        return newMacroOnOffPresenter();
    }

    /**
     * Each step gets the device whose deviceID matches; if several match, the last one wins.
     * deviceBeans must already be set, and the steps are then copied into the adapter's list.
     */
    public void showData(ArrayList<MacroBean.MacroKeyBean> macroKeyBeans2) {
        if (this.macroBean != null) {
            Iterator<MacroBean.MacroKeyBean> it = macroKeyBeans2.iterator();
            while (it.hasNext()) {
                MacroBean.MacroKeyBean next = it.next();
                Iterator<DeviceBean> it2 = this.deviceBeans.iterator();
                while (it2.hasNext()) {
                    DeviceBean deviceBean2 = it2.next();
                    if (next.deviceID == deviceBean2.deviceID) {
                        next.mDeviceBean = deviceBean2;
                    }
                }
            }
            this.macroBean.mMacroKeyBeans = macroKeyBeans2;
            this.macroKeyBeans.clear();
            this.macroKeyBeans.addAll(this.macroBean.mMacroKeyBeans);
            this.adapter.notifyDataSetChanged();
        }
    }
}
