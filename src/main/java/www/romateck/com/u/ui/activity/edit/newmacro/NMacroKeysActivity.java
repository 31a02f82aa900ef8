/*
 * Edits the ordered list of macro steps (KMacroBean) of a KeyBean passed in by intent. initData
 * fills the list from the KeyBean and copies device icons from MainActivity.deviceList. The footer
 * add button and each row's change action open a key chooser activity, and onActivityResult
 * appends or replaces the returned step. Drag callbacks keep macroBeans in the same order as the
 * rows. The right menu button writes the list back into the KeyBean and either returns it with
 * result 120 or, on extended hardware, first goes through a device chooser whose answer finishes
 * this screen.
 */
package www.romateck.com.u.ui.activity.edit.newmacro;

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

import app.device.RemoteState;

import app.navigation.ActivityNavigator;

import ui.adapter.DragListAdapter;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KMacroBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.view.ChooseKeyTypeDialog;
import www.romateck.com.u.utils.IconUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.mvp.XActivity;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

/**
 * Macro key page: the user adds, reorders and edits the keys of a macro.
 */


public class NMacroKeysActivity extends XActivity implements SlideAndDragListView.OnItemActionListener, DragListAdapter.OnItemDragListener, View.OnClickListener {


    private SlideAndDragListView listView;
    private ImageView titleImage;
    private DragListAdapter adapter;
    private List<KMacroBean> macroBeans;
    /**
     * The entry captured in onDragStarted; onDragDropped writes it at the drop index.
     */
    private KMacroBean selectedBean;
    private DeviceBean deviceBean;
    /**
     * The key being edited; saving replaces its mKMacroBeans with macroBeans, and every finishing
     * path returns it to the caller.
     */
    private KeyBean keyBean;
    private int keyCode = 0;
    /**
     * Row index saved by onChangeRemoteClick so that the answer to request 120 replaces that row.
     */
    private int editPosition;
    /**
     * Set from the latest step whose codeType is 3, or from onDeviceRemoved, and -1 until either
     * happens; both key choosers receive it as btDeviceBeanID.
     */
    private int btDeviceId = -1;

    @Override
    public void onChangeRemoteClick(int i) {
        // The editor is chosen by codeFrom: 0 opens the remote key chooser and any other value
        // opens the network key chooser. Both receive the current step and answer under request
        // 120.
        this.editPosition = i;
        KMacroBean item = this.macroBeans.get(i);
        if (item.codeFrom == 0) {
            ActivityNavigator.with(this).
                    to(NMacroChooseRemoteKeyActivity.class).
                    putSerializable("DeviceBean", this.deviceBean).
                    putSerializable("KMacroBean", item).
                    putInt("btDeviceBeanID", this.btDeviceId).
                    requestCode(120).
                    launch();
        } else {
            ActivityNavigator.with(this).
                    to(NMacroChooseNetKeyActivity.class).
                    putSerializable("DeviceBean", this.deviceBean).
                    putSerializable("KMacroBean", item).
                    putInt("btDeviceBeanID", this.btDeviceId).
                    requestCode(120).
                    launch();
        }
    }

    @Override
    public void onDragDropped(int i) {
        // Puts the entry stored by onDragStarted at the final index i, overwriting whatever the
        // moves left there.
        this.macroBeans.set(i, this.selectedBean);
    }

    @Override
    public void onDragMoved(int start, int target) {
        // Keeps macroBeans in row order. For example, with [A, B, C] and a move from 0 to 2,
        // remove(0) leaves [B, C] and add(2, A) gives [B, C, A]; target is applied to the already
        // shortened list.
        KMacroBean force = this.macroBeans.remove(start);
        this.macroBeans.add(target, force);
    }

    @Override
    public void onDeviceRemoved(int itemId) {
        this.btDeviceId = itemId;
    }

