/*
 * Manages the collection of one DeviceBean: a draggable list of CollectionKey rows built from
 * macros (MacroBean) and key-to-key entries (KeyToKeyBean). initData asks the presenter for
 * devices. addMacroKeys appends macro rows and then asks for the key list, and addKeyToKeys
 * appends key rows and then asks for the collection keys. updateKeySort copies saved sort values
 * onto the matching rows and re-sorts them. collectionKeys is shared with CollectionAdapter by
 * reference. renumberKeys gives the sort values 1..n in list order and saves them through the
 * presenter; it runs after drops, macro adds, key adds, removals and collection failures. Rows
 * come in from ChooseCcKeyActivity (request 1001), AcMacroActivity add (1002) and AcMacroActivity
 * edit (1003).
 */
package www.romateck.com.x.ui.activity.ac.edit.collection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.presenter2.KeysCollectionPresenter;

import app.key.adapter.CollectionAdapter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.CollectionKey;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.ac.edit.AcMacroActivity;
import www.romateck.com.x.ui.activity.ac.edit.ChooseCcKeyActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

public class KeysCollectionActivity extends TActivity implements View.OnClickListener, SlideAndDragListView.OnMenuItemClickListener,
        SlideAndDragListView.OnItemActionListener, SlideAndDragListView.OnItemDeleteListener {
    private SlideAndDragListView listView;
    private CollectionAdapter adapter;
    /**
     * The adapter reads this list directly. Its order is what renumberKeys saves as sort.
     */
    private List<CollectionKey> collectionKeys;
    private StateLayoutManager stateHelper;
    private CollectionKey selectedKey;
    /**
     * Read from the launching intent in initData. Its deviceID goes into new key-to-key rows, and
     * the presenter calls receive it.
     */
    private DeviceBean deviceBean;
    private ArrayList<DeviceBean> deviceBeans;

    /**
     * Called when the presenter fails; existing rows stay on screen, and only an empty list
     * switches to the empty state.
     */
    public void fail() {
        if (collectionKeys.size() > 0) {
            adapter.notifyDataSetChanged();
            stateHelper.showContent();
        } else {
            stateHelper.showEmpty();
        }
    }

    @Override
    public KeysCollectionPresenter newP() {
        return new KeysCollectionPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_act_edit_1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_keys_collection;
    }

    /**
     * If there is no intent or no "DeviceBean" extra, nothing is loaded and the list stays empty.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
        }
        if (deviceBean != null) {
            ((KeysCollectionPresenter) getP()).loadDevices(this, deviceBean);
        }
    }

    /**
     * Only the hidden zero-width menu item reports direction -1 with buttonPosition 0;
     * ITEM_DELETE is returned for it and ITEM_NOTHING for every other click.
     */
    @Override
    public int onMenuItemClick(View v, final int position, int buttonPosition, int direction) {
        if (direction == -1 && buttonPosition == 0) {
            return ITEM_DELETE;
        }
        return ITEM_NOTHING;
    }

    @Override
    public void onDragDropped(int to) {
        // After the drop, renumberKeys saves the new order. Moving C to the top of [A,B,C] gives
        // C=1, A=2, B=3.
        collectionKeys.set(to, selectedKey);
        renumberKeys();
    }

    @Override
    public void onDragMoved(int from, int to) {
        CollectionKey bean = collectionKeys.remove(from);
        collectionKeys.add(to, bean);
    }

    @Override
    public void onItemDeleted(View view, int position) {
        // Subtracts the header views, so with one header, position 3 removes collectionKeys[2].
        collectionKeys.remove(position - listView.getHeaderViewsCount());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDragStarted(int position) {
        selectedKey = collectionKeys.get(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            DeviceBean deviceBean = (DeviceBean) data.getSerializableExtra("DeviceBean");
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
            // This row is only passed to updateKeyId; the list itself is not changed in this
            // branch.
            keyToKeyBean.deviceID = this.deviceBean.deviceID;
            keyToKeyBean.keyID = 0;
            keyToKeyBean.sDeviceID = deviceBean.deviceID;
            keyToKeyBean.sFid = keyBean.fid;
            keyToKeyBean.sKeyID = keyBean.keyID;
            keyToKeyBean.lDeviceID = 0;
            keyToKeyBean.lFid = 0;
            keyToKeyBean.lKeyID = 0;
            keyToKeyBean.tmpKeyBean = keyBean;
            keyToKeyBean.tmpMacroBean = null;
            keyToKeyBean.tmpDeviceBean = deviceBean;

            ((KeysCollectionPresenter) getP()).updateKeyId(keyToKeyBean);
        } else if (requestCode == 1002 && resultCode == 1001) {
            MacroBean macroBean = (MacroBean) data.getSerializableExtra("MacroBean");
            if (macroBean != null) {
                CollectionKey collectionKey = new CollectionKey();
                // The new macro row is added with sort 0; renumberKeys then sets it to its place,
                // so with three existing rows it becomes 4.
                collectionKey.deviceID = macroBean.deviceID;
                collectionKey.keyID = macroBean.keyID;
                collectionKey.sort = 0;
                collectionKey.name = macroBean.keyName;
                collectionKey.sMacroBean = macroBean;
                collectionKeys.add(collectionKey);
                adapter.notifyDataSetChanged();
                stateHelper.showContent();
                renumberKeys();
            }
        } else if (requestCode == 1003 && resultCode == 1001) {
            MacroBean macroBean = (MacroBean) data.getSerializableExtra("MacroBean");
            if (macroBean != null) {
                CollectionKey collectionKey = null;
                // The last row matching both deviceID and keyID is edited in place. If no row
                // matches, only the state view changes.
                for (CollectionKey key : collectionKeys) {
                    if (key.deviceID == macroBean.deviceID
                            && key.keyID == macroBean.keyID)
                        collectionKey = key;
                }
                if (collectionKey != null) {
                    collectionKey.deviceID = macroBean.deviceID;
                    collectionKey.keyID = macroBean.keyID;
                    collectionKey.sort = 0;
                    collectionKey.name = macroBean.keyName;
                    collectionKey.sMacroBean = macroBean;
                    adapter.notifyDataSetChanged();
                }
                stateHelper.showContent();

            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        collectionKeys = new ArrayList<>();
        listView = (SlideAndDragListView) findViewById(R.id.listview);
        adapter = new CollectionAdapter(this, collectionKeys);
        adapter.setListener(new CollectionAdapter.OnCollectionActionListener() {
            @Override
            public void onItemSelected(int pos) {
                listView.startDrag(pos);
            }

            @Override
            public void onItemDelete(CollectionKey key) {
                ((KeysCollectionPresenter) getP()).changeKeyCode(key.deviceID, key.keyID);
            }

            @Override
            public void onItemEdit(MacroBean bean) {
                // Opens the macro editor with request code 1003, whose result updates the matching
                // row in onActivityResult.
                ActivityNavigator.from(KeysCollectionActivity.this)
                        .putExtra("MacroBean", bean)
                        .putExtra("DeviceBean", deviceBean)
                        .putExtra("DeviceBeans", deviceBeans)
                        .requestCode(1003)
                        .to(AcMacroActivity.class)
                        .launch();
            }
        });
        SlideMenu menu = new SlideMenu(true);
        menu.addItem(new SlideMenuItem.SlideMenuItemBuilder().setWidth(0).setText("").setDirection(-1).setTextColor(Color.BLACK).setTextSize(14).build());
        listView.setMenu(menu);
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        View reloadView = findViewById(R.id.flt_state);
        stateHelper = StateLayoutManager.create(this).wrap(reloadView).build();

        stateHelper.showContent();

        // Both buttons go to onClick, which picks the screen and request code by view id.
        ClickUtils.click(findViewById(R.id.btn_addkey), this);
        ClickUtils.click(findViewById(R.id.btn_addac), this);
    }

    /**
     * When several rows match both ids, the last one is removed. renumberKeys runs even when
     * nothing matched, which saves the current order again.
     */
    public void removeKey(int deviceID, int keyID) {
        CollectionKey key = null;
        for (CollectionKey collectionKey : collectionKeys) {
            if (collectionKey.deviceID == deviceID && keyID == collectionKey.keyID) {
                key = collectionKey;
            }
        }
        if (key != null) {
            collectionKeys.remove(key);

            if (collectionKeys.size() > 0) {
                stateHelper.showContent();
            } else {
                stateHelper.showEmpty();
            }
            adapter.notifyDataSetChanged();
        }
        renumberKeys();
    }

    public void setDeviceBeans(List<DeviceBean> list) {
        // The list must be an ArrayList at runtime, or the cast throws ClassCastException; the
        // reference is stored as it is.
        deviceBeans = (ArrayList<DeviceBean>) list;
    }

    public void addCollectionKey(KeyToKeyBean bean) {
        CollectionKey collectionKey = new CollectionKey();
        KeyBean keyBean = bean.tmpKeyBean;
        DeviceBean deviceBean = bean.tmpDeviceBean;
        // A missing device or key gives an empty part, so device "Hall" with no key becomes
        // "Hall()".
        String deviceName = deviceBean == null ? "" : deviceBean.name;
        String keyName = keyBean == null ? "" : keyBean.keyname;
        // The row takes deviceID and keyID from the bean, not its s-fields.
        collectionKey.deviceID = bean.deviceID;
        collectionKey.keyID = bean.keyID;
        collectionKey.sort = 0;
        collectionKey.name = deviceName + "(" + keyName + ")";
        collectionKeys.add(collectionKey);
        adapter.notifyDataSetChanged();
        if (collectionKeys.size() > 0) {
            stateHelper.showContent();
        } else {
            stateHelper.showEmpty();
        }
        renumberKeys();
    }

    public void updateKeySort(List<CollectionKey> parse) {
        for (CollectionKey bean1 : parse) {
            new StringBuilder().append(" bean1.keyID :").append(bean1.keyID).append(" bean1.sort :").append(bean1.sort);
        }
        // Does nothing if either list is empty. A row with no match in parse keeps its sort, and
        // when several entries match, the last one wins. The sort then uses CollectionKey's own
        // compareTo order.
        if (collectionKeys.size() > 0 && parse.size() > 0) {
            for (CollectionKey bean : collectionKeys) {
                for (CollectionKey bean1 : parse) {
                    if (bean.deviceID == bean1.deviceID && bean.keyID == bean1.keyID) {
                        bean.sort = bean1.sort;
                    }
                }
            }
            Collections.sort(collectionKeys);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * deviceBeans must already be set, since every row is looked up in it by sDeviceID. The new
     * rows are appended after the rows already present.
     */
    public void addKeyToKeys(List<KeyToKeyBean> parse) {
        if (parse.size() > 0) {
            for (KeyToKeyBean bean : parse) {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (bean.sDeviceID == deviceBean.deviceID) bean.tmpDeviceBean = deviceBean;
                }
            }
            for (KeyToKeyBean keyToKeyBean : parse) {
                CollectionKey collectionKey = new CollectionKey();
                KeyBean keyBean = keyToKeyBean.tmpKeyBean;
                DeviceBean deviceBean = keyToKeyBean.tmpDeviceBean;
                String deviceName = deviceBean == null ? "" : deviceBean.name;
                String keyName = keyBean == null ? "" : keyBean.keyname;
                collectionKey.deviceID = keyToKeyBean.deviceID;
                collectionKey.keyID = keyToKeyBean.keyID;
                collectionKey.sort = 0;
                collectionKey.name = deviceName + "(" + keyName + ")";
                collectionKeys.add(collectionKey);
            }
            adapter.notifyDataSetChanged();
        }
        if (collectionKeys.size() > 0) {
            stateHelper.showContent();
        } else {
            stateHelper.showEmpty();
        }
        ((KeysCollectionPresenter) getP()).loadCollectionKeys(deviceBean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_addkey) {
            ActivityNavigator.from(this)
                    .to(ChooseCcKeyActivity.class)
                    .putExtra("DeviceBean", deviceBean)
                    .putExtra("DeviceBeans", deviceBeans)
                    .requestCode(1001)
                    .launch();
        } else if (id == R.id.btn_addac) {
            ActivityNavigator.from(this)
                    .putExtra("DeviceBean", deviceBean)
                    .putExtra("DeviceBeans", deviceBeans)
                    .requestCode(1002)
                    .to(AcMacroActivity.class)
                    .launch();
        }
    }

    /**
     * The state argument is not read. The current list is renumbered and saved.
     */
    public void onCollectionKeysFailed(int state) {
        renumberKeys();
    }

    /**
     * Macro rows are appended in the order given. The key list is then requested whether or not
     * any rows were added.
     */
    public void addMacroKeys(List<MacroBean> parse) {
        if (parse.size() > 0) {
            for (MacroBean bean : parse) {
                CollectionKey collectionKey = new CollectionKey();
                collectionKey.deviceID = bean.deviceID;
                collectionKey.keyID = bean.keyID;
                collectionKey.sort = 0;
                collectionKey.name = bean.keyName;
                collectionKey.sMacroBean = bean;
                collectionKeys.add(collectionKey);
            }
            adapter.notifyDataSetChanged();
        }
        ((KeysCollectionPresenter) getP()).loadKeyList(this, deviceBean);
    }

    /**
     * A null or empty list returns before anything is saved. Otherwise three rows get sort 1, 2
     * and 3, and saveCollectionKeys receives the whole list.
     */
    public void renumberKeys() {
        if (collectionKeys == null || collectionKeys.size() < 1) {
            return;
        }
        for (int i = 0; i < collectionKeys.size(); i++) {
            CollectionKey collectionKey = collectionKeys.get(i);
            collectionKey.sort = i + 1;
        }
        ((KeysCollectionPresenter) getP()).saveCollectionKeys(deviceBean, collectionKeys);
    }
}
