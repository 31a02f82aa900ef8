/*
 * Edits a macro as an ordered, draggable list of steps and saves or tests it through the
 * presenter. Key steps are added or edited in ChooseCcKeyActivity (request 1001) and delay steps
 * in AcDelayActivity (request 1002). onActivityResult writes the results into macroKeyBeans, the
 * list the adapter shows. Save builds the MacroBean and calls queryMacroKey; syncMacroToRemote
 * then syncs the device's remote and always returns the macro. The test button sends the current
 * steps with an empty name.
 */
package www.romateck.com.x.ui.activity.ac.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.key.adapter.MacroKeyStateAdapter;
import app.navigation.ActivityNavigator;
import app.presenter2.AcMacroPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.sdlv.SlideAndDragListView;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;

/**
 * Records or edits a macro (the "MacroBean" extra, none for a new one) of a device or activity
 * (the "DeviceBean" extra): its name and its steps, keys of the "DeviceBeans" and delays. Save
 * writes it to the hub, syncs the remote and returns it with result 1001.
 */
public class AcMacroActivity extends TActivity<AcMacroPresenter> implements View.OnClickListener,
        SlideAndDragListView.OnItemActionListener, AdapterView.OnItemClickListener {

    /**
     * The device or activity the macro belongs to. Its deviceID goes into every saved or tested
     * macro, so it must be present.
     */
    private DeviceBean deviceBean;
    /**
     * The devices whose keys can become steps, also used to attach a device to loaded key steps. A
     * missing extra becomes an empty list.
     */
    private ArrayList<DeviceBean> deviceBeans;
    /**
     * Null for a new macro; when editing, save updates this same object.
     */
    private MacroBean macroBean;
    private EditText nameEdit;
    private SlideAndDragListView listView;
    private MacroKeyStateAdapter adapter;
    /**
     * The adapter holds this same list, so every change here only needs notifyDataSetChanged.
     */
    private final ArrayList<MacroBean.MacroKeyBean> macroKeyBeans = new ArrayList<>();
    /**
     * The step picked up by the current drag, written back where it is dropped.
     */
    private MacroBean.MacroKeyBean selectedKeyBean;

    @Override
    public AcMacroPresenter newP() {
        return new AcMacroPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.macrokeys;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_macro;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }

    @Override
    public void bindUI(View rootView) {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        deviceBeans = (ArrayList<DeviceBean>) getIntent().getSerializableExtra("DeviceBeans");
        macroBean = (MacroBean) getIntent().getSerializableExtra("MacroBean");
        if (deviceBeans == null) {
            deviceBeans = new ArrayList<>();
        }
        TextView tvSave = findViewById(R.id.tv_menu);
        tvSave.setText(R.string.x_save);
        tvSave.setOnClickListener(this);
        nameEdit = findViewById(R.id.et_name);
        listView = findViewById(R.id.listview);
        adapter = new MacroKeyStateAdapter(this, macroKeyBeans);
        // Selecting a row in the adapter starts dragging it.
        adapter.setListener(new MacroKeyStateAdapter.OnItemActionListener() {
            @Override
            public void onItemSelected(int position) {
                listView.startDrag(position);
            }
        });
        SlideMenu menu = new SlideMenu(true);
        // The slide menu has one zero-width item with no text, so sliding shows no visible button.
        menu.addItem(new SlideMenuItem.SlideMenuItemBuilder().setWidth(0).setText("").setTextColor(-1)
                .setBackgroundColor(-16777216).setTextSize(14).build());
        listView.setMenu(menu);
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);
        listView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.x_layout_macro_footer2, null);
        // The add and test buttons live in the footer. The footer row's position equals
        // macroKeyBeans.size(), which onItemClick skips.
        listView.addFooterView(footerView);
        footerView.findViewById(R.id.btn_add_btn).setOnClickListener(this);
        footerView.findViewById(R.id.btn_add_delay).setOnClickListener(this);
        footerView.findViewById(R.id.btn_add_test).setOnClickListener(this);
        if (macroBean != null) {
            nameEdit.setText(macroBean.keyName);
            if (macroBean.mMacroKeyBeans != null && macroBean.mMacroKeyBeans.size() > 0) {
                // The presenter resolves the existing steps and they arrive in showData; with no
                // steps the list stays empty.
                getP().loadMacroDetails(this, macroBean.mMacroKeyBeans);
            }
        }
    }

    /** The steps of the macro being edited, their keys resolved. */
    public void showData(ArrayList<MacroBean.MacroKeyBean> keys) {
        for (MacroBean.MacroKeyBean key : keys) {
            for (DeviceBean bean : deviceBeans) {
                // Only key steps (type 1) get a device, matched by deviceID. A step whose device
                // is not in deviceBeans keeps its old mDeviceBean.
                if (key.type == 1 && key.deviceID == bean.deviceID) {
                    key.mDeviceBean = bean;
                }
            }
        }
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // list object.
        macroKeyBeans.clear();
        macroKeyBeans.addAll(keys);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDragStarted(int position) {
        selectedKeyBean = macroKeyBeans.get(position);
    }

    @Override
    public void onDragMoved(int from, int to) {
        // Each move removes the step and reinserts it. Example: moving 0 to 2 turns [A,B,C] into
        // [B,C,A].
        macroKeyBeans.add(to, macroKeyBeans.remove(from));
    }

    @Override
    public void onDragDropped(int to) {
        // Puts the dragged step in its final slot, overwriting whatever onDragMoved left there.
        macroKeyBeans.set(to, selectedKeyBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= macroKeyBeans.size()) {
            return;
        }
        MacroBean.MacroKeyBean macroKeyBean = macroKeyBeans.get(position);
        // Type 1 steps open the key picker with their current device and key; all other steps open
        // the delay editor.
        if (macroKeyBean.type == 1) {
            ActivityNavigator.with(this).to(ChooseCcKeyActivity.class).putExtra("isMacro", 1).putExtra("MacroKeyBean", macroKeyBean)
                    .putExtra("DeviceBean", deviceBean).putExtra("tmpDeviceBean", macroKeyBean.mDeviceBean)
                    .putExtra("DeviceBeans", deviceBeans).putExtra("KeyBean", macroKeyBean.mKeyBean)
                    .putExtra("position", position).requestCode(1001).start();
        } else {
            ActivityNavigator.with(this).to(AcDelayActivity.class).requestCode(1002).putExtra("MacroKeyBean", macroKeyBean)
                    .putExtra("position", position).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Position -1 means a new step; any other value indexes the list.
        int position = data.getIntExtra("position", -1);
        if (requestCode == 1001 && resultCode == 1001) {
            DeviceBean device = (DeviceBean) data.getSerializableExtra("DeviceBean");
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            // A new key step is built and appended, while an edited one is changed in place. Key
            // steps get delay 0 and take their duration from the key's keyTimes.
            MacroBean.MacroKeyBean macroKeyBean = position == -1 ? new MacroBean.MacroKeyBean() : macroKeyBeans.get(position);
            macroKeyBean.type = 1;
            macroKeyBean.deviceID = device.deviceID;
            macroKeyBean.keyID = keyBean.keyID;
            macroKeyBean.duration = keyBean.keyTimes;
            macroKeyBean.delay = 0;
            macroKeyBean.mDeviceBean = device;
            macroKeyBean.mKeyBean = keyBean;
            if (position == -1) {
                macroKeyBeans.add(macroKeyBean);
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            // The delay editor returns a whole step, which replaces the old one or is appended.
            MacroBean.MacroKeyBean macroKeyBean = (MacroBean.MacroKeyBean) data.getSerializableExtra("MacroKeyBean");
            if (position == -1) {
                macroKeyBeans.add(macroKeyBean);
            } else {
                macroKeyBeans.set(position, macroKeyBean);
            }
        } else if (resultCode == 1002 && position >= 0 && position < macroKeyBeans.size()) {
            macroKeyBeans.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_btn || id == R.id.btn_add_delay) {
            // A macro holds at most 50 steps, keys and delays together.
            if (macroKeyBeans.size() >= 50) {
                showShort(R.string.zuiduobushu);
            } else if (id == R.id.btn_add_btn) {
                // A new key step passes a null device, a null key and position -1 to the picker.
                ActivityNavigator.with(this).to(ChooseCcKeyActivity.class).putExtra("isMacro", 1).putExtra("DeviceBean", deviceBean)
                        .putExtra("tmpDeviceBean", (DeviceBean) null).putExtra("DeviceBeans", deviceBeans)
                        .putExtra("KeyBean", (KeyBean) null).putExtra("position", -1).requestCode(1001).start();
            } else {
                ActivityNavigator.with(this).putExtra("position", -1).requestCode(1002).to(AcDelayActivity.class).start();
            }
        } else if (id == R.id.btn_add_test) {
            if (macroKeyBeans.isEmpty()) {
                showShort(R.string.x_add_key);
                return;
            }
            // The hub runs the steps once without keeping them.
            MacroBean test = new MacroBean();
            test.keyName = "";
            test.deviceID = deviceBean.deviceID;
            // The test uses the live list, not a copy.
            test.mMacroKeyBeans = macroKeyBeans;
            getP().saveMacro(test);
        } else if (id == R.id.tv_menu) {
            String name = nameEdit.getText().toString().trim();
            // Save needs a name and at least one step, checked in that order.
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_ac_name);
                return;
            }
            if (macroKeyBeans.isEmpty()) {
                showShort(R.string.x_add_key);
                return;
            }
            MacroBean macro = macroBean == null ? new MacroBean() : macroBean;
            macro.keyName = name;
            macro.deviceID = deviceBean.deviceID;
            // A copy, so later edits to the screen's list do not change the saved macro.
            macro.mMacroKeyBeans = new ArrayList<>(macroKeyBeans);
            getP().queryMacroKey(macro);
        }
    }

    /**
     * The hub kept the macro and gave its key id: the remote is synced, then the macro goes back to
     * the caller.
     */
    public void syncMacroToRemote(final MacroBean macro) {
        // Success and failure end the same way: the macro is returned either way, so a failed sync
        // does not block saving.
        SocketUtils.snyRemote(macro.deviceID, new SocketUtils.StateListener() {
            @Override
            public void success() {
                returnMacro(macro);
            }

            @Override
            public void fail() {
                returnMacro(macro);
            }
        });
    }

    private void returnMacro(MacroBean macro) {
        showShort(R.string.x_success);
        Intent intent = new Intent();
        intent.putExtra("MacroBean", macro);
        // Returns result 1001 with the macro under "MacroBean", then closes this screen.
        setResult(1001, intent);
        finish();
    }

    public void success() {
        showShort(R.string.x_success);
    }

    public void fail() {
        showShort(R.string.x_fail);
    }
}
