/*
 * Edits the ordered list of input sources (KeyBean entries with an inputId) and passes it on to
 * AskInputStateActivity. initData copies the incoming input keys into the adapter's list, records
 * their ids in usedInputIds and gives each key whose inputId is 0 the next unused id. The footer's
 * add button opens a name dialog and appends a new key with the smallest id that is not taken.
 * Drag reordering and swipe delete come in through the SlideAndDragListView callbacks, which edit
 * inputKeys in place, and the confirm button is enabled only while the list is non-empty. Confirm
 * checks that the list holds 1 to 20 keys, then launches the next screen with request code 1001.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.presenter2.InputDirectPresenter;

import app.key.adapter.InputListAdapter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.views.SetNameDialog;
import www.thl.com.utils.SizeUtils;
import www.thl.com.utils.KeyboardUtils;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

/**
 * 设置信源
 */
public class SetInputListActivity extends TActivity<InputDirectPresenter> implements
        View.OnClickListener,
        SlideAndDragListView.OnItemActionListener,
        SlideAndDragListView.OnMenuItemClickListener,
        SlideAndDragListView.OnItemDeleteListener {

    private DeviceBean deviceBean;
    private ArrayList<KeyBean> keys, inputKeys, commandKeys, numKeys;

    private View confirmButton;

    /**
     * Defaults to 0 when the intent has no type extra; it is passed on unchanged to the next
     * screen.
     */
    private int type = 0;

    private InputListAdapter adapter;
    /**
     * The key captured in onDragStarted, written back into the list in onDragDropped.
     */
    private KeyBean dragKey;
    private SlideAndDragListView listView;

    /**
     * Sorted ids of the keys received at launch; only initData adds to it, so ids of received keys
     * stay reserved for new keys even after those keys are deleted.
     */
    private List<Integer> usedInputIds = new ArrayList<>();

    @Override
    public InputDirectPresenter newP() {
        return new InputDirectPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_tianjiaxinyuanliebiao;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_set_input_list;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        confirmButton = findViewById(R.id.btn_quding);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        listView = findViewById(R.id.listview);
        // initData later fills this same list, so the adapter and the activity share one instance
        // and any edit shows after notifyDataSetChanged.
        inputKeys = new ArrayList<>();
        adapter = new InputListAdapter(this, inputKeys);
        adapter.setListener(new InputListAdapter.OnInputItemListener() {
            @Override
            public void onItemTouched(final int position) {
                // The list view then reports the drag through the onDragStarted, onDragMoved and
                // onDragDropped callbacks below.
                listView.startDrag(position);//记录拖动的动作
            }
        });
        // The menu holds one item, so buttonPosition 0 on the direction -1 side is always this
        // delete item.
        SlideMenu slideMenu = new SlideMenu(true);
        slideMenu.addItem(new SlideMenuItem.SlideMenuItemBuilder()
                .setWidth(SizeUtils.dp2px(this, 60f))
                .setBackground(new ColorDrawable(Color.RED))
                .setText(getString(R.string.x_del))
                .setTextColor(Color.WHITE)
                .setDirection(-1)
                .setTextSize(14)
                .build());
        listView.setMenu(slideMenu);
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);


        // Inflated with no parent and added as a footer, so it sits after every list row and does
        // not shift item positions.
        View footerView = LayoutInflater.from(this).inflate(R.layout.x_layout_input_list_footer, null);
        listView.addFooterView(footerView);
        footerView.findViewById(R.id.btn_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is blocked only when the list already holds more than 20 keys; confirm
                // later rejects any list over 20.
                if (inputKeys.size() > 20) {
                    showShort(R.string.xinyuanxianzhi);
                    return;
                }
                new SetNameDialog(SetInputListActivity.this)
                        .init()
                        .setKeys(inputKeys)
                        .setTitle(getString(R.string.x_set_input_name))
                        .setMsg("")
                        .setPositiveButton(getString(R.string.x_confirm), new SetNameDialog.SetNameListener() {
                            @Override
                            public void onClick(String name) {
                                // Builds the set of taken ids from the current keys' ids plus
                                // usedInputIds, skipping current ids already in usedInputIds; for
                                // example, used [1,2] and current ids 1, 2 and 3 give [1,2,3].
                                List<Integer> inputIds = new ArrayList<>();
                                boolean isHave = false;
                                for (KeyBean keyBean : inputKeys) {
                                    isHave = false;
                                    for (Integer id : usedInputIds) {
                                        if (id == keyBean.inputId) {
                                            isHave = true;
                                        }
                                    }
                                    if (!isHave) {
                                        inputIds.add(keyBean.inputId);
                                    }
                                }
                                inputIds.addAll(usedInputIds);
                                Collections.sort(inputIds);
                                // 查找未被占用的最小 inputId
                                int inputID = 1;
                                boolean isFindID = false;
                                // Scans 1 to 254 and takes the first id not in inputIds; for
                                // example, [1,2,4] gives 3, and if every id is taken, inputID
                                // stays 1.
                                for (int i = 1; i < 0xff && !isFindID; i++) {
                                    isHave = false;
                                    for (Integer id : inputIds) {
                                        if (id == i) {
                                            isHave = true;
                                        }
                                    }
                                    if (!isHave) {
                                        inputID = i;
                                        isFindID = true;
                                        break;
                                    }
                                }
                                // A new key starts with keyID 0 and inputState 0; only the name
                                // comes from the dialog.
                                KeyBean keyBean = new KeyBean();
                                keyBean.keyname = name;
                                keyBean.keyID = 0;
                                keyBean.inputId = inputID;
                                keyBean.inputState = 0;
                                inputKeys.add(keyBean);
                                adapter.notifyDataSetChanged();
                                KeyboardUtils.hideSoftInput(SetInputListActivity.this);
                                //显示确定

                                if (inputKeys != null && inputKeys.size() > 0) {
                                    FormButtonHelper.setButtonEnabledSmall(SetInputListActivity.this, confirmButton, true);
                                } else {
                                    FormButtonHelper.setButtonEnabledSmall(SetInputListActivity.this, confirmButton, false);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyboardUtils.hideSoftInput(SetInputListActivity.this);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            type = intent.getIntExtra("type", 0);

            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            ArrayList<KeyBean> extraInputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");

            // Ids of 0 are also recorded here, but the search loops below start at 1, so 0 is
            // never handed out.
            if (extraInputKeys != null && extraInputKeys.size() > 0) {
                for (KeyBean keyBean : extraInputKeys) {
                    usedInputIds.add(keyBean.inputId);
                }
                Collections.sort(usedInputIds);

                // Keys are appended in the order received, so the list shows them in the order the
                // previous screen sent them.
                inputKeys.addAll(extraInputKeys);
                // 为没有 inputId 的信源依次分配未被占用的 inputId
                int inputID = 0;
                for (KeyBean keyBean : inputKeys) {
                    if (keyBean.inputId == 0) {
                        int newInputID = 1;
                        boolean isFindID = false;
                        boolean isHave = false;
                        // If no free id exists up to 254, newInputID stays 1.
                        for (int i = inputID + 1; i < 0xff && !isFindID; i++) {
                            isHave = false;
                            for (Integer id : usedInputIds) {
                                if (id == i) {
                                    isHave = true;
                                }
                            }
                            if (!isHave) {
                                inputID = i;
                                newInputID = inputID;
                                isFindID = true;
                                break;
                            }
                        }
                        keyBean.inputId = newInputID;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The tip dialog appears only when keys came in with the intent; its button handler
            // does nothing further.
            if (inputKeys != null && inputKeys.size() > 0) {
                new CustomAlertDialog(this)
                        .initView()
                        .setMessage(getString(R.string.x_input_tip))
                        .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }


            if (inputKeys != null && inputKeys.size() > 0) {
                FormButtonHelper.setButtonEnabledSmall(this, confirmButton, true);
            } else {
                FormButtonHelper.setButtonEnabledSmall(this, confirmButton, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the 1002 result up to this screen's caller and closes, so the edit chain closes
        // step by step.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_quding) {
            // Confirm accepts between 1 and 20 keys and shows a message for an empty or oversized
            // list.
            if (inputKeys == null || inputKeys.size() < 1) {
                showShort(R.string.x_add_input_list);
                return;
            }
            if (inputKeys.size() > 20) {
                showShort(R.string.xinyuanxianzhi);
                return;
            }

            for (KeyBean keyBean : inputKeys) {
                keyBean.toString();
            }
            // Sends the same extras received at launch, but with the edited inputKeys in their
            // current order.
            ActivityNavigator.with(this)
                    .putInt("type", type)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("keys", keys)
                    .putSerializable("inputKeys", inputKeys)
                    .putSerializable("commandKeys", commandKeys)
                    .putSerializable("numKeys", numKeys)
                    .requestCode(1001)
                    .to(AskInputStateActivity.class)
                    .launch();

        }
    }

    @Override
    public void onDragDropped(int position) {
        // Puts the key captured at drag start back into the slot where it was dropped.
        inputKeys.set(position, dragKey);
    }

    @Override
    public void onDragMoved(int from, int to) {
        // Removing and reinserting moves a single key and shifts the keys between; for example,
        // moving from 0 to 2 turns [A,B,C] into [B,C,A].
        KeyBean key = inputKeys.remove(from);
        inputKeys.add(to, key);
    }

    @Override
    public void onItemDeleted(View itemView, int position) {
        // The position counts header rows, so the header count is subtracted to get the index in
        // inputKeys.
        inputKeys.remove(position - listView.getHeaderViewsCount());
        adapter.notifyDataSetChanged();
        if (inputKeys != null && inputKeys.size() > 0) {
            FormButtonHelper.setButtonEnabledSmall(SetInputListActivity.this, confirmButton, true);
        } else {
            FormButtonHelper.setButtonEnabledSmall(SetInputListActivity.this, confirmButton, false);
        }
    }

    @Override
    public void onDragStarted(int position) {
        // Captures the key under the drag so onDragDropped can write it back.
        dragKey = inputKeys.get(position);
    }

    @Override
    public int onMenuItemClick(View itemView, int position, int buttonPosition, int direction) {
        // Only the first menu item on the side set with direction -1, which is delete, returns
        // ITEM_DELETE. Every other item returns ITEM_NOTHING.
        if (direction == -1 && buttonPosition == 0) {
            return ITEM_DELETE;
        }
        return ITEM_NOTHING;
    }
}