    @Override
    public void onDragStarted(int i) {
        this.selectedBean = this.macroBeans.get(i);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ClickUtils.click(findViewById(R.id.tv_tip), this);
        this.listView = findViewById(R.id.SlideAndDragListView);
        this.titleImage = findViewById(R.id.iv_title);
        final TextView tempTextView = findViewById(R.id.tv_right_menu);
        tempTextView.setOnClickListener(this);
        // Starts disabled and grey; only the empty-state callback below enables it, when it
        // receives true.
        tempTextView.setEnabled(false);
        tempTextView.setTextColor(Color.GRAY);
        // On extended hardware the label reads next, because saving then continues to the device
        // chooser; otherwise save returns the key at once.
        if (RemoteState.isExtendedHardware()) {
            tempTextView.setText(getString(R.string.next));
        } else {
            tempTextView.setText(getString(R.string.save));
        }

        this.macroBeans = new ArrayList<>();
        this.adapter = new DragListAdapter(this.macroBeans, this);
        this.adapter.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Starts a drag of the item named by the view's Integer tag. Returning true
                // consumes every touch, including touches on views without an Integer tag.
                Object tag = view.getTag();
                if (tag != null && tag instanceof Integer) {
                    NMacroKeysActivity.this.listView.startDrag((int) tag);
                }
                return true;
            }
        });
        this.adapter.setEmptyStateListener(new DragListAdapter.OnStateChangeListener() {
            @Override
            public void onEmptyStateChanged(boolean dissEnableStuff) {
                if (!dissEnableStuff) {
                    tempTextView.setEnabled(false);
                    tempTextView.setTextColor(Color.GRAY);
                } else {
                    tempTextView.setEnabled(true);
                    tempTextView.setTextColor(ContextCompat.getColor(NMacroKeysActivity.this.context, R.color.blue));
                }
            }
        });
        // The slide menu holds a single zero-width item with empty text.
        SlideMenu slideMenu = new SlideMenu(true);
        slideMenu.addItem(new SlideMenuItem.SlideMenuItemBuilder()
                .setWidth(0).setText("").setDirection(-1)
                .setTextColor(Color.BLACK).setTextSize(14).build()
        );
        this.listView.setMenu(slideMenu);
        this.listView.setAdapter(this.adapter);
        // The activity receives the adapter's row actions, such as onChangeRemoteClick, and the
        // list's drag callbacks.
        this.adapter.setMacroListener(this);
        this.listView.setOnDragDropListener(this);

        // Inflated without a parent and added as a footer, so the add button scrolls after the
        // last step.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_btn_add, null);
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // At ten or more steps the button only shows a toast: with 10 entries, size() >=
                // 10 holds and no chooser opens. Edits under request 120 replace a row, so this
                // check does not limit them.
                if (NMacroKeysActivity.this.macroBeans != null && NMacroKeysActivity.this.macroBeans.size() >= 10) {
                    NMacroKeysActivity nMacroKeysActivity = NMacroKeysActivity.this;
                    nMacroKeysActivity.showShort(nMacroKeysActivity.getString(R.string.the_added_process_cannot_be_greater_than_10));
                } else {
                    final ChooseKeyTypeDialog chooseKeyTypeDialog = new ChooseKeyTypeDialog(NMacroKeysActivity.this);
                    chooseKeyTypeDialog.setChooseKeyListener(new ChooseKeyTypeDialog.ChooseKeyListener() {
                        public void chooseRemoteKey() {
                            // Both choices start from an empty KMacroBean and use request 110, so
                            // the returned step is appended rather than replacing a row.
                            KMacroBean kMacroBean = new KMacroBean();
                            ActivityNavigator.with(NMacroKeysActivity.this).
                                    to(NMacroChooseRemoteKeyActivity.class).
                                    putSerializable("DeviceBean", NMacroKeysActivity.this.deviceBean).
                                    putSerializable("KMacroBean", kMacroBean).
                                    putInt("btDeviceBeanID", NMacroKeysActivity.this.btDeviceId).
                                    requestCode(110).
                                    launch();
                        }

                        public void chooseDataKey() {
                            KMacroBean kMacroBean = new KMacroBean();
                            ActivityNavigator.with(NMacroKeysActivity.this).
                                    to(NMacroChooseNetKeyActivity.class).
                                    putSerializable("DeviceBean", NMacroKeysActivity.this.deviceBean).
                                    putSerializable("KMacroBean", kMacroBean).
                                    putInt("btDeviceBeanID", NMacroKeysActivity.this.btDeviceId).
                                    requestCode(110).
                                    launch();
                        }
                    }).show();
                }
            }
        });
        this.listView.addFooterView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_macro_keys;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            this.deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            this.keyBean = (KeyBean) intent.getSerializableExtra("KeyBean");
            // Defaults to 0 when no "key" extra is present; it also selects the title icon.
            this.keyCode = intent.getIntExtra("key", 0);
            this.titleImage.setImageResource(IconUtils.getIcon(this.keyCode));
            if (this.keyBean != null) {
                List<KMacroBean> kMacroBeans = this.keyBean.mKMacroBeans;
                if (kMacroBeans != null) {
                    List<DeviceBean> deviceBeans = MainActivity.deviceList;
                    // For each stored step, a codeType of 3 updates btDeviceId, so the last such
                    // step wins. The icon is copied from the device with the same deviceID, with
                    // the last match winning if ids repeat; a step with no match keeps its icon.
                    for (KMacroBean next : kMacroBeans) {
                        if (next.codeType == 3) {
                            this.btDeviceId = next.deviceID;
                        }
                        for (DeviceBean deviceBean2 : deviceBeans) {
                            if (next.deviceID == deviceBean2.deviceID) {
                                next.icon = deviceBean2.icon;
                            }
                        }
                    }
                    // The stored step objects themselves are added, so the copied icons also
                    // appear in the KeyBean's own entries.
                    this.macroBeans.addAll(kMacroBeans);
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110: key added, 120: existing key edited, 1001: returned from device selection
        if (requestCode == 110 && resultCode == 102) {
            if (data != null) {
                KMacroBean kMacroBean = (KMacroBean) data.getSerializableExtra("KMacroBean");
                this.macroBeans.add(kMacroBean);
                this.adapter.notifyDataSetChanged();
                if (kMacroBean.codeType == 3) {
                    this.btDeviceId = kMacroBean.deviceID;
                }
            }
        } else if (requestCode == 120 && resultCode == 102) {
            if (data != null) {
                KMacroBean kMacroBean2 = (KMacroBean) data.getSerializableExtra("KMacroBean");
                // editPosition, saved by onChangeRemoteClick, picks the row to replace.
                this.macroBeans.set(this.editPosition, kMacroBean2);
                this.adapter.notifyDataSetChanged();
                if (kMacroBean2.codeType == 3) {
                    this.btDeviceId = kMacroBean2.deviceID;
                }
            }
        } else if (requestCode == 1001 && resultCode == 1001) {
            if (data != null) {
                DeviceBean deviceBean2 = (DeviceBean) data.getSerializableExtra("DeviceBean");
                Intent intent = new Intent();
                intent.putExtra("DeviceBean", deviceBean2);
                intent.putExtra("KeyBean", this.keyBean);
                setResult(120, intent);
                finish();
            }
        } else if (requestCode == 1001 && resultCode == 1002) {
            Intent intent2 = new Intent();
            intent2.putExtra("KeyBean", this.keyBean);
            setResult(120, intent2);
            finish();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right_menu) {
            // Refuses to save a macro with no steps and keeps the screen open.
            if (this.macroBeans == null || this.macroBeans.size() < 1) {
                showShort(getString(R.string.please_select_the_function));
                return;
            }
            // The list instance itself is stored in the KeyBean, so the reordered and edited steps
            // travel with it in the result.
            this.keyBean.mKMacroBeans = this.macroBeans;

            // Extended hardware defers the result: the device chooser starts under request 1001,
            // and onActivityResult finishes this screen only when it answers 1001 or 1002.
            if (RemoteState.isExtendedHardware())
                ActivityNavigator.with(this).
                        to(NMacroChooseDeviceActivity.class).
                        putInt("key", this.keyCode).
                        putInt("tdeviceID", this.keyBean.tdeviceID).
                        requestCode(1001).
                        launch();
            else {
                Intent intent = new Intent();
                intent.putExtra("KeyBean", this.keyBean);
                setResult(120, intent);
                finish();
            }
        } else if (id == R.id.tv_tip) {
            // The tip text opens the troubleshooting page, with no request code and no result
            // expected.
            ActivityNavigator.with(this).to(TroubleshootingActivity.class).launch();
        }
    }
}
