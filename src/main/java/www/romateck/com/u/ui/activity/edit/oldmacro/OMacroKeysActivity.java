/*
 * Edits the ordered list of macro steps bound to one key. It loads the key's existing steps from
 * the launching intent and lets the user add, replace and drag-reorder them, then returns the
 * updated key to the caller. Steps live in macroList, which the DragListAdapter displays and which
 * the add/edit result handler and the drag callbacks all change in place. Adding and editing both
 * open OMacroChooseRemoteKeyActivity, told apart by request codes 110 and 120; the chosen step
 * comes back with result code 102. Save writes the list into keyBean and finishes with result code
 * 120.
 */
package www.romateck.com.u.ui.activity.edit.oldmacro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;

import ui.adapter.DragListAdapter;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.edit.newmacro.TroubleshootingActivity;
import www.romateck.com.u.utils.IconUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.mvp.XActivity;
import www.thl.mvp.sdlv.SlideAndDragListView;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;

/**
 * 宏按键
 */

public class OMacroKeysActivity extends XActivity implements SlideAndDragListView.OnItemActionListener, DragListAdapter.OnItemDragListener, View.OnClickListener {

    private DeviceBean device;
    private SlideAndDragListView macroListView;
    private List<KMacroBean> macroList;
    private DragListAdapter adapter;
    /**
     * Key code from the "key" extra, 0 when absent; here it only selects the title icon.
     */
    private int keyCode = 0;
    private KeyBean keyBean;
    private ImageView titleImage;
    /**
     * Step captured when a drag starts and written back at the drop index when the drag ends.
     */
    private KMacroBean selectedMacro;
    /**
     * Row sent for editing; a request-120 result replaces the step at this index.
     */
    private int editPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_keys;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.tv_tip), this);
        macroListView = (SlideAndDragListView) findViewById(R.id.SlideAndDragListView);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        TextView tvSave = findViewById(R.id.tv_right_menu);
        tvSave.setOnClickListener(this);
        // Save starts disabled and gray; the empty-state listener below enables it once the
        // adapter reports rows.
        tvSave.setEnabled(false);
        tvSave.setTextColor(Color.GRAY);
        tvSave.setText(getString(R.string.save));
        macroList = new ArrayList<>();
        adapter = new DragListAdapter(macroList, this);
        // Drag handles carry their row position as an Integer tag, and touching one starts a drag
        // from that row. Other tags are ignored, and the touch is consumed in every case.
        adapter.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Object obj = view.getTag();
                if (obj != null) {
                    if (obj instanceof Integer) {
                        macroListView.startDrag((Integer) obj);
                    }
                }
                return true;
            }
        });
        // Save is disabled and gray while the list is empty, and enabled and blue otherwise.
        adapter.setEmptyStateListener(new DragListAdapter.OnStateChangeListener() {
            @Override
            public void onEmptyStateChanged(boolean hasItems) {
                if (!hasItems) {
                    tvSave.setEnabled(false);
                    tvSave.setTextColor(Color.GRAY);
                } else {
                    tvSave.setEnabled(true);
                    tvSave.setTextColor(ContextCompat.getColor(context, R.color.blue));
                }
            }
        });

        SlideMenu slideMenu = new SlideMenu(true);
        // Width 0 keeps the edit item from taking visible space; a tap on it still reaches
        // onChangeRemoteClick.
        SlideMenuItem edit = new SlideMenuItem.SlideMenuItemBuilder().setWidth(0).setText("编辑").setBackgroundColor(Color.WHITE).setTextColor(Color.BLACK).setTextSize(14).build();
        slideMenu.addItem(edit);

        macroListView.setMenu(slideMenu);
        macroListView.setAdapter(adapter);
        adapter.setMacroListener(this);
        macroListView.setOnDragDropListener(this);

        // The add button sits in a list footer, after the last step.
        View footerView = LayoutInflater.from(context).inflate(R.layout.layout_btn_add, null);
        footerView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most 10 steps: with 10 in the list a message is shown, and with 9 the chooser
                // opens with a fresh KMacroBean under request 110.
                if (macroList != null && macroList.size() >= 10) {
                    showShort(getString(R.string.the_added_process_cannot_be_greater_than_10));
                } else {
                    KMacroBean kMacroBean = new KMacroBean();
                    ActivityNavigator.with(OMacroKeysActivity.this).to(OMacroChooseRemoteKeyActivity.class)
                            .putSerializable("DeviceBean", device)
                            .putSerializable("KMacroBean", kMacroBean)
                            .requestCode(110)
                            .launch();
                }
            }
        });
        macroListView.addFooterView(footerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // initData relies on titleImage and adapter, which are created in bindUI.
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            keyCode = intent.getIntExtra("key", 0);
            titleImage.setImageResource(IconUtils.getIcon(keyCode));
            if (keyBean != null) {
                List<KMacroBean> macroList = keyBean.mKMacroBeans;
                if (macroList != null) {
                    // Each loaded step takes its icon from the device in MainActivity.deviceList
                    // with the same deviceID. If several match, the last one wins; a step with no
                    // match keeps its own icon.
                    List<DeviceBean> deviceList = MainActivity.deviceList;
                    for (KMacroBean kMacroBean : macroList) {
                        for (DeviceBean deviceBean : deviceList) {
                            if (kMacroBean.deviceID == deviceBean.deviceID) {
                                kMacroBean.icon = deviceBean.icon;
                            }
                        }
                    }
                    // The local macroList shadows the field, so this.macroList is needed to fill
                    // the adapter's list.
                    this.macroList.addAll(macroList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onChangeRemoteClick(int position) {
        // Remembered so the edited step returned later replaces this same row.
        editPosition = position;
        KMacroBean kMacroBean = macroList.get(position);
        ActivityNavigator.with(this).to(OMacroChooseRemoteKeyActivity.class)
                .putSerializable("DeviceBean", device)
                .putSerializable("KMacroBean", kMacroBean)
                .requestCode(120)
                .launch();
    }

    @Override
    public void onDragDropped(int position) {
        // Places the step taken in onDragStarted at the drop index, overwriting whatever the moves
        // left there.
        macroList.set(position, selectedMacro);
    }

    @Override
    public void onDragMoved(int currentPosition, int endPosition) {
        // Each move shifts one step: for example, [A,B,C] moved from 0 to 2 becomes [B,C,A].
        KMacroBean kMacroBean = macroList.remove(currentPosition);
        macroList.add(endPosition, kMacroBean);
    }

    @Override
    public void onDeviceRemoved(int position) {
    }

    @Override
    public void onDragStarted(int position) {
        selectedMacro = macroList.get(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 110 result appends the new step, and a 120 result replaces the step at editPosition.
        // Any other code pair, or a null intent, leaves the list unchanged.
        if (requestCode == 110 && resultCode == 102) {
            if (data == null) return;
            KMacroBean serializableExtra = (KMacroBean) data.getSerializableExtra("KMacroBean");
            macroList.add(serializableExtra);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 120 && resultCode == 102) {
            if (data == null) return;
            KMacroBean serializableExtra = (KMacroBean) data.getSerializableExtra("KMacroBean");
            macroList.set(editPosition, serializableExtra);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right_menu) {
            // Guards the case where Save is tapped with no steps, even though the empty-state
            // listener disables it.
            if (macroList == null || macroList.size() < 1) {
                showShort(getString(R.string.please_select_the_function));
                return;
            }
            // The key's step list is replaced by this activity's list, and the key is returned
            // under result code 120.
            keyBean.mKMacroBeans = macroList;
            Intent intent = new Intent();
            intent.putExtra("KeyBean", keyBean);
            setResult(120, intent);
            finish();
        } else if (id == R.id.tv_tip) {
            ActivityNavigator.with(this).to(TroubleshootingActivity.class).launch();
        }
    }
}
