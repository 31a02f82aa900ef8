/*
 * Shows a device's keys in one list, which the adapter's actions and drag sorting both change in
 * place. The adapter, the drag callbacks and saveOrder share the keys list, so every change goes
 * to it before the adapter is notified. initData asks the presenter for the keys: onKeysLoaded
 * replaces the list's contents, and updateStateView is the failure path. One button toggles
 * sorting. Dragging only moves entries in memory, and leaving sort mode writes the new order.
 */
package www.romateck.com.x.ui.activity.device.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.key.adapter.KeyListAdapter;
import app.navigation.ActivityNavigator;
import app.presenter2.FixKeyPresenter;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.edit.key.KeyEditActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.sdlv.SlideAndDragListView;

/**
 * Keys of one device (the "DeviceBean" extra): try a key, open it to repair it, delete it, or
 * sort the keys (the order is saved when sorting ends).
 */
public class FixKeyActivity extends TActivity<FixKeyPresenter> implements SlideAndDragListView.OnItemActionListener {

    private DeviceBean device;
    /**
     * Owned here and handed to the adapter, which shows this same list; replace its contents,
     * never the field.
     */
    private final List<KeyBean> keys = new ArrayList<>();
    private KeyListAdapter adapter;
    private SlideAndDragListView listView;
    private TextView emptyView;

    @Override
    public FixKeyPresenter newP() {
        return new FixKeyPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.repair_commands;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_fix_key;
    }

    @Override
    public void bindUI(View rootView) {
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        emptyView = findViewById(R.id.tv_empty);
        listView = findViewById(R.id.listview);
        adapter = new KeyListAdapter(this, keys);
        adapter.setListener(new KeyListAdapter.OnKeyActionListener() {
            @Override
            public void onItemTouched(int index) {
                // Touching a row's handle starts the drag at that row.
                listView.startDrag(index);
            }

            @Override
            public void onTrigger(KeyBean keyBean) {
                getP().triggerKey(device.deviceID, keyBean.keyID);
            }

            @Override
            public void onEdit(KeyBean keyBean) {
                editKey(keyBean);
            }

            @Override
            public void onDelete(final KeyBean keyBean) {
                DeviceEditActivity.confirmDelete(FixKeyActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key leaves the list at once, and then the presenter's setKey is
                        // called with the device id and the key id.
                        keys.remove(keyBean);
                        adapter.notifyDataSetChanged();
                        getP().setKey(device.deviceID, keyBean.keyID);
                    }
                });
            }
        });
        listView.setAdapter(adapter);
        // Outside sort mode a key opens its edit screen (learn again, repair, repeats, rename).
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // In sort mode a tap does nothing, so dragging can't open the editor.
            if (!adapter.isEditMode()) {
                editKey(keys.get(position));
            }
        });
        listView.setOnDragDropListener(this);
        ClickUtils.click(findViewById(R.id.tv_sort), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the sort mode saves the order the list now shows.
                if (adapter.isEditMode()) {
                    saveOrder();
                }
                adapter.toggleEditMode();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getP().loadKeys(this, device);
    }

    public void onKeysLoaded(List<KeyBean> deviceKeys) {
        // Cleared and refilled rather than replaced, because the adapter holds this list; null
        // counts as no keys.
        keys.clear();
        if (deviceKeys != null) {
            keys.addAll(deviceKeys);
        }
        emptyView.setVisibility(keys.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void editKey(KeyBean keyBean) {
        ActivityNavigator.with(this).to(KeyEditActivity.class)
                .putExtra("KeyBean", keyBean).putExtra("DeviceBean", device).start();
    }

    /** The keys could not be read: the state line says so. */
    public void updateStateView(int state) {
        // state is not read; any failure shows the empty view.
        emptyView.setVisibility(View.VISIBLE);
    }

    /** Each key's sort_id becomes its place in the list, then the order goes to the hub. */
    public void saveOrder() {
        for (int i = 0; i < keys.size(); i++) {
            // Example: after the third key is dragged to the top, it gets sort_id 0 and the two
            // keys before it get 1 and 2.
            keys.get(i).sort_id = i;
        }
        getP().saveKeys(this, device, keys);
    }

    @Override
    public void onDragStarted(int position) {
    }

    @Override
    public void onDragMoved(int from, int to) {
        // Moves one entry each time the dragged row passes another. Example: from 0 to 2 on [A, B,
        // C] gives [B, C, A].
        keys.add(to, keys.remove(from));
    }

    @Override
    public void onDragDropped(int position) {
    }
}
